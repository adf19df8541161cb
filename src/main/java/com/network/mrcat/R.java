package com.network.mrcat;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int image_anim = 0x7f01001d;

        private anim() {
        }
    }

    public static final class attr {
        public static final int bgColor = 0x7f040063;
        public static final int endColor = 0x7f040175;
        public static final int lineWidth = 0x7f04027d;
        public static final int loadSpeed = 0x7f04028e;
        public static final int rectRadius = 0x7f040360;
        public static final int startColor = 0x7f0403a1;
        public static final int textColor = 0x7f040410;
        public static final int textSize = 0x7f040422;

        private attr() {
        }
    }

    public static final class color {
        public static final int black = 0x7f060023;
        public static final int line = 0x7f060073;
        public static final int ping_01 = 0x7f06024f;
        public static final int ping_02 = 0x7f060250;
        public static final int ping_03 = 0x7f060251;
        public static final int purple_200 = 0x7f06025c;
        public static final int purple_500 = 0x7f06025d;
        public static final int purple_700 = 0x7f06025e;
        public static final int teal_200 = 0x7f06026f;
        public static final int teal_700 = 0x7f060270;
        public static final int white = 0x7f060276;
        public static final int white_b3 = 0x7f060277;

        private color() {
        }
    }

    public static final class dimen {
        public static final int dp_10 = 0x7f070098;
        public static final int dp_106 = 0x7f070099;
        public static final int dp_11 = 0x7f07009a;
        public static final int dp_12 = 0x7f07009b;
        public static final int dp_126 = 0x7f07009c;
        public static final int dp_13 = 0x7f07009d;
        public static final int dp_130 = 0x7f07009e;
        public static final int dp_14 = 0x7f07009f;
        public static final int dp_140 = 0x7f0700a0;
        public static final int dp_15 = 0x7f0700a1;
        public static final int dp_150 = 0x7f0700a2;
        public static final int dp_155 = 0x7f0700a3;
        public static final int dp_158 = 0x7f0700a4;
        public static final int dp_159 = 0x7f0700a5;
        public static final int dp_16 = 0x7f0700a6;
        public static final int dp_169 = 0x7f0700a7;
        public static final int dp_17 = 0x7f0700a8;
        public static final int dp_18 = 0x7f0700a9;
        public static final int dp_180 = 0x7f0700aa;
        public static final int dp_19 = 0x7f0700ab;
        public static final int dp_196 = 0x7f0700ac;
        public static final int dp_20 = 0x7f0700ad;
        public static final int dp_21 = 0x7f0700ae;
        public static final int dp_210 = 0x7f0700af;
        public static final int dp_213 = 0x7f0700b0;
        public static final int dp_22 = 0x7f0700b1;
        public static final int dp_223 = 0x7f0700b2;
        public static final int dp_23 = 0x7f0700b3;
        public static final int dp_24 = 0x7f0700b4;
        public static final int dp_25 = 0x7f0700b5;
        public static final int dp_26 = 0x7f0700b6;
        public static final int dp_267 = 0x7f0700b7;
        public static final int dp_27 = 0x7f0700b8;
        public static final int dp_28 = 0x7f0700b9;
        public static final int dp_30 = 0x7f0700ba;
        public static final int dp_31 = 0x7f0700bb;
        public static final int dp_33 = 0x7f0700bc;
        public static final int dp_35 = 0x7f0700bd;
        public static final int dp_360 = 0x7f0700be;
        public static final int dp_38 = 0x7f0700bf;
        public static final int dp_381 = 0x7f0700c0;
        public static final int dp_39 = 0x7f0700c1;
        public static final int dp_398 = 0x7f0700c2;
        public static final int dp_4 = 0x7f0700c3;
        public static final int dp_40 = 0x7f0700c4;
        public static final int dp_42 = 0x7f0700c5;
        public static final int dp_420 = 0x7f0700c6;
        public static final int dp_44 = 0x7f0700c7;
        public static final int dp_46 = 0x7f0700c8;
        public static final int dp_49 = 0x7f0700c9;
        public static final int dp_5 = 0x7f0700ca;
        public static final int dp_50 = 0x7f0700cb;
        public static final int dp_52 = 0x7f0700cc;
        public static final int dp_53 = 0x7f0700cd;
        public static final int dp_56 = 0x7f0700ce;
        public static final int dp_58 = 0x7f0700cf;
        public static final int dp_6 = 0x7f0700d0;
        public static final int dp_60 = 0x7f0700d1;
        public static final int dp_68 = 0x7f0700d2;
        public static final int dp_7 = 0x7f0700d3;
        public static final int dp_70 = 0x7f0700d4;
        public static final int dp_74 = 0x7f0700d5;
        public static final int dp_8 = 0x7f0700d6;
        public static final int dp_80 = 0x7f0700d7;
        public static final int dp_85 = 0x7f0700d8;
        public static final int dp_88 = 0x7f0700d9;
        public static final int dp_89 = 0x7f0700da;
        public static final int dp_9 = 0x7f0700db;
        public static final int dp_96 = 0x7f0700dc;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int at = 0x7f080057;
        public static final int au = 0x7f080058;
        public static final int be = 0x7f08005b;
        public static final int bg = 0x7f08005c;
        public static final int br = 0x7f08005d;
        public static final int ca = 0x7f080066;
        public static final int ch = 0x7f080067;
        public static final int de = 0x7f08007b;
        public static final int es = 0x7f080081;
        public static final int fl = 0x7f080082;
        public static final int fr = 0x7f080083;
        public static final int gb = 0x7f080084;
        public static final int hk = 0x7f080087;
        public static final int ie = 0x7f08009d;
        public static final int il = 0x7f08009e;
        public static final int in = 0x7f08009f;
        public static final int it = 0x7f0800a0;
        public static final int jp = 0x7f0800a1;
        public static final int kr = 0x7f0800a2;
        public static final int kz = 0x7f0800a3;
        public static final int lu = 0x7f0800a4;
        public static final int md = 0x7f0800b7;
        public static final int nl = 0x7f0800c3;
        public static final int no = 0x7f0800c4;
        public static final int pl = 0x7f0800d1;
        public static final int ro = 0x7f0800d2;
        public static final int ru = 0x7f0800d3;
        public static final int se = 0x7f0800d4;
        public static final int selector_checkbox_item = 0x7f0800d5;
        public static final int sg = 0x7f0800d6;
        public static final int shape_86b6ff_10 = 0x7f0800d7;
        public static final int shape_86b6ff_14 = 0x7f0800d8;
        public static final int shape_black_10 = 0x7f0800d9;
        public static final int shape_black_stoke_10 = 0x7f0800da;
        public static final int shape_blue_14 = 0x7f0800db;
        public static final int shape_blue_dadrk_14 = 0x7f0800dc;
        public static final int shape_connet_btn = 0x7f0800dd;
        public static final int shape_connet_btn2 = 0x7f0800de;
        public static final int shape_dialog_bg_14 = 0x7f0800df;
        public static final int shape_e2efff_20 = 0x7f0800e0;
        public static final int shape_gradient = 0x7f0800e1;
        public static final int shape_gradient2 = 0x7f0800e2;
        public static final int shape_home_connet = 0x7f0800e3;
        public static final int shape_home_connet_line = 0x7f0800e4;
        public static final int shape_ovl = 0x7f0800e5;
        public static final int shape_start_up_page = 0x7f0800e6;
        public static final int shape_white_23 = 0x7f0800e7;
        public static final int tr = 0x7f0800ec;
        public static final int ua = 0x7f0800ed;
        public static final int uk = 0x7f0800ee;
        public static final int us = 0x7f0800ef;

        private drawable() {
        }
    }

    public static final class font {
        public static final int sj_extra_bold = 0x7f090000;
        public static final int sj_light = 0x7f090001;
        public static final int sj_medium = 0x7f090002;

        private font() {
        }
    }

    public static final class id {
        public static final int IPAddress = 0x7f0a0009;
        public static final int MACAddress = 0x7f0a000a;
        public static final int PrivacyPolicy = 0x7f0a000d;
        public static final int ad_contail = 0x7f0a004d;
        public static final int ad_contail_layout = 0x7f0a004e;
        public static final int agree_layout = 0x7f0a0052;
        public static final int all_layout = 0x7f0a0057;
        public static final int booster_layout = 0x7f0a006d;
        public static final int btn_ad_install = 0x7f0a0078;
        public static final int button_connet_annimation = 0x7f0a007a;
        public static final int button_conneted_annimation = 0x7f0a007b;
        public static final int button_conneting_annimation = 0x7f0a007c;
        public static final int cancel_button = 0x7f0a007f;
        public static final int checkbox = 0x7f0a008a;
        public static final int city = 0x7f0a0093;
        public static final int close = 0x7f0a0098;
        public static final int confirm_button = 0x7f0a009c;
        public static final int connection = 0x7f0a009d;
        public static final int connet_layout = 0x7f0a009e;
        public static final int conneting_annimation = 0x7f0a009f;
        public static final int country = 0x7f0a00a9;
        public static final int disconnect_button = 0x7f0a00c3;
        public static final int go_to_about = 0x7f0a00f2;
        public static final int good_iv = 0x7f0a00f4;
        public static final int header = 0x7f0a00fc;
        public static final int header_title = 0x7f0a00fd;
        public static final int host_delay = 0x7f0a0103;
        public static final int host_name = 0x7f0a0104;
        public static final int ic_game = 0x7f0a0105;
        public static final int ic_video = 0x7f0a0106;
        public static final int item_relative = 0x7f0a0114;
        public static final int iv_0 = 0x7f0a0116;
        public static final int iv_1 = 0x7f0a0117;
        public static final int iv_2 = 0x7f0a0118;
        public static final int iv_3 = 0x7f0a0119;
        public static final int iv_4 = 0x7f0a011a;
        public static final int iv_connet_success = 0x7f0a011b;
        public static final int iv_country = 0x7f0a011c;
        public static final int iv_head_ad = 0x7f0a011d;
        public static final int iv_select = 0x7f0a011e;
        public static final int later_button = 0x7f0a0122;
        public static final int leftLayout = 0x7f0a0125;
        public static final int left_host_delay = 0x7f0a0127;
        public static final int left_iv = 0x7f0a0128;
        public static final int line_layout = 0x7f0a012d;
        public static final int line_layout2 = 0x7f0a012e;
        public static final int mrCatProgress = 0x7f0a015a;
        public static final int net_iv_left = 0x7f0a017a;
        public static final int net_test_iv = 0x7f0a017b;
        public static final int net_test_tv = 0x7f0a017c;
        public static final int net_tv_right = 0x7f0a017d;
        public static final int netwrok_layout = 0x7f0a017e;
        public static final int normal_annimation = 0x7f0a0186;
        public static final int poor_iv = 0x7f0a019e;
        public static final int progress_layout = 0x7f0a01a3;
        public static final int rate_layout = 0x7f0a01a6;
        public static final int rate_start = 0x7f0a01a7;
        public static final int reconnect_button = 0x7f0a01a9;
        public static final int region = 0x7f0a01ab;
        public static final int report_layout = 0x7f0a01ac;
        public static final int rightLayout = 0x7f0a01b2;
        public static final int security = 0x7f0a01cd;
        public static final int security_annimation = 0x7f0a01ce;
        public static final int security_iv_left = 0x7f0a01cf;
        public static final int security_layout = 0x7f0a01d0;
        public static final int security_tv_right = 0x7f0a01d1;
        public static final int server_list = 0x7f0a01d5;
        public static final int share_app = 0x7f0a01d6;
        public static final int shui = 0x7f0a01de;
        public static final int signal = 0x7f0a01df;
        public static final int test = 0x7f0a020f;
        public static final int test_net = 0x7f0a0212;
        public static final int test_title = 0x7f0a0215;
        public static final int test_title2 = 0x7f0a0216;
        public static final int title = 0x7f0a0228;
        public static final int to_privacy = 0x7f0a022b;
        public static final int top_click = 0x7f0a022f;
        public static final int try_again = 0x7f0a0239;
        public static final int tv0 = 0x7f0a023a;
        public static final int tv00 = 0x7f0a023b;
        public static final int tv1 = 0x7f0a023c;
        public static final int tv2 = 0x7f0a023d;
        public static final int tv5 = 0x7f0a023e;
        public static final int tv_1080dp = 0x7f0a023f;
        public static final int tv_2 = 0x7f0a0240;
        public static final int tv_3 = 0x7f0a0241;
        public static final int tv_4k = 0x7f0a0242;
        public static final int tv_GameSpeed = 0x7f0a0243;
        public static final int tv_ad_bottom_content = 0x7f0a0244;
        public static final int tv_ad_top_titile = 0x7f0a0245;
        public static final int tv_agree = 0x7f0a0246;
        public static final int tv_byte_in = 0x7f0a0247;
        public static final int tv_byte_out = 0x7f0a0248;
        public static final int tv_city_left = 0x7f0a0249;
        public static final int tv_connet_0 = 0x7f0a024a;
        public static final int tv_connet_1 = 0x7f0a024b;
        public static final int tv_connet_2 = 0x7f0a024c;
        public static final int tv_connet_3 = 0x7f0a024d;
        public static final int tv_country_left = 0x7f0a024e;
        public static final int tv_game_text = 0x7f0a024f;
        public static final int tv_ip = 0x7f0a0250;
        public static final int tv_name = 0x7f0a0251;
        public static final int tv_net_speed = 0x7f0a0252;
        public static final int tv_region = 0x7f0a0254;
        public static final int tv_region_left = 0x7f0a0255;
        public static final int tv_sd = 0x7f0a0256;
        public static final int tv_server = 0x7f0a0257;
        public static final int tv_server_ip = 0x7f0a0258;
        public static final int tv_time = 0x7f0a0259;
        public static final int tv_traffic = 0x7f0a025a;
        public static final int tv_version_code_name = 0x7f0a025b;
        public static final int tv_verygood = 0x7f0a025c;
        public static final int tv_video = 0x7f0a025d;
        public static final int tv_video_text = 0x7f0a025e;
        public static final int update_content = 0x7f0a0263;
        public static final int update_title = 0x7f0a0264;
        public static final int vpn_layout = 0x7f0a0270;
        public static final int vps_recyclerView = 0x7f0a0271;
        public static final int webview = 0x7f0a0273;
        public static final int wifi_name = 0x7f0a0276;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_about_us_layout = 0x7f0d001c;
        public static final int activity_booster_layout = 0x7f0d001d;
        public static final int activity_connet_error_layout = 0x7f0d001e;
        public static final int activity_detail_layout = 0x7f0d001f;
        public static final int activity_dissconnet_layout = 0x7f0d0020;
        public static final int activity_draw_left_layout = 0x7f0d0021;
        public static final int activity_main = 0x7f0d0022;
        public static final int activity_network_test_layout = 0x7f0d0023;
        public static final int activity_security_layout = 0x7f0d0024;
        public static final int activity_security_result_layout = 0x7f0d0025;
        public static final int activity_server_list_layout = 0x7f0d0026;
        public static final int activity_start_layout = 0x7f0d0027;
        public static final int activity_success_layout = 0x7f0d0028;
        public static final int activity_webview_layout = 0x7f0d0029;
        public static final int dialog_attention_layout = 0x7f0d003e;
        public static final int dialog_change_vpns_layout = 0x7f0d003f;
        public static final int dialog_dissconnet_layout = 0x7f0d0040;
        public static final int dialog_first_connet_layout = 0x7f0d0041;
        public static final int dialog_fun_ex_layout = 0x7f0d0042;
        public static final int dialog_rate_use_layout = 0x7f0d0043;
        public static final int dialog_update_layout = 0x7f0d0044;
        public static final int head_layout = 0x7f0d0045;
        public static final int item_vpns_ad_layout = 0x7f0d0047;
        public static final int item_vpns_list_layout = 0x7f0d0048;
        public static final int itme_rate_layout = 0x7f0d0049;
        public static final int itme_report_layout = 0x7f0d004a;
        public static final int nav_big_ad_layout = 0x7f0d007c;
        public static final int nav_sall_ad_layout = 0x7f0d007d;

        private layout() {
        }
    }

    public static final class mipmap {
        public static final int bg_ad = 0x7f0e0001;
        public static final int bg_function = 0x7f0e0002;
        public static final int dynamic_home = 0x7f0e0003;
        public static final int go_back_io = 0x7f0e0004;
        public static final int i_selected_round = 0x7f0e0005;
        public static final int ic_booster = 0x7f0e0006;
        public static final int ic_button_complete = 0x7f0e0007;
        public static final int ic_check = 0x7f0e0008;
        public static final int ic_check2 = 0x7f0e0009;
        public static final int ic_download = 0x7f0e000a;
        public static final int ic_game = 0x7f0e000b;
        public static final int ic_launcher = 0x7f0e000c;
        public static final int ic_launcher_round = 0x7f0e000d;
        public static final int ic_network_test = 0x7f0e000e;
        public static final int ic_refresh2 = 0x7f0e000f;
        public static final int ic_round = 0x7f0e0010;
        public static final int ic_security = 0x7f0e0011;
        public static final int ic_selected = 0x7f0e0012;
        public static final int ic_upload = 0x7f0e0013;
        public static final int ic_video = 0x7f0e0014;
        public static final int img_connected = 0x7f0e0015;
        public static final int img_disconnect = 0x7f0e0016;
        public static final int img_speed = 0x7f0e0017;
        public static final int img_stars = 0x7f0e0018;
        public static final int img_succeed = 0x7f0e0019;
        public static final int img_test_results = 0x7f0e001a;
        public static final int img_unconnected = 0x7f0e001b;
        public static final int logo_72 = 0x7f0e001c;
        public static final int logo_72_round = 0x7f0e001d;
        public static final int logo_round = 0x7f0e001e;
        public static final int po_about_opab = 0x7f0e001f;
        public static final int po_break_vpn = 0x7f0e0020;
        public static final int po_close = 0x7f0e0021;
        public static final int po_heart_selected = 0x7f0e0022;
        public static final int po_heart_unselected = 0x7f0e0023;
        public static final int po_iojs = 0x7f0e0024;
        public static final int po_iosjeq = 0x7f0e0025;
        public static final int po_mr_notselected = 0x7f0e0026;
        public static final int po_rqwxaate = 0x7f0e0027;
        public static final int po_share_app = 0x7f0e0028;
        public static final int po_uidnas = 0x7f0e0029;
        public static final int se_iurhv = 0x7f0e002a;
        public static final int shui = 0x7f0e002b;
        public static final int tv_connete = 0x7f0e002c;
        public static final int tv_unconnected = 0x7f0e002d;

        private mipmap() {
        }
    }

    public static final class string {
        public static final int admob_ad = 0x7f110038;
        public static final int app_name = 0x7f110041;
        public static final int com_google_firebase_crashlytics_mapping_file_id = 0x7f11008b;
        public static final int default_web_client_id = 0x7f1100cb;
        public static final int face = 0x7f1100f6;
        public static final int gcm_defaultSenderId = 0x7f11011e;
        public static final int google_api_key = 0x7f110123;
        public static final int google_app_id = 0x7f110124;
        public static final int google_crash_reporting_api_key = 0x7f110125;
        public static final int google_storage_bucket = 0x7f110126;
        public static final int project_id = 0x7f110200;

        private string() {
        }
    }

    public static final class style {
        public static final int MrCatDialog = 0x7f120124;
        public static final int Theme_MyFirstVpn = 0x7f12025f;
        public static final int Theme_Pwadgw_paren_activity = 0x7f120260;
        public static final int Theme_Pwadgw_parent = 0x7f120261;
        public static final int Theme_Pwadgw_parent_sp = 0x7f120262;

        private style() {
        }
    }

    public static final class styleable {
        public static final int MirrorProgressBarsTYLE_bgColor = 0x00000000;
        public static final int MirrorProgressBarsTYLE_endColor = 0x00000001;
        public static final int MirrorProgressBarsTYLE_lineWidth = 0x00000002;
        public static final int MirrorProgressBarsTYLE_loadSpeed = 0x00000003;
        public static final int MirrorProgressBarsTYLE_rectRadius = 0x00000004;
        public static final int MirrorProgressBarsTYLE_startColor = 0x00000005;
        public static final int MirrorProgressBarsTYLE_textColor = 0x00000006;
        public static final int MirrorProgressBarsTYLE_textSize = 0x00000007;
        public static final int[] MirrorProgressBarsTYLE = {0x7f040063, 0x7f040175, 0x7f04027d, 0x7f04028e, 0x7f040360, 0x7f0403a1, 0x7f040410, 0x7f040422};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int backup_rules = 0x7f140001;
        public static final int data_extraction_rules = 0x7f140002;

        private xml() {
        }
    }
}
