/*
 * Decides whether ads should show, using an end time kept in private SharedPreferences: ads show
 * once the current time reaches it. The first ShowAds call ever sets that time 8 minutes ahead,
 * only once, guarded by the timerSet flag. setEndTimer moves it 6 hours ahead and sets
 * hasRewardedTime, which hasActiveRewardedTime and getRemainingRewardedTime require. ShowAds
 * clears that flag once the window has passed. Every method reads the preferences again on each
 * call, so the constructor keeps no state.
 */
package com.melvotia.Iraqclass6pdf;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Calendar;

public class RewardManager {

        /**
         * All methods share these preference file and key names; changing any of them makes saved
         * timers unreadable.
         */
        private static final String PREFS_NAME = "MyPrefs";
        private static final String END_TIME_KEY = "endTime";
        private static final String HAS_REWARDED_TIME_KEY = "hasRewardedTime";
        private static final String TIMER_SET_KEY = "timerSet"; // Flag to track if the timer has been set

        private static final String TAG = "RewardManager";

        public RewardManager(Context context) {
        }


    /**
     * Overwrites any stored end time, including the first-use one; called at 10:00, it keeps ads
     * off until 16:00.
     */
    public static void setEndTimer(Context context) {
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.add(Calendar.HOUR_OF_DAY, 6); // Set the end time 6 hours from now
        long endTime = calendar.getTimeInMillis();

        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(END_TIME_KEY, endTime);
        editor.putBoolean(HAS_REWARDED_TIME_KEY, true); // Mark that rewarded time has been given
        // apply writes to disk in the background, but later reads in this process already see the
        // new values.
        editor.apply();
        Log.d(TAG, "the time is saved (from reward)");
    }

    public long getEndTime(Context context){
       SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
       // Returns 0 when no timer has been saved, which counts as already passed.
       return  preferences.getLong(END_TIME_KEY, 0);
    }

        public static boolean ShowAds(Context context) {
            // Running this first means a fresh install gets an end time 8 minutes ahead, so the
            // first call returns false.
            setFirstUseEndTimer(context);
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            long endTime = preferences.getLong(END_TIME_KEY, 0);
            long now = System.currentTimeMillis();

            // Only the flag is cleared; endTime stays, and it is already past, so ads keep showing
            // and hasActiveRewardedTime turns false.
            if (now >= endTime && preferences.getBoolean(HAS_REWARDED_TIME_KEY, false)) {
                // Reset `hasRewardedTime` after the reward period ends
                SharedPreferences.Editor editor = preferences.edit();
                editor.putBoolean(HAS_REWARDED_TIME_KEY, false);
                editor.apply();
            }
            Log.d(TAG, "ShowAds is called : " + (now >= endTime));
            // true means ads should show.
            return now >= endTime;
        }

        public static boolean hasActiveRewardedTime(Context context) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // Both the flag and a future end time are needed, so the first-use 8-minute window
            // never counts as rewarded time.
            boolean hasRewarded = preferences.getBoolean(HAS_REWARDED_TIME_KEY, false);
            long endTime = preferences.getLong(END_TIME_KEY, 0);
            long now = System.currentTimeMillis();

            // Returns true if rewarded time has been given and hasn't expired yet
            return hasRewarded && now < endTime;
        }

        public static long getRemainingRewardedTime(Context context) {
            if (!hasActiveRewardedTime(context)) return 0; // No active rewarded time

            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            long endTime = preferences.getLong(END_TIME_KEY, 0);
            long now = System.currentTimeMillis();

            // Clamped at zero in case the end time passes between the check and this read; endTime
            // 16:00 with now 15:30 gives 1,800,000 ms.
            return Math.max(0, endTime - now); // Time remaining in milliseconds
        }

        public static void setFirstUseEndTimer(Context context) {
            SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

            // Check if the timer has already been set
            if (preferences.getBoolean(TIMER_SET_KEY, false)) {
                Log.d(TAG, "Timer has already been set. Skipping.");
                return;
            }

            long now = System.currentTimeMillis();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(now);
            // Adds 8 minutes, so a first check at 10:00 gives an end time of 10:08.
            calendar.add(Calendar.MINUTE,8);
            long endTime = calendar.getTimeInMillis();

            SharedPreferences.Editor editor = preferences.edit();
            editor.putLong(END_TIME_KEY, endTime);
            // The flag is never cleared, so later calls return early and never overwrite an end
            // time, including one set by setEndTimer.
            editor.putBoolean(TIMER_SET_KEY, true); // Mark that the timer has been set
            editor.apply();

            Log.d(TAG, "Timer set for 5 minutes from now");
        }

}
