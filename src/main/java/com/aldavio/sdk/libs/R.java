package com.aldavio.sdk.libs;

public final class R {
    public static final class anim {
        public static final int sim_fw_left_in = 0x7f040000;
        public static final int sim_fw_left_out = 0x7f040001;
        public static final int sim_top_in_anim = 0x7f040002;
        public static final int sim_top_out_anim = 0x7f040003;
    }

    public static final class animator {
        public static final int sim_objanima = 0x7f050000;
    }

    public static final class color {
        public static final int background_light_dark = 0x7f060000;
        public static final int black = 0x7f060001;
        public static final int colorAccent = 0x7f060002;
        public static final int colorControlActivated = 0x7f060003;
        public static final int colorPrimaryDark = 0x7f060004;
        public static final int colorSplashBackground = 0x7f060005;
        public static final int colorToolbarText = 0x7f060006;
        public static final int colorTransparent = 0x7f060007;
        public static final int defaultDivisionLine = 0x7f060008;
        public static final int defaultHintText = 0x7f060009;
        public static final int defaultLinkText = 0x7f06000a;
        public static final int defaultMainText = 0x7f06000b;
        public static final int sim_auxi_color = 0x7f06000c;
        public static final int sim_bg_listview_color_select = 0x7f06000d;
        public static final int sim_black = 0x7f06000e;
        public static final int sim_bule_color = 0x7f06000f;
        public static final int sim_bule_color2 = 0x7f060010;
        public static final int sim_color_black = 0x7f060011;
        public static final int sim_color_white = 0x7f060012;
        public static final int sim_dimgray_color = 0x7f060013;
        public static final int sim_float_title_color = 0x7f060014;
        public static final int sim_gray_color = 0x7f060015;
        public static final int sim_gray_txt_color = 0x7f060016;
        public static final int sim_line_color = 0x7f060017;
        public static final int sim_line_color_deep = 0x7f060018;
        public static final int sim_main_text_color = 0x7f060019;
        public static final int sim_red_color = 0x7f06001a;
        public static final int switch_blue = 0x7f06001b;
        public static final int w1 = 0x7f06001c;
        public static final int w2 = 0x7f06001d;
        public static final int w3 = 0x7f06001e;
        public static final int w4 = 0x7f06001f;
        public static final int w5 = 0x7f060020;
        public static final int white = 0x7f060021;
    }

    public static final class dimen {
        public static final int mohist_utility_large_pad_min_height = 0x7f070000;
        public static final int mohist_utility_large_pad_min_width = 0x7f070001;
    }

    public static final class drawable {
        public static final int bg = 0x7f020000;
        public static final int sim_bg_progress_load = 0x7f020002;
        public static final int sim_checkbox_icon = 0x7f020003;
        public static final int sim_checkbox_icon_nike = 0x7f020004;
        public static final int sim_checkbox_white = 0x7f020005;
        public static final int sim_close_eye_icon = 0x7f020006;
        public static final int sim_close_icon = 0x7f020007;
        public static final int sim_close_icon_gary = 0x7f020008;
        public static final int sim_confirm_btn_no = 0x7f020009;
        public static final int sim_confirm_btn_ok = 0x7f02000a;
        public static final int sim_confirm_top_bg = 0x7f02000b;
        public static final int sim_dialog_topbar = 0x7f02000c;
        public static final int sim_drop_down_icon = 0x7f02000d;
        public static final int sim_edit_bg = 0x7f02000e;
        public static final int sim_eye_open_icon = 0x7f02000f;
        public static final int sim_f_pwd_icon = 0x7f020010;
        public static final int sim_float_button = 0x7f020011;
        public static final int sim_float_button_icon = 0x7f020012;
        public static final int sim_float_gift_icon_f = 0x7f020013;
        public static final int sim_float_gift_icon_t = 0x7f020014;
        public static final int sim_float_icon_inleft = 0x7f020015;
        public static final int sim_float_icon_inright = 0x7f020016;
        public static final int sim_float_id_icon = 0x7f020017;
        public static final int sim_float_more_icon_f = 0x7f020018;
        public static final int sim_float_more_icon_t = 0x7f020019;
        public static final int sim_float_selector_img_floattitle = 0x7f02001a;
        public static final int sim_float_selector_img_gift = 0x7f02001b;
        public static final int sim_float_selector_img_more = 0x7f02001c;
        public static final int sim_float_selector_img_service = 0x7f02001d;
        public static final int sim_float_selector_img_user = 0x7f02001e;
        public static final int sim_float_selector_txt = 0x7f02001f;
        public static final int sim_float_service_icon_f = 0x7f020020;
        public static final int sim_float_service_icon_t = 0x7f020021;
        public static final int sim_float_user_icon_f = 0x7f020022;
        public static final int sim_float_user_icon_t = 0x7f020023;
        public static final int sim_gray_btn_bg = 0x7f020024;
        public static final int sim_loading_in = 0x7f020025;
        public static final int sim_loading_out = 0x7f020026;
        public static final int sim_login_bg = 0x7f020027;
        public static final int sim_login_bg_n = 0x7f020028;
        public static final int sim_login_change_account_bt = 0x7f020029;
        public static final int sim_login_pwd_icon = 0x7f02002a;
        public static final int sim_login_user_icon = 0x7f02002b;
        public static final int sim_logo = 0x7f02002c;
        public static final int sim_logo_progress = 0x7f02002d;
        public static final int sim_message_icon = 0x7f02002e;
        public static final int sim_open_eye_icon = 0x7f02002f;
        public static final int sim_phone_icon = 0x7f020030;
        public static final int sim_sdk_launcher = 0x7f020031;
        public static final int sim_selector_btn_bg = 0x7f020032;
        public static final int sim_selector_btn_pure_bg = 0x7f020033;
        public static final int sim_splash_land = 0x7f020034;
        public static final int sim_splash_port = 0x7f020035;
        public static final int sim_update_progressbar = 0x7f020036;
    }

    public static final class id {
        public static final int account = 0x7f0a0002;
        public static final int accountTv = 0x7f0a0076;
        public static final int bottom = 0x7f0a0079;
        public static final int btn_changeAccount = 0x7f0a0009;
        public static final int cancel = 0x7f0a0018;
        public static final int changeAccountBtn = 0x7f0a001b;
        public static final int confirm = 0x7f0a0019;
        public static final int content = 0x7f0a0046;
        public static final int creatRoleBtn = 0x7f0a001f;
        public static final int delete = 0x7f0a0003;
        public static final int demo_toast = 0x7f0a0024;
        public static final int dialog_bg = 0x7f0a0043;
        public static final int fixNameDataBtn = 0x7f0a0022;
        public static final int fw_content = 0x7f0a0039;
        public static final int getappconfigBtn = 0x7f0a0023;
        public static final int header = 0x7f0a0078;
        public static final int hide_btn = 0x7f0a007c;
        public static final int hide_view = 0x7f0a007b;
        public static final int layout_change_account_title = 0x7f0a0005;
        public static final int layout_exit_btns = 0x7f0a0010;
        public static final int layout_title = 0x7f0a0044;
        public static final int login2 = 0x7f0a0060;
        public static final int login3 = 0x7f0a000a;
        public static final int login4 = 0x7f0a003d;
        public static final int login5 = 0x7f0a003c;
        public static final int login6 = 0x7f0a006b;
        public static final int loginBtn = 0x7f0a001a;
        public static final int message = 0x7f0a0017;
        public static final int payBtn = 0x7f0a001c;
        public static final int progress = 0x7f0a0074;
        public static final int progress_view = 0x7f0a007d;
        public static final int progressbar = 0x7f0a007f;
        public static final int pwdTv = 0x7f0a0077;
        public static final int sdkVersion = 0x7f0a0047;
        public static final int showExit = 0x7f0a001d;
        public static final int showSQWebBtn = 0x7f0a001e;
        public static final int sim_agree_Btn = 0x7f0a000b;
        public static final int sim_auto_layout = 0x7f0a0004;
        public static final int sim_bindphone_tips = 0x7f0a006f;
        public static final int sim_btn_enter_bbs = 0x7f0a0028;
        public static final int sim_btn_exit_game = 0x7f0a0027;
        public static final int sim_cert_completeBtn = 0x7f0a0012;
        public static final int sim_cert_name = 0x7f0a000e;
        public static final int sim_cert_userId = 0x7f0a000f;
        public static final int sim_change_user_bt = 0x7f0a000c;
        public static final int sim_close_btn = 0x7f0a0011;
        public static final int sim_common_dialog_bg = 0x7f0a0013;
        public static final int sim_common_dialog_cancel = 0x7f0a0015;
        public static final int sim_common_dialog_confirm = 0x7f0a0016;
        public static final int sim_common_dialog_message = 0x7f0a0014;
        public static final int sim_exit_bg = 0x7f0a0025;
        public static final int sim_find_pwd_txt = 0x7f0a0040;
        public static final int sim_float_account_bt = 0x7f0a002b;
        public static final int sim_float_account_img = 0x7f0a002c;
        public static final int sim_float_account_txt = 0x7f0a002d;
        public static final int sim_float_dialog_line = 0x7f0a0037;
        public static final int sim_float_gift_bt = 0x7f0a002e;
        public static final int sim_float_gift_img = 0x7f0a002f;
        public static final int sim_float_gift_txt = 0x7f0a0030;
        public static final int sim_float_main_progress = 0x7f0a003a;
        public static final int sim_float_more_bt = 0x7f0a0034;
        public static final int sim_float_more_img = 0x7f0a0035;
        public static final int sim_float_more_txt = 0x7f0a0036;
        public static final int sim_float_service_bt = 0x7f0a0031;
        public static final int sim_float_service_img = 0x7f0a0032;
        public static final int sim_float_service_txt = 0x7f0a0033;
        public static final int sim_fw_ml_container_rl = 0x7f0a0029;
        public static final int sim_fw_ml_content_rl = 0x7f0a0038;
        public static final int sim_fw_ml_side_ll = 0x7f0a002a;
        public static final int sim_fw_over_layout = 0x7f0a003b;
        public static final int sim_img_exit_res = 0x7f0a0026;
        public static final int sim_img_notice_close = 0x7f0a0069;
        public static final int sim_ingame_bt = 0x7f0a000d;
        public static final int sim_layout_notice_title = 0x7f0a0068;
        public static final int sim_line = 0x7f0a003f;
        public static final int sim_login_close = 0x7f0a0041;
        public static final int sim_login_close_btn = 0x7f0a0070;
        public static final int sim_login_find_pwd_Btn = 0x7f0a004d;
        public static final int sim_login_find_pwd_eye = 0x7f0a004c;
        public static final int sim_login_find_pwd_getVerificationCode = 0x7f0a004a;
        public static final int sim_login_find_pwd_pwd = 0x7f0a004b;
        public static final int sim_login_find_pwd_userPhone = 0x7f0a0048;
        public static final int sim_login_find_pwd_verificationCode = 0x7f0a0049;
        public static final int sim_login_gsqq = 0x7f0a004e;
        public static final int sim_login_home = 0x7f0a005f;
        public static final int sim_login_home_arrow = 0x7f0a0052;
        public static final int sim_login_home_arrowR1 = 0x7f0a0051;
        public static final int sim_login_home_fastRegister = 0x7f0a0057;
        public static final int sim_login_home_forgetPwd = 0x7f0a0008;
        public static final int sim_login_home_loginBtn = 0x7f0a0055;
        public static final int sim_login_home_logo = 0x7f0a003e;
        public static final int sim_login_home_phoneReg = 0x7f0a0056;
        public static final int sim_login_home_pwd = 0x7f0a0053;
        public static final int sim_login_home_regaccount = 0x7f0a0067;
        public static final int sim_login_home_username = 0x7f0a0050;
        public static final int sim_login_pb_btn = 0x7f0a0071;
        public static final int sim_login_pb_getVerificationCode = 0x7f0a006e;
        public static final int sim_login_pb_userPhone = 0x7f0a006c;
        public static final int sim_login_pb_verificationCode = 0x7f0a006d;
        public static final int sim_login_phonereg_eye = 0x7f0a0065;
        public static final int sim_login_phonereg_getVerificationCode = 0x7f0a0063;
        public static final int sim_login_phonereg_loginBtn = 0x7f0a0066;
        public static final int sim_login_phonereg_pwd = 0x7f0a0064;
        public static final int sim_login_phonereg_userPhone = 0x7f0a0061;
        public static final int sim_login_phonereg_verificationCode = 0x7f0a0062;
        public static final int sim_login_pwd_eye = 0x7f0a0054;
        public static final int sim_login_reg_accountCod = 0x7f0a0058;
        public static final int sim_login_reg_eye = 0x7f0a005a;
        public static final int sim_login_reg_phoneRegister = 0x7f0a005e;
        public static final int sim_login_reg_pwd = 0x7f0a0059;
        public static final int sim_login_reg_registerBtn = 0x7f0a005d;
        public static final int sim_login_title = 0x7f0a0045;
        public static final int sim_login_uname_layout = 0x7f0a004f;
        public static final int sim_login_user_agree = 0x7f0a005b;
        public static final int sim_login_user_agreement = 0x7f0a005c;
        public static final int sim_logo = 0x7f0a0075;
        public static final int sim_p_layout = 0x7f0a0072;
        public static final int sim_text_notice_title = 0x7f0a006a;
        public static final int sim_webview_notice = 0x7f0a0042;
        public static final int stop_start_btn = 0x7f0a007a;
        public static final int submitDataBtn = 0x7f0a0020;
        public static final int textView2 = 0x7f0a0007;
        public static final int text_account = 0x7f0a0006;
        public static final int text_tip = 0x7f0a0000;
        public static final int tv_content = 0x7f0a0073;
        public static final int update_notice = 0x7f0a0080;
        public static final int update_size = 0x7f0a007e;
        public static final int upgradeDataBtn = 0x7f0a0021;
        public static final int yqgame_item_layout = 0x7f0a0001;
    }

    public static final class layout {
        public static final int activity_simulate = 0x7f030000;
        public static final int sim_account_item = 0x7f030001;
        public static final int sim_auto_login_view = 0x7f030002;
        public static final int sim_certification_minor_tips = 0x7f030003;
        public static final int sim_certification_tips = 0x7f030004;
        public static final int sim_certification_view = 0x7f030005;
        public static final int sim_common_dialog = 0x7f030006;
        public static final int sim_confirm_dialog = 0x7f030007;
        public static final int sim_demo_main = 0x7f030008;
        public static final int sim_exit_dialog = 0x7f030009;
        public static final int sim_float_main_layout = 0x7f03000a;
        public static final int sim_float_webview_tips = 0x7f03000b;
        public static final int sim_login_agreement = 0x7f03000c;
        public static final int sim_login_dialog = 0x7f03000d;
        public static final int sim_login_find_account = 0x7f03000e;
        public static final int sim_login_home_view = 0x7f03000f;
        public static final int sim_login_reg = 0x7f030010;
        public static final int sim_login_reg_by_phone = 0x7f030011;
        public static final int sim_notice_dialog = 0x7f030012;
        public static final int sim_phone_binding = 0x7f030013;
        public static final int sim_privacy_policy_view = 0x7f030014;
        public static final int sim_progress_dialog = 0x7f030015;
        public static final int sim_save_pwd_img = 0x7f030016;
        public static final int sim_update_layout = 0x7f030017;
    }

    public static final class string {
        public static final int hours_ago = 0x7f080000;
        public static final int just_now = 0x7f080001;
        public static final int minutes_ago = 0x7f080002;
    }

    public static final class style {
        public static final int sim_Mdialog = 0x7f090000;
        public static final int sim_MyCheckBox = 0x7f090001;
        public static final int sim_MyDialogStyle = 0x7f090002;
        public static final int sim_common_Mdialog = 0x7f090003;
        public static final int sim_main_menu_animstyle = 0x7f090004;
        public static final int sim_progressDialog = 0x7f090005;
        public static final int sim_sim_top_animstyle = 0x7f090006;
        public static final int sim_style_pop_text_content = 0x7f090007;
    }
}
