/*
 * Robolectric tests of how DecodingTask hands a document to a PDFView: a good PDF gives its pages,
 * a broken one ends in a logged load error, and nothing arrives after the activity is destroyed.
 * Each test goes through decode, which puts a fresh PDFView on screen, starts the task and then
 * waits by sleeping and idling the main looper, so that results posted from background work can
 * land.
 */
package com.github.barteksc.pdfviewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.activity.ComponentActivity;

import com.github.barteksc.pdfviewer.source.AssetSource;
import com.github.barteksc.pdfviewer.source.ByteArraySource;
import com.github.barteksc.pdfviewer.source.DocumentSource;
import com.shockwave.pdfium.PdfiumCore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DecodingTaskTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own resumed activity.
     */
    private final ActivityController<ComponentActivity> activity = Robolectric.buildActivity(ComponentActivity.class).setup();

    /** Decodes into a laid-out PDFView and runs the main looper until the outcome has had time to arrive. */
    private PDFView decode(DocumentSource source, boolean destroyFirst) throws InterruptedException {
        PDFView pdfView = new PDFView(activity.get(), null);
        activity.get().setContentView(pdfView);
        shadowOf(Looper.getMainLooper()).idle();
        new DecodingTask(source, null, null, new PdfiumCore(activity.get())).decodeIntoView(pdfView);
        if (destroyFirst) {
            // The activity is destroyed right after decoding starts, so any result arrives only
            // after the destruction.
            activity.pause().stop().destroy();
        }
        // Up to 100 rounds of 20 ms, about two seconds; the wait ends early once there are pages
        // or the error has been logged.
        for (int i = 0; i < 100 && pdfView.getPageCount() == 0 && !errorLogged(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return pdfView;
    }

    private static boolean errorLogged() {
        // Only a "load pdf error" carrying an IOException counts, so other PDFView logs don't end
        // the wait.
        return ShadowLog.getLogsForTag("PDFView").stream()
                .anyMatch(l -> l.msg.equals("load pdf error") && l.throwable instanceof IOException);
    }

    @Test
    public void decodesTheDocumentIntoTheView() throws Exception {
        assertEquals(3, decode(new AssetSource("files/Mathematics.pdf"), false).getPageCount());
    }

    @Test
    public void aBrokenDocumentEndsInLoadError() throws Exception {
        PDFView pdfView = decode(new ByteArraySource("not a pdf".getBytes(StandardCharsets.US_ASCII)), false);
        assertTrue(errorLogged());
        // The error alone is not enough: the broken document must also leave the view with zero
        // pages.
        assertEquals(0, pdfView.getPageCount());
    }

    @Test
    public void nothingReachesADestroyedActivity() throws Exception {
        PDFView pdfView = decode(new AssetSource("files/Mathematics.pdf"), true);
        // With no error logged, decode waits the whole two seconds, so zero pages means the
        // document never reached the view.
        assertEquals(0, pdfView.getPageCount());
    }
}
