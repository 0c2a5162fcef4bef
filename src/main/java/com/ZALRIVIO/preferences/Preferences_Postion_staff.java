/*
 * Opens the SharedPreferences file named by R.string.preferencesFile and reads and writes it under
 * the same resource keys as Preferences. Because both classes ask for the file by the same name,
 * values stored here are the ones Preferences reads, and the reverse. getInstance must be called
 * first: it creates the instance, opens sp on its first call and refreshes the shared editor. Most
 * writes use a fresh editor with apply. The staff position methods use meditor with commit.
 */
package com.ZALRIVIO.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.ZALRIVIO.R;

/**
 * Same wrapper as Preferences over the file named by R.string.preferencesFile, but with its own
 * static fields. It has no school event id accessors.
 */
public class Preferences_Postion_staff {

    /**
     * Single instance, created on the first getInstance call and then reused.
     */
    private static Preferences_Postion_staff preference;
    /**
     * Opened from the first Context passed in; later calls keep this object.
     */
    private static SharedPreferences sp;
    /**
     * Shared editor that is reset on each getInstance call; only the two staff position methods
     * use it.
     */
    private static SharedPreferences.Editor meditor;


    public static Preferences_Postion_staff getInstance(Context context) {

        if (preference == null) {
            preference = new Preferences_Postion_staff();
        }

        if (sp == null) {
            sp = context.getSharedPreferences(context.getResources().getString(R.string.preferencesFile), Context.MODE_PRIVATE);
        }

        meditor = sp.edit();
        return preference;
    }


    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private Preferences_Postion_staff() {

    }

    /*                   Preferences Util MEthods               */


    public void storeUserId(Context context, String userId) {
        sp.edit().putString(context.getString(R.string.pref_user_id), userId).apply();
    }

    public void storeSchoolId(Context context, String schoolId) {
        sp.edit().putString(context.getString(R.string.pref_school_id), schoolId).apply();
    }


    public void storeLastCheckInPosStaff(Context context, int position) {
        // Writes through meditor, so getInstance must have run first; commit blocks until the
        // write reaches disk.
        meditor.putInt(context.getString(R.string.pref_last_pos_staff), position).apply();
        meditor.commit();

        System.out.println("PREFERENCES>>>>>>>>>>>>>>>>>>>>>      " + position);
    }

    public int getLastCheckInPosStaff(Context context) {
        // Reads the stored position twice, once for logging and once for the return; -1 means no
        // position is stored.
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
        // Only tests whether the user id key exists; a stored "" still counts as a session.
        return sp.contains(context.getString(R.string.pref_user_id));
    }


    public void clearPreferences() {
        // Clears the whole file, including the keys that Preferences reads.
        sp.edit().clear().apply();
    }


    // Get String value from Preferences
    public String getStringValue(String key) {
        return sp.getString(key, "");
    }

    // Set String value in Preferences
    public void setStringValue(String key, String value) {
        sp.edit().putString(key, value).apply();
    }


    // Get Int value from Preferences
    public int getIntValue(String key) {
        // A missing key returns 0; the staff position getter uses -1 instead.
        return sp.getInt(key, 0);
    }

    // Set Int value in Preferences
    public void setIntValue(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    // Get Boolean value from Preferences
    public boolean getBooleanValue(String key) {
        // A missing key returns false.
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
        // Uses the literal key "pref_last_pos_staff" rather than a resource lookup, and commits
        // synchronously.
        meditor.remove("pref_last_pos_staff").commit();
    }
}
