/*
 * Holds the plain Event bean that TaskStore inserts and returns from queryAll. Every field is a
 * string, including time, which callers fill with epoch milliseconds.
 */
package com.lorvetix.sdk.inner.model;

/**
 * Events as TaskStore keeps them.
 */
public class EventBatch {

    /**
     * Fields start null, and each setter stores whatever it is given without checks.
     */
    public static class Event {
        private String time;
        private String type;
        private String data;
        private String url;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
