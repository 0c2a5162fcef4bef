package com.ZALRIVIO.beans;

import java.util.List;

/**
 * Reply of searchStudentBySchool?: the school's scanned students that match the search text.
 */
public class SearchStudent_School_Response {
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
        }
    }
}
