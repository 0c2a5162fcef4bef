/*
 * Maps the URN lookup reply: a StatusBean-based response with a list of student rows. Each row is
 * Parcelable, so it can travel in a Bundle or Intent and be rebuilt through CREATOR. The Parcel
 * constructor reads the eight strings in the exact order that writeToParcel writes them.
 */
package com.ZALRIVIO.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Reply of getUniqueReferenceresultSchool?: status "1" with the student's details when the URN is
 * known.
 */
public class ScanUrn_School_Response {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean extends StatusBean {
        private ArrayList<UserDataBean> userData;

        public ArrayList<UserDataBean> getUserData() {
            return userData;
        }

        /**
         * The student and the event as the details screen shows them; p_Id is the student's own
         * id, which the registration form sends back.
         */
        public static class UserDataBean implements Parcelable {
            /**
             * Android looks up this public static field by name to rebuild rows; newArray gives a
             * typed array when a list of rows is unparcelled.
             */
            public static final Creator<UserDataBean> CREATOR = new Creator<UserDataBean>() {
                @Override
                public UserDataBean createFromParcel(Parcel in) {
                    return new UserDataBean(in);
                }

                @Override
                public UserDataBean[] newArray(int size) {
                    return new UserDataBean[size];
                }
            };
            /**
             * Every field is a String, so writeString and readString carry null values through the
             * Parcel as well.
             */
            private String p_Id;
            private String firstName;
            private String gender;
            private String location;
            private String event_date;
            private String conNum;
            private String e_mail;
            private String country_of_passport;

            /**
             * Plain constructor for rows built outside a Parcel.
             */
            public UserDataBean() {
            }

            /**
             * Reads must follow writeToParcel's order: p_Id, firstName, gender, location,
             * event_date, conNum, e_mail, country_of_passport. A new field must go in at the same
             * position in both methods, or every later field shifts by one slot.
             */
            protected UserDataBean(Parcel in) {
                p_Id = in.readString();
                firstName = in.readString();
                gender = in.readString();
                location = in.readString();
                event_date = in.readString();
                conNum = in.readString();
                e_mail = in.readString();
                country_of_passport = in.readString();
            }

            public String getP_Id() {
                return p_Id;
            }

            public String getFirstName() {
                return firstName;
            }

            public String getGender() {
                return gender;
            }

            public String getLocation() {
                return location;
            }

            public String getEvent_date() {
                return event_date;
            }

            public String getConNum() {
                return conNum;
            }

            public String getE_mail() {
                return e_mail;
            }

            public String getCountry_of_passport() {
                return country_of_passport;
            }

            @Override
            public int describeContents() {
                // 0 means the row holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(p_Id);
                dest.writeString(firstName);
                dest.writeString(gender);
                dest.writeString(location);
                dest.writeString(event_date);
                dest.writeString(conNum);
                dest.writeString(e_mail);
                dest.writeString(country_of_passport);
            }
        }
    }
}
