/*
 * Holds literal integer resource identifiers as compile-time constants, split into one holder for
 * layouts and other non-view resources and one for view ids. Nothing here computes or checks them.
 */
package com.pingan.gamecenter.f;

/**
 * 资源ID
 */
public final class ResourceIds {
    /**
     * 其它资源
     */
    public static final class MiscResourceIds {
        /**
         * Each value is a fixed literal, so it matches its resource only while the packaged
         * resources assign that same number.
         */
        public static final int layout_notification = 2131165207;
        public static final int alipay_title = 2131165188;
        public static final int alipay = 2131165187;
        public static final int loading_layout = 2131165209;
    }

    /**
     * View ID
     */
    public static final class ViewIds {
        /**
         * These view ids are used for view lookups. A literal that differs from the id in the
         * inflated layout makes findViewById return null.
         */
        public static final int btn_refresh = 2131099677;

        public static final int download_content = 2131099695;
        public static final int download_btn = 2131099694;
        public static final int download_status = 2131099698;
        public static final int download_progress_bar = 2131099696;
        public static final int download_progress_rate = 2131099697;
        public static final int download_time = 2131099699;

        public static final int top = 2131099785;
        public static final int left = 2131099751;
        public static final int bottom = 2131099654;
        public static final int right = 2131099775;
        public static final int AlipayTitle = 2131099648;
        public static final int mainView = 2131099761;
        public static final int loading_anim = 2131099759;
        public static final int loading_text = 2131099760;
        public static final int webView = 2131099805;
    }
}
