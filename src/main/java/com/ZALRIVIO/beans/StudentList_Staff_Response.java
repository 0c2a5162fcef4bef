/*
 * Maps the staff student list reply: a status, two counts held as strings, and rows nested one
 * list deep. Rows are StudentBean subclasses with their own CREATOR, so they can be parcelled and
 * rebuilt as this type.
 */
package com.ZALRIVIO.beans;

import android.os.Parcel;

import java.util.List;

/**
 * Reply of ViewStudentlistByStaffAndroid: one page of students, as a list holding one list of
 * rows, with the checked-in and total counts.
 */
public class StudentList_Staff_Response {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean extends StatusBean {
        /**
         * The counts stay strings; Integer.parseInt throws NumberFormatException on text that is
         * not numeric, so parse them with care before doing arithmetic.
         */
        private String checkinStudent;
        private String totalstudent;
        /**
         * getUserData().get(0) throws on an empty outer list, so check its size before reading the
         * page.
         */
        private List<List<UserDataBean>> userData;

        public String getCheckinStudent() {
            return checkinStudent;
        }

        public String getTotalstudent() {
            return totalstudent;
        }

        public List<List<UserDataBean>> getUserData() {
            return userData;
        }

        public static class UserDataBean extends StudentBean {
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
             * Reading is left to StudentBean, so the six fields keep its order.
             */
            protected UserDataBean(Parcel in) {
                super(in);
            }
        }
    }
}
