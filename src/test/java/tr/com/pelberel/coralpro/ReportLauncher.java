/*
 * Looks up the package's launcher activity, builds it with Robolectric and casts it to
 * MainActivity, so the launcher must be that class or a subclass. The input file needs at least
 * two lines; lines from the third onward are the report lines, and there may be none. The picker
 * is always answered RESULT_OK with a file Uri, so the output is either success with its result or
 * an error code and message.
 */
package tr.com.pelberel.coralpro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ReportCallback;

/**
 * The start: launches the manifest's launcher activity, asks it for the report in -Dinput (title,
 * cost label, then one report line a line), answers the save picker with -Doutput and prints what
 * the callback got.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportLauncher {
    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the package has no launcher activity, and
        // the next line then throws.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        MainActivity activity = (MainActivity) Robolectric.buildActivity(type, launch).setup().get();
        // Both -Dinput and -Doutput must be set; a missing property reaches Path.of or new File as
        // null and throws.
        List<String> lines = Files.readAllLines(Path.of(System.getProperty("input")));
        activity.saveCostReport(lines.get(0), lines.subList(2, lines.size()), lines.get(1), new ReportCallback() {
            @Override
            public void success(Object result) {
                System.out.println("success: " + result);
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println("error: " + code + " " + message);
            }
        });
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(System.getProperty("output")))));
    }
}
