/*
 * Maps the staff search reply: a status plus a list of student rows. The row type adds nothing to
 * StudentBean but declares its own CREATOR, so unparcelling yields this type with StudentBean's
 * six fields, including the scanned check-in mark.
 */
package com.ZALRIVIO.beans;

import android.os.Parcel;

import java.util.List;

/**
 * Reply of searchStudentByStaff?: the students that match the search text, with their check-in
 * mark.
 */
public class SearchStudent_Staff_Response {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean extends StatusBean {
        private List<UserDataBean> userData;

        public List<UserDataBean> getUserData() {
            return userData;
        }

        public static class UserDataBean extends StudentBean {
            /**
             * Builds this subclass through the protected Parcel constructor, which hands the
             * reading to StudentBean.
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

            public UserDataBean() {
            }

            /**
             * The field order comes from StudentBean, so a row written by its writeToParcel reads
             * back unchanged.
             */
            protected UserDataBean(Parcel in) {
                super(in);
            }
        }
    }
}
