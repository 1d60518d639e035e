/*
 * Renders a titled list of text lines into a paged A4 PDF in the cache directory, then lets the
 * user choose where to save it through the system document picker. writeCostReport drives
 * startReportPage and drawTextBlock, which share the current page, canvas, page number and
 * vertical cursor through small holder objects. saveCostReport must run first: it stores the
 * temporary file and callback, and onActivityResult for the same request code copies the file to
 * the chosen URI, reports the outcome and deletes the temporary file. onDestroy deletes any files
 * still held.
 */
package tr.com.pelberel.coralpro;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

import unnamed.AppBaseActivity;
import unnamed.PageCounter;
import unnamed.PageCursor;
import unnamed.PageRef;
import unnamed.ReportCallback;
import unnamed.ResourceCloser;
import unnamed.Strings;

public final class MainActivity extends AppBaseActivity {
    public static final int REQUEST_NONE = 0;

    /**
     * Every file listed here is deleted and the map emptied in onDestroy, under a lock on the map
     * itself.
     */
    public final LinkedHashMap savedFiles = new LinkedHashMap<>();

    /**
     * Set by saveCostReport and cleared by onActivityResult or onDestroy; both delete the file it
     * points to.
     */
    public File pendingFile;
    public ReportCallback reportCallback;

    /**
     * Returns a new cache file holding the finished PDF; on an exception the file is deleted
     * before rethrowing, and the document is closed on every path.
     */
    public final File writeCostReport(String title, List lines, String costLabel) throws IOException {
        PdfDocument document = new PdfDocument();
        File tempFile = new File(getCacheDir(), "cost-report-" + UUID.randomUUID() + ".pdf");
        // Mutable holders let the static helpers replace the page, canvas and cursor that this
        // method and each other see.
        PageCounter pageCounter = new PageCounter();
        PageRef currentPage = new PageRef();
        PageRef currentCanvas = new PageRef();
        PageCursor cursor = new PageCursor();
        TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.rgb(25, 38, 57));
        textPaint.setTextSize(11.0F);
        textPaint.setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        try {
            try {
                // The first page and its header must exist before any line is drawn, since
                // drawTextBlock does nothing without a canvas.
                startReportPage(currentPage, document, pageCounter, currentCanvas, title, costLabel, textPaint, cursor);
                Iterator iterator = lines.iterator();
                while (iterator.hasNext()) {
                    String line = (String)iterator.next();
                    drawTextBlock(currentCanvas, cursor, textPaint, currentPage, document, pageCounter, title, costLabel, line);
                }
                // The last page is still open after the loop and is finished here so the document
                // holds no open page when written.
                PdfDocument.Page pdfPage = (PdfDocument.Page)currentPage.value;
                if (pdfPage != null) {
                    document.finishPage(pdfPage);
                }
                FileOutputStream stream = new FileOutputStream(tempFile);
                try {
                    document.writeTo(stream);
                } catch (Throwable e) {
                    ResourceCloser.closeFinally(stream, e);
                    throw e;
                }
                stream.close();
                return tempFile;
            } catch (Exception e) {
                tempFile.delete();
                throw e;
            }
        } finally {
            document.close();
        }
    }

    public MainActivity() {}

    /**
     * Writes the report, keeps its file and the callback for onActivityResult, and asks the save
     * picker for a target.
     */
    public final void saveCostReport(String title, List lines, String costLabel, ReportCallback callback) {
        // A failure while building the PDF is reported as cost_report_failed and no picker is
        // opened.
        try {
            this.pendingFile = writeCostReport(title, lines, costLabel);
        } catch (Exception e) {
            callback.error("cost_report_failed", "PDF oluşturulamadı.", null);
            return;
        }
        // Stored only after a successful build, so a failed build leaves any earlier callback in
        // place.
        this.reportCallback = callback;
        Intent intent = new Intent(Intent.ACTION_CREATE_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE).setType("application/pdf").putExtra(Intent.EXTRA_TITLE, title + ".pdf");
        // 8703 is the request code onActivityResult checks before handling a result.
        startActivityForResult(intent, 8703);
    }

    @Override
    public final void onDestroy() {
        synchronized (this.savedFiles) {
            Iterator iterator = this.savedFiles.values().iterator();
            while (iterator.hasNext()) {
                ((File)iterator.next()).delete();
            }
            this.savedFiles.clear();
        }
        if (this.pendingFile != null) {
            this.pendingFile.delete();
        }
        this.pendingFile = null;
        this.reportCallback = null;
        super.onDestroy();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != 8703) {
            return;
        }
        // Both fields are taken and cleared first, so a repeated result for this code finds
        // nothing pending.
        final ReportCallback pendingResult = this.reportCallback;
        final File tempFile = this.pendingFile;
        this.reportCallback = null;
        this.pendingFile = null;
        // With no callback the file has no owner and is just deleted.
        if (pendingResult == null) {
            if (tempFile != null) {
                tempFile.delete();
            }
            return;
        }
        Uri targetUri = intent == null ? null : intent.getData();
        // A cancel or an empty URI reports false rather than an error.
        if (resultCode != RESULT_OK || targetUri == null) {
            if (tempFile != null) {
                tempFile.delete();
            }
            pendingResult.success(Boolean.FALSE);
            return;
        }
        // Exceptions report cost_report_save_failed and delete the file; other throwables only
        // delete it and propagate.
        try {
            try {
                if (tempFile == null) {
                    throw new IllegalStateException("Rapor dosyası bulunamadı.");
                }
                OutputStream outputStream = getContentResolver().openOutputStream(targetUri, "w");
                if (outputStream == null) {
                    throw new IllegalStateException("PDF hedefi açılamadı.");
                }
                try {
                    FileInputStream input = new FileInputStream(tempFile);
                    try {
                        // Copies in 8 KB chunks until read returns -1; on failure each stream is
                        // closed with the error attached.
                        byte[] buffer = new byte[8192];
                        int read = input.read(buffer);
                        while (read >= 0) {
                            outputStream.write(buffer, 0, read);
                            read = input.read(buffer);
                        }
                    } catch (Throwable e) {
                        ResourceCloser.closeFinally(input, e);
                        throw e;
                    }
                    input.close();
                } catch (Throwable e) {
                    ResourceCloser.closeFinally(outputStream, e);
                    throw e;
                }
                outputStream.close();
                pendingResult.success(Boolean.TRUE);
            } catch (Exception e) {
                pendingResult.error("cost_report_save_failed", "PDF kaydedilemedi.", null);
                if (tempFile != null) {
                    tempFile.delete();
                }
                return;
            }
        } catch (Throwable e) {
            if (tempFile != null) {
                tempFile.delete();
            }
            throw e;
        }
        // Reached only after a successful copy, where tempFile is known to be non-null.
        tempFile.delete();
    }

    /**
     * Draws one text block at the cursor, 511 points wide from x 42, and advances the cursor by
     * its height plus 5 points.
     */
    public static final void drawTextBlock(PageRef currentCanvas, PageCursor cursor, TextPaint textPaint, PageRef currentPage, PdfDocument document, PageCounter pageCounter, String title, String costLabel, String line) {
        Canvas canvas = (Canvas)currentCanvas.value;
        // No canvas means the current page could not supply one, so the line is skipped.
        if (canvas == null) {
            return;
        }
        // Blank lines only add an 8-point gap and are never laid out.
        if (Strings.isBlank(line)) {
            cursor.y = cursor.y + 8.0F;
            return;
        }
        StaticLayout layout = StaticLayout.Builder.obtain(line, 0, line.length(), textPaint, 511).setAlignment(Layout.Alignment.ALIGN_NORMAL).setIncludePad(false).build();
        // Past 790 of the 842-point page height a new page is started and the same line is redrawn
        // there; a block taller than one page draws the lines that fit at the top of a fresh page
        // (y 108) and carries the rest of its text on to the next.
        if (cursor.y + layout.getHeight() > 790.0F && cursor.y > 108.0F) {
            // Example: a 100-point block at y 700 would end at 800, so it moves to a new page and
            // is drawn from y 108.
            startReportPage(currentPage, document, pageCounter, currentCanvas, title, costLabel, textPaint, cursor);
            drawTextBlock(currentCanvas, cursor, textPaint, currentPage, document, pageCounter, title, costLabel, line);
            return;
        }
        // Only a block that overflows while already at the top of a page is split; for example,
        // 750 points at y 108 would end at 858.
        boolean split = cursor.y + layout.getHeight() > 790.0F;
        // Index of the line that crosses the 790 limit; at y 108 this is the line at offset 682
        // inside the layout.
        int rest = layout.getLineForVertical((int) (790.0F - cursor.y));
        canvas.save();
        canvas.translate(42.0F, cursor.y);
        if (split) {
            // Clipping at that line's top hides it and everything below, so it becomes the first
            // line on the next page.
            canvas.clipRect(0, 0, 511, layout.getLineTop(rest));
        }
        layout.draw(canvas);
        canvas.restore();
        if (split) {
            startReportPage(currentPage, document, pageCounter, currentCanvas, title, costLabel, textPaint, cursor);
            drawTextBlock(currentCanvas, cursor, textPaint, currentPage, document, pageCounter, title, costLabel, line.substring(layout.getLineStart(rest)));
            return;
        }
        cursor.y = cursor.y + layout.getHeight() + 5.0F;
    }

    /**
     * Finishes any open page, opens the next 595 by 842-point page, draws the header and resets
     * the cursor to 108, just below the rule at y 87.
     */
    public static final void startReportPage(PageRef currentPage, PdfDocument document, PageCounter pageCounter, PageRef currentCanvas, String title, String costLabel, TextPaint textPaint, PageCursor cursor) {
        PdfDocument.Page activePage = (PdfDocument.Page)currentPage.value;
        if (activePage != null) {
            document.finishPage(activePage);
        }
        // Incremented before use, so the page info and the header label show the same number.
        pageCounter.number++;
        PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(595, 842, pageCounter.number).create());
        currentPage.value = page;
        Canvas canvas = page != null ? page.getCanvas() : null;
        currentCanvas.value = canvas;
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.WHITE);
        Paint headerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        headerPaint.setColor(Color.rgb(18, 47, 80));
        headerPaint.setTextSize(12.0F);
        headerPaint.setTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD));
        Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        titlePaint.setColor(Color.rgb(18, 47, 80));
        titlePaint.setTextSize(19.0F);
        titlePaint.setTypeface(Typeface.create("sans-serif", Typeface.BOLD));
        canvas.drawText("CoralPro", 42.0F, 42.0F, headerPaint);
        canvas.drawText(Strings.truncate(title, 42), 42.0F, 72.0F, titlePaint);
        canvas.drawText(costLabel + " " + pageCounter.number, 493.0F, 42.0F, textPaint);
        canvas.drawLine(42.0F, 87.0F, 553.0F, 87.0F, headerPaint);
        cursor.y = 108.0F;
    }
}
