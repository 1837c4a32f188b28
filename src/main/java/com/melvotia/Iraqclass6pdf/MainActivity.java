/*
 * Builds the app's home screen: a tab bar switches among three scroll panels, each filled with
 * buttons created at run time. The book lists come from the assets folders "files" and, when it
 * has entries, "mlazem", with hidden native-ad placeholders mixed in and swapped for real ads when
 * they load. A third panel links to sibling apps on the Play Store, with share buttons. A shared
 * adsManager drives the banner, native, interstitial and rewarded ads. The no-ads offer and its
 * reward countdown are refreshed once per second while the activity is resumed.
 */
package com.melvotia.Iraqclass6pdf;

import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.IOException;

/**
 * showRewardedAd further down is the callback this listener interface requires, reached after
 * openDialog shows ExampleDialogMain.
 */
public class MainActivity extends AppCompatActivity implements ExampleDialogMain.ExampleDialogListenerMain{
    /**
     * Set in onCreate, before any share button can be tapped; the share click handler logs its
     * events through it.
     */
    private FirebaseAnalytics mFirebaseAnalytics;
    private  Button filesButton;
    private InterstitialAd mInterstitialAd ;
    private final String TAG= "1tag";
    private Button mlazemButton;
    private ScrollView filesScrollView, mlazemScrollView;
    private  LinearLayout noADcontainer;
    private RewardManager rewardedAdManager;
    private LinearLayout countdownContainer;
    private TextView countdownText;
    /**
     * This field and the next stay null until setupCountdownTimer runs, which is why onResume and
     * onPause check both before posting or removing.
     */
    private Handler countdownHandler;
    private Runnable countdownRunnable;

    /**
     * Shared by the list builder, the native-ad swaps, the rewarded flow and the visibility
     * refresh.
     */
    private AdsManager adsManager;
    private AdView adView;
    private RewardedAd rewardedAd;

    private TabLayout tabLayout;
    private ScrollView appsScrollView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Enable edge-to-edge display for modern Android versions
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        
        // Configure status bar appearance for proper visibility and contrast
        configureStatusBarAppearance();
        
        // Edge-to-edge mode and bar appearance are set before the layout is inflated, and the
        // insets listener is attached afterwards because it needs the content view.
        setContentView(R.layout.activity_main);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        
        // Apply window insets to handle system bars properly
        applySystemBarInsets();

        // Created before loadFiles and updateNoAdsButtonVisibility, since both read ads state from
        // it and would hit a null field otherwise.
        adsManager = new AdsManager(this);

        adsManager.loadBannerAd();
        // The banner is taken only if the manager exposes a view. It goes in at index 0, so it
        // sits above anything AdContainer already holds.
        if (adsManager.getAdView() != null) {
            adView = adsManager.getAdView();
            LinearLayout AdContainer = findViewById(R.id.AdContainer);
            AdContainer.addView(adView, 0);
        }
        // Both ads are requested up front, because the no-ads offer appears only once
        // isRewardedAdReady reports true.
        adsManager.preloadInterstitialAd(this);
        adsManager.loadRewardedAd(this);

        // These fields must be set before the tab listener can run, since each selection hides all
        // three panels and then reveals one.
        filesScrollView = findViewById(R.id.filesScrollView);
        mlazemScrollView = findViewById(R.id.mlazemScrollView);
        appsScrollView = findViewById(R.id.appsScrollView);

        // The folder is checked once, and the same flag decides whether the second tab exists and
        // whether its list is built, so tab positions and panels stay in step.
        boolean hasMlazemFiles = checkMlazemFiles();

        // Setup tabs first
        setupNavigationTabs(hasMlazemFiles);

        loadFiles("files", R.id.buttonContainer);
        if (hasMlazemFiles) {
            loadFiles("mlazem", R.id.mlazemButtonContainer);
        }

        // Load other apps button bar
        loadOtherApps();

        // Looked up before the timer is set up and before the first visibility refresh, because
        // both write to these views.
        noADcontainer = findViewById(R.id.noADcontainer);
        countdownContainer = findViewById(R.id.countdownContainer);
        countdownText = findViewById(R.id.countdownText);

        Button noADbutton = findViewById(R.id.noADbutton);
        TextView noADtext = findViewById(R.id.noADtext);

        // Both should open the dialog
        noADbutton.setOnClickListener(v -> openDialog());
        noADtext.setOnClickListener(v -> openDialog());

        // Add click listener to the entire container as well
        noADcontainer.setOnClickListener(v -> openDialog());

        // Setup countdown timer
        setupCountdownTimer();
        // Runs once right away so the correct state shows before onResume starts the per-second
        // ticks.
        updateNoAdsButtonVisibility();

        Button policyButton =findViewById(R.id.policyButton);
        policyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The policy button and the policy text resolve the same string resource and go
                // through safeStartActivity. A device with no matching app gets a toast instead of
                // a crash.
                String url = getResources().getString(R.string.policyLink);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                safeStartActivity(intent);
            }
        });

        TextView policyText = findViewById(R.id.policyText);
        policyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = getResources().getString(R.string.policyLink);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                safeStartActivity(intent);
            }
        });


    }

    /**
     * Adds the files tab, then the mlazem tab only when hasMlazemFiles, then the apps tab.
     * Positions are 0, 1, 2 with mlazem and 0, 1 without it.
     */
    private void setupNavigationTabs(boolean hasMlazemFiles) {
        TabLayout tabLayout = findViewById(R.id.tabLayout);

        // Add tabs dynamically
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_books).setText(getString(R.string.tab_files)));

        // Add mlazem tab with notes icon
        if (hasMlazemFiles) {
            tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_notes).setText(getString(R.string.tab_mlazem)));
        }

        // Add remaining tabs
        tabLayout.addTab(tabLayout.newTab().setIcon(R.drawable.ic_apps).setText(getString(R.string.tab_apps)));

        // Registered only after all tabs are added, so it reacts to later selections rather than
        // to tabs being added. The panels' starting visibility comes from the layout.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                filesScrollView.setVisibility(View.GONE);
                mlazemScrollView.setVisibility(View.GONE);
                appsScrollView.setVisibility(View.GONE);

                // Position 1 means mlazem only when that tab exists. Otherwise the final branch
                // catches position 1 without mlazem, or 2 with it, and shows the apps panel.
                if (position == 0) {
                    filesScrollView.setVisibility(View.VISIBLE);
                } else if (hasMlazemFiles && position == 1) {
                    mlazemScrollView.setVisibility(View.VISIBLE);
                } else {
                    appsScrollView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {}

            @Override
            public void onTabReselected(TabLayout.Tab tab) {}
        });
    }

    /**
     * Applies window insets to handle system bars (status bar and navigation bar) properly
     * This prevents content from being obscured by system UI elements
     */
    private void applySystemBarInsets() {
        // Apply insets to the main content view
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (view, windowInsets) -> {
            // With decor fitting turned off, this padding keeps the content root clear of both
            // bars. For example, a 63-pixel status bar inset becomes 63 pixels of top padding.
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            
            // Apply top padding to account for status bar
            view.setPadding(
                insets.left,                    // left
                insets.top,                     // top (status bar)
                insets.right,                   // right
                insets.bottom                   // bottom (navigation bar)
            );
            
            // Consumed here, so no descendant pads for the same bars again.
            return WindowInsetsCompat.CONSUMED;
        });
    }

    /**
     * Configures status bar and navigation bar appearance to ensure visibility on all devices
     * Uses modern approach with backward compatibility for older APIs
     */
    private void configureStatusBarAppearance() {
        // Modern approach using WindowInsetsControllerCompat
        WindowInsetsControllerCompat windowInsetsController = 
            WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        
        // A light appearance means dark icons, which suit a light background behind the bars.
        if (windowInsetsController != null) {
            // Set status bar icons to dark for light backgrounds
            windowInsetsController.setAppearanceLightStatusBars(true);
            // Set navigation bar icons to dark for light backgrounds  
            windowInsetsController.setAppearanceLightNavigationBars(true);
        }
        
        // Additional backward compatibility for older APIs
        View decorView = getWindow().getDecorView();
        // The older flag route is applied too. The flags are ORed into the current value so other
        // visibility bits already set on the decor view survive.
        int systemUiVisibility = decorView.getSystemUiVisibility();
        
        // Ensure status bar icons are dark
        systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        
        // Ensure navigation bar icons are dark for API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The light navigation bar flag exists only from API 26, hence the version guard.
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        
        decorView.setSystemUiVisibility(systemUiVisibility);
    }

    /**
     * Returns true only when the mlazem asset folder lists at least one entry. A listing error
     * counts as no files, so the tab and its list are simply left out.
     */
    private boolean checkMlazemFiles() {
        AssetManager assetManager = getAssets();
        try {
            String[] files = assetManager.list("mlazem");
            return files != null && files.length > 0;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Adds one button per folder entry, inserting from index 0 so the buttons come before any
     * children the layout already defines in that container.
     */
    private void loadFiles(String folder, int containerId) {
        LinearLayout buttonContainer = findViewById(containerId);
        AssetManager assetManager = getAssets();
        try {
            String[] files = assetManager.list(folder);
            // currentPosition is the next insert index and also counts placeholders, while
            // buttonCount counts only buttons.
            int buttonCount = 0;
            int adInterval = 3;
            int currentPosition = 0;

            for (String file : files) {
                Button button = new Button(this);
                // The label drops every ".pdf" occurrence in the name, but the click still opens
                // the full file name.
                button.setText(file.replace(".pdf", ""));
                button.setBackgroundResource(R.drawable.rounded_corner);
                button.setTextColor(getResources().getColor(android.R.color.white));
                button.setTypeface(Typeface.DEFAULT_BOLD);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                // Margins here, and in the other views built in code, are raw pixels, not
                // density-scaled.
                params.setMargins(40, 20, 40, 0);
                button.setLayoutParams(params);

                // The lambda captures folder and file, so each button opens its own asset path,
                // such as "files/Math.pdf".
                button.setOnClickListener(v -> openAssetFile(folder + "/" + file));

                buttonContainer.addView(button, currentPosition++);
                buttonCount++;

                // A single ad placeholder after the third button
                if (buttonCount == adInterval && adsManager.ShowAds()) {
                    // buttonCount equals adInterval only once, so at most one mid-list placeholder
                    // is added, and only if ShowAds is true at that moment. Lists with fewer than
                    // three files get none.
                    View adPlaceholder = createAdPlaceholder();
                    buttonContainer.addView(adPlaceholder, currentPosition++);
                    // The placeholder is already in the container when the load starts, so the
                    // callback can find and swap it.
                    loadAndReplaceAdPlaceholder(buttonContainer, adPlaceholder, currentPosition - 1);
                }
            }

            // A trailing placeholder follows the last button whenever the folder is non-empty and
            // ads are on. Five files give children at indices 0 to 6, with placeholders at 3 and
            // 6. Two files give only the trailing one, at index 2.
            if (files.length > 0 && adsManager.ShowAds()) {
                View adPlaceholder = createAdPlaceholder();
                buttonContainer.addView(adPlaceholder, currentPosition);
                loadAndReplaceAdPlaceholder(buttonContainer, adPlaceholder, currentPosition);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Placeholders are GONE and 50 pixels tall. They take no room while a native ad loads, and
     * their removal on failure leaves no gap.
     */
    private View createAdPlaceholder() {
        // Create an empty view instead of placeholder text
        View adPlaceholder = new View(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                50  // Small height, will be replaced
        );
        params.setMargins(40, 20, 40, 20);
        adPlaceholder.setLayoutParams(params);
        adPlaceholder.setVisibility(View.GONE);
        return adPlaceholder;
    }

    private void loadAndReplaceAdPlaceholder(LinearLayout container, View placeholder, int position) {
        adsManager.loadNativeAd(new AdsManager.NativeAdLoadCallback() {
            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                // Inflation and the view swap run on the main thread, since nothing here fixes
                // which thread the callback arrives on.
                runOnUiThread(() -> {
                    // Inflate your custom native ad layout
                    View adView = getLayoutInflater().inflate(R.layout.native_ad_layout, container, false);
                    // Inflating with the container as parent but not attaching gives the view
                    // proper parameters. They are then replaced by full-width params with the same
                    // side margins as the buttons.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT
                    );
                    params.setMargins(40, 20, 40, 20);
                    // The cast below requires the root of native_ad_layout to be a NativeAdView.
                    adView.setLayoutParams(params);

                    // Populate the native ad view with ad data
                    populateNativeAdView(nativeAd, (NativeAdView) adView);

                    // Replace placeholder with the loaded ad
                    int placeholderIndex = container.indexOfChild(placeholder);
                    // The placeholder's index is looked up when the ad arrives, so the ad takes
                    // the slot the placeholder holds now. Math.min keeps the insert index within
                    // the child count.
                    if (placeholderIndex != -1) {
                        container.removeView(placeholder);
                        container.addView(adView, Math.min(placeholderIndex, container.getChildCount()));
                    } else {
                        // If placeholder not found, add at the end
                        container.addView(adView);
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(String error) {
                // Remove the placeholder
                runOnUiThread(() -> {
                    // On failure the hidden placeholder is just removed, leaving the list as if no
                    // ad slot had been made.
                    container.removeView(placeholder);
                });
                Log.d("MainActivity", "Native ad failed to load: " + error);
            }
        });
    }

    /**
     * Registers every asset view with the NativeAdView, fills them from the ad, and calls
     * setNativeAd last, after all asset views are registered and filled.
     */
    private void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        // Set the views in the NativeAdView
        TextView headlineView = adView.findViewById(R.id.ad_headline);
        TextView bodyView = adView.findViewById(R.id.ad_body);
        Button callToActionView = adView.findViewById(R.id.ad_call_to_action);
        ImageView iconView = adView.findViewById(R.id.ad_app_icon);
        RatingBar ratingBar = adView.findViewById(R.id.ad_stars);
        TextView storeView = adView.findViewById(R.id.ad_store);
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        adView.setHeadlineView(headlineView);
        adView.setBodyView(bodyView);
        adView.setCallToActionView(callToActionView);
        adView.setIconView(iconView);
        adView.setStarRatingView(ratingBar);
        adView.setStoreView(storeView);
        adView.setMediaView(mediaView);

        // Populate the views
        if (nativeAd.getHeadline() != null) {
            // Null text assets are skipped, so those views keep whatever text the layout gives
            // them.
            headlineView.setText(nativeAd.getHeadline());
        }

        if (nativeAd.getBody() != null) {
            bodyView.setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() != null) {
            callToActionView.setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() != null) {
            iconView.setImageDrawable(nativeAd.getIcon().getDrawable());
        }

        // Optional assets are hidden when absent rather than left empty, so the rating bar, store
        // label and media view take no space.
        if (nativeAd.getStarRating() != null) {
            ratingBar.setRating(nativeAd.getStarRating().floatValue());
            ratingBar.setVisibility(View.VISIBLE);
        } else {
            ratingBar.setVisibility(View.GONE);
        }

        if (nativeAd.getStore() != null) {
            storeView.setText(nativeAd.getStore());
            storeView.setVisibility(View.VISIBLE);
        } else {
            storeView.setVisibility(View.GONE);
        }

        // Show MediaView only if there's media content
        if (nativeAd.getMediaContent() != null) {
            mediaView.setVisibility(View.VISIBLE);
        } else {
            mediaView.setVisibility(View.GONE);
        }

        // Register the ad view
        adView.setNativeAd(nativeAd);
    }
    /**
     * The asset-relative path, such as "mlazem/x.pdf", travels under the extra key assetFileName,
     * and the receiving side must read that exact key.
     */
    private void openAssetFile(String fileName) {
            Intent intent = new Intent(this, StudyActivity.class);
            intent.putExtra("assetFileName", fileName);
            startActivity(intent);

    }

    /**
     * Both the reward and the close callbacks refresh the no-ads state on the main thread. The
     * countdown appears right after a reward, and the offer updates when the ad is dismissed.
     */
    @Override
    public void showRewardedAd()
    {
        adsManager.showRewardedAd(MainActivity.this, new AdsManager.RewardedAdCallback() {
            @Override
            public void onRewardEarned() {
                // User earned reward - refresh UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateNoAdsButtonVisibility();
                    }
                });
            }

            @Override
            public void onRewardAdClosed() {
                // Ad was closed - refresh UI
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateNoAdsButtonVisibility();
                    }
                });
            }
        });
    }

    /**
     * Each call creates a fresh dialog fragment under the same tag.
     */
    public void openDialog()
    {
        ExampleDialogMain exampleDialogMain = new ExampleDialogMain();
        exampleDialogMain.show(getSupportFragmentManager(), "example dialog Main");
    }

    /**
     * Safely start an activity with proper error handling
     * @param intent The intent to start
     */
    private void safeStartActivity(Intent intent) {
        // resolveActivity returns null when no installed app handles the intent. In that case a
        // toast is shown instead of letting startActivity throw.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, "No application found to open this link.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Adds one row per entry in array order, eleven in all, each with a store button and a share
     * button. The list includes this app's own package as well.
     */
    private void loadOtherApps() {
        LinearLayout appsButtonContainer = findViewById(R.id.appsButtonContainer);

        // Other apps: package name and display name
        String[][] otherApps = {{"com.melvotia.Iraqclass2pdf", "ثاني ابتدائي"},
                {"com.melvotia.Iraqclass3pdf", "ثالث ابتدائي"},
                {"com.melvotia.Iraqclass4pdf", "رابع ابتدائي"},
                {"com.melvotia.Iraqclass5pdf", "خامس ابتدائي"},
                {"com.melvotia.Iraqclass6pdf", "سادس ابتدائي"},
                {"com.melvotia.Iraqclass7pdf", "اول متوسط"},
                {"com.melvotia.Iraqclass8pdf", "الثاني متوسط"},
                {"com.melvotia.Iraqclass9pdf", "الثالث متوسط"},
                {"com.melvotia.Iraqclass10pdf", "الرابع علمي"},
                {"com.melvotia.Iraqclass12pdf", "خامس علمي"},
                {"com.melvotia.Iraqclass15pdf", "سادس علمي"} };

        for (String[] app : otherApps) {
            addAppButton(appsButtonContainer, app[0], app[1]);
        }
    }

    /**
     * Handler() binds to the calling thread's looper, the main thread here, so the runnable may
     * touch views. The runnable re-posts itself every 1000 ms, starting when onResume posts it and
     * stopping when onPause removes it.
     */
    private void setupCountdownTimer() {
        countdownHandler = new Handler();
        countdownRunnable = new Runnable() {
            @Override
            public void run() {
                updateNoAdsButtonVisibility();
                countdownHandler.postDelayed(this, 1000); // Update every second
            }
        };
    }

    /**
     * Picks one of three states. An active reward shows the countdown and hides the offer.
     * Otherwise the offer shows only if a rewarded ad is ready and ads are still on. Otherwise
     * both are hidden.
     */
    private void updateNoAdsButtonVisibility() {
            // Hide "NO ADs" button during active rewarded time
            if (RewardManager.hasActiveRewardedTime(this)) {
                noADcontainer.setVisibility(View.GONE);
                countdownContainer.setVisibility(View.VISIBLE);

                // The remaining time is in milliseconds and is recomputed on every tick, so the
                // text counts down once per second.
                long remainingTime = RewardManager.getRemainingRewardedTime(this);
                String timeFormatted = formatTime(remainingTime);
                countdownText.setText(timeFormatted);

                // Stop any existing animations
                countdownContainer.clearAnimation();
            } else {
                // Show "NO ADs" button when rewarded time expired AND ads are being shown
                if (adsManager.isRewardedAdReady() && RewardManager.ShowAds(this)) {
                    noADcontainer.setVisibility(View.VISIBLE);
                    countdownContainer.setVisibility(View.GONE);

                    // Apply glow animation when button appears
                    if (noADcontainer.getAnimation() == null) {
                        // The pulse starts only when no animation is attached, so the per-second
                        // refresh does not restart it on every tick.
                        Animation glowPulse = AnimationUtils.loadAnimation(this, R.anim.glow_pulse);
                        noADcontainer.startAnimation(glowPulse);
                    }
                } else {
                    // Hide both if no ads or ads are disabled
                    noADcontainer.setVisibility(View.GONE);
                    countdownContainer.setVisibility(View.GONE);
                }
            }
    }


    /**
     * Integer division truncates. For example, 125,000 ms gives 125 s, 2 min and 5 s left over, so
     * the result is "⏱ 2m 05s", and 59,999 ms gives "⏱ 59s".
     */
    private String formatTime(long millis) {
        long seconds = millis / 1000;
        long minutes = seconds / 60;
        long hours = minutes / 60;

        long remainingMinutes = minutes % 60;
        long remainingSeconds = seconds % 60;

        // Once an hour is reached, seconds are dropped: 3,725,000 ms gives "⏱ 1h 02m" and
        // 3,600,000 ms gives "⏱ 1h 00m".
        if (hours > 0) {
            return String.format("⏱ %dh %02dm", hours, remainingMinutes);
        } else if (remainingMinutes > 0) {
            return String.format("⏱ %dm %02ds", remainingMinutes, remainingSeconds);
        } else {
            return String.format("⏱ %ds", remainingSeconds);
        }
    }

    // Start the timer when activity resumes
    @Override
    protected void onResume() {
        // post runs the first tick at once, and the runnable then keeps re-posting itself.
        super.onResume();
        if (countdownHandler != null && countdownRunnable != null) {
            countdownHandler.post(countdownRunnable);
        }
    }


    // Stop the timer when activity pauses
    @Override
    protected void onPause() {
        super.onPause();
        // Removing the pending tick ends the self-re-posting chain until the next resume, so no
        // refreshes run while paused.
        if (countdownHandler != null && countdownRunnable != null) {
            countdownHandler.removeCallbacks(countdownRunnable);
        }
    }

    /**
     * Builds a horizontal row with a weighted store button and a fixed-size share button, both
     * pointing at the store page for packageName.
     */
    private void addAppButton(LinearLayout container, String packageName, String appName) {
        // Create a horizontal container for the buttons
        LinearLayout buttonRow = new LinearLayout(this);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        rowParams.setMargins(40, 20, 40, 0);
        buttonRow.setLayoutParams(rowParams);

        // Create the app button
        Button appButton = new Button(this);
        appButton.setText(appName);
        appButton.setBackgroundResource(R.drawable.rounded_corner);
        appButton.setTextColor(getResources().getColor(android.R.color.white));
        appButton.setTypeface(Typeface.DEFAULT_BOLD);
        // Zero width with weight 1 makes the store button take all the row width left after the
        // share button.
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f // Weight to fill the remaining width
        );
        appButton.setLayoutParams(buttonParams);
        // Unlike the policy links, this uses try/catch rather than safeStartActivity, so a missing
        // handler shows the store-error toast.
        appButton.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(this, "تعذر فتح المتجر", Toast.LENGTH_SHORT).show();
            }
        });

        // Create the share button
        ImageButton shareButton = new ImageButton(this);
        shareButton.setBackgroundResource(R.drawable.rounded_corner);
        shareButton.setImageResource(R.drawable.ic_share);
        shareButton.setScaleType(ImageView.ScaleType.CENTER);

        // Calculate 48dp for shareButton size
        float density = getResources().getDisplayMetrics().density;
        // Converts 48 dp to pixels. On a 1.5-density screen that is 72 pixels, and the int cast
        // drops any fraction.
        int shareButtonSize = (int) (48 * density);
        LinearLayout.LayoutParams shareParams = new LinearLayout.LayoutParams(
                shareButtonSize,
                shareButtonSize
        ); // width and height to match 48dp
        // The margin and the padding are raw pixels, unlike the dp-based size.
        shareParams.setMargins(10, 0, 0, 0); // Add some space between buttons
        shareButton.setLayoutParams(shareParams);
        shareButton.setPadding(12, 12, 12, 12);

        // Share button click listener
        shareButton.setOnClickListener(v -> {
            try {
                String shareText = "https://play.google.com/store/apps/details?id=" + packageName;
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "تحميل تطبيق " + appName + ":\n" + shareText);
                // A chooser lets the user pick the target app. The event is logged only after
                // startActivity returns, so an exception skips the log and shows the share-error
                // toast.
                startActivity(Intent.createChooser(shareIntent, "مشاركة التطبيق"));

                // Log share event for analytics
                Bundle shareBundle = new Bundle();
                shareBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "other_app_share");
                shareBundle.putString(FirebaseAnalytics.Param.ITEM_NAME, appName);
                shareBundle.putString("package_name", packageName);
                // Logs a SHARE event carrying content type, app name and package name.
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SHARE, shareBundle);

            } catch (Exception e) {
                Toast.makeText(this, "تعذرت المشاركة", Toast.LENGTH_SHORT).show();
            }
        });

        // Add buttons to the row
        buttonRow.addView(appButton);
        buttonRow.addView(shareButton);

        // Add the row to the main container
        container.addView(buttonRow);
    }
}
