/*
 * Polls the server in the background every 10 seconds to check whether the signed-in school or
 * staff account still exists, and logs the user out when it doesn't. A Timer started in onCreate
 * fires UserCheckTimerTask, which hands each tick to the main-thread Handler. The handler's work
 * reads the saved user type and issues one of two API calls, with this service as the listener.
 * onSuccess treats a status of "0" as a deleted account and clears preferences, stops the service
 * and opens MainActivity; the order of those steps and the foreground condition differ between the
 * two user types.
 */
package com.ZALRIVIO.utility;

import android.app.ActivityManager;
import android.app.Service;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;

import com.ZALRIVIO.beans.CheckIfSchoolExist_Response;
import com.ZALRIVIO.beans.CheckIfStaffExist_Response;
import com.ZALRIVIO.io.retrofit.APIHandler;
import com.ZALRIVIO.io.retrofit.APIResponseListener;
import com.ZALRIVIO.preferences.Preferences;
import com.ZALRIVIO.ui.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;

public class CheckIfUserExist extends Service implements APIResponseListener {

    /**
     * Built when the system creates the service on the main thread, so posted work runs on the
     * main looper rather than on the Timer's thread.
     */
    private Handler mHandler = new Handler();
    private Timer mTimer = null;
    /**
     * Period in milliseconds between checks; with a start delay of 0, checks fire at 0, 10000,
     * 20000 ms and so on.
     */
    public static final long NOTIFY_INTERVAL = 10000;
    /**
     * Static, so it keeps the last matched package across instances; the foreground check writes
     * it only when a match is found.
     */
    public static String currentApp="";
    /**
     * Packages that count as this app in the foreground check; onSuccess adds this app's package.
     */
    ArrayList packageNames = new ArrayList();

    @Override
    public void onCreate() {
        if (mTimer != null) {
            mTimer.cancel();
        } else {
            mTimer = new Timer();
        }
        // Fixed-rate scheduling keeps the cadence anchored to the start time; each tick only posts
        // work, so the timer thread never touches preferences or the network itself.
        mTimer.scheduleAtFixedRate(new UserCheckTimerTask(), 0, NOTIFY_INTERVAL);
    }

    /**
     * True only when the foreground package equals an entry of packageNames; with an empty list it
     * always returns false.
     */
    public boolean isConcernedAppIsInForeground(){
        String currentApp = "";
        ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        List< ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(5);
        // On API 20 and below, the top activity of the first running task is taken as the
        // foreground app.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
            if (taskInfo.size() > 0) {
                ComponentName componentInfo = taskInfo.get(0).topActivity;
                boolean isEquals=false;
                for (int i=0;packageNames !=null && i<packageNames.size();i++) {
                    if (componentInfo.getPackageName().equals(packageNames.get(i))) {
                        CheckIfUserExist.currentApp=packageNames.get(i).toString();
                        isEquals=true;
                        break;
                    }
                }
                if (isEquals){
                    return true;
                }
            }
        }else{
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            // Only a starting value; it is replaced by the usage-stats result whenever
            // queryUsageStats returns a list.
            currentApp = processes.get(0).processName;

            UsageStatsManager usm = (UsageStatsManager)getApplicationContext().getSystemService(Context.USAGE_STATS_SERVICE);
            long time = System.currentTimeMillis();
            // Daily stats from time 0 until now; without usage access granted by the user, the
            // list comes back empty and currentApp ends up blank.
            List<UsageStats> appList = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,  0,  time);
            if (appList != null) {
                // Keyed by last-used time so the newest entry sorts last; for example, entries
                // last used at 100 and 250 yield the package of the 250 entry. When two entries
                // share a time, only the one put later is kept.
                SortedMap<Long, UsageStats> mySortedMap = new TreeMap<Long, UsageStats>();
                for (UsageStats usageStats : appList) {
                    mySortedMap.put(usageStats.getLastTimeUsed(),
                            usageStats);
                }
                if (mySortedMap != null && !mySortedMap.isEmpty()) {
                    currentApp = mySortedMap.get(
                            mySortedMap.lastKey()).getPackageName();
                } else {
                    currentApp = "";
                }
            }

            boolean isEquals=false;
            for (int i=0;packageNames !=null && i<packageNames.size();i++) {
                if (currentApp.equals(packageNames.get(i))) {
                    // The local currentApp is compared, while this assignment through this stores
                    // the match in the static field.
                    this.currentApp=packageNames.get(i).toString();
                    isEquals=true;
                    break;
                }
            }
            if (isEquals){
                return true;
            }
        }
        return false;
    }

    @Override
    public void onSuccess(Call<?> call, Response<?> response, String type) {
        // Unsuccessful HTTP responses are ignored, so polling simply continues on the next tick.
        if (response.isSuccessful()) {
            switch (type) {
              case "checkStaffUser":
                  // A status of "0", compared ignoring case, means the staff account no longer
                  // exists; any other status leaves the session alone.
                  if(((CheckIfStaffExist_Response) response.body()).getResponse().getStatus().equalsIgnoreCase("0")) {
                      System.out.println("Logout staff values::::::::::::::::::::::::::::::::::::::::::");
                      // Added on every logout response, so repeated responses can add duplicates;
                      // matching stops at the first hit, so duplicates don't change the result.
                      packageNames.add(getPackageName());
                      // This only asks the system to destroy the service; the rest of this method
                      // still runs, and onDestroy later cancels the timer.
                      stopService(new Intent(getApplicationContext(),CheckIfUserExist.class));// stop the service
                      Preferences.getInstance(getApplicationContext()).clearPreferences();
                      // clear all the values
                      if (isConcernedAppIsInForeground()){
                             Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                             startActivity(intent);
                      }
                  }
                  break;
              case "checkSchoolUser":
                  if(((CheckIfSchoolExist_Response) response.body()).getResponse().getStatus().equalsIgnoreCase("0")) {
                      System.out.println("Logout schoolll values::::::::::::::::::::::::::::::::::::::::::");
                      packageNames.add(getPackageName());
                      // Unlike the staff case, nothing is stopped or cleared unless this app is in
                      // the foreground. A school session whose app sits in the background
                      // therefore keeps polling every 10 seconds until a check finds it on screen.
                      if (isConcernedAppIsInForeground()){
                           stopService(new Intent(getApplicationContext(),CheckIfUserExist.class));// stop the service
                           Preferences.getInstance(getApplicationContext()).clearPreferences();// clear all the values
                           Intent intent=new Intent(getApplicationContext(),MainActivity.class);
                           intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                           startActivity(intent);
                      }
                  }
                 break;
            }
        }
    }

    @Override
    public void onFailure(Call<?> call, Throwable t, String type) {
        // Failures are only logged; the next timer tick retries the same request.
        t.printStackTrace();
    }

    /**
     * check staff exist
     */
    private void hitCheckStaffUser() {
        // This service is the listener, so the reply arrives in onSuccess or onFailure.
        APIHandler.getInstance().checkStaffUser(Preferences.getInstance(getApplicationContext()).getStaffId(getApplicationContext()),this);
    }
    /**
     * check school exist
     */
    private void hitCheckSchoolUser() {
        // Sends both the school id and the school event id read from preferences.
        APIHandler.getInstance().checkSchoolUser(Preferences.getInstance(getApplicationContext()).getSchoolId(getApplicationContext()), Preferences.getInstance(getApplicationContext()).getSchoolEventId(getApplicationContext()),this);
    }

    @Override
    public boolean stopService(Intent name) {
        return super.stopService(name);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops future ticks; runnables already posted to mHandler are not removed by this.
        mTimer.cancel();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    class UserCheckTimerTask extends TimerTask {

        @Override
        public void run() {

            // Posting moves the check from the timer thread onto the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    String userType = Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext());
                    System.out.println("userrrr::::::  "+Preferences.getInstance(getApplicationContext()).getUserType(getApplicationContext()));
                    if(userType.isEmpty()){
                        System.out.println("user type is empty::::::::::::::::::::");
                    }else if (userType != null) {
                        // Any non-empty value other than "school" (ignoring case) falls through to
                        // the staff check.
                        if (userType.equalsIgnoreCase("school")) {
                            hitCheckSchoolUser();
                        } else {
                            hitCheckStaffUser();
                        }
                        }else{
                        System.out.println("user type is nullll::::::::::::::::::::");
                    }
                }
            });
        }

    }
}
