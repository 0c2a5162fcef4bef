/*
 * Maps the QR scan reply to a status plus a list of student rows. The row type extends the URN
 * reply's row, so both replies fill and parcel the same eight fields.
 */
package com.ZALRIVIO.beans;

import android.os.Parcel;

import java.util.ArrayList;

/**
 * Reply of addSchoolScan?: status "1" with the scanned student's details, the same details a URN
 * entry gives.
 */
public class ScanQrCodeSchool_Response {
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
         * Its own CREATOR makes reading from a Parcel give this subclass rather than the parent
         * row; the field set and order come from the parent's Parcel constructor.
         */
        public static class UserDataBean extends ScanUrn_School_Response.ResponseBean.UserDataBean {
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

            public UserDataBean() {
            }

            /**
             * Hands all reading to the parent, so the order stays the one the parent's
             * writeToParcel writes.
             */
            protected UserDataBean(Parcel in) {
                super(in);
            }
        }
    }
}
