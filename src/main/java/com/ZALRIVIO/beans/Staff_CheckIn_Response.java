package com.ZALRIVIO.beans;

import java.util.List;

/**
 * Reply of getUserDetails?: one student's details for the check-in screen, with the URL of the
 * student's barcode image.
 */
public class Staff_CheckIn_Response {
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
            private String barcode_image;

            public String getBarcode_image() {
                return barcode_image;
            }
        }
    }
}
