/*
 * Holds integer identifiers as static constants that other code reads through the class name.
 * Twelve permission-prefixed identifiers are blank finals set in the static initializer when the
 * class loads; every other field is a compile-time constant written at its declaration. Values do
 * not follow declaration order. Instead, they rise strictly when the names are sorted by character
 * code, so every value is distinct and a new name belongs at its sorted position. There are no
 * methods, and nothing changes after class initialization.
 */
package app.permission.dialog;

/**
 * Declared final, so no subclass can add or shadow constants. With no declared constructor it
 * keeps Java's default public one, though an instance would hold nothing.
 */
public final class ResourceIds {
    /**
     * Blank final: it has no value here, so it is not a compile-time constant. The static
     * initializer below must assign it exactly once or compilation fails. Other classes read it
     * from this class at run time instead of copying the number in, and for the same reason it
     * cannot be used as a case label in a switch.
     */
    public static final int permission_layout;
    public static final int permission_layout_discriptive_linearLayout;

    /**
     * The permission_layout fields are declared in a different order from the one the static
     * initializer assigns them in. Java only requires each blank final to be definitely assigned
     * once before the initializer ends, so the two orders need not match.
     */
    public static final int permission_layout_subHeadding_textView;
    public static final int permission_layout_header;
    public static final int permission_layout_headerTextView;
    public static final int permission_layout_left_textButton;
    public static final int permission_layout_note_textView;
    public static final int permission_layout_right_textButton;
    public static final int permissionSimpleView1;

    /**
     * These names get values just below the permission_layout ones because uppercase D and S sort
     * before underscore. For example, permissionDescriptive_descriptiveTextView gets 2131165538
     * while permission_layout gets 2131165542.
     */
    public static final int permissionDescriptive_descriptiveTextView;
    public static final int permissionDescriptive_headerTextView;
    public static final int permissionDescriptive_imageView;

    /**
     * From here on every field is a compile-time constant, so javac copies its number into each
     * class that reads it. After a change here, dependent classes keep the old number until they
     * are rebuilt. Values are not packed one after another: 2131165189, between NO_DEBUG and
     * SHOW_ALL, is used by no field.
     */
    public static final int NO_DEBUG =  2131165188;
    public static final int SHOW_ALL = 2131165190;
    public static final int SHOW_PATH = 2131165191;
    public static final int SHOW_PROGRESS = 2131165192;
    /**
     * Numbered names follow string order, not numeric order. After accessibility_custom_action_1
     * at 2131165197 comes _10 at 2131165198, and _2 is reached only after _19, at 2131165208.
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
     * accelerate and the clickable-span name are declared after the custom actions yet hold the
     * lower values 2131165194 and 2131165195. This is because "accel" and "accessibility_a" sort
     * before "accessibility_c".
     */
    public static final int accelerate =  2131165194;
    public static final int accessibility_action_clickable_span = 2131165195;
    public static final int action_bar = 2131165229;
    public static final int action_bar_activity_content = 2131165230;
    public static final int action_bar_container = 2131165231;
    public static final int action_bar_root = 2131165232;
    public static final int action_bar_spinner = 2131165233;
    public static final int action_bar_subtitle = 2131165234;
    public static final int action_bar_title = 2131165235;
    public static final int action_container = 2131165236;
    public static final int action_context_bar = 2131165237;
    public static final int action_menu_divider = 2131165240;
    public static final int action_menu_presenter = 2131165241;
    public static final int action_mode_bar = 2131165242;
    public static final int action_mode_bar_stub = 2131165243;
    public static final int action_mode_close_button = 2131165244;
    /**
     * action_image and action_text are declared after the action_mode names. Their values,
     * 2131165239 and 2131165245, place action_image before action_menu_divider and action_text
     * right after action_mode_close_button.
     */
    public static final int action_image = 2131165239;
    public static final int action_text = 2131165245;
    public static final int actions = 2131165246;
    public static final int activity_chooser_view_content = 2131165247;
    public static final int add = 2131165250;
    public static final int alertTitle = 2131165254;
    public static final int aligned = 2131165255;
    public static final int animateToEnd = 2131165259;
    public static final int animateToStart = 2131165260;
    public static final int asConfigured = 2131165281;
    public static final int async = 2131165282;
    public static final int autoComplete = 2131165284;
    public static final int autoCompleteToEnd = 2131165285;
    public static final int autoCompleteToStart = 2131165286;
    public static final int baseline = 2131165289;
    public static final int blocking = 2131165292;
    public static final int bottom = 2131165293;
    public static final int bounce = 2131165294;
    public static final int buttonPanel = 2131165315;
    public static final int center = 2131165318;
    public static final int chain = 2131165321;
    public static final int checkbox = 2131165323;
    public static final int checked = 2131165324;
    public static final int chronometer = 2131165325;
    public static final int content = 2131165330;
    public static final int contentPanel = 2131165331;
    public static final int cos = 2131165338;
    public static final int custom = 2131165340;
    public static final int customPanel = 2131165341;
    public static final int decelerate = 2131165348;
    public static final int decelerateAndComplete = 2131165349;
    public static final int decor_content_parent = 2131165350;
    public static final int default_activity_button = 2131165351;
    public static final int deltaRelative = 2131165352;
    public static final int dialog_button = 2131165354;
    public static final int dragDown = 2131165363;
    public static final int dragEnd = 2131165364;
    public static final int dragLeft = 2131165365;
    public static final int dragRight = 2131165366;
    public static final int dragStart = 2131165367;
    public static final int dragUp = 2131165368;
    public static final int easeIn = 2131165369;
    public static final int easeInOut = 2131165370;
    public static final int easeOut = 2131165371;
    public static final int edit_query = 2131165372;
    public static final int end = 2131165375;
    public static final int expand_activities_button = 2131165385;
    public static final int expanded_menu = 2131165386;
    public static final int flip = 2131165396;
    public static final int forever = 2131165397;
    public static final int gone = 2131165406;
    public static final int group_divider = 2131165409;
    public static final int home = 2131165422;
    public static final int honorRequest = 2131165424;
    public static final int icon = 2131165431;
    public static final int icon_group = 2131165432;
    public static final int ignore = 2131165435;
    public static final int ignoreRequest = 2131165436;
    public static final int image = 2131165437;
    public static final int info = 2131165446;
    public static final int invisible = 2131165450;
    public static final int italic = 2131165451;
    public static final int jumpToEnd = 2131165453;
    public static final int jumpToStart = 2131165454;
    public static final int layout = 2131165477;
    public static final int left = 2131165482;
    public static final int line1 = 2131165484;
    public static final int line3 = 2131165485;
    public static final int linear = 2131165486;
    public static final int listMode = 2131165489;
    public static final int list_item = 2131165491;
    public static final int message = 2131165499;
    public static final int middle = 2131165500;
    public static final int motion_base = 2131165509;
    public static final int multiply = 2131165512;
    public static final int normal = 2131165515;
    public static final int notification_background = 2131165519;
    public static final int notification_main_column = 2131165520;
    public static final int notification_main_column_container = 2131165521;
    public static final int off = 2131165522;
    public static final int on = 2131165526;
    public static final int packed = 2131165528;
    public static final int parent = 2131165530;
    public static final int parentPanel = 2131165533;
    public static final int parentRelative = 2131165534;
    /**
     * none is listed after parentRelative but holds 2131165514, just below normal at 2131165515,
     * because "none" sorts before "normal".
     */
    public static final int none = 2131165514;
    public static final int path = 2131165535;
    public static final int pathRelative = 2131165536;
    public static final int percent = 2131165537;
    public static final int position = 2131165550;
    public static final int postLayout = 2131165551;
    public static final int progress_circular = 2131165555;
    public static final int progress_horizontal = 2131165556;
    public static final int radio = 2131165559;
    public static final int rectangles = 2131165561;
    public static final int reverseSawtooth = 2131165564;
    public static final int right = 2131165565;
    public static final int right_icon = 2131165566;
    public static final int right_side = 2131165567;
    public static final int sawtooth = 2131165570;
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
    public static final int select_dialog_listview = 2131165587;
    public static final int shortcut = 2131165593;
    public static final int sin = 2131165597;
    public static final int spacer = 2131165598;
    public static final int spline = 2131165600;
    public static final int split_action_bar = 2131165601;
    public static final int spread = 2131165602;
    public static final int spread_inside = 2131165603;
    public static final int square = 2131165604;
    public static final int standard = 2131165608;
    public static final int start = 2131165609;
    public static final int startHorizontal = 2131165610;
    public static final int startVertical = 2131165611;
    public static final int staticLayout = 2131165612;
    public static final int staticPostLayout = 2131165613;
    public static final int stop = 2131165615;
    public static final int submenuarrow = 2131165616;
    public static final int submit_area = 2131165617;
    public static final int tabMode = 2131165618;
    public static final int tag_accessibility_actions = 2131165619;
    public static final int tag_accessibility_clickable_spans = 2131165620;
    public static final int tag_accessibility_heading = 2131165621;
    public static final int tag_accessibility_pane_title = 2131165622;
    public static final int tag_screen_reader_focusable = 2131165623;
    public static final int tag_transition_group = 2131165624;
    public static final int text = 2131165628;
    public static final int text2 = 2131165629;
    public static final int textSpacerNoButtons = 2131165631;
    public static final int textSpacerNoTitle = 2131165632;
    public static final int time = 2131165639;
    public static final int title = 2131165641;
    public static final int titleDividerNoCustom = 2131165642;
    public static final int title_template = 2131165643;
    public static final int top = 2131165646;
    public static final int topPanel = 2131165647;
    public static final int uniform = 2131165683;
    public static final int up = 2131165684;
    public static final int visible = 2131165688;
    public static final int wrap_content = 2131165692;

    /**
     * This trailing group fills places in the sorted sequence. The two tag_unhandled names take
     * 2131165625 and 2131165626, between tag_transition_group at 2131165624 and text at
     * 2131165628.
     */
    public static final int tag_unhandled_key_event_manager = 2131165625;
    public static final int tag_unhandled_key_listeners = 2131165626;
    /**
     * triangle at 2131165653 falls between topPanel at 2131165647 and unchecked.
     */
    public static final int triangle = 2131165653;
    /**
     * action_divider at 2131165238 lies between action_context_bar at 2131165237 and action_image
     * at 2131165239.
     */
    public static final int action_divider = 2131165238;
    /**
     * The three src names take 2131165605 to 2131165607 in the sorted order atop, in, over, even
     * though src_in is declared last. They sit between square and standard.
     */
    public static final int src_atop = 2131165605;
    /**
     * wrap at 2131165691 comes before wrap_content at 2131165692, since a prefix sorts before any
     * longer name.
     */
    public static final int wrap = 2131165691;
    public static final int src_over = 2131165607;
    /**
     * unchecked at 2131165682 falls just below uniform at 2131165683.
     */
    public static final int unchecked = 2131165682;
    public static final int src_in = 2131165606;

    static {
        // Runs once at class initialization, before any of these twelve fields can be read from
        // outside. The twelve values form the unbroken run 2131165538 through 2131165549, filling
        // the space between percent at 2131165537 and position at 2131165550.
        permission_layout = 2131165542;
        permission_layout_discriptive_linearLayout = 2131165543;
        permission_layout_header = 2131165544;
        permission_layout_headerTextView =  2131165545;
        // permissionSimpleView1 gets 2131165541, between permissionDescriptive_imageView and
        // permission_layout, because uppercase S sorts before underscore.
        permissionSimpleView1 = 2131165541;
        permissionDescriptive_descriptiveTextView = 2131165538;
        permissionDescriptive_headerTextView = 2131165539;
        permissionDescriptive_imageView = 2131165540;
        // subHeadding sorts last among the permission_layout names, since lowercase s follows d,
        // h, l, n and r, so it takes the top of the run, 2131165549.
        permission_layout_subHeadding_textView = 2131165549;
        permission_layout_right_textButton = 2131165548;
        permission_layout_note_textView = 2131165547;
        // Assignments may appear in any order here. Removing one leaves a blank final unassigned
        // and stops compilation, and assigning one twice is also a compile error.
        permission_layout_left_textButton = 2131165546;

    }
}
