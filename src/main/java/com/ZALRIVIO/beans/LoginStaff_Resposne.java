package com.ZALRIVIO.beans;

import java.util.List;

/**
 * Reply of staff_login?: status "1" with the staff member's data when the credentials match.
 */
public class LoginStaff_Resposne {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean extends StatusBean {
        private List<StaffDataBean> staffData;

        public List<StaffDataBean> getStaffData() {
            return staffData;
        }

        public static class StaffDataBean {
            private String id;

            public String getId() {
                return id;
            }
        }
    }
}
