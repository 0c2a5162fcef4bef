/*
 * Maps the school login reply: response holds StatusBean's status and message plus a list of
 * school rows, of which only the id is read.
 */
package com.ZALRIVIO.beans;

import java.util.List;

/**
 * Reply of school_login?: status "1" with the school's data when the credentials match.
 */
public class LoginSchool_Resposne {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean extends StatusBean {
        /**
         * Kept as a list, as the reply gives it; each row exposes only its id.
         */
        private List<SchoolDataBean> schoolData;

        public List<SchoolDataBean> getSchoolData() {
            return schoolData;
        }

        public static class SchoolDataBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
