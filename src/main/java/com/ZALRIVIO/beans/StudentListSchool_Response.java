package com.ZALRIVIO.beans;

import java.util.List;

/**
 * Reply of ViewStudentlistBySchool?: the students the school scanned at its event, and how many.
 */
public class StudentListSchool_Response {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean extends StatusBean {
        private String checkedInStudent;
        private List<UserDataBean> userData;

        public String getCheckedInStudent() {
            return checkedInStudent;
        }

        public List<UserDataBean> getUserData() {
            return userData;
        }

        public static class UserDataBean extends StudentBean {
        }
    }
}
