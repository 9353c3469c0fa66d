package com.lannorio.rocketcn;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int aggregate_ad_agent_class = 2130903043;
        public static final int analytics_agent_class = 2130903044;
        public static final int crash_agent_class = 2130903050;

        private array() {
        }
    }

    public static final class bool {
        public static final int is_show_introduce_tip;
        public static final int is_show_toggle_window = 2131034122;
        public static final int is_use_system_record;
        public static final int pangle_ad_debug = 2131034126;
        public static final int pangleadsdk_can_use_app_list = 2131034127;
        public static final int pangleadsdk_can_use_location = 2131034128;
        public static final int pangleadsdk_can_use_phone_state = 2131034129;
        public static final int pangleadsdk_can_use_write_external = 2131034130;

        static {
            is_show_introduce_tip = 2131034121;
            is_use_system_record = 2131034123;
        }

        private bool() {
        }
    }

    public static final class integer {
        public static final int orientation;
        public static final int pangleadsdk_install_uninstall_listen = 2131427349;

        static {
            orientation = 2131427348;
        }

        private integer() {
        }
    }

    public static final class string {
        public static final int Thanos_agent_class = 2131886085;
        public static final int appId;
        public static final int channel_agent_class = 2131886314;
        public static final int livetv_agent_class = 2131887216;
        public static final int mssdk_appId = 2131887259;
        public static final int oasis_gsdk_region = 2131887300;
        public static final int oasis_gsdk_version = 2131887301;
        public static final int openAd_enable = 2131887312;
        public static final int openad_appid = 2131887342;
        public static final int openad_appname = 2131887343;
        public static final int openad_debug = 2131887344;
        public static final int push_agent_class = 2131887364;
        public static final int qqsharescheme = 2131887368;
        public static final int rocket_analytics_isDebug = 2131887379;
        public static final int screen_record_agent_class = 2131887383;
        public static final int share_agent_class = 2131887389;
        public static final int ttsdk_appId;
        public static final int ttsdk_cert_path;
        public static final int unity_config_gsdk_version = 2131887509;
        public static final int upgrade_agent_class = 2131887513;
        public static final int voice_agent_class = 2131887544;
        public static final int webcast_id;

        static {
            appId = 2131886155;
            ttsdk_appId = 2131887503;
            ttsdk_cert_path = 2131887504;
            webcast_id = 2131887545;
        }

        private string() {
        }
    }

    public static final class xml {
        public static final int bd_file_paths = 2132082688;
        public static final int gdt_file_path = 2132082699;
        public static final int pangle_file_paths = 2132082702;
        public static final int sigmob_provider_paths = 2132082706;

        private xml() {
        }
    }
}
