package com.melvotia.Iraqclass6pdf;

public final class R {
    private R() {}
    public static final class anim {
        private anim() {}
        public static int glow_pulse = 0x7f01001f;
    }
    public static final class color {
        private color() {}
        public static int colorAccent = 0x7f050048;
        public static int colorPrimary = 0x7f050049;
        public static int colorPrimaryDark = 0x7f05004a;
        public static int gray = 0x7f050084;
        public static int ic_launcher_background = 0x7f050087;
        public static int tab_icon_color = 0x7f05030d;
    }
    public static final class drawable {
        private drawable() {}
        public static int glow_background = 0x7f0700dd;
        public static int ic_apps = 0x7f0700e0;
        public static int ic_baseline_card_giftcard_24 = 0x7f0700e2;
        public static int ic_baseline_policy_24 = 0x7f0700e3;
        public static int ic_books = 0x7f0700e4;
        public static int ic_launcher_background = 0x7f0700ee;
        public static int ic_launcher_foreground = 0x7f0700ef;
        public static int ic_notes = 0x7f0700f7;
        public static int ic_share = 0x7f0700f9;
        public static int logo1 = 0x7f0700fa;
        public static int rounded_corner = 0x7f070145;
    }
    public static final class id {
        private id() {}
        public static int AdContainer = 0x7f080001;
        public static int ad_app_icon = 0x7f080048;
        public static int ad_body = 0x7f080049;
        public static int ad_call_to_action = 0x7f08004a;
        public static int ad_headline = 0x7f08004d;
        public static int ad_media = 0x7f08004e;
        public static int ad_stars = 0x7f080050;
        public static int ad_store = 0x7f080051;
        public static int answerText = 0x7f08005d;
        public static int appsButtonContainer = 0x7f080073;
        public static int appsScrollView = 0x7f080074;
        public static int buttonContainer = 0x7f080090;
        public static int countdownContainer = 0x7f0800b2;
        public static int countdownText = 0x7f0800b3;
        public static int expandArrow = 0x7f0800e8;
        public static int expandHint = 0x7f0800e9;
        public static int explanationLayout = 0x7f0800ec;
        public static int explanationText = 0x7f0800ed;
        public static int filesScrollView = 0x7f0800ef;
        public static int jsonOverlay = 0x7f080122;
        public static int mlazemButtonContainer = 0x7f08014e;
        public static int mlazemScrollView = 0x7f08014f;
        public static int noADbutton = 0x7f080181;
        public static int noADcontainer = 0x7f080182;
        public static int noADtext = 0x7f080183;
        public static int pagenumber = 0x7f080196;
        public static int pdfView = 0x7f08019f;
        public static int policyButton = 0x7f0801a3;
        public static int policyText = 0x7f0801a4;
        public static int qaRecyclerView = 0x7f0801ab;
        public static int questionText = 0x7f0801ac;
        public static int searchBox = 0x7f0801c5;
        public static int solutionButton = 0x7f0801f1;
        public static int tabLayout = 0x7f08020b;
        public static int toolbarmain = 0x7f080230;
    }
    public static final class layout {
        private layout() {}
        public static int activity_main = 0x7f0b001c;
        public static int activity_study = 0x7f0b001d;
        public static int item_qa = 0x7f0b0036;
        public static int layout_dialog_main = 0x7f0b0037;
        public static int native_ad_layout = 0x7f0b007d;
        public static int toolbarmain = 0x7f0b0089;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f0e0000;
        public static int ic_launcher_adaptive_back = 0x7f0e0001;
        public static int ic_launcher_adaptive_fore = 0x7f0e0002;
        public static int ic_launcher_foreground = 0x7f0e0003;
        public static int ic_launcher_round = 0x7f0e0004;
    }
    public static final class string {
        private string() {}
        public static int app_ID = 0x7f11001c;
        public static int app_name = 0x7f11001d;
        public static int app_name_ar = 0x7f11001e;
        public static int banner_ad_id_offical = 0x7f11002b;
        public static int banner_ad_id_testing = 0x7f11002c;
        public static int full_screen_ad_id_offical = 0x7f110059;
        public static int full_screen_ad_id_test = 0x7f11005a;
        public static int gcm_defaultSenderId = 0x7f11005b;
        public static int google_api_key = 0x7f11005c;
        public static int google_app_id = 0x7f11005d;
        public static int google_crash_reporting_api_key = 0x7f11005e;
        public static int google_storage_bucket = 0x7f11005f;
        public static int native_ad_id_offical = 0x7f1100c6;
        public static int native_ad_id_testing = 0x7f1100c7;
        public static int policyLink = 0x7f1100db;
        public static int project_id = 0x7f1100dc;
        public static int reward_ad_id_offical = 0x7f1100dd;
        public static int reward_ad_id_test = 0x7f1100de;
        public static int tab_apps = 0x7f1100ed;
        public static int tab_files = 0x7f1100ee;
        public static int tab_mlazem = 0x7f1100ef;
    }
    public static final class style {
        private style() {}
        public static int AppTheme = 0x7f120009;
    }
    public static final class xml {
        private xml() {}
        public static int backup_rules = 0x7f140000;
        public static int data_extraction_rules = 0x7f140001;
    }
}
