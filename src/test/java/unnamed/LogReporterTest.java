/*
 * Checks LogReporter's two outputs under Robolectric, whose ShadowLog captures Android log calls:
 * the default writer and a writer passed in.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LogReporterTest {
    @Test
    public void withoutAWriterItLogsToAndroidAtTheMappedPriority() {
        // The test expects priority 5 going in and 5 coming out, which matches LogLevels.of(5) =
        // WARN and BaseLogWriter's ordinal 3 + 2.
        new LogReporter().log(Log.WARN, () -> "low fuel");
        ShadowLog.LogItem item = ShadowLog.getLogs().get(ShadowLog.getLogs().size() - 1);
        assertEquals(Log.WARN, item.type);
        assertEquals("low fuel", item.msg);
    }

    @Test
    public void aGivenWriterGetsTheMessageBuiltOnlyWhenLogged() {
        List<String> written = new ArrayList<>();
        LogReporter reporter = new LogReporter((level, message) -> written.add(level + " " + message));
        reporter.log(Log.DEBUG, () -> written.add("built") ? "ready" : null);
        // The message is built first and then written with the level's name, so "built" comes
        // before "DEBUG ready".
        assertEquals(List.of("built", "DEBUG ready"), written);
    }
}
