/*
 * Maps each string resource name to the int ID that Android resource lookups take, with one public
 * static final int per name. Every ID shares the high byte 0x7f for the package and the next byte
 * 0x0f for the resource type, so only the low 16 bits differ between fields. Those low bits start
 * at 0x0000 and rise by exactly one per field up to 0x00b6, which gives 183 distinct IDs. Fields
 * appear sorted by name in character-code order, so ID order follows name order. Nothing here
 * holds state or runs code; users only read the constants.
 */
package com.braralia.admpos;

/**
 * Final, with a private constructor, so the type serves only as a namespace for constants. Every
 * field is a compile-time constant, so Java copies the literal value into each class that uses it;
 * changing a number here does not reach already-compiled users until they are recompiled too.
 */
public final class R$string {
    /**
     * Entry index 0 of this type: 0x7f0f0000 splits into package 0x7f, type 0x0f and entry 0x0000.
     * Each later field adds one to the entry part, so a name's zero-based position in the list
     * gives its ID directly.
     */
    public static final int abc_action_bar_home_description = 0x7f0f0000;
    public static final int abc_action_bar_up_description = 0x7f0f0001;
    public static final int abc_action_menu_overflow_description = 0x7f0f0002;
    public static final int abc_action_mode_done = 0x7f0f0003;
    public static final int abc_activity_chooser_view_see_all = 0x7f0f0004;
    public static final int abc_activitychooserview_choose_application = 0x7f0f0005;
    public static final int abc_capital_off = 0x7f0f0006;
    public static final int abc_capital_on = 0x7f0f0007;
    /**
     * The font-family names occupy entries 0x08 through 0x13, twelve consecutive IDs, keeping the
     * one-step numbering unbroken inside the abc_ block.
     */
    public static final int abc_font_family_body_1_material = 0x7f0f0008;
    public static final int abc_font_family_body_2_material = 0x7f0f0009;
    public static final int abc_font_family_button_material = 0x7f0f000a;
    public static final int abc_font_family_caption_material = 0x7f0f000b;
    public static final int abc_font_family_display_1_material = 0x7f0f000c;
    public static final int abc_font_family_display_2_material = 0x7f0f000d;
    public static final int abc_font_family_display_3_material = 0x7f0f000e;
    public static final int abc_font_family_display_4_material = 0x7f0f000f;
    public static final int abc_font_family_headline_material = 0x7f0f0010;
    public static final int abc_font_family_menu_material = 0x7f0f0011;
    public static final int abc_font_family_subhead_material = 0x7f0f0012;
    public static final int abc_font_family_title_material = 0x7f0f0013;
    /**
     * The nine menu shortcut labels run from 0x14 to 0x1c, and the prepend label follows at 0x1d
     * because "menu" sorts before "prepend".
     */
    public static final int abc_menu_alt_shortcut_label = 0x7f0f0014;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f0f0015;
    public static final int abc_menu_delete_shortcut_label = 0x7f0f0016;
    public static final int abc_menu_enter_shortcut_label = 0x7f0f0017;
    public static final int abc_menu_function_shortcut_label = 0x7f0f0018;
    public static final int abc_menu_meta_shortcut_label = 0x7f0f0019;
    public static final int abc_menu_shift_shortcut_label = 0x7f0f001a;
    public static final int abc_menu_space_shortcut_label = 0x7f0f001b;
    public static final int abc_menu_sym_shortcut_label = 0x7f0f001c;
    public static final int abc_prepend_shortcut_label = 0x7f0f001d;
    public static final int abc_search_hint = 0x7f0f001e;
    public static final int abc_searchview_description_clear = 0x7f0f001f;
    public static final int abc_searchview_description_query = 0x7f0f0020;
    public static final int abc_searchview_description_search = 0x7f0f0021;
    public static final int abc_searchview_description_submit = 0x7f0f0022;
    public static final int abc_searchview_description_voice = 0x7f0f0023;
    public static final int abc_shareactionprovider_share_with = 0x7f0f0024;
    public static final int abc_shareactionprovider_share_with_application = 0x7f0f0025;
    public static final int abc_toolbar_collapse_description = 0x7f0f0026;
    /**
     * The agc_ names, each ending in a 64-character uppercase hexadecimal suffix, take 34
     * consecutive IDs from 0x7f0f0027 to 0x7f0f0048. They are ordered by that suffix under plain
     * character-code sorting, so digits come before letters.
     */
    public static final int agc_0692DAD5D21427E7CCE627E8DC1ED71FDB307EBDC4DFB3A554BC60FCCE38E034 = 0x7f0f0027;
    public static final int agc_109B7B0344C0EDE50A1F3332C0015C78281E801719F522B4F20FDF815A5BCC3F = 0x7f0f0028;
    public static final int agc_1DAF2070F644F3B6CEA88178D5DA98CE4A7A380B545F415B1A228519B1E134C8 = 0x7f0f0029;
    public static final int agc_1F79ACBA9BD8A7666759524C3052C88689CBB5873811854517CBBE65DC268EAA = 0x7f0f002a;
    public static final int agc_2CF9BE2236D08368B0649449A8546AA52B2038D467F630312C146F9EA821AC2E = 0x7f0f002b;
    public static final int agc_3C5E7223FA10AEB1FFA081C86F85F3C23A0526877FBC6A3A77C4D36A7BA9AAB3 = 0x7f0f002c;
    public static final int agc_42CFA4FE0F87541B3B3F9793F5D829BE381703BB99853CCC25D018996F251536 = 0x7f0f002d;
    public static final int agc_432BA784B7D2E3A6C73AB69659D3300DC6258E318543A10B50EA4B770C67DAB3 = 0x7f0f002e;
    public static final int agc_4E59F3D37D339A997CACA4A0C457DAA94A1F044555D950F1F9835B0B6F600D38 = 0x7f0f002f;
    public static final int agc_52C6C717F2BEA9936D7DEDC27E412B9E7AC9A6642A6D0AEE353B2B14737100F5 = 0x7f0f0030;
    public static final int agc_55A14C88686718883C90D427958F540EC05210E430ED915D772D8F34C350D08B = 0x7f0f0031;
    public static final int agc_56BB9FCDF7DAFDC12F18BE8BF765769B14E090D615353A1FF24238CC17EF2F2F = 0x7f0f0032;
    public static final int agc_5B5AF298A58B98DB86A04DB0E3B1924F7EAC7A14CA781F042E5F999BD413CC9E = 0x7f0f0033;
    public static final int agc_63F3255D837430EC4C799B2B5A8091A554A101C6FAC114907463E723AF33B544 = 0x7f0f0034;
    public static final int agc_66412D70318648FA3BDD00A3CB2E73EE439F788EBA8010232B3B145A1ADE18F4 = 0x7f0f0035;
    public static final int agc_69589FA8E5257AA8E3C477503B5586F4B4981C77F69B612318E3FC7AF1B00890 = 0x7f0f0036;
    public static final int agc_6D239E4C2FF1354F6DBB62ED715B0B2A4058A2C1B368EB9F5FAF8B457ED28FA6 = 0x7f0f0037;
    public static final int agc_6DC2F1E7B3508CE97B8A34B184EAD19FADAAC83160422DE0BA2F78B0438C6A98 = 0x7f0f0038;
    public static final int agc_7AE336DAB422A03E8E8A5A88C60ACA96939FAAC47AFC07F2870F0CAD9FB9C952 = 0x7f0f0039;
    public static final int agc_82EF8D63B2BE36159522C21C4D086D73D713FEEEE73A9F1FAF569DFCE12A4EAD = 0x7f0f003a;
    public static final int agc_840FE2348B9312C51373EFB2E2F030D10C43688DDE98467C8DD63AC7DC1855AB = 0x7f0f003b;
    public static final int agc_864E57EAF6D5DB70BE861700AFF6C17A93A9D202732BCB4048B0CDBB6EBF578F = 0x7f0f003c;
    public static final int agc_8CBEB54DD45F5D2D07C517A93D2C07AC37E088876F07FDDF2D74CEFF5500AE68 = 0x7f0f003d;
    public static final int agc_943F28EFD067BBA193A2BABED8B2DCC2AB346B483A7A7FFE4EEF97B6A6E8E95B = 0x7f0f003e;
    public static final int agc_A957AA80726AF0C438189B1E3703E5FF6FE072D7AEA1E90C98FC5AD863C11F19 = 0x7f0f003f;
    public static final int agc_B1D468BFE76734080F76B2B7AFCD4E74561AE0CB6D3E48BC35857EFB95EA0BA0 = 0x7f0f0040;
    public static final int agc_B306EDA810E24A85B9E96B29457CBA22E7AB7624F9F2D241D325EAA1B74DAB4B = 0x7f0f0041;
    public static final int agc_B9EAB77AB7FDFB9A9577EEAC5B15C13D00CD198883FD8D2BCF6CD048B1DB8EAC = 0x7f0f0042;
    public static final int agc_C3DED0D7C90067F30C634C6CDEFFC61344FA2694CC52ECE824A3F70C8CDFA666 = 0x7f0f0043;
    public static final int agc_C4330BAE8FC09BD4A959CF04DAEE8EFE115C9EDA57BA69F3289EE86FD4D9202E = 0x7f0f0044;
    public static final int agc_D96112F0F656550C8068DE16CF313478D253DDAF4E18EEE01F6D94CA6DD5013F = 0x7f0f0045;
    public static final int agc_EB3381D0A0BF05A68A3A3BB3A0A5F32CA98503EC69D0CA217FC3A1403801B633 = 0x7f0f0046;
    public static final int agc_F56D9E20C47154729D3F411FD73FA2BDDF0330EB0A9873ACC352CC371FC5A767 = 0x7f0f0047;
    public static final int agc_F8EBEB2E04C248348C1BA7F1864FC2965663846860E09D6B39E6EA5DE4E88862 = 0x7f0f0048;
    /**
     * Entry 0x0049 is decimal 73. The 39 abc_ entries (0 to 38) and the 34 agc_ entries (39 to 72)
     * come first, which makes app_name the 74th field.
     */
    public static final int app_name = 0x7f0f0049;
    public static final int app_name_with_version = 0x7f0f004a;
    /**
     * This name sorts after app_name_with_version because the underscore (0x5f) comes before
     * lowercase b (0x62), so it takes 0x4b rather than an earlier slot.
     */
    public static final int appbar_scrolling_view_behavior = 0x7f0f004b;
    public static final int blink = 0x7f0f004c;
    public static final int bottom_sheet_behavior = 0x7f0f004d;
    public static final int character_counter_content_description = 0x7f0f004e;
    public static final int character_counter_pattern = 0x7f0f004f;
    public static final int classesdex_crc = 0x7f0f0050;
    /**
     * The common_ group spans 0x51 to 0x5e, fourteen entries. common_yaw at 0x5e sits just before
     * confirm at 0x5f because "com" sorts before "con".
     */
    public static final int common_blink = 0x7f0f0051;
    public static final int common_covered_brow = 0x7f0f0052;
    public static final int common_covered_eye = 0x7f0f0053;
    public static final int common_covered_mouth = 0x7f0f0054;
    public static final int common_covered_nose = 0x7f0f0055;
    public static final int common_detecting = 0x7f0f0056;
    public static final int common_face_covered = 0x7f0f0057;
    public static final int common_face_too_close = 0x7f0f0058;
    public static final int common_face_too_far = 0x7f0f0059;
    public static final int common_mouth = 0x7f0f005a;
    public static final int common_nod = 0x7f0f005b;
    public static final int common_tracking_missed = 0x7f0f005c;
    public static final int common_txt_back = 0x7f0f005d;
    public static final int common_yaw = 0x7f0f005e;
    public static final int confirm = 0x7f0f005f;
    /**
     * The crop__ names, with their double underscore, take five IDs from 0x60 to 0x64, directly
     * after confirm and before default_complexity_value.
     */
    public static final int crop__cancel = 0x7f0f0060;
    public static final int crop__done = 0x7f0f0061;
    public static final int crop__pick_error = 0x7f0f0062;
    public static final int crop__saving = 0x7f0f0063;
    public static final int crop__wait = 0x7f0f0064;
    public static final int default_complexity_value = 0x7f0f0065;
    public static final int delete_first_action = 0x7f0f0066;
    public static final int difficulty = 0x7f0f0067;
    public static final int done = 0x7f0f0068;
    public static final int easy = 0x7f0f0069;
    public static final int error_api_key_secret = 0x7f0f006a;
    public static final int error_server = 0x7f0f006b;
    public static final int fab_transformation_scrim_behavior = 0x7f0f006c;
    public static final int fab_transformation_sheet_behavior = 0x7f0f006d;
    public static final int forget_psw = 0x7f0f006e;
    public static final int get_active_photo = 0x7f0f006f;
    public static final int hard = 0x7f0f0070;
    public static final int hell = 0x7f0f0071;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f0f0072;
    /**
     * The three input_ names hold 0x73 to 0x75, and invalid_arguments follows at 0x76 because
     * "inp" sorts before "inv".
     */
    public static final int input_digits = 0x7f0f0073;
    public static final int input_idcard = 0x7f0f0074;
    public static final int input_phone = 0x7f0f0075;
    public static final int invalid_arguments = 0x7f0f0076;
    public static final int login = 0x7f0f0077;
    public static final int mouth = 0x7f0f0078;
    public static final int mtrl_chip_close_icon_content_description = 0x7f0f0079;
    public static final int nod = 0x7f0f007a;
    public static final int normal = 0x7f0f007b;
    public static final int note_before_identify = 0x7f0f007c;
    public static final int note_tiaokuan = 0x7f0f007d;
    public static final int notice_voice = 0x7f0f007e;
    public static final int off = 0x7f0f007f;
    public static final int on = 0x7f0f0080;
    public static final int password_toggle_content_description = 0x7f0f0081;
    public static final int path_password_eye = 0x7f0f0082;
    public static final int path_password_eye_mask_strike_through = 0x7f0f0083;
    public static final int path_password_eye_mask_visible = 0x7f0f0084;
    public static final int path_password_strike_through = 0x7f0f0085;
    public static final int query_order_status = 0x7f0f0086;
    public static final int reach_max_actions = 0x7f0f0087;
    public static final int regist = 0x7f0f0088;
    /**
     * The remind_ group runs from 0x89 to 0x90, eight entries ordered by the word after the prefix
     * (get, identify, new, phone, psw, regist, repeat, set).
     */
    public static final int remind_get_identifycode = 0x7f0f0089;
    public static final int remind_identify_code = 0x7f0f008a;
    public static final int remind_new_psw = 0x7f0f008b;
    public static final int remind_phone = 0x7f0f008c;
    public static final int remind_psw = 0x7f0f008d;
    public static final int remind_regist_has_account = 0x7f0f008e;
    public static final int remind_repeat_psw = 0x7f0f008f;
    public static final int remind_set_psw = 0x7f0f0090;
    /**
     * The eight scankit_ names occupy 0x91 to 0x98. search_menu_title then follows at 0x99 because
     * "sc" sorts before "se".
     */
    public static final int scankit_confirm = 0x7f0f0091;
    public static final int scankit_light = 0x7f0f0092;
    public static final int scankit_light_off = 0x7f0f0093;
    public static final int scankit_no_code_tip = 0x7f0f0094;
    public static final int scankit_scan_tip = 0x7f0f0095;
    public static final int scankit_talkback_back = 0x7f0f0096;
    public static final int scankit_talkback_photo = 0x7f0f0097;
    public static final int scankit_title = 0x7f0f0098;
    public static final int search_menu_title = 0x7f0f0099;
    public static final int select_local_image = 0x7f0f009a;
    public static final int sequence = 0x7f0f009b;
    public static final int signature = 0x7f0f009c;
    public static final int status_bar_notification_info_overflow = 0x7f0f009d;
    public static final int string_type_self_business = 0x7f0f009e;
    public static final int string_type_small_business = 0x7f0f009f;
    public static final int take_photo_upload = 0x7f0f00a0;
    public static final int title_regist = 0x7f0f00a1;
    /**
     * The txt_ names form the largest late block, twenty entries from 0xa2 to 0xb5. The sixteen
     * txt_error_ names inside it take 0xa5 to 0xb4.
     */
    public static final int txt_copyright = 0x7f0f00a2;
    public static final int txt_detect_again = 0x7f0f00a3;
    public static final int txt_detect_success = 0x7f0f00a4;
    public static final int txt_error_action_fail = 0x7f0f00a5;
    public static final int txt_error_action_over = 0x7f0f00a6;
    public static final int txt_error_camera = 0x7f0f00a7;
    public static final int txt_error_canceled = 0x7f0f00a8;
    public static final int txt_error_config = 0x7f0f00a9;
    public static final int txt_error_face_cover_detecting = 0x7f0f00aa;
    public static final int txt_error_license = 0x7f0f00ab;
    public static final int txt_error_license_expire = 0x7f0f00ac;
    public static final int txt_error_license_not_found = 0x7f0f00ad;
    public static final int txt_error_license_package_name = 0x7f0f00ae;
    public static final int txt_error_model = 0x7f0f00af;
    public static final int txt_error_model_not_found = 0x7f0f00b0;
    public static final int txt_error_permission = 0x7f0f00b1;
    public static final int txt_error_server_timeout = 0x7f0f00b2;
    public static final int txt_error_state = 0x7f0f00b3;
    public static final int txt_error_timeout = 0x7f0f00b4;
    public static final int txt_start_detect = 0x7f0f00b5;
    /**
     * The last entry is 0x00b6, decimal 182, so with the zero-based start there are 183 fields in
     * all. Under the one-step numbering kept above, inserting a name mid-list moves every later ID
     * up by one.
     */
    public static final int yaw = 0x7f0f00b6;

    /**
     * Private and empty, so no instance can be made outside the class. Fields are reached only
     * through the class name.
     */
    private R$string() {
    }
}
