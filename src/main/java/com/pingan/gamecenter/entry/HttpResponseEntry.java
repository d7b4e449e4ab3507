/*
 * Holds a reply envelope of code, msg and sid, with a nested DataBean that describes an order's
 * product, role and server details. Every field is set and read through plain accessors with no
 * validation, so missing values stay null for Strings and 0 for numbers.
 */
package com.pingan.gamecenter.entry;

/**
 *         <p>
 *         接口返回实体类
 *         </p>
 */
public class HttpResponseEntry {

    private String code;
    /**
     * Null when no DataBean has been set, so check it before calling its getters.
     */
    private DataBean data;
    private String msg;
    private String sid;

    /**
     * code is a String, so success checks must use equals rather than ==.
     */
    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public String getSid() {
        return sid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    /**
     * Static nested, so it can be created on its own and attached with setData.
     */
    public static class DataBean {

        /**
         * The order id is kept as a String, so leading zeros or letters survive unchanged.
         */
        private String cp_order_id;
        private String currency_name;
        /**
         * An int, so only whole numbers fit here; a fractional rate cannot be held.
         */
        private int exchange_rate;
        /**
         * Opaque extra text; nothing here reads or alters it.
         */
        private String ext;
        private String party_name;
        /**
         * Defaults to 0, which cannot be told apart from an explicit count of zero.
         */
        private int product_count;
        private String product_desc;
        private String product_id;
        private String product_name;
        /**
         * A float keeps roughly seven significant decimal digits and stores most decimal prices
         * inexactly; for example, 0.1f is slightly above 0.1. Format or round the value before
         * display or comparison.
         */
        private float product_price;
        /**
         * An int like the other role numbers, so an unset value reads as 0.
         */
        private int role_balence;
        private String role_id;
        private int role_level;
        private String role_name;
        /**
         * role_type and role_vip are ints whose meaning is not defined here, and 0 is also what an
         * unset field reads.
         */
        private int role_type;
        private int role_vip;
        /**
         * Both times are plain Strings with no format enforced, so callers parse them themselves.
         */
        private String rolelevel_ctime;
        private String rolelevel_mtime;
        private String server_id;
        private String server_name;

        public String getCp_order_id() {
            return cp_order_id;
        }

        public String getCurrency_name() {
            return currency_name;
        }

        public int getExchange_rate() {
            return exchange_rate;
        }

        public String getExt() {
            return ext;
        }

        public String getParty_name() {
            return party_name;
        }

        public int getProduct_count() {
            return product_count;
        }

        public String getProduct_desc() {
            return product_desc;
        }

        public String getProduct_id() {
            return product_id;
        }

        public String getProduct_name() {
            return product_name;
        }

        public float getProduct_price() {
            return product_price;
        }

        public int getRole_balence() {
            return role_balence;
        }

        public String getRole_id() {
            return role_id;
        }

        public int getRole_level() {
            return role_level;
        }

        public String getRole_name() {
            return role_name;
        }

        public int getRole_type() {
            return role_type;
        }

        public int getRole_vip() {
            return role_vip;
        }

        public String getRolelevel_ctime() {
            return rolelevel_ctime;
        }

        public String getRolelevel_mtime() {
            return rolelevel_mtime;
        }

        public String getServer_id() {
            return server_id;
        }

        public String getServer_name() {
            return server_name;
        }

        public void setCp_order_id(String cp_order_id) {
            this.cp_order_id = cp_order_id;
        }

        public void setCurrency_name(String currency_name) {
            this.currency_name = currency_name;
        }

        public void setExchange_rate(int exchange_rate) {
            this.exchange_rate = exchange_rate;
        }

        public void setExt(String ext) {
            this.ext = ext;
        }

        public void setParty_name(String party_name) {
            this.party_name = party_name;
        }

        public void setProduct_count(int product_count) {
            this.product_count = product_count;
        }

        public void setProduct_desc(String product_desc) {
            this.product_desc = product_desc;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public void setProduct_name(String product_name) {
            this.product_name = product_name;
        }

        public void setProduct_price(float product_price) {
            this.product_price = product_price;
        }

        public void setRole_balence(int role_balence) {
            this.role_balence = role_balence;
        }

        public void setRole_id(String role_id) {
            this.role_id = role_id;
        }

        public void setRole_level(int role_level) {
            this.role_level = role_level;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }

        public void setRole_type(int role_type) {
            this.role_type = role_type;
        }

        public void setRole_vip(int role_vip) {
            this.role_vip = role_vip;
        }

        public void setRolelevel_ctime(String rolelevel_ctime) {
            this.rolelevel_ctime = rolelevel_ctime;
        }

        public void setRolelevel_mtime(String rolelevel_mtime) {
            this.rolelevel_mtime = rolelevel_mtime;
        }

        public void setServer_id(String server_id) {
            this.server_id = server_id;
        }

        public void setServer_name(String server_name) {
            this.server_name = server_name;
        }
    }
}
