/*
 * Loads and shows Google Mobile Ads banner, interstitial, rewarded and native ads, and logs which
 * mediation adapter served each one. Each constructor resolves the ad unit IDs, creates a
 * RewardManager and starts SDK initialization. The banner AdView is only built once initialization
 * completes, so banner calls before then do nothing. Interstitial and rewarded ads are kept in
 * single cached fields that load, show, dismiss and failure callbacks all set and clear. Loading
 * and showing are gated on RewardManager.ShowAds, and every show path casts its Context to
 * Activity.
 */
package com.melvotia.Iraqclass6pdf;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

/**
 * Manages banner, interstitial, rewarded and native ads
 * and logs which mediation network served them
 */
public class AdsManager {
    /**
     * Constructor context, used for the ShowAds gate in most methods and for building native ad
     * loaders; per-call context arguments are used for loading and showing full-screen ads.
     */
    private Context context;
    /**
     * Single cached interstitial: non-null from a successful load until it is taken for showing,
     * dismissed or fails to show.
     */
    private InterstitialAd interstitialAd;
    /**
     * Stays null until SDK initialization completes and initializeBannerAd runs.
     */
    private AdView adView;
    /**
     * Single cached rewarded ad; non-null means one is ready, and loadRewardedAd refuses to start
     * another load while it is set.
     */
    private RewardedAd rewardedAd;
    private RewardManager rewardManager;
    private final String TAG = "AdsManager";

    /**
     * The four-argument constructor sets the first three from its arguments, while both
     * constructors read the native ID from string resources.
     */
    private String bannerAdUnitId;
    private String interstitialAdUnitId;
    private String rewardedAdUnitId;
    private String nativeAdUnitId;

    // Flag to track if AdMob is initialized
    private boolean isInitialized = false;

    public AdsManager(Context context) {
        this.context = context;

        // Initialize ad unit IDs
        this.bannerAdUnitId = context.getString(R.string.banner_ad_id_offical);
        this.interstitialAdUnitId = context.getString(R.string.full_screen_ad_id_offical);
        this.rewardedAdUnitId = context.getString(R.string.reward_ad_id_offical);
        this.nativeAdUnitId = context.getString(R.string.native_ad_id_offical);

        // Initialize reward manager
        rewardManager = new RewardManager(context);

        // Initialize AdMob
        initializeAds(context);
    }

    public AdsManager(Context context, String bannerAdUnitId, String interstitialAdUnitId, String rewardedAdUnitId) {
        this.context = context;
        this.bannerAdUnitId = bannerAdUnitId;
        this.interstitialAdUnitId = interstitialAdUnitId;
        this.rewardedAdUnitId = rewardedAdUnitId;
        this.nativeAdUnitId = context.getString(R.string.native_ad_id_offical);

        // Initialize reward manager
        rewardManager = new RewardManager(context);

        // Initialize AdMob
        initializeAds(context);
    }

    // Initialize AdMob with mediation adapters
    private void initializeAds(Context context) {
        // Configure test devices
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder()
                .setTestDeviceIds(Arrays.asList(
                        "YOUR_TEST_DEVICE_ID" // Add your test device ID here
                ))
                .build();
        // Set before MobileAds.initialize so that the test device list applies to every request
        // made afterwards.
        MobileAds.setRequestConfiguration(requestConfiguration);

        // Initialize the Google Mobile Ads SDK
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                // Set only from the completion callback, so isAdsInitialized reports false until
                // the SDK calls back.
                isInitialized = true;
                Log.d(TAG, "AdMob initialized successfully with mediation");

                // Log adapter status for debugging
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                Log.d(TAG, "=== MEDIATION ADAPTERS STATUS ===");
                // Each key comes from keySet, so the get on the next line finds a status for every
                // adapter in the map.
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    Log.d(TAG, String.format("Adapter: %s", adapterClass));
                    Log.d(TAG, String.format("  Status: %s", status.getInitializationState()));
                    Log.d(TAG, String.format("  Description: %s", status.getDescription()));
                    Log.d(TAG, String.format("  Latency: %d ms", status.getLatency()));

                    // Check for specific network adapters
                    if (adapterClass.contains("applovin")) {
                        Log.i(TAG, "\ud83d\udfe2 AppLovin adapter detected: " + status.getInitializationState());
                    } else if (adapterClass.contains("ironsource")) {
                        Log.i(TAG, "\ud83d\udfe2 IronSource adapter detected: " + status.getInitializationState());
                    } else if (adapterClass.contains("unity")) {
                        Log.i(TAG, "\ud83d\udfe2 Unity Ads adapter detected: " + status.getInitializationState());
                    } else if (adapterClass.contains("admob") || adapterClass.contains("google")) {
                        Log.i(TAG, "\ud83d\udfe2 AdMob adapter detected: " + status.getInitializationState());
                    }
                }
                Log.d(TAG, "=== END ADAPTER STATUS ===");

                // Initialize banner ad after adapters are ready
                initializeBannerAd(context);
            }
        });
    }

    private void initializeBannerAd(Context context) {
        adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        // The banner size and ad unit are fixed at creation, and a request is only sent later by
        // loadBannerAd.
        adView.setAdUnitId(bannerAdUnitId);

        // Set up ad listener to track which network serves the ad
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                Log.d(TAG, "Banner ad loaded successfully");
                // The response info read here tells which adapter filled this banner request.
                logMediationInfo("BANNER", adView.getResponseInfo());
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "Banner ad failed to load: " + loadAdError.getMessage());
                Log.e(TAG, "Banner ad error code: " + loadAdError.getCode());
            }
        });
    }

    // Log mediation information
    private void logMediationInfo(String adType, ResponseInfo responseInfo) {
        // A null response info logs nothing, while a null adapter class name still logs the
        // header, the response ID and the end marker.
        if (responseInfo != null) {
            Log.i(TAG, "=== " + adType + " AD MEDIATION INFO ===");
            Log.i(TAG, "Mediation Adapter Class: " + responseInfo.getMediationAdapterClassName());
            Log.i(TAG, "Response ID: " + responseInfo.getResponseId());

            // Log which network actually served the ad
            String adapterClass = responseInfo.getMediationAdapterClassName();
            if (adapterClass != null) {
                // Both lower-case and capitalized spellings are checked, and the first match wins;
                // for example, an adapter name containing both "unity" and "google" is labeled by
                // the third branch, never as the AdMob network.
                if (adapterClass.contains("applovin") || adapterClass.contains("AppLovin")) {
                    Log.i(TAG, "\ud83c\udfaf AD SERVED BY: AppLovin");
                } else if (adapterClass.contains("ironsource") || adapterClass.contains("IronSource")) {
                    Log.i(TAG, "\ud83c\udfaf AD SERVED BY: IronSource");
                } else if (adapterClass.contains("unity") || adapterClass.contains("Unity")) {
                    Log.i(TAG, "\ud83c\udfaf AD SERVED BY: Unity Ads");
                } else if (adapterClass.contains("admob") || adapterClass.contains("google")) {
                    Log.i(TAG, "\ud83c\udfaf AD SERVED BY: AdMob Network");
                } else {
                    Log.i(TAG, "\ud83c\udfaf AD SERVED BY: " + adapterClass);
                }
            }
            Log.i(TAG, "=== END MEDIATION INFO ===");
        }
    }

    // Check if ads should be shown
    public boolean ShowAds() {
        return RewardManager.ShowAds(context);
    }

    // Load banner ad with mediation
    public void loadBannerAd() {
        // Silently does nothing when the banner has not been built yet or ShowAds is false, and
        // nothing retries, so callers must call again after initialization.
        if (adView != null && RewardManager.ShowAds(context)) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            Log.d(TAG, "Loading banner ad with mediation");
        }
    }

    // Get banner ad view
    public AdView getAdView() {
        // Callers get null both before initialization and while ads are gated off, so they must
        // null-check before adding the view to a layout.
        return RewardManager.ShowAds(context) ? adView : null;
    }

    // Load interstitial ad
    public void loadInterstitialAd(Context context) {
        // Goes through loadFullScreenAd, so this call can also show an ad, not only load one.
        loadFullScreenAd(context);
    }

    // Show the cached interstitial ad, or load one and show it when ready
    public void loadFullScreenAd(Context context) {
        // The gate uses the constructor context, while loading and showing use the argument.
        if (!RewardManager.ShowAds(this.context)) {
            return;
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        // A cached ad is shown at once and no new load starts here. It is spent once shown, so the
        // cache is cleared and the next call loads a fresh ad. The context argument must be an
        // Activity or the cast throws ClassCastException.
        if (interstitialAd != null) {
            // The field is cleared before show, so a second call during display cannot show the
            // same ad again and starts a new load instead.
            InterstitialAd cachedAd = interstitialAd;
            interstitialAd = null;
            // Ad is already loaded, show it
            cachedAd.show((Activity) context);
            Log.d(TAG, "Showing cached interstitial ad");

            // Log which mediation adapter is serving this ad
            logMediationInfo("INTERSTITIAL", cachedAd.getResponseInfo());
            return;
        }

        Log.d(TAG, "Loading interstitial ad with mediation...");

        // An ad loaded on this path is shown as soon as it arrives; for example, the first call
        // with an empty cache loads, then shows, and the field keeps the ad until dismissal or a
        // show failure clears it.
        InterstitialAd.load(context, interstitialAdUnitId, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        Log.i(TAG, "Interstitial ad loaded with mediation");

                        // Log mediation info
                        logMediationInfo("INTERSTITIAL", ad.getResponseInfo());

                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                interstitialAd = null;
                                Log.d(TAG, "Interstitial ad dismissed - preloading next ad");
                                // Preload next ad
                                preloadInterstitialAd(context);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.e(TAG, "Failed to show interstitial ad: " + adError.getMessage());
                                interstitialAd = null;
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d(TAG, "Interstitial ad shown");
                            }
                        });

                        // Show the ad
                        ad.show((Activity) context);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(TAG, "Failed to load interstitial ad: " + loadAdError.getMessage());
                        Log.e(TAG, "Interstitial ad error code: " + loadAdError.getCode());
                        interstitialAd = null;
                    }
                });
    }

    // Preload next interstitial ad
    public void preloadInterstitialAd(Context context) {
        // Does nothing while an ad is cached; a preloaded ad is only stored, and the next
        // loadFullScreenAd shows it.
        if (interstitialAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, interstitialAdUnitId, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialAd = ad;
                            Log.i(TAG, "Interstitial ad preloaded");

                            // Log mediation info
                            logMediationInfo("INTERSTITIAL (Preloaded)", ad.getResponseInfo());
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            Log.e(TAG, "Failed to preload interstitial ad: " + loadAdError.getMessage());
                        }
                    });
        }
    }

    // Load rewarded ad with mediation
    public void loadRewardedAd(Context context) {
        // This gate uses the argument context, unlike the show methods, which gate on the
        // constructor context.
        if (rewardedAd != null || !RewardManager.ShowAds(context)) {
            return; // Ad already loaded or ads disabled
        }

        AdRequest adRequest = new AdRequest.Builder().build();

        RewardedAd.load(context, rewardedAdUnitId, adRequest,
                new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e(TAG, "Failed to load rewarded ad: " + loadAdError.getMessage());
                        Log.e(TAG, "Rewarded ad error code: " + loadAdError.getCode());
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        rewardedAd = ad;
                        Log.d(TAG, "Rewarded ad loaded with mediation");

                        // Log mediation info
                        logMediationInfo("REWARDED", ad.getResponseInfo());

                        // This callback is replaced when the callback-based showRewardedAd
                        // overload runs, so its handlers apply to the other two show overloads.
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d(TAG, "Rewarded ad dismissed - preloading next ad");
                                rewardedAd = null;
                                // Clearing the field first lets the nested loadRewardedAd pass its
                                // guard, so each dismissal triggers a fresh load.
                                loadRewardedAd(context); // Preload next ad
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.e(TAG, "Rewarded ad failed to show: " + adError.getMessage());
                                rewardedAd = null;
                            }
                        });
                    }
                });
    }

    // Show rewarded ad with OnUserEarnedRewardListener
    public void showRewardedAd(Context context, OnUserEarnedRewardListener onUserEarnedRewardListener) {
        // This overload does not check ShowAds, so it shows any cached ad even when the gate is
        // false.
        if (rewardedAd != null) {
            rewardedAd.show((Activity) context, onUserEarnedRewardListener);
        } else {
            Log.d(TAG, "Rewarded ad not ready yet - loading...");
            // A miss only starts a load: nothing is shown and the listener is never called, so the
            // caller has to call again once isRewardedAdReady is true.
            loadRewardedAd(context);
        }
    }

    // Show rewarded ad with simple reward handling
    public boolean showRewardedAd(Context context) {
        // A false return means nothing was shown, either because no ad is cached or because
        // ShowAds is false; no load is started on this path.
        if (rewardedAd != null && RewardManager.ShowAds(this.context)) {
            rewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d(TAG, "The user earned the reward.");
                    // Only an earned reward calls setEndTimer; closing the ad early records
                    // nothing.
                    RewardManager.setEndTimer(context);
                }
            });
            // True means showing started, not that the reward was earned, which arrives later
            // through the listener.
            return true;
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
            return false;
        }
    }

    // Show rewarded ad and report the result through a callback
    public boolean showRewardedAd(Context context, final RewardedAdCallback callback) {
        if (rewardedAd != null && RewardManager.ShowAds(this.context)) {
            // Replaces the callback set at load time, so this dismissal handler has to clear the
            // field and reload itself.
            rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdDismissedFullScreenContent() {
                    Log.d(TAG, "Rewarded ad dismissed");
                    rewardedAd = null;
                    // The reload runs before onRewardAdClosed, so the next load is already under
                    // way when the caller is notified.
                    loadRewardedAd(context); // Preload next ad
                    if (callback != null) {
                        callback.onRewardAdClosed();
                    }
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    Log.e(TAG, "Rewarded ad failed to show: " + adError.getMessage());
                    rewardedAd = null;
                    if (callback != null) {
                        // A show failure is reported as a close with no reward, but it does not
                        // start a reload, so the cache stays empty until something calls
                        // loadRewardedAd.
                        callback.onRewardAdClosed();
                    }
                }
            });

            rewardedAd.show((Activity) context, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d(TAG, "The user earned the reward.");
                    RewardManager.setEndTimer(context);
                    if (callback != null) {
                        callback.onRewardEarned();
                    }
                }
            });
            return true;
        } else {
            Log.d(TAG, "The rewarded ad wasn't ready yet.");
            return false;
        }
    }

    // Check if ads are properly initialized
    public boolean isAdsInitialized() {
        // Reflects only whether the SDK completion callback has run, not whether any adapter is
        // ready.
        return isInitialized;
    }

    // Check if rewarded ad is ready
    public boolean isRewardedAdReady() {
        return rewardedAd != null;
    }

    // Load native ad with mediation
    public void loadNativeAd(NativeAdLoadCallback callback) {
        // The callback is used without a null check on every path, so callers must pass a non-null
        // one.
        if (!RewardManager.ShowAds(context)) {
            callback.onAdFailedToLoad("Ads disabled by user");
            return;
        }

        AdLoader.Builder builder = new AdLoader.Builder(context, nativeAdUnitId);

        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                Log.d(TAG, "Native ad loaded successfully");
                logMediationInfo("NATIVE", nativeAd.getResponseInfo());
                callback.onAdLoaded(nativeAd);
            }
        });

        builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e(TAG, "Native ad failed to load: " + loadAdError.getMessage());
                Log.e(TAG, "Native ad error code: " + loadAdError.getCode());
                callback.onAdFailedToLoad(loadAdError.getMessage());
            }
        });

        // Return image URLs instead of downloaded images
        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setReturnUrlsForImageAssets(true)
                .build();
        // With image URLs returned instead of images, the caller has to fetch any images before
        // displaying them.
        builder.withNativeAdOptions(nativeAdOptions);

        AdLoader adLoader = builder.build();
        // A new AdLoader is built for each call, so overlapping calls run independent requests
        // that each report to their own callback.
        adLoader.loadAd(new AdRequest.Builder().build());
        Log.d(TAG, "Loading native ad with mediation");
    }

    // Callback interface for rewarded ads
    public interface RewardedAdCallback {
        /**
         * Called only after an earned reward, following setEndTimer.
         */
        void onRewardEarned();
        void onRewardAdClosed();
    }

    // Callback interface for native ads
    public interface NativeAdLoadCallback {
        void onAdLoaded(NativeAd nativeAd);
        void onAdFailedToLoad(String error);
    }
}
