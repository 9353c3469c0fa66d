package com.bytedance.sdk.account.extra;

public final class R {
    private R() {

    }

    public static final class string {
        private string() {

        }

        public static final int app_name = 2131886157;
        public static final int hours_ago = 2131887198;
        public static final int just_now = 2131887209;
        public static final int minutes_ago = 2131887249;
        public static final int config_api_error = 2131886579;
        public static final int invoke_api_error = 2131887206;
        public static final int sdk_version_params_error = 2131887385;
        public static final int token_host_list_is_not_added = 2131887451;
    }

    public static final class drawable {
        private drawable() {

        }

        public static final int close_popup_textpage = 2131231103;

    }

    public static final class layout {
        private layout() {

        }

        public static final int activity_show_dialog = 2131558439;
    }
}
