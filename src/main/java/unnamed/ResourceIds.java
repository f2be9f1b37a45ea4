package unnamed;

/**
 * Holds int ids in two kinds of field. Fields with an initializer on the declaration are
 * compile-time constants, which the Java compiler copies as literals into each class that reads
 * them. The blank finals are filled by the static block at the end and read from this class at run
 * time. Fields are declared in ASCII order of their names (uppercase, then underscore, then
 * lowercase), and the ids rise strictly along that order, so no two fields share a value. Since
 * every field is static, an instance made through the implicit constructor carries no state.
 */
public final class ResourceIds {
    /**
     * Every id in this class has the same high half, 0x7f09, and differs only in the low 16 bits;
     * BOTTOM_END holds the smallest, 0x0001. As a compile-time constant, its literal 0x7f090001 is
     * copied into each reader's class file. Changing it here therefore also means rebuilding those
     * readers, and reading it alone does not run this class's static initializer.
     */
    public static final int BOTTOM_END = 0x7f090001;

    public static final int BOTTOM_START = 0x7f090002;

    /**
     * The low parts jump from 0x0002 to 0x0018 between BOTTOM_START and TOP_END, and no field here
     * uses the values in between. A field whose name sorted between these two would need a value
     * inside that gap to keep the ids rising.
     */
    public static final int TOP_END = 0x7f090018;

    public static final int TOP_START = 0x7f090019;

    public static final int accessibility_action_clickable_span = 0x7f09001c;

    /**
     * The custom-action ids follow the string order of their names, not their numbers, so the id
     * for action n is not this value plus n. For example, 0x7f09001d + 10 gives 0x7f090027, which
     * is accessibility_custom_action_18, while _10 sits at 0x7f09001f, right after _1.
     */
    public static final int accessibility_custom_action_0 = 0x7f09001d;

    public static final int accessibility_custom_action_1 = 0x7f09001e;

    public static final int accessibility_custom_action_10 = 0x7f09001f;

    public static final int accessibility_custom_action_11 = 0x7f090020;

    public static final int accessibility_custom_action_12 = 0x7f090021;

    public static final int accessibility_custom_action_13 = 0x7f090022;

    public static final int accessibility_custom_action_14 = 0x7f090023;

    public static final int accessibility_custom_action_15 = 0x7f090024;

    public static final int accessibility_custom_action_16 = 0x7f090025;

    public static final int accessibility_custom_action_17 = 0x7f090026;

    public static final int accessibility_custom_action_18 = 0x7f090027;

    public static final int accessibility_custom_action_19 = 0x7f090028;

    /**
     * _2 comes after _19 because the character '2' sorts after '1'. The 32 fields _0 through _31
     * fill 0x7f09001d to 0x7f09003c with no gap, but their numbers appear shuffled within that
     * range.
     */
    public static final int accessibility_custom_action_2 = 0x7f090029;

    public static final int accessibility_custom_action_20 = 0x7f09002a;

    public static final int accessibility_custom_action_21 = 0x7f09002b;

    public static final int accessibility_custom_action_22 = 0x7f09002c;

    public static final int accessibility_custom_action_23 = 0x7f09002d;

    public static final int accessibility_custom_action_24 = 0x7f09002e;

    public static final int accessibility_custom_action_25 = 0x7f09002f;

    public static final int accessibility_custom_action_26 = 0x7f090030;

    public static final int accessibility_custom_action_27 = 0x7f090031;

    public static final int accessibility_custom_action_28 = 0x7f090032;

    public static final int accessibility_custom_action_29 = 0x7f090033;

    public static final int accessibility_custom_action_3 = 0x7f090034;

    public static final int accessibility_custom_action_30 = 0x7f090035;

    public static final int accessibility_custom_action_31 = 0x7f090036;

    public static final int accessibility_custom_action_4 = 0x7f090037;

    public static final int accessibility_custom_action_5 = 0x7f090038;

    public static final int accessibility_custom_action_6 = 0x7f090039;

    public static final int accessibility_custom_action_7 = 0x7f09003a;

    public static final int accessibility_custom_action_8 = 0x7f09003b;

    public static final int accessibility_custom_action_9 = 0x7f09003c;

    public static final int action_bar = 0x7f090040;

    public static final int action_bar_activity_content = 0x7f090041;

    public static final int action_bar_container = 0x7f090042;

    public static final int action_bar_root = 0x7f090043;

    public static final int action_bar_spinner = 0x7f090044;

    public static final int action_bar_subtitle = 0x7f090045;

    public static final int action_bar_title = 0x7f090046;

    public static final int action_container = 0x7f090047;

    public static final int action_context_bar = 0x7f090048;

    public static final int action_divider = 0x7f090049;

    public static final int action_image = 0x7f09004a;

    public static final int action_menu_divider = 0x7f09004b;

    public static final int action_menu_presenter = 0x7f09004c;

    public static final int action_mode_bar = 0x7f09004d;

    public static final int action_mode_bar_stub = 0x7f09004e;

    public static final int action_mode_close_button = 0x7f09004f;

    public static final int action_text = 0x7f090050;

    public static final int actions = 0x7f090051;

    public static final int activity_chooser_view_content = 0x7f090052;

    /**
     * add, addImg, addRelLayout and addTv hold the consecutive values 0x7f090056 to 0x7f090059,
     * although the last two are blank finals set in the static block. Whether a field is
     * initialized inline or in the block does not affect its value, only whether it is a
     * compile-time constant.
     */
    public static final int add = 0x7f090056;

    public static final int addImg = 0x7f090057;

    /**
     * A blank final must be definitely assigned exactly once in the static block; omitting or
     * repeating its assignment is a compile error. It is not a constant expression, so it cannot
     * be a case label in a switch or an annotation element value, and callers must compare it with
     * == instead.
     */
    public static final int addRelLayout;

    public static final int addTv;

    public static final int alertTitle = 0x7f090069;

    public static final int async = 0x7f09007a;

    public static final int auto = 0x7f09007b;

    public static final int blocking = 0x7f090089;

    public static final int borderView;

    public static final int bottom = 0x7f09008b;

    public static final int buttonPanel = 0x7f09009c;

    public static final int cancel = 0x7f0900a0;

    public static final int cancel_button = 0x7f0900a1;

    /**
     * The capsule_ fields from capsule_height_icon to capsule_width_tv fill 0x7f0900a2 to
     * 0x7f0900a6 with no gap, directly after cancel_button at 0x7f0900a1. All five are set in the
     * static block.
     */
    public static final int capsule_height_icon;

    public static final int capsule_height_tv;

    public static final int capsule_position_icon;

    public static final int capsule_width_icon;

    public static final int capsule_width_tv;

    public static final int cb_fg;

    public static final int center = 0x7f0900ab;

    public static final int checkbox = 0x7f0900b6;

    public static final int checked = 0x7f0900b7;

    public static final int chk_link;

    public static final int chronometer = 0x7f0900b9;

    public static final int circle_color_add = 0x7f0900bb;

    public static final int circle_position_icon;

    public static final int circle_size_icon;

    public static final int circle_size_tv;

    public static final int cl_capsule_type;

    public static final int cl_circle_type;

    public static final int cl_hole;

    /**
     * cl_hole_tab is an inline constant, while cl_hole, one below it at 0x7f0900c6, is a blank
     * final. The two kinds of field interleave throughout the class, so how a field is initialized
     * says nothing about where its value lies.
     */
    public static final int cl_hole_tab = 0x7f0900c7;

    public static final int cl_notch;

    public static final int cl_root = 0x7f0900ce;

    public static final int cl_screen;

    public static final int cl_screen_settings = 0x7f0900d0;

    public static final int cl_settings_more = 0x7f0900d1;

    public static final int clear_text = 0x7f0900d6;

    public static final int closeBtn;

    public static final int colorLinLayout = 0x7f0900dd;

    public static final int color_picker_view = 0x7f0900df;

    public static final int confirm_button = 0x7f0900e1;

    public static final int container = 0x7f0900e3;

    public static final int content = 0x7f0900e5;

    public static final int contentLinLayout;

    public static final int contentPanel = 0x7f0900e8;

    public static final int contentRelLayout;

    public static final int coordinator = 0x7f0900ed;

    public static final int custom = 0x7f0900f2;

    public static final int customPanel = 0x7f0900f3;

    public static final int cut = 0x7f0900f4;

    public static final int date_picker_actions = 0x7f0900fd;

    public static final int decor_content_parent = 0x7f090100;

    public static final int default_activity_button = 0x7f090101;

    public static final int delete = 0x7f090102;

    public static final int deleteImg;

    public static final int design_bottom_sheet = 0x7f090106;

    public static final int design_menu_item_action_area = 0x7f090107;

    public static final int design_menu_item_action_area_stub = 0x7f090108;

    public static final int design_menu_item_text = 0x7f090109;

    public static final int design_navigation_view = 0x7f09010a;

    public static final int dialog_button = 0x7f09010c;

    public static final int dropdown_menu = 0x7f09011e;

    public static final int edgeLighting;

    /**
     * edgeLighting (0x7f090124) sorts before edgeLightingLayout (0x7f090125) because a name that
     * is a prefix of another comes first. The same rule puts add before addImg and floating before
     * floatingAll.
     */
    public static final int edgeLightingLayout = 0x7f090125;

    public static final int edit_query = 0x7f090127;

    public static final int end = 0x7f09012a;

    public static final int expand_activities_button = 0x7f09013e;

    public static final int expanded_menu = 0x7f09013f;

    public static final int fade = 0x7f090140;

    public static final int fill = 0x7f090142;

    public static final int filled = 0x7f090145;

    public static final int fixed = 0x7f09014d;

    public static final int fl_ad_layout;

    public static final int floating = 0x7f090153;

    public static final int floatingAll = 0x7f090154;

    /**
     * floatingCheckBox through floatingSweepGradientView take the six consecutive values
     * 0x7f090155 to 0x7f09015a, directly after floatingAll at 0x7f090154.
     */
    public static final int floatingCheckBox;

    public static final int floatingIcon;

    public static final int floatingLine;

    public static final int floatingRelLayout;

    public static final int floatingRootRel;

    public static final int floatingSweepGradientView;

    public static final int forever = 0x7f09015b;

    public static final int fragment_container_view_tag = 0x7f09015c;

    public static final int ghost_view = 0x7f09015f;

    public static final int ghost_view_holder = 0x7f090160;

    public static final int gl_01 = 0x7f090164;

    public static final int gl_02 = 0x7f090165;

    public static final int gone = 0x7f090176;

    public static final int group_divider = 0x7f09017a;

    public static final int hex_val = 0x7f090182;

    public static final int home = 0x7f090184;

    public static final int icon = 0x7f090189;

    public static final int icon_group = 0x7f09018b;

    public static final int image = 0x7f090190;

    public static final int imgIcon;

    public static final int img_color_add;

    public static final int img_icon;

    /**
     * The 18 img_settings_ fields fill 0x7f0901b1 to 0x7f0901c2 with no gap, and mixed case inside
     * the names still sorts by character. inRadius comes after circle_size and before the notch_
     * names because 'i' precedes 'n', and outRadius follows the notch_ group.
     */
    public static final int img_settings_capsule_height;

    public static final int img_settings_capsule_position;

    public static final int img_settings_capsule_width;

    public static final int img_settings_circle_size;

    public static final int img_settings_inRadius;

    public static final int img_settings_notch_bottom_radius;

    public static final int img_settings_notch_bottom_width;

    public static final int img_settings_notch_height;

    public static final int img_settings_notch_top_radius;

    public static final int img_settings_notch_top_width;

    public static final int img_settings_outRadius;

    public static final int img_settings_position;

    public static final int img_settings_speed;

    public static final int img_settings_water_bottom_radius;

    public static final int img_settings_water_height;

    public static final int img_settings_water_top_radius;

    public static final int img_settings_water_width;

    public static final int img_settings_width;

    public static final int info = 0x7f0901de;

    public static final int invisible = 0x7f0901e7;

    public static final int italic = 0x7f0901ed;

    public static final int item_touch_helper_previous_elevation = 0x7f0901ef;

    public static final int labeled = 0x7f09020d;

    public static final int left = 0x7f09021b;

    /**
     * line02 to line06 (0x7f090220 to 0x7f090224) come before line1 and line3 because '0' sorts
     * before '1'. line1 and line3 follow at 0x7f090225 and 0x7f090226.
     */
    public static final int line02;

    public static final int line03;

    public static final int line04;

    public static final int line05;

    public static final int line06;

    public static final int line1 = 0x7f090225;

    public static final int line3 = 0x7f090226;

    public static final int listMode = 0x7f090228;

    public static final int list_item = 0x7f090229;

    public static final int ll_water;

    public static final int mainRelLayout;

    public static final int marqueeCircleColorView;

    public static final int marqueeRecView;

    public static final int marqueeSmallCircleView;

    public static final int marqueeSweepGradientView;

    public static final int marqueeSwitch;

    /**
     * marqueeSwitch2_bg and marqueeSwitch2_icon sit between marqueeSwitch and
     * marquee_bottom_snackbar. Because uppercase 'C', 'R' and 'S' sort before '_', every marquee
     * name with a capital after the prefix comes before the marquee_ names.
     */
    public static final int marqueeSwitch2_bg;

    public static final int marqueeSwitch2_icon;

    public static final int marquee_bottom_snackbar;

    public static final int marquee_cancel = 0x7f09024c;

    public static final int marquee_save = 0x7f09024d;

    public static final int masked = 0x7f09024e;

    public static final int menuBtn;

    public static final int message = 0x7f090269;

    public static final int mini = 0x7f09026b;

    public static final int month_grid = 0x7f09026d;

    public static final int month_navigation_bar = 0x7f09026e;

    public static final int month_navigation_fragment_toggle = 0x7f09026f;

    public static final int month_navigation_next = 0x7f090270;

    public static final int month_navigation_previous = 0x7f090271;

    public static final int month_title = 0x7f090272;

    public static final int moreTv = 0x7f090273;

    /**
     * The 21 mtrl_ fields fill 0x7f090277 to 0x7f09028b with no gap, and all of them are inline
     * constants, so each may be used as a switch case label.
     */
    public static final int mtrl_calendar_day_selector_frame = 0x7f090277;

    public static final int mtrl_calendar_days_of_week = 0x7f090278;

    public static final int mtrl_calendar_frame = 0x7f090279;

    public static final int mtrl_calendar_main_pane = 0x7f09027a;

    public static final int mtrl_calendar_months = 0x7f09027b;

    public static final int mtrl_calendar_selection_frame = 0x7f09027c;

    public static final int mtrl_calendar_text_input_frame = 0x7f09027d;

    public static final int mtrl_calendar_year_selector_frame = 0x7f09027e;

    public static final int mtrl_card_checked_layer_id = 0x7f09027f;

    public static final int mtrl_child_content_container = 0x7f090280;

    public static final int mtrl_internal_children_alpha_tag = 0x7f090281;

    public static final int mtrl_motion_snapshot_view = 0x7f090282;

    public static final int mtrl_picker_fullscreen = 0x7f090283;

    public static final int mtrl_picker_header = 0x7f090284;

    public static final int mtrl_picker_header_selection_text = 0x7f090285;

    public static final int mtrl_picker_header_title_and_selection = 0x7f090286;

    public static final int mtrl_picker_header_toggle = 0x7f090287;

    public static final int mtrl_picker_text_input_date = 0x7f090288;

    /**
     * range_end precedes range_start because 'e' sorts before 's', so the end field has the
     * smaller id: 0x7f090289 against 0x7f09028a. The same ordering gives BOTTOM_END and TOP_END
     * smaller ids than their _START partners.
     */
    public static final int mtrl_picker_text_input_range_end = 0x7f090289;

    public static final int mtrl_picker_text_input_range_start = 0x7f09028a;

    public static final int mtrl_picker_title_text = 0x7f09028b;

    public static final int multiply = 0x7f09028d;

    public static final int nameEt;

    public static final int nameTv;

    public static final int nav;

    public static final int navigation_header_container = 0x7f0902a3;

    public static final int new_color_panel = 0x7f0902a7;

    public static final int none = 0x7f0902ad;

    public static final int normal = 0x7f0902ae;

    /**
     * Each notch_ setting takes three consecutive ids in the order plain name, _icon, _tv, because
     * a name sorts before its own extensions and 'i' precedes 't'. For example,
     * notch_bottom_radius, its _icon and its _tv hold 0x7f0902b0, 0x7f0902b1 and 0x7f0902b2. The
     * five settings together fill 0x7f0902b0 to 0x7f0902be.
     */
    public static final int notch_bottom_radius;

    public static final int notch_bottom_radius_icon;

    public static final int notch_bottom_radius_tv;

    public static final int notch_bottom_width;

    public static final int notch_bottom_width_icon;

    public static final int notch_bottom_width_tv;

    public static final int notch_height;

    public static final int notch_height_icon;

    public static final int notch_height_tv;

    public static final int notch_top_radius;

    public static final int notch_top_radius_icon;

    public static final int notch_top_radius_tv;

    public static final int notch_top_width;

    public static final int notch_top_width_icon;

    public static final int notch_top_width_tv;

    public static final int notification_background = 0x7f0902bf;

    public static final int notification_main_column = 0x7f0902c0;

    public static final int notification_main_column_container = 0x7f0902c1;

    public static final int notifyLayout;

    public static final int notifyText;

    public static final int off = 0x7f0902c4;

    public static final int old_color_panel = 0x7f0902c5;

    public static final int on = 0x7f0902c6;

    public static final int openPlayer;

    public static final int otherActivity = 0x7f0902cb;

    public static final int outline = 0x7f0902ce;

    public static final int packed = 0x7f0902d1;

    public static final int parallax = 0x7f0902d2;

    public static final int parent = 0x7f0902d3;

    public static final int parentPanel = 0x7f0902d4;

    public static final int parent_matrix = 0x7f0902d6;

    public static final int password_toggle = 0x7f0902d7;

    public static final int percent = 0x7f0902db;

    public static final int pickerImg;

    public static final int pickerTitleTv;

    public static final int pin = 0x7f0902de;

    public static final int progress_circular = 0x7f0902e8;

    public static final int progress_horizontal = 0x7f0902e9;

    /**
     * The radian fields fill 0x7f0902f4 to 0x7f090303 with no gap. Four of them, the RelLayout
     * names, are inline constants and the other twelve are blank finals. A new name sorting inside
     * this run would leave no free value to keep the order rising.
     */
    public static final int radianBottomIcon;

    public static final int radianBottomOutIcon;

    public static final int radianBottomOutRelLayout = 0x7f0902f6;

    public static final int radianBottomOutTv;

    public static final int radianBottomOutView;

    public static final int radianBottomRelLayout = 0x7f0902f9;

    public static final int radianBottomTv;

    public static final int radianBottomView;

    public static final int radianIcon;

    public static final int radianRelLayout = 0x7f0902fd;

    public static final int radianTopOutIcon;

    public static final int radianTopOutRelLayout = 0x7f0902ff;

    public static final int radianTopOutTv;

    public static final int radianTopOutView;

    public static final int radianTv;

    public static final int radianView;

    public static final int radio = 0x7f090304;

    /**
     * The rb_ ids alternate capsule and circle from 0x7f090309 to 0x7f09030e. The position word
     * sorts first, then 'a' in capsule comes before 'i' in circle. rg_capsule and rg_circle follow
     * at 0x7f090316 and 0x7f090317.
     */
    public static final int rb_left_capsule;

    public static final int rb_left_circle;

    public static final int rb_middle_capsule;

    public static final int rb_middle_circle;

    public static final int rb_right_capsule;

    public static final int rb_right_circle;

    public static final int rg_capsule;

    public static final int rg_circle;

    public static final int right = 0x7f090318;

    public static final int right_icon = 0x7f09031a;

    public static final int right_side = 0x7f09031b;

    public static final int rootLinLayout = 0x7f090327;

    public static final int rounded = 0x7f090329;

    public static final int row_index_key = 0x7f09032a;

    public static final int rv_hole_screen;

    public static final int rv_screen;

    public static final int save = 0x7f090331;

    public static final int save_non_transition_alpha = 0x7f090334;

    public static final int save_overlay_view = 0x7f090335;

    public static final int sb_capsule_height;

    public static final int sb_capsule_width;

    public static final int sb_circle_size;

    public static final int scale = 0x7f09033e;

    public static final int screen = 0x7f09033f;

    public static final int scrollIndicatorDown = 0x7f090341;

    public static final int scrollIndicatorUp = 0x7f090342;

    public static final int scrollView = 0x7f090343;

    public static final int scrollable = 0x7f090344;

    public static final int search_badge = 0x7f090345;

    public static final int search_bar = 0x7f090346;

    public static final int search_button = 0x7f090348;

    public static final int search_close_btn = 0x7f090349;

    public static final int search_edit_frame = 0x7f09034a;

    public static final int search_go_btn = 0x7f09034b;

    public static final int search_mag_icon = 0x7f09034c;

    public static final int search_plate = 0x7f09034d;

    public static final int search_src_text = 0x7f09034e;

    public static final int search_voice_btn = 0x7f09035c;

    public static final int select_dialog_listview = 0x7f09035f;

    public static final int selected = 0x7f090360;

    public static final int set_wall;

    public static final int shortcut = 0x7f090365;

    public static final int slide = 0x7f09036c;

    public static final int snackbar_action = 0x7f09036e;

    /**
     * snackbar_text is a blank final, one above the inline snackbar_action at 0x7f09036e. A switch
     * over ids can use case snackbar_action but not case snackbar_text.
     */
    public static final int snackbar_text;

    public static final int spacer = 0x7f090375;

    public static final int speedIcon;

    public static final int speedRelLayout = 0x7f090378;

    public static final int speedTv;

    public static final int speedView;

    public static final int split_action_bar = 0x7f09037c;

    public static final int spread = 0x7f09037d;

    public static final int spread_inside = 0x7f09037e;

    public static final int src_atop = 0x7f090381;

    public static final int src_in = 0x7f090382;

    public static final int src_over = 0x7f090383;

    public static final int start = 0x7f090385;

    public static final int steering_wheel_view;

    public static final int steering_wheel_view_capsule;

    public static final int stretch = 0x7f09038f;

    public static final int submenuarrow = 0x7f090390;

    public static final int submit_area = 0x7f090391;

    public static final int sweepView;

    public static final int switchBtn;

    public static final int tabMode = 0x7f090397;

    public static final int tag_accessibility_actions = 0x7f090399;

    public static final int tag_accessibility_clickable_spans = 0x7f09039a;

    public static final int tag_accessibility_heading = 0x7f09039b;

    public static final int tag_accessibility_pane_title = 0x7f09039c;

    public static final int tag_on_apply_window_listener = 0x7f09039d;

    public static final int tag_on_receive_content_listener = 0x7f09039e;

    public static final int tag_on_receive_content_mime_types = 0x7f09039f;

    public static final int tag_screen_reader_focusable = 0x7f0903a0;

    public static final int tag_state_description = 0x7f0903a1;

    public static final int tag_transition_group = 0x7f0903a2;

    public static final int tag_unhandled_key_event_manager = 0x7f0903a3;

    public static final int tag_unhandled_key_listeners = 0x7f0903a4;

    public static final int tag_window_insets_animation_callback = 0x7f0903a5;

    /**
     * text2 comes before textSpacerNoButtons because '2' sorts before 'S'. The text_ names come
     * before the textinput_ names because '_' sorts before 'i'.
     */
    public static final int text = 0x7f0903ad;

    public static final int text2 = 0x7f0903af;

    public static final int textSpacerNoButtons = 0x7f0903b1;

    public static final int textSpacerNoTitle = 0x7f0903b2;

    public static final int text_hex_wrapper = 0x7f0903b5;

    public static final int text_input_end_icon = 0x7f0903b6;

    public static final int text_input_start_icon = 0x7f0903b8;

    public static final int textinput_counter = 0x7f0903b9;

    public static final int textinput_error = 0x7f0903ba;

    public static final int textinput_helper_text = 0x7f0903bb;

    public static final int textinput_placeholder = 0x7f0903bc;

    public static final int textinput_prefix_text = 0x7f0903bd;

    public static final int textinput_suffix_text = 0x7f0903be;

    public static final int time = 0x7f0903c0;

    public static final int title = 0x7f0903c3;

    public static final int titleDividerNoCustom = 0x7f0903c4;

    public static final int titleRelLayout = 0x7f0903c5;

    public static final int titleTv = 0x7f0903c6;

    /**
     * title_main_text sorts after titleTv because uppercase letters precede '_', and before
     * title_template because 'm' precedes 't'. Its value 0x7f0903c8 accordingly lies between
     * titleTv at 0x7f0903c6 and title_template at 0x7f0903c9.
     */
    public static final int title_main_text;

    public static final int title_template = 0x7f0903c9;

    public static final int top = 0x7f0903d0;

    public static final int topPanel = 0x7f0903d1;

    public static final int touch_outside = 0x7f0903d2;

    public static final int transition_current_scene = 0x7f0903d9;

    public static final int transition_layout_save = 0x7f0903da;

    public static final int transition_position = 0x7f0903db;

    public static final int transition_scene_layoutid_cache = 0x7f0903dc;

    public static final int transition_transform = 0x7f0903dd;

    public static final int tv_border_settings;

    public static final int tv_edit;

    public static final int tv_hole_setting;

    public static final int tv_link;

    public static final int tv_notch_setting;

    public static final int tv_screen_title;

    public static final int tv_start_settings2;

    public static final int tv_start_settings3;

    public static final int tv_tip_press;

    public static final int tv_title;

    public static final int tv_water_drop_setting;

    public static final int unchecked = 0x7f090433;

    public static final int uniform = 0x7f090434;

    public static final int unlabeled = 0x7f090435;

    public static final int up = 0x7f090436;

    public static final int view_offset_helper = 0x7f090444;

    public static final int visible = 0x7f09044d;

    public static final int visible_removing_fragment_view_tag = 0x7f09044e;

    /**
     * As with the notch_ fields, each water_ setting holds three consecutive ids (plain, _icon,
     * _tv). The four settings span 0x7f09044f to 0x7f09045a, and all twelve fields are blank
     * finals.
     */
    public static final int water_bottom_radius;

    public static final int water_bottom_radius_icon;

    public static final int water_bottom_radius_tv;

    public static final int water_height;

    public static final int water_height_icon;

    public static final int water_height_tv;

    public static final int water_top_radius;

    public static final int water_top_radius_icon;

    public static final int water_top_radius_tv;

    public static final int water_width;

    public static final int water_width_icon;

    public static final int water_width_tv;

    public static final int widthIcon;

    /**
     * widthRelLayout is an inline constant at 0x7f09045f, placed between the blank finals
     * widthIcon at 0x7f09045e and widthTv at 0x7f090460.
     */
    public static final int widthRelLayout = 0x7f09045f;

    public static final int widthTv;

    public static final int widthView;

    public static final int withinBounds = 0x7f090464;

    public static final int wrap = 0x7f090465;

    /**
     * wrap_content holds the largest id, 0x7f090466. A field whose name sorted after it would need
     * a larger value to keep the ids rising.
     */
    public static final int wrap_content = 0x7f090466;

    // Assigned here rather than inline so these ids are not compile-time constants.
    static {
        // The assignments follow the declaration order, and their values rise strictly just as the
        // inline ones do. The block runs once, when the class is initialized. The first read of
        // any field set here triggers that initialization, while reading only inline constants
        // does not, since their values are already compiled into the reader.
        addRelLayout = 0x7f090058;
        addTv = 0x7f090059;
        borderView = 0x7f09008a;
        capsule_height_icon = 0x7f0900a2;
        capsule_height_tv = 0x7f0900a3;
        capsule_position_icon = 0x7f0900a4;
        capsule_width_icon = 0x7f0900a5;
        capsule_width_tv = 0x7f0900a6;
        cb_fg = 0x7f0900a9;
        chk_link = 0x7f0900b8;
        circle_position_icon = 0x7f0900bc;
        circle_size_icon = 0x7f0900bd;
        circle_size_tv = 0x7f0900be;
        cl_capsule_type = 0x7f0900c0;
        cl_circle_type = 0x7f0900c1;
        cl_hole = 0x7f0900c6;
        cl_notch = 0x7f0900cb;
        cl_screen = 0x7f0900cf;
        closeBtn = 0x7f0900da;
        contentLinLayout = 0x7f0900e7;
        contentRelLayout = 0x7f0900e9;
        deleteImg = 0x7f090103;
        edgeLighting = 0x7f090124;
        fl_ad_layout = 0x7f09014e;
        floatingCheckBox = 0x7f090155;
        floatingIcon = 0x7f090156;
        floatingLine = 0x7f090157;
        floatingRelLayout = 0x7f090158;
        floatingRootRel = 0x7f090159;
        floatingSweepGradientView = 0x7f09015a;
        imgIcon = 0x7f090192;
        img_color_add = 0x7f09019e;
        img_icon = 0x7f0901a5;
        img_settings_capsule_height = 0x7f0901b1;
        img_settings_capsule_position = 0x7f0901b2;
        img_settings_capsule_width = 0x7f0901b3;
        img_settings_circle_size = 0x7f0901b4;
        img_settings_inRadius = 0x7f0901b5;
        img_settings_notch_bottom_radius = 0x7f0901b6;
        img_settings_notch_bottom_width = 0x7f0901b7;
        img_settings_notch_height = 0x7f0901b8;
        img_settings_notch_top_radius = 0x7f0901b9;
        img_settings_notch_top_width = 0x7f0901ba;
        img_settings_outRadius = 0x7f0901bb;
        img_settings_position = 0x7f0901bc;
        img_settings_speed = 0x7f0901bd;
        img_settings_water_bottom_radius = 0x7f0901be;
        img_settings_water_height = 0x7f0901bf;
        img_settings_water_top_radius = 0x7f0901c0;
        img_settings_water_width = 0x7f0901c1;
        img_settings_width = 0x7f0901c2;
        line02 = 0x7f090220;
        line03 = 0x7f090221;
        line04 = 0x7f090222;
        line05 = 0x7f090223;
        line06 = 0x7f090224;
        ll_water = 0x7f090239;
        mainRelLayout = 0x7f090240;
        marqueeCircleColorView = 0x7f090243;
        marqueeRecView = 0x7f090245;
        marqueeSmallCircleView = 0x7f090246;
        marqueeSweepGradientView = 0x7f090247;
        marqueeSwitch = 0x7f090248;
        marqueeSwitch2_bg = 0x7f090249;
        marqueeSwitch2_icon = 0x7f09024a;
        marquee_bottom_snackbar = 0x7f09024b;
        menuBtn = 0x7f090266;
        nameEt = 0x7f090298;
        nameTv = 0x7f090299;
        nav = 0x7f09029c;
        notch_bottom_radius = 0x7f0902b0;
        notch_bottom_radius_icon = 0x7f0902b1;
        notch_bottom_radius_tv = 0x7f0902b2;
        notch_bottom_width = 0x7f0902b3;
        notch_bottom_width_icon = 0x7f0902b4;
        notch_bottom_width_tv = 0x7f0902b5;
        notch_height = 0x7f0902b6;
        notch_height_icon = 0x7f0902b7;
        notch_height_tv = 0x7f0902b8;
        notch_top_radius = 0x7f0902b9;
        notch_top_radius_icon = 0x7f0902ba;
        notch_top_radius_tv = 0x7f0902bb;
        notch_top_width = 0x7f0902bc;
        notch_top_width_icon = 0x7f0902bd;
        notch_top_width_tv = 0x7f0902be;
        notifyLayout = 0x7f0902c2;
        notifyText = 0x7f0902c3;
        openPlayer = 0x7f0902c9;
        pickerImg = 0x7f0902dc;
        pickerTitleTv = 0x7f0902dd;
        radianBottomIcon = 0x7f0902f4;
        radianBottomOutIcon = 0x7f0902f5;
        radianBottomOutTv = 0x7f0902f7;
        radianBottomOutView = 0x7f0902f8;
        radianBottomTv = 0x7f0902fa;
        radianBottomView = 0x7f0902fb;
        radianIcon = 0x7f0902fc;
        radianTopOutIcon = 0x7f0902fe;
        radianTopOutTv = 0x7f090300;
        radianTopOutView = 0x7f090301;
        radianTv = 0x7f090302;
        radianView = 0x7f090303;
        rb_left_capsule = 0x7f090309;
        rb_left_circle = 0x7f09030a;
        rb_middle_capsule = 0x7f09030b;
        rb_middle_circle = 0x7f09030c;
        rb_right_capsule = 0x7f09030d;
        rb_right_circle = 0x7f09030e;
        rg_capsule = 0x7f090316;
        rg_circle = 0x7f090317;
        rv_hole_screen = 0x7f09032e;
        rv_screen = 0x7f090330;
        sb_capsule_height = 0x7f090338;
        sb_capsule_width = 0x7f090339;
        sb_circle_size = 0x7f09033a;
        set_wall = 0x7f090362;
        snackbar_text = 0x7f09036f;
        speedIcon = 0x7f090377;
        speedTv = 0x7f090379;
        speedView = 0x7f09037a;
        steering_wheel_view = 0x7f09038c;
        steering_wheel_view_capsule = 0x7f09038d;
        sweepView = 0x7f090394;
        switchBtn = 0x7f090395;
        title_main_text = 0x7f0903c8;
        tv_border_settings = 0x7f0903ef;
        tv_edit = 0x7f0903fa;
        tv_hole_setting = 0x7f090402;
        tv_link = 0x7f090406;
        tv_notch_setting = 0x7f090408;
        tv_screen_title = 0x7f090411;
        tv_start_settings2 = 0x7f090418;
        tv_start_settings3 = 0x7f090419;
        tv_tip_press = 0x7f090420;
        tv_title = 0x7f090421;
        tv_water_drop_setting = 0x7f090431;
        water_bottom_radius = 0x7f09044f;
        water_bottom_radius_icon = 0x7f090450;
        water_bottom_radius_tv = 0x7f090451;
        water_height = 0x7f090452;
        water_height_icon = 0x7f090453;
        water_height_tv = 0x7f090454;
        water_top_radius = 0x7f090455;
        water_top_radius_icon = 0x7f090456;
        water_top_radius_tv = 0x7f090457;
        water_width = 0x7f090458;
        water_width_icon = 0x7f090459;
        water_width_tv = 0x7f09045a;
        widthIcon = 0x7f09045e;
        widthTv = 0x7f090460;
        // widthView receives the largest value set in this block, 0x7f090461. The three inline
        // fields declared after it, withinBounds, wrap and wrap_content, are larger still.
        widthView = 0x7f090461;
    }
}
