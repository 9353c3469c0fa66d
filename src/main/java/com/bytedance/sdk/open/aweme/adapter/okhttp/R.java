package com.bytedance.sdk.open.aweme.adapter.okhttp;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int aweme_loading_view_background = 2131099684;
        public static final int aweme_loading_view_text_color = 2131099685;
        public static final int aweme_network_error_button_color = 2131099686;
        public static final int aweme_network_error_content_color = 2131099687;
        public static final int aweme_network_error_dialog_bg = 2131099688;
        public static final int aweme_network_error_title_color = 2131099689;
        public static final int aweme_open_loading_color1 = 2131099690;
        public static final int aweme_open_loading_color2 = 2131099691;

        private color() {
        }
    }

    public static final class dimen {
        public static final int default_loading_side = 2131165412;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int aweme_open_common_retry_bg = 2131230835;
        public static final int icon_web_authorize_titlebar_back = 2131231212;
        public static final int openplatform_auth_backpress_icon = 2131231397;
        public static final int openplatform_open_custom_dialog_bg = 2131231398;
        public static final int selector_web_authorize_titlebar_back = 2131231473;

        private drawable() {
        }
    }

    public static final class id {
        public static final int cancel = 2131362018;
        public static final int click_ll = 2131362298;
        public static final int confirm = 2131362322;
        public static final int content_fl = 2131362330;
        public static final int content_tv = 2131362335;
        public static final int custom_dialog_fl = 2131362352;
        public static final int double_loading_view = 2131362413;
        public static final int error_retry_click = 2131362468;
        public static final int error_tips = 2131362469;
        public static final int horizontal_divide = 2131362551;
        public static final int open_header_view = 2131362920;
        public static final int open_loading_group = 2131362921;
        public static final int open_rl_container = 2131362922;
        public static final int progressBarLayout = 2131363013;
        public static final int statusbar_image_view_offset = 2131363184;
        public static final int statusbar_status_bar_view = 2131363185;
        public static final int tv_confirm = 2131363298;
        public static final int tv_content = 2131363299;
        public static final int tv_title = 2131363399;
        public static final int vertical_divide = 2131363436;

        private id() {
        }
    }

    public static final class layout {
        public static final int aweme_open_loading_layout = 2131558446;
        public static final int layout_aweme_open_common_error = 2131558672;
        public static final int layout_open_loading_view = 2131558677;
        public static final int layout_open_network_error_dialog = 2131558678;
        public static final int layout_open_web_authorize = 2131558679;
        public static final int openplatform_open_custom_dialog = 2131558784;

        private layout() {
        }
    }

    public static final class string {
        public static final int aweme_loading = 2131886164;
        public static final int aweme_open_dialog_cancel = 2131886166;
        public static final int aweme_open_dialog_confirm = 2131886167;
        public static final int aweme_open_error_tips_cancel = 2131886168;
        public static final int aweme_open_network_error_confirm = 2131886169;
        public static final int aweme_open_network_error_tips = 2131886170;
        public static final int aweme_open_network_error_title = 2131886171;
        public static final int aweme_open_request_click_to_retry = 2131886172;
        public static final int aweme_open_request_error = 2131886173;
        public static final int aweme_open_ssl_cancel = 2131886174;
        public static final int aweme_open_ssl_continue = 2131886175;
        public static final int aweme_open_ssl_error = 2131886176;
        public static final int aweme_open_ssl_expired = 2131886177;
        public static final int aweme_open_ssl_mismatched = 2131886178;
        public static final int aweme_open_ssl_notyetvalid = 2131886179;
        public static final int aweme_open_ssl_ok = 2131886180;
        public static final int aweme_open_ssl_untrusted = 2131886181;
        public static final int aweme_open_ssl_warning = 2131886182;
        public static final int aweme_open_web_auth_cancel = 2131886183;

        private string() {
        }
    }

    public static final class style {
        public static final int custom_dialog = 2131952445;

        private style() {
        }
    }
}
