/*
 * Holds integer view ids as compile-time constants so the list editor classes can find their child
 * views by id. ListEditorLayout and OkClickListener pass list_spinner, btn_Ok and btn_Cancel to
 * findViewById, and ListEditorPresenter also passes list_editor_Title. Each value has to equal the
 * id given to the matching view in the inflated layout; otherwise findViewById returns null and
 * the method call made on the result throws. The class is final and declares only static fields,
 * so it serves purely as a namespace for these constants.
 */
package ui.listeditor;

/**
 * Simple class used to access the Ids of the Content
 * in the List Editor Layout.
 * */
public final class ResourceIds
{
    /**
     * Because every field is a static final int set from a literal, the compiler copies each value
     * into every class that reads it, so a changed value reaches callers only after they are
     * recompiled. Entries are listed in ascending order of name, compared character by character,
     * and the values rise in that same order.
     */
    public final static int accessibility_action_clickable_span = 2131165195;
    public final static int accessibility_custom_action_0 = 2131165196;
    public final static int accessibility_custom_action_1 = 2131165197;
    /**
     * Since names sort as text, accessibility_custom_action_10 through _19 sit between _1 and _2,
     * and their values follow that order: _1 is 2131165197, _10 is 2131165198, and _2 is
     * 2131165208.
     */
    public final static int accessibility_custom_action_10 = 2131165198;
    public final static int accessibility_custom_action_11 = 2131165199;
    public final static int accessibility_custom_action_12 = 2131165200;
    public final static int accessibility_custom_action_13 = 2131165201;
    public final static int accessibility_custom_action_14 = 2131165202;
    public final static int accessibility_custom_action_15 = 2131165203;
    public final static int accessibility_custom_action_16 = 2131165204;
    public final static int accessibility_custom_action_17 = 2131165205;
    public final static int accessibility_custom_action_18 = 2131165206;
    public final static int accessibility_custom_action_19 = 2131165207;
    public final static int accessibility_custom_action_2 = 2131165208;
    public final static int accessibility_custom_action_20 = 2131165209;
    public final static int accessibility_custom_action_21 = 2131165210;
    public final static int accessibility_custom_action_22 = 2131165211;
    public final static int accessibility_custom_action_23 = 2131165212;
    public final static int accessibility_custom_action_24 = 2131165213;
    public final static int accessibility_custom_action_25 = 2131165214;
    public final static int accessibility_custom_action_26 = 2131165215;
    public final static int accessibility_custom_action_27 = 2131165216;
    public final static int accessibility_custom_action_28 = 2131165217;
    public final static int accessibility_custom_action_29 = 2131165218;
    public final static int accessibility_custom_action_3 = 2131165219;
    public final static int accessibility_custom_action_30 = 2131165220;
    public final static int accessibility_custom_action_31 = 2131165221;
    public final static int accessibility_custom_action_4 = 2131165222;
    public final static int accessibility_custom_action_5 = 2131165223;
    public final static int accessibility_custom_action_6 = 2131165224;
    public final static int accessibility_custom_action_7 = 2131165225;
    public final static int accessibility_custom_action_8 = 2131165226;
    public final static int accessibility_custom_action_9 = 2131165227;
    /**
     * Values are not contiguous, as in the step from 2131165227 for accessibility_custom_action_9
     * to 2131165229 here, or from 2131165305 to 2131165315 a little further down. An id therefore
     * cannot be worked out by adding an offset to a neighbouring constant, so refer to each one by
     * name.
     */
    public final static int action_bar = 2131165229;
    public final static int action_bar_activity_content = 2131165230;
    public final static int action_bar_container = 2131165231;
    public final static int action_bar_root = 2131165232;
    public final static int action_bar_spinner = 2131165233;
    public final static int action_bar_subtitle = 2131165234;
    public final static int action_bar_title = 2131165235;
    public final static int action_container = 2131165236;
    public final static int action_context_bar = 2131165237;
    public final static int action_divider = 2131165238;
    public final static int action_image = 2131165239;
    public final static int action_menu_divider = 2131165240;
    public final static int action_menu_presenter = 2131165241;
    public final static int action_mode_bar = 2131165242;
    public final static int action_mode_bar_stub = 2131165243;
    public final static int action_mode_close_button = 2131165244;
    public final static int action_text = 2131165245;
    public final static int actions = 2131165246;
    public final static int activity_chooser_view_content = 2131165247;
    public final static int add = 2131165250;
    public final static int alertTitle = 2131165254;
    public final static int async = 2131165282;
    public final static int blocking = 2131165292;
    /**
     * ListEditorLayout attaches a CancelClickListener to the button found with this id, and
     * ListEditorPresenter looks it up again to apply the button font.
     */
    public final static int btn_Cancel = 2131165304;
    /**
     * ListEditorLayout attaches an OkClickListener to the button found with this id, and
     * ListEditorPresenter looks it up again to apply the button font.
     */
    public final static int btn_Ok = 2131165305;
    public final static int buttonPanel = 2131165315;
    public final static int checkbox = 2131165323;
    public final static int checked = 2131165324;
    public final static int chronometer = 2131165325;
    public final static int content = 2131165330;
    public final static int contentPanel = 2131165331;
    public final static int custom = 2131165340;
    public final static int customPanel = 2131165341;
    public final static int decor_content_parent = 2131165350;
    public final static int default_activity_button = 2131165351;
    public final static int dialog_button = 2131165354;
    public final static int edit_query = 2131165372;
    public final static int expand_activities_button = 2131165385;
    public final static int expanded_menu = 2131165386;
    public final static int forever = 2131165397;
    public final static int group_divider = 2131165409;
    public final static int home = 2131165422;
    public final static int icon = 2131165431;
    public final static int icon_group = 2131165432;
    public final static int image = 2131165437;
    public final static int info = 2131165446;
    public final static int italic = 2131165451;
    public final static int lat_Spinner = 2131165455;
    public final static int line1 = 2131165484;
    public final static int line3 = 2131165485;
    public final static int listMode = 2131165489;
    /**
     * ListEditorPresenter sets this TextView's text from the params title and, when a title font
     * path is given, replaces its typeface.
     */
    public final static int list_editor_Title = 2131165490;
    public final static int list_item = 2131165491;
    /**
     * ListEditorLayout binds the item adapter to this Spinner, ListEditorPresenter sets its
     * initial selection, and OkClickListener reads its selected item on every OK click.
     */
    public final static int list_spinner = 2131165492;
    public final static int message = 2131165499;
    public final static int multiply = 2131165512;
    public final static int none = 2131165514;
    public final static int normal = 2131165515;
    public final static int notification_background = 2131165519;
    public final static int notification_main_column = 2131165520;
    public final static int notification_main_column_container = 2131165521;
    public final static int off = 2131165522;
    public final static int on = 2131165526;
    public final static int parentPanel = 2131165533;
    public final static int progress_circular = 2131165555;
    public final static int progress_horizontal = 2131165556;
    public final static int radio = 2131165559;
    public final static int right_icon = 2131165566;
    public final static int right_side = 2131165567;
    public final static int screen = 2131165571;
    public final static int scrollIndicatorDown = 2131165572;
    public final static int scrollIndicatorUp = 2131165573;
    public final static int scrollView = 2131165574;
    public final static int search_badge = 2131165576;
    public final static int search_bar = 2131165577;
    public final static int search_button = 2131165578;
    public final static int search_close_btn = 2131165579;
    public final static int search_edit_frame = 2131165580;
    public final static int search_go_btn = 2131165581;
    public final static int search_mag_icon = 2131165582;
    public final static int search_plate = 2131165583;
    public final static int search_src_text = 2131165584;
    public final static int search_voice_btn = 2131165585;
    public final static int select_dialog_listview = 2131165587;
    public final static int shortcut = 2131165593;
    public final static int spacer = 2131165598;
    public final static int split_action_bar = 2131165601;
    public final static int src_atop = 2131165605;
    public final static int src_in = 2131165606;
    public final static int src_over = 2131165607;
    public final static int submenuarrow = 2131165616;
    public final static int submit_area = 2131165617;
    public final static int tabMode = 2131165618;
    public final static int tag_accessibility_actions = 2131165619;
    public final static int tag_accessibility_clickable_spans = 2131165620;
    public final static int tag_accessibility_heading = 2131165621;
    public final static int tag_accessibility_pane_title = 2131165622;
    public final static int tag_screen_reader_focusable = 2131165623;
    public final static int tag_transition_group = 2131165624;
    public final static int tag_unhandled_key_event_manager = 2131165625;
    public final static int tag_unhandled_key_listeners = 2131165626;
    public final static int text = 2131165628;
    public final static int text2 = 2131165629;
    public final static int textSpacerNoButtons = 2131165631;
    public final static int textSpacerNoTitle = 2131165632;
    public final static int time = 2131165639;
    public final static int title = 2131165641;
    public final static int titleDividerNoCustom = 2131165642;
    public final static int title_template = 2131165643;
    public final static int topPanel = 2131165647;
    public final static int unchecked = 2131165682;
    public final static int uniform = 2131165683;
    public final static int up = 2131165684;
    public final static int wrap_content = 2131165692;
}
