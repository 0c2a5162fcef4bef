package com.ZALRIVIO.beans;

import java.util.ArrayList;

/**
 * Reply of getUniqueReferenceresult?: the student's details for a URN, as a school URN entry gives
 * them.
 */
public class SaveUrn_Response {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean extends StatusBean {
        private ArrayList<ScanUrn_School_Response.ResponseBean.UserDataBean> userData;

        public ArrayList<ScanUrn_School_Response.ResponseBean.UserDataBean> getUserData() {
            return userData;
        }
    }
}
