package com.lannorio.android;

final public class R {

  private R() {

  }

  // Type 0x02 (0x01 in the first commit): aapt v1, which links this build, gives type 0x01 to attr.
  final public static class anim {

    private anim() {

    }

    final public static int cycle_7 = 2130837563;
    final public static int none = 2130837582;
    final public static int oasis_ui_fade_in = 2130837583;
    final public static int oasis_ui_fade_out = 2130837584;
    final public static int oasis_ui_wechat_pay_dialog_push_bottom_in = 2130837585;
    final public static int oasis_ui_wechat_pay_dialog_push_bottom_out = 2130837586;
    final public static int shake_translate = 2130837593;
  }

  final public static class array {

    private array() {

    }

    final public static int analytics_agent_class = 2130903044;
    final public static int app_link = 2130903045;
    final public static int crash_agent_class = 2130903050;
    final public static int static_initializer_classes = 2130903051;
    final public static int ug_scheme = 2130903052;
  }

  final public static class bool {

    private bool() {

    }

    final public static int appconvert_enable_log = 2131034114;
    final public static int appconvert_enable_oaid = 2131034115;
    final public static int appconvert_enable_play_session = 2131034116;
    final public static int debug = 2131034117;
    final public static int enable_logger_file = 2131034118;
    final public static int hades_downloader_auto_init = 2131034119;
    final public static int is_auto_open_quality_vm_opt = 2131034120;
    final public static int openLog = 2131034125;
    final public static int tgrp_downloader_auto_init = 2131034131;
    final public static int upgrade_use_custom_ui = 2131034132;
  }

  final public static class color {

    private color() {

    }

    final public static int oasis_red = 2131100148;
    final public static int oasis_ui_wechat_input_password_input_button_after_press_background = 2131100149;
    final public static int oasis_ui_wechat_input_password_input_empty_button_before_press_background = 2131100150;
    final public static int oasis_ui_wechat_input_password_input_normal_button_before_press_background = 2131100151;
    final public static int oasis_white = 2131100152;
    final public static int splash_background_color = 2131100174;
  }

  final public static class drawable {

    private drawable() {

    }

    final public static int android_splash_icon = 2131230831;
    final public static int android_splash_icon_static = 2131230832;
    final public static int btn_close = 2131230851;
    final public static int custom_alipay_dialog_background = 2131231107;
    final public static int custom_wechat_dialog_background = 2131231110;
    final public static int dialog_background = 2131231117;
    final public static int dialog_background_gray = 2131231118;
    final public static int dialog_background_no_bottom = 2131231119;
    final public static int gengduo = 2131231136;
    final public static int gouxuan = 2131231137;
    final public static int ic_oasis_ui_wechat_icon_pay = 2131231161;
    final public static int keyboard_background = 2131231217;
    final public static int keyboard_background_pressed = 2131231218;
    final public static int keyboard_background_selector = 2131231219;
    final public static int keyboard_divider_horizontal = 2131231220;
    final public static int keyboard_divider_vertical = 2131231221;
    final public static int oasis_ui_alipay_icon_arrow_down = 2131231298;
    final public static int oasis_ui_alipay_icon_checked = 2131231299;
    final public static int oasis_ui_alipay_icon_close = 2131231300;
    final public static int oasis_ui_alipay_icon_logo = 2131231301;
    final public static int oasis_ui_alipay_icon_logo_white = 2131231302;
    final public static int oasis_ui_alipay_input_password_arrow_back = 2131231303;
    final public static int oasis_ui_alipay_input_password_arrow_down = 2131231304;
    final public static int oasis_ui_alipay_input_password_delete = 2131231305;
    final public static int oasis_ui_alipay_input_password_gongshang_bank = 2131231306;
    final public static int oasis_ui_alipay_input_password_guangda_bank = 2131231307;
    final public static int oasis_ui_alipay_input_password_jianshe_bank = 2131231308;
    final public static int oasis_ui_alipay_input_password_nongye_bank = 2131231309;
    final public static int oasis_ui_alipay_input_password_yeb = 2131231310;
    final public static int oasis_ui_alipay_input_password_youzheng_bank = 2131231311;
    final public static int oasis_ui_alipay_input_password_zhaoshang_bank = 2131231312;
    final public static int oasis_ui_alipay_qmf_circle_dot_0 = 2131231313;
    final public static int oasis_ui_alipay_qmf_circle_dot_1 = 2131231314;
    final public static int oasis_ui_alipay_qmf_circle_dot_2 = 2131231315;
    final public static int oasis_ui_alipay_qmf_close = 2131231316;
    final public static int oasis_ui_alipay_qmf_home = 2131231317;
    final public static int oasis_ui_alipay_qmf_left_arrow = 2131231318;
    final public static int oasis_ui_alipay_qmf_left_arrow_bold = 2131231319;
    final public static int oasis_ui_alipay_qmf_logo_capsule = 2131231320;
    final public static int oasis_ui_alipay_qmf_more = 2131231321;
    final public static int oasis_ui_alipay_qmf_square_dot = 2131231322;
    final public static int oasis_ui_alipay_qmf_star = 2131231323;
    final public static int oasis_ui_alipay_qmf_success = 2131231324;
    final public static int oasis_ui_alipay_qmf_waiting = 2131231325;
    final public static int oasis_ui_alipay_qmf_waiting_blue = 2131231326;
    final public static int oasis_ui_alipay_qmf_warning = 2131231327;
    final public static int oasis_ui_alipay_wechat = 2131231328;
    final public static int oasis_ui_alipay_wechat_gongyi = 2131231329;
    final public static int oasis_ui_alipay_wechat_gray = 2131231330;
    final public static int oasis_ui_alipay_wechat_white = 2131231331;
    final public static int oasis_ui_right_arrow = 2131231332;
    final public static int oasis_ui_wechat_icon_logo = 2131231333;
    final public static int oasis_ui_wechat_icon_right_select_arrow = 2131231334;
    final public static int oasis_ui_wechat_icon_small_charge = 2131231335;
    final public static int oasis_ui_wechat_icon_x = 2131231336;
    final public static int oasis_ui_wechat_input_password_back = 2131231337;
    final public static int oasis_ui_wechat_input_password_background = 2131231338;
    final public static int oasis_ui_wechat_input_password_input_circle = 2131231339;
    final public static int oasis_ui_wechat_input_password_input_empty_button_background = 2131231340;
    final public static int oasis_ui_wechat_input_password_input_normal_button_background = 2131231341;
    final public static int oasis_ui_wechat_input_password_input_text_background = 2131231342;
    final public static int oasis_ui_wechat_pay_button_background = 2131231343;
    final public static int oasis_ui_wechat_pay_button_background_after_press = 2131231344;
    final public static int oasis_ui_wechat_pay_button_background_before_press = 2131231345;
    final public static int oasis_ui_wechat_pay_done_button_background = 2131231346;
    final public static int oasis_ui_wechat_pay_done_button_background_after_press = 2131231347;
    final public static int oasis_ui_wechat_pay_done_button_background_before_press = 2131231348;
    final public static int oasis_ui_wechat_tip_dialog_background = 2131231349;
    final public static int oasis_ui_wechat_tip_dialog_button_left_background = 2131231350;
    final public static int oasis_ui_wechat_tip_dialog_button_left_background_after_press = 2131231351;
    final public static int oasis_ui_wechat_tip_dialog_button_left_background_before_press = 2131231352;
    final public static int oasis_ui_wechat_tip_dialog_button_right_background = 2131231353;
    final public static int oasis_ui_wechat_tip_dialog_button_right_background_after_press = 2131231354;
    final public static int oasis_ui_wechat_tip_dialog_button_right_background_before_press = 2131231355;
    final public static int password_divider_vertical = 2131231408;
    final public static int pay_password_background = 2131231409;
    final public static int pay_success_background = 2131231437;
    final public static int pay_success_background_blue = 2131231438;
    final public static int pay_success_background_red = 2131231439;
    final public static int qmf_dialog_background = 2131231447;
    final public static int qmf_icon_wrapper_background = 2131231448;
    final public static int qmf_order_background = 2131231449;
    final public static int qmf_textview_background = 2131231450;
    final public static int qmf_textview_background_r = 2131231451;
    final public static int tv_agree_background = 2131231564;
    final public static int tv_cancel_background = 2131231565;
    final public static int tv_tag_background = 2131231566;
    final public static int wechat_yunshanfu01 = 2131231588;
    final public static int wechat_yunshanfu02 = 2131231589;
    final public static int xiala = 2131231590;
    final public static int xindai = 2131231591;
    final public static int yinhangka = 2131231592;
  }

  final public static class font {

    private font() {

    }

    final public static int alipay_number = 2131296256;
    final public static int alipay_number_font = 2131296257;
  }

  final public static class id {

    private id() {

    }

    final public static int activity_qmf_back = 2131361886;
    final public static int activity_qmf_close_1 = 2131361887;
    final public static int activity_qmf_close_2 = 2131361888;
    final public static int activity_qmf_close_3 = 2131361889;
    final public static int activity_qmf_home = 2131361890;
    final public static int activity_qmf_merchant_name = 2131361891;
    final public static int activity_qmf_pay_amount = 2131361892;
    final public static int activity_qmf_repay = 2131361893;
    final public static int activity_qmf_star = 2131361894;
    final public static int alipay_qmf_status_icon = 2131361900;
    final public static int alipay_qmf_tv = 2131361901;
    final public static int android_image_view_splash = 2131361906;
    final public static int bottom = 2131361965;
    final public static int btn_exit = 2131361994;
    final public static int btn_left = 2131361999;
    final public static int btn_right = 2131362006;
    final public static int dot_0 = 2131362405;
    final public static int dot_1 = 2131362406;
    final public static int dot_2 = 2131362407;
    final public static int dot_3 = 2131362408;
    final public static int dot_4 = 2131362409;
    final public static int dot_5 = 2131362410;
    final public static int frameLayout_backButton = 2131362521;
    final public static int frameLayout_homeButton = 2131362522;
    final public static int imageView = 2131362568;
    final public static int item_name = 2131362598;
    final public static int item_price = 2131362599;
    final public static int key_0 = 2131362630;
    final public static int key_1 = 2131362631;
    final public static int key_2 = 2131362632;
    final public static int key_3 = 2131362633;
    final public static int key_4 = 2131362634;
    final public static int key_5 = 2131362635;
    final public static int key_6 = 2131362636;
    final public static int key_7 = 2131362637;
    final public static int key_8 = 2131362638;
    final public static int key_9 = 2131362639;
    final public static int key_back = 2131362640;
    final public static int keyboard_0 = 2131362653;
    final public static int keyboard_1 = 2131362654;
    final public static int keyboard_2 = 2131362655;
    final public static int keyboard_3 = 2131362656;
    final public static int keyboard_4 = 2131362657;
    final public static int keyboard_5 = 2131362658;
    final public static int keyboard_6 = 2131362659;
    final public static int keyboard_7 = 2131362660;
    final public static int keyboard_8 = 2131362661;
    final public static int keyboard_9 = 2131362662;
    final public static int keyboard_delete = 2131362663;
    final public static int keyboard_group = 2131362665;
    final public static int linearLayout = 2131362703;
    final public static int ll_pay = 2131362728;
    final public static int main_layout = 2131362761;
    final public static int oasis_ui_alipay_simulation_bank = 2131362875;
    final public static int oasis_ui_alipay_simulation_bank_name = 2131362876;
    final public static int oasis_ui_alipay_simulation_bank_number = 2131362877;
    final public static int oasis_ui_alipay_simulation_image_arrow_down = 2131362878;
    final public static int oasis_ui_alipay_simulation_image_small_charge = 2131362879;
    final public static int oasis_ui_alipay_simulation_image_yunshanfu = 2131362880;
    final public static int oasis_ui_alipay_simulation_info_small_charge = 2131362881;
    final public static int oasis_ui_alipay_simulation_rl_1 = 2131362882;
    final public static int oasis_ui_alipay_simulation_rl_2 = 2131362883;
    final public static int oasis_ui_alipay_simulation_rl_3 = 2131362884;
    final public static int oasis_ui_alipay_simulation_rl_4 = 2131362885;
    final public static int oasis_ui_alipay_simulation_text_small_charge = 2131362886;
    final public static int oasis_ui_alipay_simulation_text_yunshanfu = 2131362887;
    final public static int oasis_ui_alipay_simulation_wechat_yunshanfu = 2131362888;
    final public static int oasis_ui_alipay_simulation_wechat_yunshanfu_2 = 2131362889;
    final public static int oasis_ui_wechat_simulation_image_password_0 = 2131362890;
    final public static int oasis_ui_wechat_simulation_image_password_1 = 2131362891;
    final public static int oasis_ui_wechat_simulation_image_password_2 = 2131362892;
    final public static int oasis_ui_wechat_simulation_image_password_3 = 2131362893;
    final public static int oasis_ui_wechat_simulation_image_password_4 = 2131362894;
    final public static int oasis_ui_wechat_simulation_image_password_5 = 2131362895;
    final public static int oasis_ui_wechat_simulation_image_right_select_arrow = 2131362896;
    final public static int oasis_ui_wechat_simulation_image_small_charge = 2131362897;
    final public static int oasis_ui_wechat_simulation_text_small_charge = 2131362898;
    final public static int password_1 = 2131362937;
    final public static int password_2 = 2131362938;
    final public static int password_3 = 2131362939;
    final public static int password_4 = 2131362940;
    final public static int password_5 = 2131362941;
    final public static int password_6 = 2131362942;
    final public static int pay_cancel = 2131362946;
    final public static int pay_cancel_check_close = 2131362947;
    final public static int pay_card_selection_list = 2131362948;
    final public static int pay_continue = 2131362949;
    final public static int pay_icon = 2131362950;
    final public static int pay_password_account = 2131362953;
    final public static int pay_password_amount = 2131362954;
    final public static int pay_password_card = 2131362955;
    final public static int pay_password_card_checked = 2131362956;
    final public static int pay_password_card_checked_2 = 2131362957;
    final public static int pay_password_card_image = 2131362958;
    final public static int pay_password_card_image_2 = 2131362959;
    final public static int pay_password_card_selection = 2131362960;
    final public static int pay_password_card_selection_2 = 2131362961;
    final public static int pay_password_card_text = 2131362962;
    final public static int pay_password_card_text_2 = 2131362963;
    final public static int pay_password_close = 2131362964;
    final public static int pay_password_container = 2131362965;
    final public static int pay_password_continue = 2131362966;
    final public static int pay_password_hint = 2131362967;
    final public static int pay_password_image = 2131362968;
    final public static int pay_password_more = 2131362969;
    final public static int pay_password_more_text = 2131362970;
    final public static int pay_password_relative_layout = 2131362971;
    final public static int pay_password_title_account = 2131362972;
    final public static int pay_password_title_avatar = 2131362973;
    final public static int pay_password_yeb = 2131362974;
    final public static int pay_selection_1 = 2131362975;
    final public static int pay_selection_1_icon = 2131362976;
    final public static int pay_selection_1_name = 2131362977;
    final public static int pay_selection_2 = 2131362978;
    final public static int pay_selection_2_icon = 2131362979;
    final public static int pay_selection_2_name = 2131362980;
    final public static int pay_selection_amount = 2131362981;
    final public static int pay_selection_close = 2131362982;
    final public static int pay_selection_description = 2131362983;
    final public static int pay_selection_divider = 2131362984;
    final public static int pay_selection_progressbar = 2131362985;
    final public static int pay_selection_title = 2131362986;
    final public static int pay_success_amount = 2131362987;
    final public static int pay_success_amount_1 = 2131362988;
    final public static int pay_success_card = 2131362989;
    final public static int pay_success_complete = 2131362990;
    final public static int pay_success_complete_1 = 2131362991;
    final public static int pay_success_symbol = 2131362992;
    final public static int pay_success_text = 2131362993;
    final public static int pay_success_welfare_list = 2131362994;
    final public static int payee_name = 2131362995;
    final public static int rl_close = 2131363074;
    final public static int rl_waiting = 2131363084;
    final public static int tip_text = 2131363240;
    final public static int title = 2131363241;
    final public static int tv_cancel = 2131363294;
    final public static int view = 2131363481;
    final public static int wechat_waiting_dot_0 = 2131363512;
    final public static int wechat_waiting_dot_1 = 2131363513;
    final public static int wechat_waiting_dot_2 = 2131363514;
  }

  final public static class integer {

    private integer() {

    }

    final public static int orientation = 2131427348;
  }

  final public static class layout {

    private layout() {

    }

    final public static int android_activity_splash = 2131558445;
    final public static int custom_alipay_progress_dialog_layout = 2131558554;
    final public static int custom_alipay_waiting_dialog_layout = 2131558555;
    final public static int custom_wechat_waiting_dialog_layout = 2131558558;
    final public static int oasis_ui_alipay_simulation_activity_pay_cancel_check = 2131558759;
    final public static int oasis_ui_alipay_simulation_activity_pay_card_selection = 2131558760;
    final public static int oasis_ui_alipay_simulation_activity_pay_no_balance = 2131558761;
    final public static int oasis_ui_alipay_simulation_activity_pay_password = 2131558762;
    final public static int oasis_ui_alipay_simulation_activity_pay_password_wechat = 2131558763;
    final public static int oasis_ui_alipay_simulation_activity_pay_selection = 2131558764;
    final public static int oasis_ui_alipay_simulation_activity_pay_success = 2131558765;
    final public static int oasis_ui_alipay_simulation_activity_pay_success_wechat = 2131558766;
    final public static int oasis_ui_alipay_simulation_activity_qmf = 2131558767;
    final public static int oasis_ui_alipay_simulation_activity_qmf_success = 2131558768;
    final public static int oasis_ui_alipay_simulation_layout_keyboard = 2131558769;
    final public static int oasis_ui_alipay_simulation_layout_password = 2131558770;
    final public static int oasis_ui_wechat_simulation_activity_pay_main = 2131558771;
    final public static int oasis_ui_wechat_simulation_activity_pay_password = 2131558772;
    final public static int oasis_ui_wechat_simulation_activity_pay_success = 2131558773;
    final public static int oasis_ui_wechat_simulation_tip_dialog = 2131558774;
  }

  final public static class string {

    private string() {

    }

    final public static int Thanos_agent_class = 2131886085;
    final public static int abtest_agent_class = 2131886117;
    final public static int ad_appid = 2131886119;
    final public static int adjust_agent_class = 2131886120;
    final public static int aggregate_ad_agent_class = 2131886148;
    final public static int apm_agent_class = 2131886154;
    final public static int appId = 2131886155;
    final public static int appName = 2131886156;
    final public static int appconvert_agent_class = 2131886159;
    final public static int appsflyer_agent_class = 2131886160;
    final public static int asr_agent_class = 2131886161;
    final public static int attribution_agent_class = 2131886162;
    final public static int base_url = 2131886184;
    final public static int channel_agent_class = 2131886314;
    final public static int close = 2131886577;
    final public static int coolos_agent_class = 2131886580;
    final public static int custom_privacy = 2131886585;
    final public static int device_info_agent_class = 2131886587;
    final public static int dylive_agent_class = 2131886657;
    final public static int dynamic_splash_align_mode = 2131886658;
    final public static int dynamic_splash_enable = 2131886659;
    final public static int firebase_agent_class = 2131886679;
    final public static int game_net_experience_agent_class = 2131886680;
    final public static int game_server_list_agent_class = 2131886681;
    final public static int gdtaction_agent_class = 2131886683;
    final public static int gift_agent_class = 2131886685;
    final public static int hades_downloader_agent_class = 2131887163;
    final public static int high_light_video_agent_class = 2131887166;
    final public static int honor_provider_uri = 2131887197;
    final public static int huawei_package_name = 2131887199;
    final public static int huawei_provider_uri = 2131887200;
    final public static int im_agent_class = 2131887202;
    final public static int ks_agent_class = 2131887212;
    final public static int ks_report_agent_class = 2131887213;
    final public static int livetv_agent_class = 2131887216;
    final public static int location_agent_class = 2131887218;
    final public static int log_agent_class = 2131887219;
    final public static int momoyu_agent_class = 2131887258;
    final public static int multiple_channel_agent_class = 2131887295;
    final public static int notice_agent_class = 2131887298;
    final public static int oasis_floating_window = 2131887299;
    final public static int oasis_updater_class = 2131887304;
    final public static int ocean_ab_enable = 2131887305;
    final public static int ocean_appid = 2131887306;
    final public static int ocean_auto_start = 2131887307;
    final public static int ocean_enable_log = 2131887308;
    final public static int ocean_enable_play = 2131887309;
    final public static int ocean_engine_agent_class = 2131887310;
    final public static int ocean_need_encrypt = 2131887311;
    final public static int pangle_appid = 2131887346;
    final public static int parallel_aggregate_ad_agent_class = 2131887347;
    final public static int pay_selection_money_unit = 2131887353;
    final public static int pay_selection_title_text = 2131887354;
    final public static int pk_agent_class = 2131887355;
    final public static int privacy_refused_log = 2131887361;
    final public static int purchase_agent_class = 2131887363;
    final public static int push_agent_class = 2131887364;
    final public static int quality_agent_class = 2131887369;
    final public static int rate_agent_class = 2131887371;
    final public static int real_name_agent_class = 2131887375;
    final public static int relationship_agent_class = 2131887376;
    final public static int rn_agent_class = 2131887377;
    final public static int rome_agent_class = 2131887380;
    final public static int rtc_agent_class = 2131887381;
    final public static int rtc_voice_agent_class = 2131887382;
    final public static int screen_record_agent_class = 2131887383;
    final public static int share_agent_class = 2131887389;
    final public static int simple_process_video_agent_class = 2131887390;
    final public static int splash_background_color = 2131887393;
    final public static int splash_delay_time = 2131887394;
    final public static int splash_enable = 2131887395;
    final public static int splash_fade_in_time = 2131887396;
    final public static int splash_fade_out_time = 2131887397;
    final public static int splash_keep_time = 2131887398;
    final public static int static_splash_align_mode = 2131887405;
    final public static int tgrp_downloader_agent_class = 2131887411;
    final public static int translate_agent_class = 2131887453;
    final public static int udp_agent_class = 2131887505;
    final public static int ug_agent_class = 2131887506;
    final public static int ug_auto_check = 2131887507;
    final public static int ug_clear_clipboard = 2131887508;
    final public static int unity_config_gsdk_version = 2131887509;
    final public static int unity_config_osdk_version = 2131887511;
    final public static int upgrade_agent_class = 2131887513;
    final public static int upload_media_class = 2131887518;
    final public static int use_gpm = 2131887543;
    final public static int voice_agent_class = 2131887544;
    final public static int webview_agent_class = 2131887546;
  }

  final public static class style {

    private style() {

    }

    final public static int OasisTheme_AlipaySimulation_Dialog = 2131951915;
    final public static int OasisTheme_AlipaySimulation_Dialog_BackgroundDim = 2131951916;
    final public static int OasisTheme_AlipaySimulation_NoActionBar = 2131951917;
    final public static int OasisTheme_WeChatSimulation_DialogStyle_AnimBottom = 2131951918;
    final public static int OasisTheme_WeChatSimulation_DialogStyle_NoActionBar = 2131951919;
    final public static int OasisTheme_WeChatSimulation_DialogStyle_PayPassword = 2131951920;
    final public static int OasisTheme_WeChatSimulation_DialogStyle_TipsDialog = 2131951921;
    final public static int Theme_Splash_NotAnimation = 2131952176;
    final public static int notAnimation = 2131952467;
  }

  final public static class xml {

    private xml() {

    }

    final public static int oasis_provider_paths = 2132082701;
  }
}
