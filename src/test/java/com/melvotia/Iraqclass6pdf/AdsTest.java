/*
 * Robolectric tests of RewardManager's ad-free windows, which it keeps in the MyPrefs preferences,
 * and of AdsManager's loading, showing and rewarding, checked mostly through its "AdsManager" log
 * lines. Tests that call adsOn end the first-use window before acting; the others start from
 * Robolectric's fresh application state, where the first-use window applies.
 */
package com.melvotia.Iraqclass6pdf;

import static com.melvotia.Iraqclass6pdf.AppTestSupport.adsOn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * One hour in milliseconds.
     */
    private static final long HOUR = 3_600_000;

    private static boolean logged(String message) {
        // Matches by prefix, so messages that have error details or mediation data appended still
        // match.
        return ShadowLog.getLogsForTag("AdsManager").stream().anyMatch(l -> l.msg.startsWith(message));
    }

    @Test
    public void firstCallStartsAnEightMinuteWindowWithoutAds() {
        Context app = RuntimeEnvironment.getApplication();
        long before = System.currentTimeMillis();
        assertFalse(RewardManager.ShowAds(app));
        long end = new RewardManager(app).getEndTime(app);
        // The end must lie eight minutes after a point between the start of the test and this
        // check, since the window begins during the calls above.
        assertTrue(end >= before + 8 * 60_000 && end <= System.currentTimeMillis() + 8 * 60_000);
        // The first-use window counts as no reward: no active rewarded time and zero remaining.
        assertFalse(RewardManager.hasActiveRewardedTime(app));
        assertEquals(0, RewardManager.getRemainingRewardedTime(app));
    }

    @Test
    public void rewardTurnsAdsOffForSixHoursAndItsFlagClearsOnceOver() {
        Context app = RuntimeEnvironment.getApplication();
        adsOn(app);
        assertTrue(RewardManager.ShowAds(app));
        RewardManager.setEndTimer(app);
        assertFalse(RewardManager.ShowAds(app));
        assertTrue(RewardManager.hasActiveRewardedTime(app));
        long left = RewardManager.getRemainingRewardedTime(app);
        // The remaining time lies between six hours minus one minute and six hours, allowing for
        // the time spent since setEndTimer.
        assertTrue(left > 6 * HOUR - 60_000 && left <= 6 * HOUR);

        // adsOn moves endTime into the past again, so ads come back even though a reward had been
        // set.
        adsOn(app);
        assertTrue(RewardManager.ShowAds(app));
        // endTime is put an hour ahead after that check, so the false answer below shows the
        // reward flag itself was cleared and is not just derived from endTime.
        app.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putLong("endTime", System.currentTimeMillis() + HOUR).commit();
        assertFalse(RewardManager.hasActiveRewardedTime(app));
    }

    @Test
    public void adsManagerLogsEachLoadAndTheRewardTurnsAdsOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adsOn(activity);
        // Cleared so that only this manager's log lines are matched.
        ShadowLog.clear();
        AdsManager ads = new AdsManager(activity);
        assertTrue(ads.isAdsInitialized());
        ads.loadBannerAd();
        ads.loadRewardedAd(activity);
        // The loads are checked right after the calls with no looper idle, so their results must
        // be logged by the time the calls return.
        assertTrue(logged("Banner ad loaded successfully"));
        assertTrue(logged("=== BANNER AD MEDIATION INFO ==="));
        assertTrue(logged("=== REWARDED AD MEDIATION INFO ==="));
        assertTrue(ads.isRewardedAdReady());

        assertTrue(ads.showRewardedAd(activity));
        assertTrue(logged("The user earned the reward."));
        // After the reward the manager reports ads off and no longer holds a banner view.
        assertFalse(ads.ShowAds());
        assertNull(ads.getAdView());
    }

    @Test
    public void aShownPreloadedInterstitialIsSpentAndTheNextCallLoadsAFreshOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adsOn(activity);
        AdsManager ads = new AdsManager(activity);
        ads.loadFullScreenAd(activity);
        // The first call preloads; the second finds the cached ad and shows it, which spends it.
        ads.loadFullScreenAd(activity);
        assertTrue(logged("Showing cached interstitial ad"));
        ShadowLog.clear();
        // With the cached ad spent, the third call must load a new one instead of showing from the
        // cache.
        ads.loadFullScreenAd(activity);
        assertFalse(logged("Showing cached interstitial ad"));
        assertTrue(logged("Interstitial ad loaded with mediation"));
    }

    @Test
    public void adsManagerLogsFailedLoadsAndHasNoRewardToShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        adsOn(activity);
        ShadowLog.clear();
        // Empty ad unit ids make every load fail, as the failure log lines below expect.
        AdsManager ads = new AdsManager(activity, "", "", "");
        ads.loadBannerAd();
        ads.loadRewardedAd(activity);
        assertTrue(logged("Banner ad failed to load: "));
        assertTrue(logged("Failed to load rewarded ad: "));
        assertFalse(ads.isRewardedAdReady());
        assertFalse(ads.showRewardedAd(activity));
    }

    @Test
    public void nativeAdIsRefusedWhileAdsAreOff() {
        // A one-element array lets the anonymous callback store the outcome; checking it right
        // after the call requires the refusal to be delivered synchronously.
        String[] failure = new String[1];
        // No adsOn here, so ads count as off.
        new AdsManager(RuntimeEnvironment.getApplication()).loadNativeAd(new AdsManager.NativeAdLoadCallback() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                failure[0] = "loaded";
            }

            @Override
            public void onAdFailedToLoad(String error) {
                failure[0] = error;
            }
        });
        assertEquals("Ads disabled by user", failure[0]);
    }
}
