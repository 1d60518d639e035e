/*
 * Runs MainActivity under Robolectric through the whole save path. saveCostReport writes the PDF
 * to a pending cache file and opens a document picker, and the picker's answer decides what the
 * callback gets and where the PDF ends up. Each test checks the recorded answers and that the
 * pending file is gone afterwards, and some read page counts back with PDFBox.
 */
package tr.com.pelberel.coralpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.ReportCallback;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<Object> answers = new ArrayList<>();
    /**
     * JUnit makes a new instance for each test, so every test gets its own freshly set-up
     * activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity activity = controller.get();

    /** A block of this many text lines is taller than half the page body, so each starts a page. */
    private static String block(int lines) {
        return String.join("\n", Collections.nCopies(lines, "Pipe fittings and labour"));
    }

    /**
     * The pending file is read right after the request and before any picker answer, so tests can
     * later check that it was deleted.
     */
    private File request(List<String> lines) {
        activity.saveCostReport("Pump station", lines, "Page", new ReportCallback() {
            @Override
            public void success(Object result) {
                // success records its result and error records only its code, so answers shows
                // each callback in the order it came.
                answers.add(result);
            }

            @Override
            public void error(String code, String message, Object details) {
                answers.add(code);
            }
        });
        return activity.pendingFile;
    }

    private void answer(int resultCode, Uri target) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.getAction());
        assertEquals("application/pdf", picker.getType());
        // A cancelled answer passes an intent whose data Uri is null.
        shadowOf(activity).receiveResult(picker, resultCode, new Intent().setData(target));
    }

    private static int pages(File pdf) throws Exception {
        try (PDDocument document = Loader.loadPDF(pdf)) {
            return document.getNumberOfPages();
        }
    }

    @Test
    public void savesAReportOfSeveralPagesToThePickedFile() throws Exception {
        File cache = request(List.of(block(35), block(35), block(35)));
        File target = new File(activity.getFilesDir(), "report.pdf");
        answer(Activity.RESULT_OK, Uri.fromFile(target));
        // There is one callback, with true, and the target holds three pages, one for each block.
        assertEquals(List.of(true), answers);
        assertFalse(cache.exists());
        assertEquals(3, pages(target));
    }

    @Test
    public void aCancelledPickerAnswersFalse() {
        File cache = request(List.of("Concrete works"));
        answer(Activity.RESULT_CANCELED, null);
        assertEquals(List.of(false), answers);
        assertFalse(cache.exists());
    }

    @Test
    public void aTargetThatCannotBeOpenedAnswersAnError() {
        File cache = request(List.of("Concrete works"));
        // The cache directory is a folder, so opening it as the target fails and the error code
        // comes back.
        answer(Activity.RESULT_OK, Uri.fromFile(activity.getCacheDir()));
        assertEquals(List.of("cost_report_save_failed"), answers);
        assertFalse(cache.exists());
    }

    @Test
    public void destroyDeletesThePendingFile() {
        File cache = request(List.of("Concrete works"));
        // Destroying the activity without any picker answer still removes the pending file.
        controller.destroy();
        assertFalse(cache.exists());
    }

    @Test
    public void aBlockTallerThanAPageGoesOnOverTheNextPages() throws Exception {
        File report = activity.writeCostReport("Pump station", List.of(block(130)), "Page");
        assertEquals(3, pages(report));
    }
}
