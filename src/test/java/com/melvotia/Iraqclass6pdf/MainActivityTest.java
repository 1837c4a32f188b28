/*
 * Robolectric tests of MainActivity's tabs, insets, book, notes and app lists, ad placements,
 * policy link and no-ads reward countdown. Each test launches a new activity, acts by clicking
 * views and reads the outcome from view state, started intents, toasts, logs or MyPrefs. Tests
 * that need ads call adsOn before launching, because the first-use window otherwise keeps ads off.
 * The countdown test writes its reward through rewardEndsIn before setup and moves time on with
 * idleFor.
 */
package com.melvotia.Iraqclass6pdf;

import static com.melvotia.Iraqclass6pdf.AppTestSupport.adsOn;
import static com.melvotia.Iraqclass6pdf.AppTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static MainActivity launch() {
        // setup takes the activity through create, start and resume and makes it visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Exactly one of the three lists is VISIBLE; the other two must be GONE, not INVISIBLE.
     */
    private static void assertShown(MainActivity main, int shownList) {
        for (int list : new int[] {R.id.filesScrollView, R.id.mlazemScrollView, R.id.appsScrollView}) {
            assertEquals(list == shownList ? View.VISIBLE : View.GONE, main.findViewById(list).getVisibility());
        }
    }

    @Test
    public void tabsCarryTheirIconsAndEachShowsOnlyItsList() {
        MainActivity main = launch();
        TabLayout tabs = main.findViewById(R.id.tabLayout);
        int[] icons = {R.drawable.ic_books, R.drawable.ic_notes, R.drawable.ic_apps};
        int[] labels = {R.string.tab_files, R.string.tab_mlazem, R.string.tab_apps};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            // The shadow records which resource the drawable was created from, which ties each
            // tab's icon to its drawable id.
            assertEquals(icons[i], shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId());
            assertEquals(main.getString(labels[i]), tabs.getTabAt(i).getText());
        }
        assertShown(main, R.id.filesScrollView);
        tabs.getTabAt(1).select();
        assertShown(main, R.id.mlazemScrollView);
        tabs.getTabAt(2).select();
        assertShown(main, R.id.appsScrollView);
        // Returning to the first tab checks that the selection switches lists both ways.
        tabs.getTabAt(0).select();
        assertShown(main, R.id.filesScrollView);
    }

    @Test
    public void statusBarInsetPadsTheScreenOnceAndNotItsHeaderAgain() {
        MainActivity main = launch();
        View content = main.findViewById(android.R.id.content);
        View header = main.findViewById(R.id.toolbarmain);
        int headerTop = header.getPaddingTop();
        // A 60 px top system-bar inset is sent to the content view; the content gets that padding
        // while the header keeps its own, so the inset is applied only once.
        ViewCompat.dispatchApplyWindowInsets(content, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 60, 0, 0)).build());
        assertEquals(60, content.getPaddingTop());
        assertEquals(headerTop, header.getPaddingTop());
    }

    @Test
    public void firstUseWindowListsTheBooksWithoutAdsAndATapOpensTheBook() {
        MainActivity main = launch();
        LinearLayout books = main.findViewById(R.id.buttonContainer);
        String[] titles = {"Arabic Language", "English Language", "Mathematics", "Science"};
        // In the first-use window the list holds only the four books, one button each, with no ads
        // among them.
        assertEquals(titles.length, books.getChildCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((Button) books.getChildAt(i)).getText().toString());
        }
        // No banner, no no-ads offer and no countdown while the first-use window lasts.
        assertEquals(0, ((LinearLayout) main.findViewById(R.id.AdContainer)).getChildCount());
        assertEquals(View.GONE, main.findViewById(R.id.noADcontainer).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.countdownContainer).getVisibility());

        // The fourth button is Science; its intent names StudyActivity and the PDF's asset path
        // under files/.
        books.getChildAt(3).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(StudyActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("files/Science.pdf", started.getStringExtra("assetFileName"));
    }

    @Test
    public void withAdsOnTheBooksGetANativeAdAfterTheThirdAndTheLastAndABanner() {
        adsOn(RuntimeEnvironment.getApplication());
        MainActivity main = launch();
        LinearLayout books = main.findViewById(R.id.buttonContainer);
        // Four books plus two native ads make six children, with the ads at index 3, after the
        // third book, and index 5, after the last.
        assertEquals(6, books.getChildCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(i == 3 || i == 5, books.getChildAt(i) instanceof NativeAdView);
        }
        TextView headline = books.getChildAt(3).findViewById(R.id.ad_headline);
        assertTrue(headline.getText().toString().contains(main.getString(R.string.native_ad_id_offical)));
        assertEquals(View.GONE, books.getChildAt(3).findViewById(R.id.ad_stars).getVisibility());
        // The banner is the first child of the ad container.
        assertTrue(((LinearLayout) main.findViewById(R.id.AdContainer)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void mlazemTabListsItsBook() {
        MainActivity main = launch();
        LinearLayout mlazem = main.findViewById(R.id.mlazemButtonContainer);
        assertEquals(1, mlazem.getChildCount());
        withText(mlazem, Button.class, "Mathematics Notes").performClick();
        // The notes path keeps the title's space: "mlazem/" plus the title plus ".pdf".
        assertEquals("mlazem/Mathematics Notes.pdf", shadowOf(main).getNextStartedActivity().getStringExtra("assetFileName"));
    }

    @Test
    public void appRowsOpenTheStoreAndShareWithAnAnalyticsEvent() {
        MainActivity main = launch();
        LinearLayout apps = main.findViewById(R.id.appsButtonContainer);
        // Each of the eleven rows is a LinearLayout whose child 0 opens the store and child 1
        // shares.
        assertEquals(11, apps.getChildCount());
        LinearLayout row = (LinearLayout) apps.getChildAt(0);
        String link = "https://play.google.com/store/apps/details?id=com.melvotia.Iraqclass2pdf";

        row.getChildAt(0).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(link), store.getData());

        // Cleared so that only this share's analytics line is matched.
        ShadowLog.clear();
        row.getChildAt(1).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        // The event is seen through its log line: event "share" with content_type and package_name
        // parameters.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.startsWith("event share ")
                && l.msg.contains("content_type=other_app_share") && l.msg.contains("package_name=com.melvotia.Iraqclass2pdf")));

        // With activity checks on, starting an intent that nothing resolves throws, so the next
        // store tap fails and the activity shows its failure toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        row.getChildAt(0).performClick();
        assertEquals("تعذر فتح المتجر", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policyOpensItsLinkOrToastsWhenNothingCan() {
        MainActivity main = launch();
        main.findViewById(R.id.policyButton).performClick();
        // With nothing registered to handle the link, the click only toasts and starts no
        // activity.
        assertEquals("No application found to open this link.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        Uri policy = Uri.parse(main.getString(R.string.policyLink));
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "viewer";
        viewer.activityInfo.name = "viewer.View";
        // Registering a handler for the exact VIEW intent makes the link resolvable, so the tap on
        // policyText then opens it.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, policy), viewer);
        main.findViewById(R.id.policyText).performClick();
        assertEquals(policy, shadowOf(main).getNextStartedActivity().getData());
    }

    @Test
    public void noAdsOfferGlowsAndItsRewardStartsTheSixHourCountdown() {
        Context app = RuntimeEnvironment.getApplication();
        adsOn(app);
        MainActivity main = launch();
        View offer = main.findViewById(R.id.noADcontainer);
        assertEquals(View.VISIBLE, offer.getVisibility());
        // A running animation on the offer is the glow.
        assertNotNull(offer.getAnimation());

        main.findViewById(R.id.noADbutton).performClick();
        // Idling lets the click's dialog appear; the positive button then accepts, and the next
        // idle lets the reward arrive.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, offer.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.countdownContainer).getVisibility());
        // Six hours minus the milliseconds that have passed is 5h 59m 59s, shown as whole hours
        // and minutes, hence "5h 59m".
        assertEquals("⏱ 5h 59m", ((TextView) main.findViewById(R.id.countdownText)).getText().toString());
        assertFalse(RewardManager.ShowAds(app));
    }

    @Test
    public void countdownShowsTheTimeLeftAndRefreshesEachSecondOnlyWhileResumed() {
        Context app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        // Written before setup, so the first render already sees it: 125.9 s is 2 min 5.9 s, and
        // the pattern allows up to 5 s of elapsed time.
        rewardEndsIn(app, 125_900);
        TextView countdown = controller.setup().get().findViewById(R.id.countdownText);
        assertTrue(countdown.getText().toString().matches("⏱ 2m 0[0-5]s"));

        rewardEndsIn(app, 45_900);
        // One second later the per-second refresh shows the new end, 45.9 s minus elapsed time, as
        // seconds alone, such as "44s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(countdown.getText().toString().matches("⏱ 4[0-5]s"));

        controller.pause();
        // While paused the end moves to 3 h 1 min, but after two seconds the text still shows the
        // old seconds, so no refresh ran during the pause.
        rewardEndsIn(app, 3 * 3_600_000 + 60_000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(countdown.getText().toString().matches("⏱ 4[0-5]s"));
        controller.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Resuming refreshes at once: 3 h 1 min minus a moment is 3 h 0 min 59 s, shown as "3h
        // 00m"; the pattern also allows "3h 01m".
        assertTrue(countdown.getText().toString().matches("⏱ 3h 0[01]m"));
    }

    /** A reward as RewardManager stores it, ending after the given time. */
    private static void rewardEndsIn(Context context, long millis) {
        // hasRewardedTime marks the window as a reward, and timerSet keeps it from being read as
        // the first use.
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putBoolean("timerSet", true)
                .putBoolean("hasRewardedTime", true)
                .putLong("endTime", System.currentTimeMillis() + millis)
                .commit();
    }
}
