/*
 * Maps the school event list reply. response carries the status and message plus a list of events,
 * each with id, title, date and city as plain strings.
 */
package com.ZALRIVIO.beans;

import java.util.List;

/**
 * Reply of getEventListofSchool?: the logged-in school's events.
 */
public class SchoolEvent_List {
    private ResponseBean response;

    public ResponseBean getResponse() {
        return response;
    }

    public static class ResponseBean extends StatusBean {
        private List<EventsListBean> mEventListBean;

        /**
         * The getter keeps the field's m prefix, so callers use getmEventListBean.
         */
        public List<EventsListBean> getmEventListBean() {
            return mEventListBean;
        }

        public static class EventsListBean {
            private String id;
            private String title;
            /**
             * Kept as the text received; nothing here parses it into a date.
             */
            private String date;
            private String city;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getDate() {
                return date;
            }

            public String getCity() {
                return city;
            }
        }
    }
}
