package com.tradplus.ads.maticoo;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int zmaticoo_slide_in_left = 2130772010;
        public static final int zmaticoo_slide_out_right = 2130772011;

        private anim() {
        }
    }

    public static final class color {
        public static final int zmaticoo_native_text_color = 2131034427;
        public static final int zmaticoo_native_text_color_2 = 2131034428;

        private color() {
        }
    }

    public static final class drawable {
        public static final int core_icon_close = 2131165491;
        public static final int core_loading = 2131165492;
        public static final int tp_icon = 2131165800;
        public static final int zmaticoo_bg_ad_skip = 2131166007;
        public static final int zmaticoo_ic_arrow_left = 2131166008;
        public static final int zmaticoo_ic_close = 2131166009;
        public static final int zmaticoo_ic_close_countdown = 2131166010;
        public static final int zmaticoo_ic_close_small = 2131166011;
        public static final int zmaticoo_ic_logo = 2131166012;
        public static final int zmaticoo_ic_logo_small = 2131166013;
        public static final int zmaticoo_ic_native_close = 2131166014;
        public static final int zmaticoo_native_action_btn_background = 2131166015;
        public static final int zmaticoo_text_bg_native_close_reason = 2131166016;

        private drawable() {
        }
    }

    public static final class id {
        public static final int btn_ad_action = 2131296418;
        public static final int btn_close = 2131296421;
        public static final int iv_ad_close = 2131296635;
        public static final int iv_ad_icon = 2131296636;
        public static final int iv_ad_skip = 2131296637;
        public static final int iv_ad_skip_countdown = 2131296638;
        public static final int iv_close_reason_back = 2131296640;
        public static final int layout_ad_root = 2131296647;
        public static final int layout_close_reason_title = 2131296650;
        public static final int layout_webview_container = 2131296655;
        public static final int tp_drag_buttom = 2131296999;
        public static final int tp_layout_info = 2131297032;
        public static final int tp_policy_agree_view = 2131297048;
        public static final int tp_policy_content_view = 2131297049;
        public static final int tp_policy_loading_view = 2131297050;
        public static final int tp_policy_reject_view = 2131297051;
        public static final int tp_policy_webview_area = 2131297052;
        public static final int tp_tips = 2131297057;
        public static final int tp_tx_appname = 2131297062;
        public static final int tv_ad_body = 2131297083;
        public static final int tv_ad_close_countdown = 2131297084;
        public static final int tv_ad_headline = 2131297085;
        public static final int tv_close_inappropriate = 2131297087;
        public static final int tv_close_not_interested = 2131297088;
        public static final int tv_close_repeat = 2131297089;
        public static final int tv_close_title = 2131297090;
        public static final int tv_native_close_title = 2131297098;
        public static final int view_media = 2131297115;

        private id() {
        }
    }

    public static final class layout {
        public static final int tp_layout_adinfo = 2131493082;
        public static final int tp_layout_consent = 2131493083;
        public static final int tp_layout_drap = 2131493084;
        public static final int tp_privace_policy_layout = 2131493090;
        public static final int zmaticoo_activity_ads = 2131493093;
        public static final int zmaticoo_activity_interstitial_banner = 2131493094;
        public static final int zmaticoo_activity_splash_banner = 2131493095;
        public static final int zmaticoo_layout_close_reason = 2131493096;
        public static final int zmaticoo_layout_close_reason_small = 2131493097;
        public static final int zmaticoo_layout_closed = 2131493098;
        public static final int zmaticoo_layout_closed_small = 2131493099;
        public static final int zmaticoo_layout_native_medium = 2131493100;

        private layout() {
        }
    }

    public static final class string {
        public static final int zmaticoo_ad_close_reason_inappropriate = 2131820998;
        public static final int zmaticoo_ad_close_reason_not_interested = 2131820999;
        public static final int zmaticoo_ad_close_reason_not_interested_short = 2131821000;
        public static final int zmaticoo_ad_close_reason_title = 2131821001;
        public static final int zmaticoo_ad_closed_tip = 2131821002;
        public static final int zmaticoo_ad_closed_title = 2131821003;
        public static final int zmaticoo_ad_skip = 2131821004;
        public static final int zmaticoo_ad_skip_after = 2131821005;
        public static final int zmaticoo_native_ad_close_reason_repeat = 2131821006;

        private string() {
        }
    }

    public static final class xml {
        public static final int tp_network_security_config = 2132017156;

        private xml() {
        }
    }
}
