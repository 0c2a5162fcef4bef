/*
 * Keeps session values (user, school, staff and event ids, user type, a fragment tag and a staff
 * position) in one private SharedPreferences file named by R.string.preferencesFile. getInstance
 * must run before any other method, because it creates the single instance and opens the static sp
 * on its first call. Most writes take a fresh editor and use apply, so they return before the disk
 * write ends. The staff position methods use the shared meditor and commit instead. Missing keys
 * read as "" for strings, -1 for the position, 0 for ints and false for booleans.
 */
package com.ZALRIVIO.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.ZALRIVIO.R;

public class Preferences {

    /**
     * Single instance that getInstance hands out; it is created lazily and never replaced.
     */
    private static Preferences preference;
    /**
     * Opened once, from the first Context passed to getInstance; later contexts do not reopen it.
     */
    private static SharedPreferences sp;
    /**
     * Replaced by a new sp.edit() on every getInstance call, so it holds only what was put since
     * the latest call.
     */
    private static SharedPreferences.Editor meditor;


    public static Preferences getInstance(Context context) {

        if (preference == null) {
            preference = new Preferences();
        }

        if (sp == null) {
            sp = context.getSharedPreferences(context.getResources().getString(R.string.preferencesFile), Context.MODE_PRIVATE);
        }

        meditor = sp.edit();
        return preference;
    }


    /**
     * Private, so instances come only from getInstance.
     */
    private Preferences() {

    }

    /*                   Preferences Util MEthods               */


    public void storeUserId(Context context, String userId) {
        sp.edit().putString(context.getString(R.string.pref_user_id), userId).apply();
    }

    public void storeSchoolId(Context context, String schoolId) {
        sp.edit().putString(context.getString(R.string.pref_school_id), schoolId).apply();
    }


    public void storeLastCheckInPosStaff(Context context, int position) {
        // Goes through the shared meditor rather than a fresh editor; commit writes synchronously,
        // so this call blocks until the disk write is done.
        meditor.putInt(context.getString(R.string.pref_last_pos_staff), position).apply();
        meditor.commit();

        System.out.println("PREFERENCES>>>>>>>>>>>>>>>>>>>>>      " + position);
    }

    public int getLastCheckInPosStaff(Context context) {
        // The value is read twice, once for this log line and once for the result; it is -1 when
        // nothing is stored or after clearPreferences.
        System.out.println("PREFERENCES>>>>>>>>>>>>>>>>>>>>>      " + "GET" + sp.getInt(context.getString(R.string.pref_last_pos_staff), -1));
        return sp.getInt(context.getString(R.string.pref_last_pos_staff), -1);
    }


    public void storeUserType(Context context, String userType) {
        sp.edit().putString(context.getString(R.string.pref_user_type), userType).apply();
    }

    public String getUserType(Context context) {
        return sp.getString(context.getString(R.string.pref_user_type), "");
    }


    public void storeStaffId(Context context, String staffId) {
        sp.edit().putString(context.getString(R.string.pref_staff_id), staffId).apply();
    }

    public String getUserId(Context context) {
        return sp.getString(context.getString(R.string.pref_user_id), "");
    }

    public String getSchoolId(Context context) {
        return sp.getString(context.getString(R.string.pref_school_id), "");
    }

    public String getStaffId(Context context) {
        return sp.getString(context.getString(R.string.pref_staff_id), "");
    }

    public boolean checkUserSession(Context context) {
        // A session counts as present whenever the user id key exists, even if its stored value is
        // "".
        return sp.contains(context.getString(R.string.pref_user_id));
    }


    public void clearPreferences() {
        // Removes every key in the file, including the user id, so checkUserSession returns false
        // afterwards.
        sp.edit().clear().apply();
    }


    // Get String value from Preferences
    public String getStringValue(String key) {
        // The key is used exactly as given, not looked up in string resources; a missing key
        // yields "".
        return sp.getString(key, "");
    }

    // Set String value in Preferences
    public void setStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }


    // Get Int value from Preferences
    public int getIntValue(String key) {
        // A missing key yields 0, unlike getLastCheckInPosStaff, which falls back to -1.
        return sp.getInt(key, 0);
    }

    // Set Int value in Preferences
    public void setIntValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    // Get Boolean value from Preferences
    public boolean getBooleanValue(String key) {
        return sp.getBoolean(key, false);
    }

    // Set Boolean value in Preferences
    public void setBooleanValue(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }


    public String getFragmentTag(Context context) {
        return sp.getString(context.getString(R.string.pref_fragment), "");
    }

    public void storeFragmentTag(Context context, String fragmentTag) {
        sp.edit().putString(context.getString(R.string.pref_fragment), fragmentTag).apply();
    }

    public void clearLastCheckPosStaff() {
        // Removes the entry under the literal key "pref_last_pos_staff", not a key read from
        // resources, and commits synchronously through the shared meditor.
        meditor.remove("pref_last_pos_staff").commit();
    }

    public String getSchoolEventId(Context context) {
        // The activities' checkUser tasks send this value together with the school id when a
        // school user is checked.
        return sp.getString(context.getString(R.string.pref_school_event_type), "");
    }

    public void storeSchoolEventId(Context context, String eventId) {
        sp.edit().putString(context.getString(R.string.pref_school_event_type), eventId).apply();
    }
}
