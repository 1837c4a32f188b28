/*
 * Robolectric tests of StudyActivity, reached as a user reaches it. openBook launches
 * MainActivity, taps a titled button, starts StudyActivity from the intent that tap produced and
 * waits until the PDF has pages. showSolutions then opens the solutions overlay, and relayout runs
 * a fixed 480 × 2000 measure and layout so the RecyclerView binds holders the tests can inspect.
 * The tests cover the viewer and its ads, pages saved through BookmarkManager, the solutions list
 * read from the book's JSON, its search highlighting and items that expand.
 */
package com.melvotia.Iraqclass6pdf;

import static com.melvotia.Iraqclass6pdf.AppTestSupport.adsOn;
import static com.melvotia.Iraqclass6pdf.AppTestSupport.waitFor;
import static com.melvotia.Iraqclass6pdf.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StudyActivityTest {

    /** Taps the book's button on the main screen and opens what it starts, once its PDF has loaded. */
    private ActivityController<StudyActivity> openBook(int listId, String title) throws InterruptedException {
        // A new MainActivity for each call, so a test that opens two books goes through the main
        // screen twice.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        withText(main.findViewById(listId), Button.class, title).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        ActivityController<StudyActivity> study = Robolectric.buildActivity(StudyActivity.class, started).setup();
        PDFView pdfView = study.get().findViewById(R.id.pdfView);
        // Decoding runs off the main thread, so the test polls with waitFor until pages appear.
        waitFor(() -> pdfView.getPageCount() > 0);
        return study;
    }

    private StudyActivity openBook(String title) throws InterruptedException {
        // Opens a title from the main book list.
        return openBook(R.id.buttonContainer, title).get();
    }

    /** Taps the solutions button and returns the list, laid out. */
    private RecyclerView showSolutions(StudyActivity study) {
        study.findViewById(R.id.solutionButton).performClick();
        RecyclerView list = study.findViewById(R.id.qaRecyclerView);
        relayout(list);
        return list;
    }

    private static void relayout(RecyclerView list) {
        // Idles first so posted adapter updates land; without a layout pass,
        // findViewHolderForAdapterPosition finds no holders.
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
    }

    @Test
    public void tappedBookOpensInTheViewerWithBannerAndInterstitial() throws Exception {
        adsOn(RuntimeEnvironment.getApplication());
        ShadowLog.clear();
        StudyActivity study = openBook("Mathematics");

        assertEquals("files/Mathematics.pdf", study.getIntent().getStringExtra("assetFileName"));
        PDFView pdfView = study.findViewById(R.id.pdfView);
        assertEquals(3, pdfView.getPageCount());
        // The viewer's first child is its scroll handle.
        assertTrue(pdfView.getChildAt(0) instanceof DefaultScrollHandle);
        LinearLayout adContainer = study.findViewById(R.id.AdContainer);
        assertTrue(adContainer.getChildAt(0) instanceof AdView);
        // With ads on, opening a book shows an interstitial, seen through its log line.
        assertTrue(ShadowLog.getLogsForTag("AdsManager").stream().anyMatch(l -> l.msg.equals("Interstitial ad shown")));
    }

    @Test
    public void pageIsSavedOnChangeAndTheBookReopensThere() throws Exception {
        ActivityController<StudyActivity> first = openBook(R.id.buttonContainer, "Mathematics");
        ((PDFView) first.get().findViewById(R.id.pdfView)).jumpTo(2);
        assertEquals(2, new BookmarkManager(first.get()).getBookmark("Mathematics.pdf"));
        // The first activity is destroyed before reopening, so the second open can only get the
        // page from the stored bookmark.
        first.pause().stop().destroy();

        PDFView reopened = openBook("Mathematics").findViewById(R.id.pdfView);
        assertEquals(2, reopened.getCurrentPage());
    }

    @Test
    public void bookmarkStoreKeepsOnePagePerBook() {
        BookmarkManager bookmarks = new BookmarkManager(RuntimeEnvironment.getApplication());
        bookmarks.saveBookmark("a.pdf", 4);
        bookmarks.saveBookmark("b.pdf", 0);
        assertTrue(bookmarks.hasBookmark("b.pdf"));
        bookmarks.removeBookmark("a.pdf");
        assertFalse(bookmarks.hasBookmark("a.pdf"));
        // A removed book reads as page 0, the same as b.pdf's saved page 0, so hasBookmark is what
        // tells them apart.
        assertEquals(0, bookmarks.getBookmark("a.pdf"));
        bookmarks.clearAllBookmarks();
        assertFalse(bookmarks.hasBookmark("b.pdf"));
    }

    @Test
    public void solutionsButtonShowsOnlyWhereTheBookHasJsonAndTogglesTheList() throws Exception {
        adsOn(RuntimeEnvironment.getApplication());
        // Science has no solutions JSON, so its button is GONE.
        assertEquals(View.GONE, openBook("Science").findViewById(R.id.solutionButton).getVisibility());

        StudyActivity study = openBook("Mathematics");
        assertEquals(View.VISIBLE, study.findViewById(R.id.solutionButton).getVisibility());
        RecyclerView list = showSolutions(study);
        assertEquals(View.VISIBLE, study.findViewById(R.id.jsonOverlay).getVisibility());
        assertEquals(6, list.getAdapter().getItemCount());
        // With ads on, the native ad takes position 0 of the six items.
        assertEquals(RecyclerViewItem.TYPE_NATIVE_AD, list.getAdapter().getItemViewType(0));

        // A second tap on the same button hides the overlay again.
        study.findViewById(R.id.solutionButton).performClick();
        assertEquals(View.GONE, study.findViewById(R.id.jsonOverlay).getVisibility());
    }

    @Test
    public void solutionsAlsoReadABareArray() throws Exception {
        // The notes book's JSON is a bare array, and it yields two items.
        RecyclerView list = showSolutions(openBook(R.id.mlazemButtonContainer, "Mathematics Notes").get());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void searchFiltersIgnoringCaseHighlightsAndKeepsTheAdFirst() throws Exception {
        adsOn(RuntimeEnvironment.getApplication());
        StudyActivity study = openBook("Mathematics");
        RecyclerView list = showSolutions(study);

        ((EditText) study.findViewById(R.id.searchBox)).setText("5X");
        relayout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(RecyclerViewItem.TYPE_NATIVE_AD, list.getAdapter().getItemViewType(0));
        View item = list.findViewHolderForAdapterPosition(1).itemView;
        Spanned answer = (Spanned) ((android.widget.TextView) item.findViewById(R.id.answerText)).getText();
        BackgroundColorSpan[] marks = answer.getSpans(0, answer.length(), BackgroundColorSpan.class);
        assertEquals(1, marks.length);
        assertEquals(Color.YELLOW, marks[0].getBackgroundColor());
        assertEquals(0, answer.getSpanStart(marks[0]));
        assertEquals(2, answer.getSpanEnd(marks[0]));

        ((EditText) study.findViewById(R.id.searchBox)).setText("");
        relayout(list);
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void tappingAnItemTogglesItsExplanation() throws Exception {
        RecyclerView list = showSolutions(openBook("Mathematics"));
        // No adsOn here, so position 0 is an answer item, not an ad.
        View item = list.findViewHolderForAdapterPosition(0).itemView;
        item.performClick();
        relayout(list);
        // The holder is looked up again after relayout, since the adapter may rebind position 0 to
        // another view.
        item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, item.findViewById(R.id.explanationLayout).getVisibility());
        assertEquals(View.GONE, item.findViewById(R.id.expandHint).getVisibility());
        // When expanded, the arrow is turned 180 degrees and the hint is hidden.
        assertEquals(180f, item.findViewById(R.id.expandArrow).getRotation(), 0f);

        item.performClick();
        relayout(list);
        item = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, item.findViewById(R.id.explanationLayout).getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.expandHint).getVisibility());
    }
}
