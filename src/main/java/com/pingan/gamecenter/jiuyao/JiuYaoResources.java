/*
 * Holds fixed Android string resource ids as int constants, grouped in one nested class.
 * JiuYaoChannelManager reads JIUYAO_APPID and JIUYAO_APPKEY to fetch the SDK app id and key
 * through getString.
 */
package com.pingan.gamecenter.jiuyao;

/**
 * Final with only static members, so it works as a namespace and cannot be extended.
 */
public final class JiuYaoResources {
    /**
     * string id
     */
    public static final class JiuYaoStringIds {

        /**
         * Initialised in its declaration, like most fields here, so it is a compile-time constant
         * that Java copies into each class reading it; changing the value means rebuilding those
         * classes.
         */
        public static final int JIUYAO_SECRETKEY = 2131361797;
        /**
         * Blank final assigned in the static block below, so it is not a compile-time constant:
         * readers load it at run time and see a changed value without being rebuilt.
         */
        public static final int JIUYAO_APPID;
        /**
         * Also a blank final set in the static block; JiuYaoChannelManager passes the string
         * behind it as the SDK key to init.
         */
        public static final int JIUYAO_APPKEY;


        public static final int SPLASH_ACTIVITY_ANIMATION = 2131361801;

        public static final int app_name = 2131361806;
        public static final int cancel = 2131361807;
        public static final int cancel_install_alipay = 2131361808;
        public static final int cancel_install_msp = 2131361809;
        public static final int confirm_title = 2131361810;
        public static final int content_description_icon = 2131361811;
        public static final int download = 2131361812;

        public static final int download_fail = 2131361813;
        public static final int download_notice_complete = 2131361814;
        public static final int download_notice_doing = 2131361815;
        public static final int download_notice_failed = 2131361816;
        public static final int download_notice_ticker = 2131361817;

        public static final int download_notice_title = 2131361818;
        public static final int ensure = 2131361819;
        public static final int install_alipay = 2131361821;
        public static final int install_msp = 2131361822;

        public static final int jkframe_app_name = 2131361823;

        public static final int login_account_hint = 2131361825;

        public static final int login_confirm_fast_registration = 2131361826;

        public static final int login_confirm_pass_registration = 2131361827;

        public static final int login_confirm_sms_registration = 2131361828;

        public static final int login_confirm_upgrade_account = 2131361829;

        public static final int login_error_account = 2131361830;

        public static final int login_error_identifier = 2131361831;

        public static final int login_error_password = 2131361832;

        public static final int login_error_password_format = 2131361833;

        public static final int login_error_phone = 2131361834;

        public static final int login_error_verification = 2131361835;

        public static final int login_footer_item_name_pass = 2131361836;

        public static final int login_footer_item_name_visitor = 2131361837;

        public static final int login_footer_item_text_upgrade = 2131361838;

        public static final int login_forget_pwd_comfirm = 2131361839;

        public static final int login_forget_pwd_new_hint = 2131361840;

        public static final int login_forget_pwd_next = 2131361841;
        public static final int login_forget_pwd_set_new = 2131361842;

        public static final int login_forget_pwd_title = 2131361843;

        public static final int login_forget_retrun = 2131361844;

        public static final int login_identifier_hint = 2131361845;

        public static final int login_modified_succeed = 2131361846;

        public static final int login_new_regist = 2131361847;

        public static final int login_other_channels = 2131361848;

        public static final int login_password_hint = 2131361849;

        public static final int login_phone_exist = 2131361850;

        public static final int login_phone_hint = 2131361851;

        public static final int login_resend_verification = 2131361852;

        public static final int login_send_verification = 2131361853;

        public static final int login_tips = 2131361854;

        public static final int login_title_close = 2131361855;

        public static final int login_title_fast_registration = 2131361856;

        public static final int login_title_pass_protocol = 2131361857;

        public static final int login_title_pass_registration = 2131361858;

        public static final int login_title_sms_registration = 2131361859;

        public static final int login_title_upgrade_account = 2131361860;

        public static final int login_verification_hint = 2131361861;

        /**
         * Ids here are mostly in rising order, but hours_ago and just_now sit at the end;
         * declaration order has no effect on lookups.
         */
        public static final int minutes_ago = 2131361862;
        public static final int processing = 2131361864;
        public static final int redo = 2131361865;
        public static final int refresh = 2131361866;
        public static final int visitor_upgrade_already_registered = 2131361868;

        public static final int visitor_upgrade_change_phone = 2131361869;

        public static final int visitor_upgrade_login = 2131361870;

        public static final int visitor_upgrade_phone = 2131361871;
        public static final int visitor_upgrade_tips = 2131361872;
        public static final int visitor_upgrade_title = 2131361873;
        public static final int wx_login_cancel = 2131361875;

        public static final int wx_login_deny = 2131361876;
        public static final int wx_login_failed = 2131361877;
        public static final int wx_login_success = 2131361878;
        public static final int wx_login_unknow = 2131361879;
        public static final int wx_login_unsupported = 2131361880;
        public static final int wx_share_cancel = 2131361881;
        public static final int wx_share_deny = 2131361882;
        public static final int wx_share_failed = 2131361883;
        public static final int wx_share_success = 2131361884;
        public static final int wx_share_unknown = 2131361885;
        public static final int wx_share_unsupported = 2131361886;
        public static final int hours_ago = 2131361820;
        public static final int just_now = 2131361824;

        static {
            JIUYAO_APPID = 2131361795;
            JIUYAO_APPKEY = 2131361796;
        }
    }
}
