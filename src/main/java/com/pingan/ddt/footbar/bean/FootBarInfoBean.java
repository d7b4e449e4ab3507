/*
 * Models a footer bar response as a header of request and response metadata and a body holding a
 * show flag and the list of FootBarInfo entries. Both parts are plain nested static classes with
 * getters and setters and no validation. Any field, including head and body themselves, stays null
 * until it is set.
 */
package com.pingan.ddt.footbar.bean;

import java.util.ArrayList;

public class FootBarInfoBean {

    private Head head;

    private Body body;

    public Head getHead() {
        return head;
    }

    public void setHead(Head head) {
        this.head = head;
    }

    public Body getBody() {
        return body;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    /**
     * Response metadata: request app id, message version, request and response times, a response
     * code with its description, and a custom string, all kept as unchecked text.
     */
    public static class Head {
        private String custString;
        private String msgVersion;
        private String reqAppId;
        private String reqTime;
        private String rspCode;
        private String rspDescription;
        private String rspTime;

        public String getCustString() {
            return custString;
        }

        public void setCustString(String custString) {
            this.custString = custString;
        }

        public String getMsgVersion() {
            return msgVersion;
        }

        public void setMsgVersion(String msgVersion) {
            this.msgVersion = msgVersion;
        }

        public String getReqAppId() {
            return reqAppId;
        }

        public void setReqAppId(String reqAppId) {
            this.reqAppId = reqAppId;
        }

        public String getReqTime() {
            return reqTime;
        }

        public void setReqTime(String reqTime) {
            this.reqTime = reqTime;
        }

        public String getRspCode() {
            return rspCode;
        }

        public void setRspCode(String rspCode) {
            this.rspCode = rspCode;
        }

        public String getRspDescription() {
            return rspDescription;
        }

        public void setRspDescription(String rspDescription) {
            this.rspDescription = rspDescription;
        }

        public String getRspTime() {
            return rspTime;
        }

        public void setRspTime(String rspTime) {
            this.rspTime = rspTime;
        }
    }

    /**
     * Payload part; show_flag is held as a raw string and its values are not interpreted here.
     */
    public static class Body {
        private String show_flag;
        private ArrayList<FootBarInfo> footBarInfo;

        public String getShow_flag() {
            return show_flag;
        }

        public void setShow_flag(String show_flag) {
            this.show_flag = show_flag;
        }

        /**
         * Returns the stored list itself rather than a copy, and null when none was set, so
         * callers must check before iterating.
         */
        public ArrayList<FootBarInfo> getFootBarInfo() {
            return footBarInfo;
        }

        public void setFootBarInfo(ArrayList<FootBarInfo> footBarInfo) {
            this.footBarInfo = footBarInfo;
        }

    }
}
