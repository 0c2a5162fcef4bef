/*
 * Maps the registration answers reply. The outer object's response is a StatusBean subclass that
 * adds a list of answer rows, each with four text fields. The fields have no setters, so only the
 * getters read them.
 */
package com.ZALRIVIO.beans;

import java.util.List;

/**
 * Reply of getQuestionAnswers?: status "1" with the registration answers saved for a student at
 * the school's event, "0" when none are saved.
 */
public class GetProfileValues_School_Response {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean extends StatusBean {
        /**
         * Read together with getStatus(): per the class comment, the rows carry answers only when
         * status is "1".
         */
        private List<UserDataBean> userData;

        public List<UserDataBean> getUserData() {
            return userData;
        }

        public static class UserDataBean {
            private String highest_academic_qualification;
            private String fields_of_studies_interested_in;
            private String notes;
            private String country_of_passport;

            public String getHighest_academic_qualification() {
                return highest_academic_qualification;
            }

            public String getFields_of_studies_interested_in() {
                return fields_of_studies_interested_in;
            }

            public String getNotes() {
                return notes;
            }

            public String getCountry_of_passport() {
                return country_of_passport;
            }
        }
    }
}
