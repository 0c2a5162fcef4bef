/*
 * Base row shared by the student list, search and check-in replies. Some subclasses add a CREATOR
 * of their own and reuse the Parcel constructor and writeToParcel here. The constructor reads the
 * six strings in the order that writeToParcel writes them.
 */
package com.ZALRIVIO.beans;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One student row of the student lists and searches; user_id is the student's URN and scanned is
 * "y" once a staff member has checked the student in.
 */
public class StudentBean implements Parcelable {
    private String user_id;
    private String first_name;
    private String last_name;
    private String e_mail;
    private String conNum;
    /**
     * Held as text and compared as text; per the class comment, "y" marks a checked-in student.
     */
    private String scanned;

    public StudentBean() {
    }

    /**
     * Protected, so only subclasses build rows from a Parcel. The order must stay user_id,
     * first_name, last_name, e_mail, conNum, scanned to match writeToParcel.
     */
    protected StudentBean(Parcel in) {
        user_id = in.readString();
        first_name = in.readString();
        last_name = in.readString();
        e_mail = in.readString();
        conNum = in.readString();
        scanned = in.readString();
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getE_mail() {
        return e_mail;
    }

    public String getConNum() {
        return conNum;
    }

    public String getScanned() {
        return scanned;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(user_id);
        dest.writeString(first_name);
        dest.writeString(last_name);
        dest.writeString(e_mail);
        dest.writeString(conNum);
        dest.writeString(scanned);
    }
}
