/*
 * Holds named int identifiers as public static final fields with constant values, so Java copies
 * each value into the code that reads it, and a changed value only takes effect once that code is
 * recompiled. The class has no methods or state; callers read the fields directly, for example
 * ResourceIds.btn_ok. Across the whole list the values rise in the same order as the field names
 * sorted by character code, which is why the numbered and mixed-case names below appear in an
 * order that can look unusual.
 */
package app.config;

/**
 * Declared final so no subclass can add fields that hide these names; every member is static, so
 * nothing is gained by creating an instance.
 */
public final class ResourceIds {
    /**
     * This value sits just below the custom action block and, like every field here, is an
     * identifier to compare or pass along, not a quantity to calculate with.
     */
    public static final int accessibility_action_clickable_span = 2131165195;

    /**
     * The 32 custom action ids are ordered by name as text, not by number: _0 is 2131165196, _1 is
     * 2131165197 and _10 is 2131165198, while _2 only comes at 2131165208, after _19. Adding n to
     * the value of _0 therefore does not give action n; for example 2131165196 + 2 lands on _10,
     * so pick the field by name.
     */
    public static final int accessibility_custom_action_0 = 2131165196;
    public static final int accessibility_custom_action_1 = 2131165197;
    public static final int accessibility_custom_action_10 = 2131165198;
    public static final int accessibility_custom_action_11 = 2131165199;
    public static final int accessibility_custom_action_12 = 2131165200;
    public static final int accessibility_custom_action_13 = 2131165201;
    public static final int accessibility_custom_action_14 = 2131165202;
    public static final int accessibility_custom_action_15 = 2131165203;
    public static final int accessibility_custom_action_16 = 2131165204;
    public static final int accessibility_custom_action_17 = 2131165205;
    public static final int accessibility_custom_action_18 = 2131165206;
    public static final int accessibility_custom_action_19 = 2131165207;
    /**
     * _2 follows _19 because the names are compared character by character and '1' sorts before
     * '2'; the same rule puts _3 after _29 and _4 after _31.
     */
    public static final int accessibility_custom_action_2 = 2131165208;
    public static final int accessibility_custom_action_20 = 2131165209;
    public static final int accessibility_custom_action_21 = 2131165210;
    public static final int accessibility_custom_action_22 = 2131165211;
    public static final int accessibility_custom_action_23 = 2131165212;
    public static final int accessibility_custom_action_24 = 2131165213;
    public static final int accessibility_custom_action_25 = 2131165214;
    public static final int accessibility_custom_action_26 = 2131165215;
    public static final int accessibility_custom_action_27 = 2131165216;
    public static final int accessibility_custom_action_28 = 2131165217;
    public static final int accessibility_custom_action_29 = 2131165218;
    public static final int accessibility_custom_action_3 = 2131165219;
    public static final int accessibility_custom_action_30 = 2131165220;
    public static final int accessibility_custom_action_31 = 2131165221;
    public static final int accessibility_custom_action_4 = 2131165222;
    public static final int accessibility_custom_action_5 = 2131165223;
    public static final int accessibility_custom_action_6 = 2131165224;
    public static final int accessibility_custom_action_7 = 2131165225;
    public static final int accessibility_custom_action_8 = 2131165226;
    public static final int accessibility_custom_action_9 = 2131165227;

    /**
     * Values are not contiguous across blocks: _9 ends at 2131165227 and action_bar starts at
     * 2131165229, so no field holds 2131165228, and a range test from the first id to the last
     * would also accept numbers that match no field.
     */
    public static final int action_bar = 2131165229;
    public static final int action_bar_activity_content = 2131165230;
    public static final int action_bar_container = 2131165231;
    public static final int action_bar_root = 2131165232;
    public static final int action_bar_spinner = 2131165233;
    public static final int action_bar_subtitle = 2131165234;
    public static final int action_bar_title = 2131165235;

    public static final int action_container = 2131165236;
    public static final int action_context_bar = 2131165237;
    public static final int action_divider = 2131165238;
    public static final int action_image = 2131165239;
    public static final int action_menu_divider = 2131165240;
    public static final int action_menu_presenter = 2131165241;
    public static final int action_mode_bar = 2131165242;
    public static final int action_mode_bar_stub = 2131165243;
    public static final int action_mode_close_button = 2131165244;
    public static final int action_text = 2131165245;
    public static final int actions = 2131165246;
    public static final int activity_chooser_view_content = 2131165247;
    /**
     * Gaps grow from here on, for example 2131165247 to 2131165250 between
     * activity_chooser_view_content and add, so the difference between two ids says nothing about
     * how many fields lie between them.
     */
    public static final int add = 2131165250;
    public static final int alertTitle = 2131165254;
    public static final int async = 2131165282;
    public static final int background_relativeLayout = 2131165287;
    public static final int blocking = 2131165292;
    public static final int bottom = 2131165293;
    public static final int btn_ok = 2131165310;
    public static final int buttonPanel = 2131165315;
    public static final int checkbox = 2131165323;
    public static final int checked = 2131165324;
    public static final int chronometer = 2131165325;
    public static final int content = 2131165330;
    public static final int contentPanel = 2131165331;
    public static final int custom = 2131165340;
    public static final int customPanel = 2131165341;
    public static final int decor_content_parent = 2131165350;
    public static final int default_activity_button = 2131165351;
    public static final int dialog_button = 2131165354;
    public static final int dialog_layout = 2131165355;
    public static final int done_textView = 2131165362;
    public static final int edit_query = 2131165372;
    public static final int effects_rv_images = 2131165374;
    public static final int end = 2131165375;
    public static final int expand_activities_button = 2131165385;
    public static final int expanded_menu = 2131165386;
    public static final int extra_imageView = 2131165387;
    public static final int forever = 2131165397;
    public static final int glide_custom_view_target_tag = 2131165405;
    public static final int group_divider = 2131165409;
    public static final int header_layout = 2131165412;
    public static final int home = 2131165422;
    public static final int icon = 2131165431;
    public static final int icon_group = 2131165432;
    public static final int image = 2131165437;
    public static final int imageTextView_imageView = 2131165438;
    public static final int imageTextView_mainRel = 2131165439;
    public static final int imageTextView_textView = 2131165440;
    public static final int info = 2131165446;
    public static final int italic = 2131165451;
    public static final int item_touch_helper_previous_elevation = 2131165452;
    public static final int lay_Header = 2131165456;
    public static final int left = 2131165482;
    public static final int line1 = 2131165484;
    public static final int line3 = 2131165485;
    /**
     * Upper case letters have lower character codes than the underscore, so listMode (2131165489)
     * comes before list_item (2131165491); the same rule orders titleDividerNoCustom before
     * title_template and viewButton_imageView before view_linearLayout.
     */
    public static final int listMode = 2131165489;
    public static final int list_item = 2131165491;
    public static final int mediaPicker_back_button = 2131165494;
    public static final int mediaPicker_folder_layout = 2131165495;
    public static final int mediaPicker_images_layout = 2131165496;
    public static final int mediaPicker_loading_progressbar = 2131165497;
    public static final int message = 2131165499;
    public static final int msg_textView = 2131165511;
    public static final int multiply = 2131165512;
    /**
     * Short names such as none, off and on hold distinct values (2131165514, 2131165522,
     * 2131165526), so each can be told apart with a plain == on the int.
     */
    public static final int none = 2131165514;
    public static final int normal = 2131165515;
    public static final int notification_background = 2131165519;
    public static final int notification_main_column = 2131165520;
    public static final int notification_main_column_container = 2131165521;
    public static final int off = 2131165522;
    public static final int on = 2131165526;
    public static final int overlay_imageView = 2131165527;
    public static final int panelCount_textView = 2131165529;
    public static final int parentImageTextView_mainRel = 2131165531;
    public static final int parentImageView_mainRel = 2131165532;
    public static final int parentPanel = 2131165533;
    public static final int progress_circular = 2131165555;
    public static final int progress_horizontal = 2131165556;
    public static final int radio = 2131165559;
    public static final int right = 2131165565;
    public static final int right_icon = 2131165566;
    public static final int right_side = 2131165567;
    public static final int screen = 2131165571;
    public static final int scrollIndicatorDown = 2131165572;
    public static final int scrollIndicatorUp = 2131165573;
    public static final int scrollView = 2131165574;
    public static final int search_badge = 2131165576;
    public static final int search_bar = 2131165577;
    public static final int search_button = 2131165578;
    public static final int search_close_btn = 2131165579;
    public static final int search_edit_frame = 2131165580;
    public static final int search_go_btn = 2131165581;
    public static final int search_mag_icon = 2131165582;
    public static final int search_plate = 2131165583;
    public static final int search_src_text = 2131165584;
    public static final int search_voice_btn = 2131165585;
    /**
     * select_dialog_listview (2131165587) comes before selected_checkbox (2131165588) because the
     * underscore after "select" sorts before the letter e.
     */
    public static final int select_dialog_listview = 2131165587;
    public static final int selected_checkbox = 2131165588;
    public static final int selected_layout = 2131165589;
    public static final int selected_recycler_layout = 2131165590;
    public static final int selected_textView = 2131165591;
    public static final int short_spinner = 2131165592;
    public static final int shortcut = 2131165593;
    public static final int spacer = 2131165598;
    public static final int spinner_popup_layout = 2131165599;
    public static final int split_action_bar = 2131165601;
    public static final int src_atop = 2131165605;
    public static final int src_in = 2131165606;
    public static final int src_over = 2131165607;
    public static final int start = 2131165609;
    public static final int submenuarrow = 2131165616;
    public static final int submit_area = 2131165617;
    public static final int tabMode = 2131165618;
    /**
     * The eight tag_ fields take the consecutive values 2131165619 to 2131165626 with no gap,
     * unlike most neighbouring runs.
     */
    public static final int tag_accessibility_actions = 2131165619;
    public static final int tag_accessibility_clickable_spans = 2131165620;
    public static final int tag_accessibility_heading = 2131165621;
    public static final int tag_accessibility_pane_title = 2131165622;
    public static final int tag_screen_reader_focusable = 2131165623;
    public static final int tag_transition_group = 2131165624;
    public static final int tag_unhandled_key_event_manager = 2131165625;
    public static final int tag_unhandled_key_listeners = 2131165626;
    public static final int text = 2131165628;
    /**
     * text (2131165628) comes before text2, and text2 before textHeader, because a shorter prefix
     * sorts first and the digit 2 has a lower code than upper case H.
     */
    public static final int text2 = 2131165629;
    public static final int textHeader = 2131165630;
    public static final int textSpacerNoButtons = 2131165631;
    public static final int textSpacerNoTitle = 2131165632;
    public static final int time = 2131165639;
    public static final int title = 2131165641;
    public static final int titleDividerNoCustom = 2131165642;
    public static final int title_template = 2131165643;
    public static final int title_textView = 2131165644;
    public static final int top = 2131165646;
    public static final int topPanel = 2131165647;
    public static final int txt_message = 2131165675;
    public static final int unchecked = 2131165682;
    public static final int uniform = 2131165683;
    public static final int up = 2131165684;
    public static final int viewButton_imageView = 2131165686;
    public static final int view_linearLayout = 2131165687;
    /**
     * wrap_content is last by name and holds the highest value, 2131165692, which keeps the rule
     * that values rise with the names.
     */
    public static final int wrap_content = 2131165692;
}
