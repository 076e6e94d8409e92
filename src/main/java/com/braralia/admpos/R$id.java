/*
 * Maps each id name of package com.braralia.admpos to a fixed positive int. Besides these fields
 * the class has only a private constructor, so there is no state, no method and no call order to
 * respect. Each field is a compile-time constant, so it can serve as a switch case label or an
 * annotation value, and reading it does not initialize this class at run time. Entry numbers
 * follow the character-code order of the names: upper-case letters sort before '_', '_' sorts
 * before lower-case letters, and a name that is a prefix of another comes first. Comparing two ids
 * with < therefore gives the same answer as comparing their names that way.
 */
package com.braralia.admpos;

/**
 * Holds the integer ids for views and other named id values of package com.braralia.admpos. Every
 * value has the Android resource id layout 0xPPTTEEEE: package byte 0x7f, type byte 0x09, then a
 * 16-bit entry index. ALT at 0x7f090000 is entry 0. wrap_content at 0x7f0902d5 is entry 0x2d5,
 * which is 725. So the class holds 726 ids with no gaps. Every field is a static final int with a
 * constant initializer, so Java copies the value into each class that reads it when that class is
 * compiled. A changed value here does not reach those readers until they are compiled again.
 */
public final class R$id {
    /**
     * Entry 0, so its decimal value is the base of the whole range: 0x7f000000 is 2130706432, plus
     * 0x00090000 (589824), gives 2131296256. The top byte 0x7f is below 0x80, so the sign bit is
     * clear and every value in this class is positive. The largest, wrap_content, is 2131296256 +
     * 725 = 2131296981, still below Integer.MAX_VALUE (2147483647). Any value splits back into its
     * parts by shifting and masking: value >>> 24 gives 0x7f, (value >>> 16) & 0xff gives 0x09,
     * and value & 0xffff gives the entry index.
     */
    public static final int ALT = 0x7f090000;
    public static final int BLOCK = 0x7f090001;
    public static final int BOTH = 0x7f090002;
    public static final int BOTTOM = 0x7f090003;
    public static final int CTRL = 0x7f090004;
    /**
     * CW270 (entry 5) comes before CW90 (entry 6) because names are compared character by
     * character, not as numbers. At the first differing position '2' (0x32) is smaller than '9'
     * (0x39), so the name with the larger number still gets the smaller id.
     */
    public static final int CW270 = 0x7f090005;
    public static final int CW90 = 0x7f090006;
    public static final int FUNCTION = 0x7f090007;
    public static final int LEFT = 0x7f090008;
    /**
     * LLTYPE1 to LLTYPE4 take entries 9 to 12 in digit order. They differ only in a single final
     * digit, so character order and numeric order agree here, and LLTYPE1 + 3 equals LLTYPE4.
     */
    public static final int LLTYPE1 = 0x7f090009;
    public static final int LLTYPE2 = 0x7f09000a;
    public static final int LLTYPE3 = 0x7f09000b;
    public static final int LLTYPE4 = 0x7f09000c;
    public static final int META = 0x7f09000d;
    /**
     * The 22 upper-case names fill entries 0 to 21 (ALT to TRIANGLE at 0x15), ahead of every
     * lower-case name, because upper-case letters have smaller character codes. Java identifiers
     * are case-sensitive, so NONE (14) and none (0x184, 388) are two separate fields with
     * different values. Likewise NORMAL (15) and normal (389), LEFT and left, RIGHT and right, TOP
     * and top, and BOTTOM and bottom. Writing one where the other is meant still compiles and
     * silently yields a different id.
     */
    public static final int NONE = 0x7f09000e;
    public static final int NORMAL = 0x7f09000f;
    public static final int RIGHT = 0x7f090010;
    public static final int SELECT = 0x7f090011;
    public static final int SHIFT = 0x7f090012;
    public static final int SYM = 0x7f090013;
    public static final int TOP = 0x7f090014;
    public static final int TRIANGLE = 0x7f090015;
    /**
     * As entry 0x16 (22), this first lower-case name directly follows TRIANGLE at 0x15 (21), so
     * the switch from upper-case to lower-case names leaves no hole in the numbering.
     */
    public static final int above = 0x7f090016;
    /**
     * Keeping the numbering dense and sorted means a name placed at its sorted spot moves every
     * later entry up by one. A name between above (0x16) and this one would take 0x17, push this
     * field to 0x18, and push wrap_content from 0x2d5 to 0x2d6. Each class that reads a moved
     * value holds the old number until it is compiled again.
     */
    public static final int accessibility_action_clickable_span = 0x7f090017;
    /**
     * The 32 names ending in _0 to _31 fill entries 0x18 to 0x37 (24 to 55) in character order,
     * not numeric order: _0, _1, then _10 to _19, then _2, _20 to _29, _3, _30, _31, and finally
     * _4 to _9. So _10 is 0x7f09001a (26) while _2 is 0x7f090024 (36). Adding a number to the _0
     * value does not give the matching suffix: _0 + 2 lands on _10.
     */
    public static final int accessibility_custom_action_0 = 0x7f090018;
    public static final int accessibility_custom_action_1 = 0x7f090019;
    public static final int accessibility_custom_action_10 = 0x7f09001a;
    public static final int accessibility_custom_action_11 = 0x7f09001b;
    public static final int accessibility_custom_action_12 = 0x7f09001c;
    public static final int accessibility_custom_action_13 = 0x7f09001d;
    public static final int accessibility_custom_action_14 = 0x7f09001e;
    public static final int accessibility_custom_action_15 = 0x7f09001f;
    public static final int accessibility_custom_action_16 = 0x7f090020;
    public static final int accessibility_custom_action_17 = 0x7f090021;
    public static final int accessibility_custom_action_18 = 0x7f090022;
    public static final int accessibility_custom_action_19 = 0x7f090023;
    /**
     * The _2 entry sits at 0x24 (36), after all ten _1x names, because '2' is compared with the
     * '1' of _10 to _19 and is larger. Its numeric neighbor _3 is ten entries later, at 0x2f (47),
     * behind _20 to _29.
     */
    public static final int accessibility_custom_action_2 = 0x7f090024;
    public static final int accessibility_custom_action_20 = 0x7f090025;
    public static final int accessibility_custom_action_21 = 0x7f090026;
    public static final int accessibility_custom_action_22 = 0x7f090027;
    public static final int accessibility_custom_action_23 = 0x7f090028;
    public static final int accessibility_custom_action_24 = 0x7f090029;
    public static final int accessibility_custom_action_25 = 0x7f09002a;
    public static final int accessibility_custom_action_26 = 0x7f09002b;
    public static final int accessibility_custom_action_27 = 0x7f09002c;
    public static final int accessibility_custom_action_28 = 0x7f09002d;
    public static final int accessibility_custom_action_29 = 0x7f09002e;
    public static final int accessibility_custom_action_3 = 0x7f09002f;
    public static final int accessibility_custom_action_30 = 0x7f090030;
    public static final int accessibility_custom_action_31 = 0x7f090031;
    public static final int accessibility_custom_action_4 = 0x7f090032;
    public static final int accessibility_custom_action_5 = 0x7f090033;
    public static final int accessibility_custom_action_6 = 0x7f090034;
    public static final int accessibility_custom_action_7 = 0x7f090035;
    public static final int accessibility_custom_action_8 = 0x7f090036;
    public static final int accessibility_custom_action_9 = 0x7f090037;
    /**
     * A name that is a prefix of a longer one sorts first, so this field (0x38, 56) comes directly
     * before the longer names that start with the same letters and an underscore, at 0x39 to 0x3e.
     * The same rule orders add (0x4b), add_card (0x4c) and add_device (0x4d).
     */
    public static final int action_bar = 0x7f090038;
    public static final int action_bar_activity_content = 0x7f090039;
    public static final int action_bar_container = 0x7f09003a;
    public static final int action_bar_root = 0x7f09003b;
    public static final int action_bar_spinner = 0x7f09003c;
    public static final int action_bar_subtitle = 0x7f09003d;
    public static final int action_bar_title = 0x7f09003e;
    public static final int action_container = 0x7f09003f;
    public static final int action_context_bar = 0x7f090040;
    public static final int action_divider = 0x7f090041;
    public static final int action_image = 0x7f090042;
    public static final int action_menu_divider = 0x7f090043;
    public static final int action_menu_presenter = 0x7f090044;
    public static final int action_mode_bar = 0x7f090045;
    public static final int action_mode_bar_stub = 0x7f090046;
    public static final int action_mode_close_button = 0x7f090047;
    public static final int action_text = 0x7f090048;
    /**
     * This field at 0x49 (73) comes after action_text at 0x48 because the names first differ where
     * one has '_' (0x5f) and the other 's' (0x73). The underscore has the smaller code, so every
     * name continuing with '_' precedes this one.
     */
    public static final int actions = 0x7f090049;
    public static final int activity_chooser_view_content = 0x7f09004a;
    public static final int add = 0x7f09004b;
    public static final int add_card = 0x7f09004c;
    public static final int add_device = 0x7f09004d;
    public static final int agree = 0x7f09004e;
    public static final int alertTitle = 0x7f09004f;
    public static final int all = 0x7f090050;
    public static final int always = 0x7f090051;
    public static final int amt_text = 0x7f090052;
    public static final int areaRecycle = 0x7f090053;
    public static final int async = 0x7f090054;
    public static final int auto = 0x7f090055;
    public static final int auto_focus = 0x7f090056;
    public static final int back_img_in = 0x7f090057;
    public static final int background = 0x7f090058;
    /**
     * The three names around here show how case inside a name decides order. bankCardNum (0x59),
     * bankRecycle (0x5a) and bankcard_content (0x5b) first differ at the fifth character, where
     * 'C' (0x43) < 'R' (0x52) < 'c' (0x63).
     */
    public static final int bankCardNum = 0x7f090059;
    public static final int bankRecycle = 0x7f09005a;
    public static final int bankcard_content = 0x7f09005b;
    public static final int bannerContainer = 0x7f09005c;
    public static final int barrier = 0x7f09005d;
    public static final int beginning = 0x7f09005e;
    public static final int blew = 0x7f09005f;
    public static final int blocking = 0x7f090060;
    public static final int bottom = 0x7f090061;
    public static final int btnBankcard = 0x7f090062;
    public static final int btnCancel = 0x7f090063;
    public static final int btnCardback = 0x7f090064;
    public static final int btnCardfront = 0x7f090065;
    /**
     * Each value in this class differs from every other, so any two of them can label cases of one
     * switch without a duplicate-label compile error. Being constant expressions, they are allowed
     * as case labels at all.
     */
    public static final int btnConfirm = 0x7f090066;
    public static final int btnScan = 0x7f090067;
    public static final int btnSearch = 0x7f090068;
    /**
     * btnViewClick (0x69) precedes btn_back (0x6a) because 'V' (0x56) is smaller than '_' (0x5f).
     * The underscore sorts after every upper-case letter, so all btn_ names follow all btn names
     * that continue in upper case.
     */
    public static final int btnViewClick = 0x7f090069;
    public static final int btn_back = 0x7f09006a;
    public static final int btn_cancel = 0x7f09006b;
    public static final int btn_clear = 0x7f09006c;
    public static final int btn_collection = 0x7f09006d;
    public static final int btn_done = 0x7f09006e;
    public static final int btn_take_photo = 0x7f09006f;
    public static final int btn_voice = 0x7f090070;
    public static final int buttonPanel = 0x7f090071;
    public static final int camera_preview = 0x7f090072;
    public static final int card_associated = 0x7f090073;
    public static final int card_cardnum = 0x7f090074;
    public static final int card_reservedmobile = 0x7f090075;
    public static final int card_settlement = 0x7f090076;
    public static final int cbLoopViewPager = 0x7f090077;
    public static final int cb_item_tag = 0x7f090078;
    public static final int cbox_trade_set = 0x7f090079;
    public static final int cbox_trade_setD0 = 0x7f09007a;
    public static final int center = 0x7f09007b;
    public static final int center_horizontal = 0x7f09007c;
    public static final int center_vertical = 0x7f09007d;
    public static final int chains = 0x7f09007e;
    public static final int changing = 0x7f09007f;
    /**
     * checkBox (0x80, 128) and checkbox (0x81, 129) differ only in the case of one letter. They
     * are distinct constants with adjacent values, and 'B' before 'b' gives checkBox the smaller
     * one.
     */
    public static final int checkBox = 0x7f090080;
    public static final int checkbox = 0x7f090081;
    public static final int chronometer = 0x7f090082;
    public static final int classic = 0x7f090083;
    public static final int clip_horizontal = 0x7f090084;
    public static final int clip_vertical = 0x7f090085;
    public static final int cnv_left_bottom = 0x7f090086;
    public static final int cnv_left_top = 0x7f090087;
    public static final int cnv_right_bottom = 0x7f090088;
    public static final int cnv_right_top = 0x7f090089;
    public static final int collapseActionView = 0x7f09008a;
    public static final int commitBtn = 0x7f09008b;
    public static final int container = 0x7f09008c;
    public static final int content = 0x7f09008d;
    public static final int contentPanel = 0x7f09008e;
    public static final int coordinator = 0x7f09008f;
    public static final int cp = 0x7f090090;
    public static final int crop_image = 0x7f090091;
    public static final int currentPw = 0x7f090092;
    public static final int custom = 0x7f090093;
    public static final int customPanel = 0x7f090094;
    public static final int decor_content_parent = 0x7f090095;
    public static final int default_activity_button = 0x7f090096;
    public static final int design_bottom_sheet = 0x7f090097;
    public static final int design_menu_item_action_area = 0x7f090098;
    public static final int design_menu_item_action_area_stub = 0x7f090099;
    public static final int design_menu_item_text = 0x7f09009a;
    public static final int design_navigation_view = 0x7f09009b;
    public static final int deviceRecycle = 0x7f09009c;
    public static final int dialog_button = 0x7f09009d;
    public static final int dialog_sure_btn = 0x7f09009e;
    public static final int dialog_tilte = 0x7f09009f;
    public static final int dimensions = 0x7f0900a0;
    public static final int direct = 0x7f0900a1;
    public static final int disableHome = 0x7f0900a2;
    public static final int div_bottom = 0x7f0900a3;
    public static final int done_cancel_bar = 0x7f0900a4;
    public static final int edit_query = 0x7f0900a5;
    public static final int end = 0x7f0900a6;
    public static final int enterAlways = 0x7f0900a7;
    public static final int enterAlwaysCollapsed = 0x7f0900a8;
    /**
     * The names beginning with "et" plus an upper-case letter run without a break from 0xa9 to
     * 0xc9. That is 0xc9 - 0xa9 + 1 = 33 entries (169 to 201). exitUntilCollapsed follows at 0xca
     * because 't' (0x74) < 'x' (0x78) at the second character.
     */
    public static final int etAssociate = 0x7f0900a9;
    public static final int etBankCardNum = 0x7f0900aa;
    public static final int etBankCardPhone = 0x7f0900ab;
    public static final int etBankName = 0x7f0900ac;
    public static final int etCheckCode = 0x7f0900ad;
    public static final int etConfirmNewpassword = 0x7f0900ae;
    public static final int etContact = 0x7f0900af;
    public static final int etCurrentIdCard = 0x7f0900b0;
    public static final int etCurrentName = 0x7f0900b1;
    public static final int etDevicSN = 0x7f0900b2;
    public static final int etFeedContent = 0x7f0900b3;
    public static final int etIDCardName = 0x7f0900b4;
    public static final int etIDCardNum = 0x7f0900b5;
    public static final int etIdentifyCode = 0x7f0900b6;
    public static final int etLegalCardNum = 0x7f0900b7;
    public static final int etLegalIdNum = 0x7f0900b8;
    public static final int etLegalName = 0x7f0900b9;
    public static final int etLicenseAdd = 0x7f0900ba;
    public static final int etLicenseCode = 0x7f0900bb;
    public static final int etLicenseVal = 0x7f0900bc;
    public static final int etNewpassword = 0x7f0900bd;
    public static final int etOrderNum = 0x7f0900be;
    public static final int etPassword = 0x7f0900bf;
    public static final int etPasswordConfirm = 0x7f0900c0;
    public static final int etPhone = 0x7f0900c1;
    public static final int etPsw = 0x7f0900c2;
    public static final int etRegistPhone = 0x7f0900c3;
    public static final int etReservedmobile = 0x7f0900c4;
    public static final int etSelfName = 0x7f0900c5;
    public static final int etSelfNameSample = 0x7f0900c6;
    public static final int etSettleBankCode = 0x7f0900c7;
    public static final int etSettleBankName = 0x7f0900c8;
    public static final int etSettleCardNum = 0x7f0900c9;
    public static final int exitUntilCollapsed = 0x7f0900ca;
    public static final int expand_activities_button = 0x7f0900cb;
    public static final int expanded_menu = 0x7f0900cc;
    /**
     * fill (0xcd), fill_horizontal (0xce) and fill_vertical (0xcf), followed by filled (0xd0),
     * show both ordering rules at once. The bare prefix comes first, and '_' (0x5f) sorts before
     * 'e' (0x65), so filled follows the two underscore names.
     */
    public static final int fill = 0x7f0900cd;
    public static final int fill_horizontal = 0x7f0900ce;
    public static final int fill_vertical = 0x7f0900cf;
    public static final int filled = 0x7f0900d0;
    public static final int fixed = 0x7f0900d1;
    public static final int fl_scan = 0x7f0900d2;
    public static final int fl_title = 0x7f0900d3;
    public static final int flash_light_layout = 0x7f0900d4;
    public static final int flash_light_ll = 0x7f0900d5;
    public static final int flash_light_text = 0x7f0900d6;
    public static final int forever = 0x7f0900d7;
    public static final int ghost_view = 0x7f0900d8;
    public static final int glide_custom_view_target_tag = 0x7f0900d9;
    public static final int gone = 0x7f0900da;
    public static final int grid = 0x7f0900db;
    public static final int group_divider = 0x7f0900dc;
    public static final int groups = 0x7f0900dd;
    public static final int home = 0x7f0900de;
    public static final int homeAsUp = 0x7f0900df;
    public static final int homeTabContent = 0x7f0900e0;
    public static final int home_tab = 0x7f0900e1;
    public static final int home_trade = 0x7f0900e2;
    public static final int icon = 0x7f0900e3;
    public static final int icon_group = 0x7f0900e4;
    public static final int icon_refresh = 0x7f0900e5;
    public static final int idbank_card = 0x7f0900e6;
    public static final int idcard_back = 0x7f0900e7;
    public static final int idcard_front = 0x7f0900e8;
    public static final int idcard_hand = 0x7f0900e9;
    public static final int identifyRecodeRefresh = 0x7f0900ea;
    public static final int idetifyNext = 0x7f0900eb;
    public static final int ifRoom = 0x7f0900ec;
    public static final int image = 0x7f0900ed;
    public static final int imgCreditFront = 0x7f0900ee;
    public static final int img_btn = 0x7f0900ef;
    public static final int img_image = 0x7f0900f0;
    public static final int img_trade = 0x7f0900f1;
    public static final int immersion_fits_layout_overlap = 0x7f0900f2;
    public static final int immersion_navigation_bar_view = 0x7f0900f3;
    public static final int immersion_status_bar_view = 0x7f0900f4;
    public static final int info = 0x7f0900f5;
    public static final int invisible = 0x7f0900f6;
    public static final int italic = 0x7f0900f7;
    public static final int item_touch_helper_previous_elevation = 0x7f0900f8;
    /**
     * The names beginning with "iv" plus an upper-case letter span 0xf9 (249) to 0x10f (271), 23
     * entries. The "iv_" names follow at 0x110 to 0x11b (272 to 283), 12 entries, because '_'
     * sorts after every upper-case letter.
     */
    public static final int ivAvatar = 0x7f0900f9;
    public static final int ivBankCard = 0x7f0900fa;
    public static final int ivCancle = 0x7f0900fb;
    public static final int ivCardLogo = 0x7f0900fc;
    public static final int ivCheckcode = 0x7f0900fd;
    public static final int ivChoosePhoto = 0x7f0900fe;
    public static final int ivClose = 0x7f0900ff;
    /**
     * At 0x7f090100 this is entry 256, the first whose index needs a third hex digit. The entry
     * field is 16 bits wide, so indexes up to 0xffff (65535) fit without touching the type byte
     * 0x09. The highest index here is 0x2d5.
     */
    public static final int ivFlash = 0x7f090100;
    public static final int ivIdcardBack = 0x7f090101;
    public static final int ivIdcardFront = 0x7f090102;
    public static final int ivLegalCard = 0x7f090103;
    public static final int ivLicensefront = 0x7f090104;
    public static final int ivQrIdentify = 0x7f090105;
    public static final int ivScan = 0x7f090106;
    public static final int ivShowHidePsw = 0x7f090107;
    public static final int ivSignHand = 0x7f090108;
    public static final int ivStorehallphoto = 0x7f090109;
    public static final int ivStoreheadphoto = 0x7f09010a;
    public static final int ivStorestreetphoto = 0x7f09010b;
    public static final int ivSuperImg = 0x7f09010c;
    public static final int ivTakePhoto = 0x7f09010d;
    public static final int ivWxIdentify = 0x7f09010e;
    public static final int ivWxIdentifyDef = 0x7f09010f;
    public static final int iv_album = 0x7f090110;
    public static final int iv_exit = 0x7f090111;
    /**
     * iv_flash (0x112, 274) and ivFlash (0x100, 256) are separate constants 18 entries apart.
     * Their names differ only by an underscore and letter case, so using one for the other
     * compiles and quietly gives a different id.
     */
    public static final int iv_flash = 0x7f090112;
    public static final int iv_focus = 0x7f090113;
    public static final int iv_loading = 0x7f090114;
    public static final int iv_res_img = 0x7f090115;
    public static final int iv_scan_line = 0x7f090116;
    public static final int iv_tab_icon = 0x7f090117;
    public static final int iv_unpassbusiness = 0x7f090118;
    public static final int iv_unpassstorehall = 0x7f090119;
    public static final int iv_unpassstorehead = 0x7f09011a;
    public static final int iv_unpassstorestreet = 0x7f09011b;
    /**
     * key_0 to key_9 take entries 0x11c to 0x125 (284 to 293) in digit order. Each suffix is a
     * single digit, so, unlike the accessibility_custom_action_ run, key_0 + n equals key_n for n
     * from 0 to 9. key_back (0x126) follows key_9 because '9' (0x39) < 'b' (0x62), and key_back
     * precedes key_board_layout because 'a' < 'o'.
     */
    public static final int key_0 = 0x7f09011c;
    public static final int key_1 = 0x7f09011d;
    public static final int key_2 = 0x7f09011e;
    public static final int key_3 = 0x7f09011f;
    public static final int key_4 = 0x7f090120;
    public static final int key_5 = 0x7f090121;
    public static final int key_6 = 0x7f090122;
    public static final int key_7 = 0x7f090123;
    public static final int key_8 = 0x7f090124;
    public static final int key_9 = 0x7f090125;
    public static final int key_back = 0x7f090126;
    public static final int key_board_layout = 0x7f090127;
    public static final int key_point = 0x7f090128;
    public static final int labeled = 0x7f090129;
    public static final int largeLabel = 0x7f09012a;
    public static final int layout = 0x7f09012b;
    public static final int layout_detect = 0x7f09012c;
    public static final int layout_empty = 0x7f09012d;
    public static final int layout_error = 0x7f09012e;
    public static final int layout_steps = 0x7f09012f;
    /**
     * The lower-case left (0x130, 304) is 296 entries after LEFT (8). leftBottom (305) and leftTop
     * (306) follow it because the bare prefix sorts first and 'B' (0x42) < 'T' (0x54).
     */
    public static final int left = 0x7f090130;
    public static final int leftBottom = 0x7f090131;
    public static final int leftTop = 0x7f090132;
    public static final int line = 0x7f090133;
    /**
     * No name sorts between line1 and line3, so their values are consecutive: 0x134 (308) and
     * 0x135 (309).
     */
    public static final int line1 = 0x7f090134;
    public static final int line3 = 0x7f090135;
    public static final int listMode = 0x7f090136;
    public static final int list_item = 0x7f090137;
    /**
     * The names beginning with "ll" plus an upper-case letter run from 0x138 (312) to 0x165 (357),
     * which is 0x165 - 0x138 + 1 = 46 entries.
     */
    public static final int llActiveNote = 0x7f090138;
    public static final int llAddInfo = 0x7f090139;
    public static final int llAddressManage = 0x7f09013a;
    public static final int llAgree = 0x7f09013b;
    public static final int llAssociate = 0x7f09013c;
    public static final int llBankAddress = 0x7f09013d;
    public static final int llBillrepday = 0x7f09013e;
    public static final int llCamera = 0x7f09013f;
    public static final int llChangeSettleCard = 0x7f090140;
    public static final int llClearCache = 0x7f090141;
    public static final int llConfirmCancleUser = 0x7f090142;
    public static final int llConsultphone = 0x7f090143;
    public static final int llContactAreaNew = 0x7f090144;
    public static final int llEditProblem = 0x7f090145;
    public static final int llEmptyDevice = 0x7f090146;
    public static final int llLegalCardNum = 0x7f090147;
    public static final int llLegalIdNum = 0x7f090148;
    public static final int llLegalName = 0x7f090149;
    public static final int llLicenseAdd = 0x7f09014a;
    public static final int llLicenseCode = 0x7f09014b;
    public static final int llLicenseVal = 0x7f09014c;
    public static final int llLocation = 0x7f09014d;
    public static final int llLogout = 0x7f09014e;
    public static final int llOrderSearch = 0x7f09014f;
    public static final int llPersonal = 0x7f090150;
    public static final int llPhoto = 0x7f090151;
    public static final int llPri = 0x7f090152;
    public static final int llRate = 0x7f090153;
    public static final int llResetMobile = 0x7f090154;
    public static final int llResetPwd = 0x7f090155;
    public static final int llSelfMcccode = 0x7f090156;
    public static final int llSelfName = 0x7f090157;
    public static final int llSelfNameSample = 0x7f090158;
    public static final int llServer = 0x7f090159;
    public static final int llSettleBankName = 0x7f09015a;
    public static final int llSysManage = 0x7f09015b;
    /**
     * These four ids, 0x15c to 0x15f (348 to 351), belong to names that differ only in the case of
     * one letter and an appended D0. 'S' before 's' puts both llTradeSet names first, and within
     * each pair the shorter name precedes the one ending in D0.
     */
    public static final int llTradeSet = 0x7f09015c;
    public static final int llTradeSetD0 = 0x7f09015d;
    public static final int llTradeset = 0x7f09015e;
    public static final int llTradesetD0 = 0x7f09015f;
    public static final int llTypeSelfBusiness = 0x7f090160;
    public static final int llTypeSmallBusiness = 0x7f090161;
    public static final int llUpdateVersion = 0x7f090162;
    /**
     * llUserCancel (0x163) and llUserCancle (0x164) are two separate constants. At their first
     * differing character, 'e' (0x65) is smaller than 'l' (0x6c), which decides the order.
     */
    public static final int llUserCancel = 0x7f090163;
    public static final int llUserCancle = 0x7f090164;
    public static final int llUserOperation = 0x7f090165;
    /**
     * This entry (0x166, 358) follows llUserOperation (0x165) because '_' sorts after 'U' (0x55).
     * llcontent at 0x16c follows ll_top at 0x16b because '_' sorts before 'c' (0x63). Names with
     * the same first two letters therefore form three blocks: upper case, underscore, lower case.
     */
    public static final int ll_settle_bank = 0x7f090166;
    public static final int ll_settle_branch = 0x7f090167;
    public static final int ll_sff_validity_begin = 0x7f090168;
    public static final int ll_sff_validity_end = 0x7f090169;
    public static final int ll_tap = 0x7f09016a;
    public static final int ll_top = 0x7f09016b;
    public static final int llcontent = 0x7f09016c;
    public static final int llsff_validity_begin = 0x7f09016d;
    public static final int llsff_validity_end = 0x7f09016e;
    public static final int loPageTurningPoint = 0x7f09016f;
    public static final int loop_day = 0x7f090170;
    public static final int loop_month = 0x7f090171;
    public static final int loop_year = 0x7f090172;
    public static final int masked = 0x7f090173;
    public static final int message = 0x7f090174;
    public static final int middle = 0x7f090175;
    public static final int mineDataVP = 0x7f090176;
    public static final int mine_tab = 0x7f090177;
    public static final int mini = 0x7f090178;
    public static final int mo_scanner_back = 0x7f090179;
    public static final int mobile_os = 0x7f09017a;
    public static final int mtrl_child_content_container = 0x7f09017b;
    public static final int mtrl_internal_children_alpha_tag = 0x7f09017c;
    public static final int multiply = 0x7f09017d;
    public static final int nCommonTabLayout = 0x7f09017e;
    public static final int nTopBg = 0x7f09017f;
    public static final int navigation_header_container = 0x7f090180;
    public static final int never = 0x7f090181;
    public static final int newPw = 0x7f090182;
    public static final int newPwRep = 0x7f090183;
    public static final int none = 0x7f090184;
    public static final int normal = 0x7f090185;
    public static final int note_cancle = 0x7f090186;
    public static final int note_comfirm = 0x7f090187;
    public static final int note_content = 0x7f090188;
    public static final int note_title = 0x7f090189;
    public static final int notification_background = 0x7f09018a;
    public static final int notification_main_column = 0x7f09018b;
    public static final int notification_main_column_container = 0x7f09018c;
    public static final int order_amt_left = 0x7f09018d;
    public static final int outline = 0x7f09018e;
    public static final int packed = 0x7f09018f;
    public static final int pageImage2 = 0x7f090190;
    public static final int pager_action = 0x7f090191;
    public static final int parallax = 0x7f090192;
    public static final int parent = 0x7f090193;
    public static final int parentPanel = 0x7f090194;
    public static final int parent_matrix = 0x7f090195;
    public static final int pb_loading = 0x7f090196;
    public static final int percent = 0x7f090197;
    public static final int phoneNum_content = 0x7f090198;
    public static final int phone_name = 0x7f090199;
    public static final int pin = 0x7f09019a;
    public static final int progress_circular = 0x7f09019b;
    public static final int progress_horizontal = 0x7f09019c;
    public static final int radio = 0x7f09019d;
    public static final int radioFeeinfo = 0x7f09019e;
    public static final int radioMemberinfo = 0x7f09019f;
    public static final int radiogroup = 0x7f0901a0;
    public static final int recycle = 0x7f0901a1;
    public static final int recycler_view = 0x7f0901a2;
    /**
     * right (0x1a3, 419), rightBottom (420), rightTop (421), right_icon (422) and right_side (423)
     * follow the order bare prefix, then 'B', then 'T', then '_'. RIGHT sits far earlier, at entry
     * 16.
     */
    public static final int right = 0x7f0901a3;
    public static final int rightBottom = 0x7f0901a4;
    public static final int rightTop = 0x7f0901a5;
    public static final int right_icon = 0x7f0901a6;
    public static final int right_side = 0x7f0901a7;
    public static final int rlAboutUs = 0x7f0901a8;
    public static final int rlAdvice = 0x7f0901a9;
    public static final int rlClose = 0x7f0901aa;
    public static final int rlEmpty = 0x7f0901ab;
    public static final int rlItem = 0x7f0901ac;
    public static final int rlMercChange = 0x7f0901ad;
    public static final int rlOcrGetCard = 0x7f0901ae;
    public static final int rlOcrGetIdNum = 0x7f0901af;
    public static final int rlOcrGetSn = 0x7f0901b0;
    public static final int rlOnLineServer = 0x7f0901b1;
    public static final int rlSettings = 0x7f0901b2;
    public static final int rlTradeSet = 0x7f0901b3;
    public static final int rl_idbank_card = 0x7f0901b4;
    public static final int rl_idcard_back = 0x7f0901b5;
    public static final int rl_idcard_front = 0x7f0901b6;
    public static final int rl_idcard_hand = 0x7f0901b7;
    public static final int rl_toast = 0x7f0901b8;
    public static final int rl_unpassbusiness = 0x7f0901b9;
    public static final int rl_unpassstorehall = 0x7f0901ba;
    public static final int rl_unpassstorehead = 0x7f0901bb;
    public static final int rl_unpassstorestreet = 0x7f0901bc;
    public static final int rtv_msg_tip = 0x7f0901bd;
    public static final int rvChooseBank = 0x7f0901be;
    public static final int save_image_matrix = 0x7f0901bf;
    public static final int save_non_transition_alpha = 0x7f0901c0;
    public static final int save_scale_type = 0x7f0901c1;
    public static final int scale = 0x7f0901c2;
    public static final int scan_parent_view = 0x7f0901c3;
    public static final int scan_title = 0x7f0901c4;
    public static final int scan_title_landscape = 0x7f0901c5;
    public static final int scankit_back_img_in_land = 0x7f0901c6;
    public static final int scankit_decode = 0x7f0901c7;
    public static final int scankit_decode_failed = 0x7f0901c8;
    public static final int scankit_decode_succeeded = 0x7f0901c9;
    public static final int scankit_img_btn_in_land = 0x7f0901ca;
    public static final int scankit_launch_product_query = 0x7f0901cb;
    public static final int scankit_quit = 0x7f0901cc;
    public static final int scankit_restart_preview = 0x7f0901cd;
    public static final int scankit_return_scan_result = 0x7f0901ce;
    public static final int scankit_title_frame = 0x7f0901cf;
    public static final int scankit_title_scan_land = 0x7f0901d0;
    public static final int screen = 0x7f0901d1;
    public static final int scroll = 0x7f0901d2;
    public static final int scrollIndicatorDown = 0x7f0901d3;
    public static final int scrollIndicatorUp = 0x7f0901d4;
    public static final int scrollView = 0x7f0901d5;
    public static final int scrollable = 0x7f0901d6;
    public static final int scroview_order = 0x7f0901d7;
    public static final int search_badge = 0x7f0901d8;
    public static final int search_bar = 0x7f0901d9;
    public static final int search_button = 0x7f0901da;
    public static final int search_close_btn = 0x7f0901db;
    public static final int search_edit_frame = 0x7f0901dc;
    public static final int search_go_btn = 0x7f0901dd;
    public static final int search_mag_icon = 0x7f0901de;
    public static final int search_plate = 0x7f0901df;
    public static final int search_src_text = 0x7f0901e0;
    public static final int search_voice_btn = 0x7f0901e1;
    public static final int seek_zoom = 0x7f0901e2;
    public static final int select_dialog_listview = 0x7f0901e3;
    public static final int selected = 0x7f0901e4;
    public static final int sff_validity_begin = 0x7f0901e5;
    public static final int sff_validity_end = 0x7f0901e6;
    public static final int sfz_idcard_num = 0x7f0901e7;
    public static final int sfz_name = 0x7f0901e8;
    public static final int shortcut = 0x7f0901e9;
    public static final int showCustom = 0x7f0901ea;
    public static final int showHome = 0x7f0901eb;
    public static final int showTitle = 0x7f0901ec;
    public static final int signatureView = 0x7f0901ed;
    public static final int slidingTabLayout = 0x7f0901ee;
    public static final int smallLabel = 0x7f0901ef;
    public static final int snackbar_action = 0x7f0901f0;
    public static final int snackbar_text = 0x7f0901f1;
    public static final int snap = 0x7f0901f2;
    public static final int snapMargins = 0x7f0901f3;
    public static final int spacer = 0x7f0901f4;
    public static final int split_action_bar = 0x7f0901f5;
    public static final int spread = 0x7f0901f6;
    public static final int spread_inside = 0x7f0901f7;
    public static final int src_atop = 0x7f0901f8;
    public static final int src_in = 0x7f0901f9;
    public static final int src_over = 0x7f0901fa;
    public static final int standard = 0x7f0901fb;
    public static final int start = 0x7f0901fc;
    public static final int status = 0x7f0901fd;
    public static final int stretch = 0x7f0901fe;
    public static final int submenuarrow = 0x7f0901ff;
    public static final int submit_area = 0x7f090200;
    public static final int superrefreshrecyclerview = 0x7f090201;
    /**
     * surfaceOverlayView (0x202), surfaceView (0x203) and surface_view (0x204) form one run
     * ordered 'O' (0x4f) < 'V' (0x56) < '_' (0x5f) at the first differing character.
     */
    public static final int surfaceOverlayView = 0x7f090202;
    public static final int surfaceView = 0x7f090203;
    public static final int surface_view = 0x7f090204;
    public static final int sv = 0x7f090205;
    public static final int swipe_load_more_footer = 0x7f090206;
    public static final int swipe_refresh_header = 0x7f090207;
    public static final int swipe_target = 0x7f090208;
    public static final int swipe_to_load = 0x7f090209;
    public static final int swiperefreshlayout = 0x7f09020a;
    public static final int tabMode = 0x7f09020b;
    public static final int tablayout = 0x7f09020c;
    public static final int tabs_rg = 0x7f09020d;
    public static final int tag_accessibility_actions = 0x7f09020e;
    public static final int tag_accessibility_clickable_spans = 0x7f09020f;
    public static final int tag_accessibility_heading = 0x7f090210;
    public static final int tag_accessibility_pane_title = 0x7f090211;
    public static final int tag_screen_reader_focusable = 0x7f090212;
    public static final int tag_transition_group = 0x7f090213;
    public static final int tag_unhandled_key_event_manager = 0x7f090214;
    public static final int tag_unhandled_key_listeners = 0x7f090215;
    /**
     * text (0x216, 534) precedes text2 (535) by the prefix rule. text2 precedes
     * textSpacerNoButtons because '2' (0x32) < 'S' (0x53). textStart (0x21a) precedes
     * text_input_password_toggle (0x21b) because 'S' < '_', and that name precedes
     * textinput_counter (0x21c) because '_' < 'i'.
     */
    public static final int text = 0x7f090216;
    public static final int text2 = 0x7f090217;
    public static final int textSpacerNoButtons = 0x7f090218;
    public static final int textSpacerNoTitle = 0x7f090219;
    public static final int textStart = 0x7f09021a;
    public static final int text_input_password_toggle = 0x7f09021b;
    public static final int textinput_counter = 0x7f09021c;
    public static final int textinput_error = 0x7f09021d;
    public static final int textinput_helper_text = 0x7f09021e;
    public static final int time = 0x7f09021f;
    public static final int time_view = 0x7f090220;
    public static final int title = 0x7f090221;
    public static final int titleDividerNoCustom = 0x7f090222;
    public static final int title_scan = 0x7f090223;
    public static final int title_template = 0x7f090224;
    public static final int toast_content = 0x7f090225;
    /**
     * top is entry 0x226 (550), separate from TOP at 20. topPanel (551) and top_title (552) follow
     * in the order 'P' (0x50) then '_' (0x5f).
     */
    public static final int top = 0x7f090226;
    public static final int topPanel = 0x7f090227;
    public static final int top_title = 0x7f090228;
    public static final int touch_outside = 0x7f090229;
    public static final int tradeRefresh = 0x7f09022a;
    public static final int transition_current_scene = 0x7f09022b;
    public static final int transition_layout_save = 0x7f09022c;
    public static final int transition_position = 0x7f09022d;
    public static final int transition_scene_layoutid_cache = 0x7f09022e;
    public static final int transition_transform = 0x7f09022f;
    /**
     * The names beginning with "tv" plus an upper-case letter fill 0x230 (560) to 0x2b1 (689),
     * which is 0x2b1 - 0x230 + 1 = 130 entries. tv_cancel at 0x2b2 starts the underscore block
     * right after them.
     */
    public static final int tvAcquirer = 0x7f090230;
    public static final int tvAddInfo = 0x7f090231;
    public static final int tvAgree = 0x7f090232;
    public static final int tvAliIdentify = 0x7f090233;
    public static final int tvAlifee = 0x7f090234;
    public static final int tvAppVersion = 0x7f090235;
    public static final int tvAreaName = 0x7f090236;
    /**
     * tvAuthCode (0x237) and tvAuthcode (0x238) differ only in the case of one letter. They hold
     * different values, so code that means one must name exactly that one.
     */
    public static final int tvAuthCode = 0x7f090237;
    public static final int tvAuthcode = 0x7f090238;
    public static final int tvAuthtime = 0x7f090239;
    public static final int tvAuthway = 0x7f09023a;
    public static final int tvBackStep = 0x7f09023b;
    public static final int tvBankAddress = 0x7f09023c;
    public static final int tvBankCard = 0x7f09023d;
    public static final int tvBankName = 0x7f09023e;
    public static final int tvBankStartBtn = 0x7f09023f;
    public static final int tvBankbranchname = 0x7f090240;
    public static final int tvBankcardnumber = 0x7f090241;
    public static final int tvBankname = 0x7f090242;
    public static final int tvBatchno = 0x7f090243;
    public static final int tvBindDevice = 0x7f090244;
    public static final int tvBtnGetIdentify = 0x7f090245;
    public static final int tvBtnGetIdentifyCode = 0x7f090246;
    public static final int tvBtnLogin = 0x7f090247;
    public static final int tvBtnNext = 0x7f090248;
    public static final int tvCardDateMonth = 0x7f090249;
    public static final int tvCardDateYear = 0x7f09024a;
    public static final int tvCardIdNum = 0x7f09024b;
    public static final int tvCardName = 0x7f09024c;
    public static final int tvCardNum = 0x7f09024d;
    public static final int tvCardType = 0x7f09024e;
    public static final int tvCardauth = 0x7f09024f;
    public static final int tvCardbelong = 0x7f090250;
    public static final int tvChange = 0x7f090251;
    public static final int tvChangeNote = 0x7f090252;
    public static final int tvCheckedControl = 0x7f090253;
    public static final int tvChooseBar = 0x7f090254;
    public static final int tvChooseQr = 0x7f090255;
    public static final int tvConfirm = 0x7f090256;
    public static final int tvConfirmDef = 0x7f090257;
    public static final int tvConfirmSubmit = 0x7f090258;
    public static final int tvConsultphoneNum = 0x7f090259;
    public static final int tvContactArea = 0x7f09025a;
    public static final int tvContactAreaNew = 0x7f09025b;
    public static final int tvContactHelp = 0x7f09025c;
    public static final int tvContactname = 0x7f09025d;
    public static final int tvContent = 0x7f09025e;
    public static final int tvCountTip = 0x7f09025f;
    public static final int tvCreditCVN = 0x7f090260;
    public static final int tvCreditCardNum = 0x7f090261;
    public static final int tvCreditCardPhone = 0x7f090262;
    public static final int tvCreditfee = 0x7f090263;
    public static final int tvDayLimitCredit = 0x7f090264;
    public static final int tvDayLimitDebit = 0x7f090265;
    public static final int tvDayLimitScan = 0x7f090266;
    public static final int tvDebitfee = 0x7f090267;
    public static final int tvDebittop = 0x7f090268;
    public static final int tvDefaultAccount = 0x7f090269;
    public static final int tvDeviceManage = 0x7f09026a;
    public static final int tvForgetPsw = 0x7f09026b;
    public static final int tvHasAccount = 0x7f09026c;
    public static final int tvHelp = 0x7f09026d;
    public static final int tvIdCardName = 0x7f09026e;
    public static final int tvIdCardNum = 0x7f09026f;
    public static final int tvIdcardnumber = 0x7f090270;
    public static final int tvIdentifyRecode = 0x7f090271;
    public static final int tvLocation = 0x7f090272;
    public static final int tvMcccode = 0x7f090273;
    public static final int tvMembercode = 0x7f090274;
    public static final int tvMembername = 0x7f090275;
    public static final int tvMembertype = 0x7f090276;
    public static final int tvMerMobile = 0x7f090277;
    public static final int tvMerName = 0x7f090278;
    public static final int tvMerchantCode = 0x7f090279;
    public static final int tvMerchantSn = 0x7f09027a;
    public static final int tvMerchantcode = 0x7f09027b;
    public static final int tvMerchantname = 0x7f09027c;
    public static final int tvMicrocreditfee = 0x7f09027d;
    public static final int tvMicrodebitfee = 0x7f09027e;
    public static final int tvMineData = 0x7f09027f;
    public static final int tvMobile = 0x7f090280;
    public static final int tvModelname = 0x7f090281;
    public static final int tvNext = 0x7f090282;
    public static final int tvNote = 0x7f090283;
    public static final int tvNote1 = 0x7f090284;
    public static final int tvNote2 = 0x7f090285;
    public static final int tvOperatornumber = 0x7f090286;
    public static final int tvOrdernumber = 0x7f090287;
    public static final int tvPerLimitCredit = 0x7f090288;
    public static final int tvPerLimitDebit = 0x7f090289;
    public static final int tvPerLimitScan = 0x7f09028a;
    public static final int tvQrScan = 0x7f09028b;
    public static final int tvQueryOrderStatus = 0x7f09028c;
    public static final int tvReferenceno = 0x7f09028d;
    public static final int tvRemark = 0x7f09028e;
    public static final int tvReplenishstatus = 0x7f09028f;
    public static final int tvReservedmobile = 0x7f090290;
    public static final int tvResgistertime = 0x7f090291;
    public static final int tvSecret = 0x7f090292;
    public static final int tvServerPhone = 0x7f090293;
    public static final int tvServerphoneNum = 0x7f090294;
    public static final int tvSettleBank = 0x7f090295;
    public static final int tvSettleBranch = 0x7f090296;
    public static final int tvStartBtn = 0x7f090297;
    public static final int tvTerminalcode = 0x7f090298;
    public static final int tvTerminalnumber = 0x7f090299;
    public static final int tvTerminalsn = 0x7f09029a;
    /**
     * A worked split of one value: 0x7f09029b & 0xffff = 0x29b = 2*256 + 9*16 + 11 = 667, and
     * (0x7f09029b >>> 16) & 0xff = 0x09. tv_title at 0x2ba (698) is a separate constant whose name
     * differs only by an underscore and case.
     */
    public static final int tvTitle = 0x7f09029b;
    public static final int tvTitleDef = 0x7f09029c;
    public static final int tvTitleDetail = 0x7f09029d;
    /**
     * tvTrade through tvTradetype occupy 0x29e to 0x2a7, which is ten entries (670 to 679). All
     * the names with an upper-case letter after the shared prefix come first, then tvTrademoney,
     * tvTradetime and tvTradetype.
     */
    public static final int tvTrade = 0x7f09029e;
    public static final int tvTradeFee = 0x7f09029f;
    public static final int tvTradeMoney = 0x7f0902a0;
    public static final int tvTradeRule = 0x7f0902a1;
    public static final int tvTradeState = 0x7f0902a2;
    public static final int tvTradeTime = 0x7f0902a3;
    public static final int tvTradeType = 0x7f0902a4;
    public static final int tvTrademoney = 0x7f0902a5;
    public static final int tvTradetime = 0x7f0902a6;
    public static final int tvTradetype = 0x7f0902a7;
    public static final int tvUPAmount = 0x7f0902a8;
    public static final int tvUnbind = 0x7f0902a9;
    public static final int tvUpdateContent = 0x7f0902aa;
    public static final int tvUpdateNow = 0x7f0902ab;
    public static final int tvUserGuide = 0x7f0902ac;
    public static final int tvValiddate = 0x7f0902ad;
    public static final int tvVerName = 0x7f0902ae;
    public static final int tvVersionName = 0x7f0902af;
    public static final int tvWxIdentify = 0x7f0902b0;
    public static final int tvWxfee = 0x7f0902b1;
    public static final int tv_cancel = 0x7f0902b2;
    public static final int tv_choose_photo = 0x7f0902b3;
    public static final int tv_des = 0x7f0902b4;
    public static final int tv_hint = 0x7f0902b5;
    public static final int tv_message = 0x7f0902b6;
    public static final int tv_replenishstatus = 0x7f0902b7;
    public static final int tv_tab_title = 0x7f0902b8;
    public static final int tv_tip = 0x7f0902b9;
    public static final int tv_title = 0x7f0902ba;
    /**
     * tx_finish (0x2bb, 699) precedes every name starting with txt because '_' (0x5f) is smaller
     * than 't' (0x74) at the third character.
     */
    public static final int tx_finish = 0x7f0902bb;
    public static final int txt_cache = 0x7f0902bc;
    public static final int txt_note = 0x7f0902bd;
    public static final int txt_title = 0x7f0902be;
    public static final int txt_tradeSet = 0x7f0902bf;
    public static final int txt_tradeSetD0 = 0x7f0902c0;
    public static final int uniform = 0x7f0902c1;
    public static final int unlabeled = 0x7f0902c2;
    public static final int up = 0x7f0902c3;
    public static final int upDataBarCredit = 0x7f0902c4;
    public static final int upDataBarDebit = 0x7f0902c5;
    public static final int upDataBarScan = 0x7f0902c6;
    public static final int useLogo = 0x7f0902c7;
    /**
     * viewPager2 (0x2c8) precedes viewPager_container (0x2c9) because '2' < '_'. At the fifth
     * character the run continues 'P' < '_' < 'f' < 'p', which gives view_offset_helper 0x2ca,
     * viewfinderView 0x2cb and viewpager 0x2cc.
     */
    public static final int viewPager2 = 0x7f0902c8;
    public static final int viewPager_container = 0x7f0902c9;
    public static final int view_offset_helper = 0x7f0902ca;
    public static final int viewfinderView = 0x7f0902cb;
    public static final int viewpager = 0x7f0902cc;
    public static final int visible = 0x7f0902cd;
    public static final int vp = 0x7f0902ce;
    public static final int vpLogin = 0x7f0902cf;
    public static final int vsb_zoom = 0x7f0902d0;
    /**
     * web_view (0x2d1) precedes webview (0x2d2) because '_' (0x5f) is smaller than 'v' (0x76).
     */
    public static final int web_view = 0x7f0902d1;
    public static final int webview = 0x7f0902d2;
    public static final int withText = 0x7f0902d3;
    public static final int wrap = 0x7f0902d4;
    /**
     * The last entry, 0x2d5, is 725 in decimal, so the entries run from 0 to 725. wrap at 0x2d4
     * precedes it by the prefix rule. A name sorting after wrap_content would take 0x2d6 without
     * moving any existing value.
     */
    public static final int wrap_content = 0x7f0902d5;

    /**
     * The empty private constructor keeps other classes from creating instances, and because the
     * class is final no subclass can add another constructor. Every use goes through the static
     * fields.
     */
    private R$id() {
    }
}
