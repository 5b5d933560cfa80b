package com.dranera.grt;

/** Application-specific resources. */
public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f050021;
    public static final int gray = 0x7f050065;
    public static final int orange_default = 0x7f0502da;
    public static final int purple_200 = 0x7f0502e5;
    public static final int purple_500 = 0x7f0502e6;
    public static final int purple_700 = 0x7f0502e7;
    public static final int red = 0x7f0502e8;
    public static final int teal_200 = 0x7f0502f8;
    public static final int teal_700 = 0x7f0502f9;
    public static final int transparent = 0x7f0502fd;
    public static final int white = 0x7f0502fe;
  }

  public static final class dimen {
    private dimen() {}

    public static final int activity_horizontal_margin = 0x7f060051;
    public static final int activity_vertical_margin = 0x7f060052;
    public static final int appbar_padding = 0x7f060053;
    public static final int appbar_padding_top = 0x7f060054;
    public static final int fab_margin = 0x7f060094;
    public static final int text_margin = 0x7f060304;
  }

  public static final class drawable {
    private drawable() {}

    public static final int default_bg = 0x7f070093;
    public static final int default_bg_image = 0x7f070094;
    public static final int dialog_bg = 0x7f07009b;
    public static final int dt_account_link_navigation_bg = 0x7f07009c;
    public static final int error_tips_bg = 0x7f07009d;
    public static final int home_default_portrait = 0x7f07009e;
    public static final int home_fragment_top_bg = 0x7f07009f;
    public static final int loading = 0x7f0700b6;
    public static final int loading_00 = 0x7f0700b7;
    public static final int loading_01 = 0x7f0700b8;
    public static final int loading_02 = 0x7f0700b9;
    public static final int loading_03 = 0x7f0700ba;
    public static final int loading_04 = 0x7f0700bb;
    public static final int loading_05 = 0x7f0700bc;
    public static final int loading_06 = 0x7f0700bd;
    public static final int loading_07 = 0x7f0700be;
    public static final int loading_08 = 0x7f0700bf;
    public static final int loading_09 = 0x7f0700c0;
    public static final int loading_10 = 0x7f0700c1;
    public static final int loading_11 = 0x7f0700c2;
    public static final int loading_12 = 0x7f0700c3;
    public static final int loading_animation = 0x7f0700c4;
    public static final int round_corner_bottom_view = 0x7f070112;
    public static final int round_corner_button_disabled = 0x7f070113;
    public static final int round_corner_button_enabled = 0x7f070114;
    public static final int round_corner_input = 0x7f070115;
    public static final int round_corner_login_button_bg = 0x7f070116;
    public static final int round_corner_logout_button_bg = 0x7f070117;
    public static final int round_corner_selection_button_bg = 0x7f070118;
    public static final int round_cornered_view = 0x7f070119;
    public static final int search_item_bg = 0x7f07011a;
    public static final int search_view_background = 0x7f07011b;
    public static final int tnc_button_agree_bg = 0x7f07011f;
    public static final int tnc_button_disagree_bg = 0x7f070120;
  }

  public static final class id {
    private id() {}

    public static final int about_fragment_container = 0x7f08000e;
    public static final int about_page_back_button = 0x7f08000f;
    public static final int about_page_bottom_half = 0x7f080010;
    public static final int about_page_description = 0x7f080011;
    public static final int about_page_icon = 0x7f080012;
    public static final int about_page_top_half = 0x7f080013;
    public static final int about_page_version = 0x7f080014;
    public static final int about_us = 0x7f080015;
    public static final int about_us_icon = 0x7f080016;
    public static final int about_us_more = 0x7f080017;
    public static final int about_us_text = 0x7f080018;
    public static final int banner = 0x7f080066;
    public static final int banner_and_recommendations = 0x7f080067;
    public static final int banner_picture = 0x7f080068;
    public static final int banner_provider_text = 0x7f080069;
    public static final int banner_type_text = 0x7f08006a;
    public static final int buy_button = 0x7f080078;
    public static final int cancel_button = 0x7f08007b;
    public static final int check_tnc_mask = 0x7f080085;
    public static final int confirm_login_button = 0x7f080093;
    public static final int confirm_register_button = 0x7f080094;
    public static final int confirm_terms_button_agree = 0x7f080095;
    public static final int confirm_terms_button_disagree = 0x7f080096;
    public static final int confirm_terms_content = 0x7f080097;
    public static final int confirm_terms_content_2 = 0x7f080098;
    public static final int confirm_terms_content_3 = 0x7f080099;
    public static final int confirm_terms_content_4 = 0x7f08009a;
    public static final int confirm_terms_title = 0x7f08009b;
    public static final int customize_flow = 0x7f0800ba;
    public static final int customize_flow_icon = 0x7f0800bb;
    public static final int customize_flow_switch = 0x7f0800bc;
    public static final int customize_flow_text = 0x7f0800bd;
    public static final int details = 0x7f0800cb;
    public static final int error_text = 0x7f0800ea;
    public static final int exit_login_confirm_button_cancel = 0x7f0800ec;
    public static final int exit_login_confirm_button_ok = 0x7f0800ed;
    public static final int exit_login_confirm_dialog_text = 0x7f0800ee;
    public static final int home_name = 0x7f08010f;
    public static final int home_page_bottom_half = 0x7f080110;
    public static final int home_page_logout_button = 0x7f080111;
    public static final int home_page_top_half = 0x7f080112;
    public static final int home_portrait = 0x7f080113;
    public static final int home_tab_icon = 0x7f080114;
    public static final int home_tab_text = 0x7f080115;
    public static final int imageSlider = 0x7f08011f;
    public static final int loading = 0x7f080140;
    public static final int login_error_text = 0x7f080142;
    public static final int login_page_back_button = 0x7f080143;
    public static final int login_page_bottom_half = 0x7f080144;
    public static final int login_page_register_button = 0x7f080145;
    public static final int login_page_sub_title = 0x7f080146;
    public static final int login_page_title = 0x7f080147;
    public static final int login_page_title_area = 0x7f080148;
    public static final int login_page_top_half = 0x7f080149;
    public static final int main_bottom_bar = 0x7f08014b;
    public static final int main_fragment_container = 0x7f08014c;
    public static final int main_tab_home = 0x7f08014d;
    public static final int main_tab_recommendations = 0x7f08014e;
    public static final int new_password_area_content = 0x7f080196;
    public static final int new_password_confirm_area_content = 0x7f080197;
    public static final int new_password_confirm_icon = 0x7f080198;
    public static final int new_password_confirm_input = 0x7f080199;
    public static final int new_password_icon = 0x7f08019a;
    public static final int new_password_input = 0x7f08019b;
    public static final int no_content_image = 0x7f08019e;
    public static final int no_content_text = 0x7f08019f;
    public static final int no_content_view = 0x7f0801a0;
    public static final int password_area = 0x7f0801bb;
    public static final int password_area_content = 0x7f0801bc;
    public static final int password_area_title = 0x7f0801bd;
    public static final int password_confirm_area = 0x7f0801be;
    public static final int password_confirm_area_content = 0x7f0801bf;
    public static final int password_confirm_area_title = 0x7f0801c0;
    public static final int password_confirm_error_text = 0x7f0801c1;
    public static final int password_confirm_icon = 0x7f0801c2;
    public static final int password_confirm_input = 0x7f0801c3;
    public static final int password_error_text = 0x7f0801c4;
    public static final int password_icon = 0x7f0801c5;
    public static final int password_input = 0x7f0801c6;
    public static final int password_settings = 0x7f0801c7;
    public static final int password_settings_icon = 0x7f0801c8;
    public static final int password_settings_more = 0x7f0801c9;
    public static final int password_settings_text = 0x7f0801ca;
    public static final int password_settings_tips = 0x7f0801cb;
    public static final int phone_number_area = 0x7f0801d1;
    public static final int phone_number_area_content = 0x7f0801d2;
    public static final int phone_number_area_title = 0x7f0801d3;
    public static final int phone_number_error_text = 0x7f0801d4;
    public static final int phone_number_icon = 0x7f0801d5;
    public static final int phone_number_input = 0x7f0801d6;
    public static final int privacy = 0x7f0801db;
    public static final int privacy_icon = 0x7f0801dc;
    public static final int privacy_more = 0x7f0801dd;
    public static final int privacy_text = 0x7f0801df;
    public static final int recommendations = 0x7f0801e6;
    public static final int recommendations_content = 0x7f0801e7;
    public static final int recommendations_icon = 0x7f0801e8;
    public static final int recommendations_tab_icon = 0x7f0801e9;
    public static final int recommendations_tab_text = 0x7f0801ea;
    public static final int recommendations_text = 0x7f0801eb;
    public static final int recommendations_title = 0x7f0801ec;
    public static final int register_and_login_fragment_container = 0x7f0801ee;
    public static final int register_page_back_button = 0x7f0801ef;
    public static final int register_page_bottom_half = 0x7f0801f0;
    public static final int register_page_login_button = 0x7f0801f1;
    public static final int register_page_sub_title = 0x7f0801f2;
    public static final int register_page_title = 0x7f0801f3;
    public static final int register_page_title_area = 0x7f0801f4;
    public static final int register_page_top_half = 0x7f0801f5;
    public static final int register_success_button_cancel = 0x7f0801f6;
    public static final int register_success_button_ok = 0x7f0801f7;
    public static final int register_success_dialog_text = 0x7f0801f8;
    public static final int report = 0x7f0801f9;
    public static final int report_attachment_image_add_button = 0x7f0801fa;
    public static final int report_attachment_image_constraint_layout = 0x7f0801fb;
    public static final int report_attachment_image_delete_button = 0x7f0801fc;
    public static final int report_attachment_image_grid = 0x7f0801fd;
    public static final int report_attachment_image_title = 0x7f0801fe;
    public static final int report_attachment_image_view = 0x7f0801ff;
    public static final int report_complaints = 0x7f080200;
    public static final int report_confirm_button = 0x7f080201;
    public static final int report_detail_description_constraint_layout = 0x7f080202;
    public static final int report_detail_descriptions_content = 0x7f080203;
    public static final int report_detail_descriptions_text_counter = 0x7f080204;
    public static final int report_detail_descriptions_title = 0x7f080205;
    public static final int report_feedbacks = 0x7f080207;
    public static final int report_fragment_container = 0x7f080208;
    public static final int report_functional_problem = 0x7f080209;
    public static final int report_icon = 0x7f08020a;
    public static final int report_more = 0x7f08020b;
    public static final int report_page_back_button = 0x7f08020c;
    public static final int report_success_button_done = 0x7f08020d;
    public static final int report_success_dialog_text = 0x7f08020e;
    public static final int report_text = 0x7f08020f;
    public static final int report_type_selector_constraint_layout = 0x7f080210;
    public static final int report_types_selector_title = 0x7f080211;
    public static final int report_usage_problem = 0x7f080212;
    public static final int reset_password_back_button = 0x7f080213;
    public static final int reset_password_fragment_container = 0x7f080214;
    public static final int reset_password_title = 0x7f080215;
    public static final int save_password_button = 0x7f08021f;
    public static final int search_icon = 0x7f080230;
    public static final int search_input = 0x7f080231;
    public static final int search_recycler_view = 0x7f080234;
    public static final int search_text = 0x7f080236;
    public static final int search_view = 0x7f080237;
    public static final int sell_value = 0x7f080249;
    public static final int set_password_back_button = 0x7f08024b;
    public static final int set_password_fragment_container = 0x7f08024c;
    public static final int set_password_title = 0x7f08024d;
    public static final int show_password_confirm_input_content_button = 0x7f080254;
    public static final int show_password_input_content_button = 0x7f080255;
    public static final int switch_to_password_login_button = 0x7f080277;
    public static final int terms = 0x7f080286;
    public static final int terms_checkbox = 0x7f080287;
    public static final int terms_text1 = 0x7f080288;
    public static final int terms_text2 = 0x7f080289;
    public static final int terms_text3 = 0x7f08028a;
    public static final int terms_text4 = 0x7f08028b;
    public static final int third_login_tnc_area = 0x7f08029d;
    public static final int third_login_tnc_checkbox = 0x7f08029e;
    public static final int third_login_tnc_text1 = 0x7f08029f;
    public static final int third_login_tnc_text2 = 0x7f0802a0;
    public static final int third_login_tnc_text3 = 0x7f0802a1;
    public static final int third_login_tnc_text4 = 0x7f0802a2;
    public static final int third_login_tnc_text5 = 0x7f0802a3;
    public static final int third_login_tnc_text6 = 0x7f0802a4;
    public static final int third_party_login_back_button = 0x7f0802a5;
    public static final int third_party_login_barred_phone_number = 0x7f0802a6;
    public static final int third_party_login_button = 0x7f0802a7;
    public static final int third_party_login_fragment_container = 0x7f0802a8;
    public static final int third_party_login_service_provider_text = 0x7f0802a9;
    public static final int third_party_login_title = 0x7f0802aa;
    public static final int thumb_image = 0x7f0802ab;
    public static final int thumb_image_container = 0x7f0802ac;
    public static final int title = 0x7f0802ae;
    public static final int web_back_button = 0x7f0802cd;
    public static final int web_fragment_container = 0x7f0802ce;
    public static final int web_title = 0x7f0802cf;
    public static final int web_title_bar = 0x7f0802d0;
    public static final int web_view = 0x7f0802d1;
    public static final int yuan = 0x7f0802dd;
  }

  public static final class layout {
    private layout() {}

    public static final int activity_about = 0x7f0b001c;
    public static final int activity_main = 0x7f0b001d;
    public static final int activity_register_and_login = 0x7f0b001f;
    public static final int activity_report = 0x7f0b0020;
    public static final int activity_reset_password = 0x7f0b0021;
    public static final int activity_set_password = 0x7f0b0022;
    public static final int activity_third_party_login = 0x7f0b0023;
    public static final int activity_web = 0x7f0b0024;
    public static final int banner_item_layout = 0x7f0b0025;
    public static final int error_fragment = 0x7f0b0039;
    public static final int exit_login_confirm_fragment = 0x7f0b003a;
    public static final int fragment_about = 0x7f0b003b;
    public static final int fragment_home = 0x7f0b003c;
    public static final int fragment_login = 0x7f0b003d;
    public static final int fragment_register = 0x7f0b003e;
    public static final int fragment_report = 0x7f0b003f;
    public static final int fragment_reset_password = 0x7f0b0040;
    public static final int fragment_search = 0x7f0b0041;
    public static final int fragment_set_password = 0x7f0b0042;
    public static final int fragment_third_party_login = 0x7f0b0043;
    public static final int fragment_web = 0x7f0b0044;
    public static final int register_and_login_loading_fragment = 0x7f0b0080;
    public static final int register_success_dialog_fragment = 0x7f0b0081;
    public static final int report_attachment_image_grid_add_layout = 0x7f0b0082;
    public static final int report_attachment_image_grid_item_layout = 0x7f0b0083;
    public static final int report_success_dialog_fragment = 0x7f0b0084;
    public static final int search_result_item_layout = 0x7f0b0085;
  }

  public static final class mipmap {
    private mipmap() {}

    public static final int banner_default = 0x7f0d0000;
    public static final int grt_logo = 0x7f0d0001;
    public static final int home_icon_search = 0x7f0d0002;
    public static final int home_icon_tuijian = 0x7f0d0003;
    public static final int ic_launcher = 0x7f0d0004;
    public static final int ic_launcher_round = 0x7f0d0005;
    public static final int loading = 0x7f0d0007;
    public static final int login_icon_back_black = 0x7f0d0008;
    public static final int login_icon_close = 0x7f0d0009;
    public static final int logon_icon_back = 0x7f0d000c;
    public static final int logon_icon_check_normal = 0x7f0d000d;
    public static final int logon_icon_check_selected = 0x7f0d000e;
    public static final int logon_icon_number = 0x7f0d000f;
    public static final int logon_icon_password = 0x7f0d0010;
    public static final int logon_icon_password_invisible = 0x7f0d0011;
    public static final int logon_icon_password_visible = 0x7f0d0012;
    public static final int no_content = 0x7f0d0013;
    public static final int personal_icon_about = 0x7f0d0020;
    public static final int personal_icon_back = 0x7f0d0021;
    public static final int personal_icon_customize_flow = 0x7f0d0022;
    public static final int personal_icon_more = 0x7f0d0023;
    public static final int personal_icon_password = 0x7f0d0024;
    public static final int personal_icon_privacy = 0x7f0d0025;
    public static final int tab_icon_home_normal = 0x7f0d0027;
    public static final int tab_icon_home_selected = 0x7f0d0028;
    public static final int tab_icon_personal_normal = 0x7f0d0029;
    public static final int tab_icon_personal_selected = 0x7f0d002a;
    public static final int thumbnail_default = 0x7f0d002b;
    public static final int tousu_icon_about = 0x7f0d002c;
  }

  public static final class string {
    private string() {}

    public static final int agree_and_continue = 0x7f0f001b;
    public static final int app_description = 0x7f0f001d;
    public static final int app_name = 0x7f0f001e;
    public static final int app_name_pinyin = 0x7f0f001f;
    public static final int app_version = 0x7f0f0020;
    public static final int buy_now = 0x7f0f0028;
    public static final int cancel = 0x7f0f0029;
    public static final int company_name = 0x7f0f002e;
    public static final int confirm = 0x7f0f002f;
    public static final int confirm_login = 0x7f0f0030;
    public static final int confirm_logout = 0x7f0f0031;
    public static final int disagree = 0x7f0f0034;
    public static final int file_report = 0x7f0f003a;
    public static final int go_to_login = 0x7f0f003b;
    public static final int hello_blank_fragment = 0x7f0f003c;
    public static final int home = 0x7f0f003f;
    public static final int home_not_login = 0x7f0f0040;
    public static final int label_about_us = 0x7f0f0043;
    public static final int label_customize_flow = 0x7f0f0044;
    public static final int label_password_settings = 0x7f0f0045;
    public static final int label_privacy_statement = 0x7f0f0046;
    public static final int label_report = 0x7f0f0047;
    public static final int link_account_key = 0x7f0f00f4;
    public static final int login = 0x7f0f0049;
    public static final int login_by_password = 0x7f0f004a;
    public static final int login_sub_title = 0x7f0f004b;
    public static final int logout = 0x7f0f004c;
    public static final int modify_password = 0x7f0f0072;
    public static final int new_password_confirm_placeholder = 0x7f0f00b1;
    public static final int new_password_placeholder = 0x7f0f00b2;
    public static final int no_search_results = 0x7f0f00b3;
    public static final int old_password_placeholder = 0x7f0f00b6;
    public static final int one_click_login = 0x7f0f00b7;
    public static final int password = 0x7f0f00b8;
    public static final int password_confirm = 0x7f0f00b9;
    public static final int password_confirm_placeholder = 0x7f0f00ba;
    public static final int password_placeholder = 0x7f0f00bb;
    public static final int password_placeholder_register = 0x7f0f00bc;
    public static final int phone_number = 0x7f0f00c2;
    public static final int phone_number_placeholder = 0x7f0f00c3;
    public static final int please_describe_what_is_the_problem = 0x7f0f00c4;
    public static final int please_do_not_do_over_500_words = 0x7f0f00c5;
    public static final int please_select_report_type = 0x7f0f00c6;
    public static final int read_terms = 0x7f0f00c7;
    public static final int read_terms_content1 = 0x7f0f00c8;
    public static final int read_terms_content2 = 0x7f0f00c9;
    public static final int read_terms_content3 = 0x7f0f00ca;
    public static final int read_terms_content4 = 0x7f0f00cb;
    public static final int recommendations = 0x7f0f00cc;
    public static final int recommended_courses = 0x7f0f00cd;
    public static final int register = 0x7f0f00ce;
    public static final int register_sub_title = 0x7f0f00cf;
    public static final int register_success_dialog_title = 0x7f0f00d0;
    public static final int register_title = 0x7f0f00d1;
    public static final int report_attachment_image = 0x7f0f00d2;
    public static final int report_complaints = 0x7f0f00d3;
    public static final int report_detail_descriptions = 0x7f0f00d4;
    public static final int report_detail_descriptions_placeholder = 0x7f0f00d5;
    public static final int report_detail_text_count = 0x7f0f00d6;
    public static final int report_detail_text_count_0_500 = 0x7f0f00d7;
    public static final int report_feedbacks = 0x7f0f00d8;
    public static final int report_functional_problem = 0x7f0f00d9;
    public static final int report_types = 0x7f0f00da;
    public static final int report_usage_problem = 0x7f0f00db;
    public static final int roger_that = 0x7f0f00dc;
    public static final int save = 0x7f0f00dd;
    public static final int search_placeholder = 0x7f0f00df;
    public static final int see_item_detail = 0x7f0f00e3;
    public static final int set_password = 0x7f0f00e8;
    public static final int terms_agree = 0x7f0f00ec;
    public static final int terms_content2 = 0x7f0f00ed;
    public static final int terms_content3 = 0x7f0f00ee;
    public static final int terms_content4 = 0x7f0f00ef;
    public static final int thank_you_for_your_report = 0x7f0f00f0;
    public static final int tnc_separator = 0x7f0f00f1;
    public static final int welcome_message = 0x7f0f00f2;
    public static final int yuan = 0x7f0f00f3;
  }

  public static final class style {
    private style() {}

    public static final int Theme_GuoRanTang = 0x7f100221;
    public static final int Theme_GuoRanTang_AppBarOverlay = 0x7f100222;
    public static final int Theme_GuoRanTang_NoActionBar = 0x7f100223;
    public static final int Theme_GuoRanTang_NoActionBar_TransparentStatusBar = 0x7f100224;
    public static final int Theme_GuoRanTang_NoActionBar_WebStatusBar = 0x7f100225;
    public static final int Theme_GuoRanTang_NoActionBar_WhiteStatusBar = 0x7f100226;
    public static final int Theme_GuoRanTang_PopupOverlay = 0x7f100227;
  }

  public static final class xml {
    private xml() {}

    public static final int backup_rules = 0x7f120000;
    public static final int data_extraction_rules = 0x7f120001;
    public static final int file_paths = 0x7f120002;
    public static final int network_security_config = 0x7f120003;
  }
}
