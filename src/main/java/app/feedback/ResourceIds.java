/*
 * Defines a fixed table of named int identifiers, one public static final int per name, that other
 * code reads by name to stand for items by a shared number. Nothing here computes, stores or
 * changes state at run time, so there is no call order to keep.
 */
package app.feedback;

/**
 * The class is final and declares only static fields, so it is used through the class name and
 * never needs an instance. Every field is a static final int set from a literal, which makes each
 * one a compile-time constant that javac copies into the bytecode of any class that reads it.
 * After changing a value here, recompile every class that uses it, or those classes keep the old
 * number.
 */
public final class ResourceIds {

    /**
     * Each value is written in decimal, with the same number in hex in the trailing comment. For
     * this field, 2131165606 equals 0x7f0701a6. Only the decimal literal is compiled, so when
     * editing a value, update the hex comment too or the two will disagree.
     */
    public final static int src_in = 2131165606 /* 0x7f0701a6 */;
    public final static int tag_transition_group = 2131165624 /* 0x7f0701b8 */;
    public final static int split_action_bar = 2131165601 /* 0x7f0701a1 */;
    /**
     * txt1, txt11, txt2 and txt3 hold 0x1d6, 0x1d7, 0x1d8 and 0x1d9 in the low bits. The values
     * follow the text order of the names, not the number inside them, which puts txt11 between
     * txt1 and txt2. So txtN cannot be computed as txt1 plus N minus 1.
     */
    public final static int txt11 = 2131165655 /* 0x7f0701d7 */;
    /**
     * Declaration order follows neither the names nor the values. This field is 0x7f070034 while
     * the one above it is 0x7f0701d7, so look a constant up by name, never by its position in the
     * file.
     */
    public final static int action_container = 2131165236 /* 0x7f070034 */;
    public final static int notification_background = 2131165519 /* 0x7f07014f */;
    public final static int tabMode = 2131165618 /* 0x7f0701b2 */;
    public final static int checked = 2131165324 /* 0x7f07008c */;
    /**
     * wrap_content, at 0x7f0701fc, is the largest value in the file, and
     * accessibility_action_clickable_span, at 0x7f07000b, is the smallest. Every value lies
     * between them and below Integer.MAX_VALUE, so each decimal literal is a positive int that
     * needs no L suffix.
     */
    public final static int wrap_content = 2131165692 /* 0x7f0701fc */;
    /**
     * In the lay_ group the values ascend in character order of the names, with capitals before
     * lower case. lay_TabBad is 0x112, lay_TabExcelent 0x113 and lay_TabGood 0x114, then
     * lay_UseBad 0x115 through lay_UseGood 0x117, and only then lay_bad 0x118. Since the order
     * follows spelling, do not derive one of these from another by adding an offset.
     */
    public final static int lay_TabBad = 2131165458 /* 0x7f070112 */;
    public final static int multiply = 2131165512 /* 0x7f070148 */;
    public final static int dialog_button = 2131165354 /* 0x7f0700aa */;
    public final static int forever = 2131165397 /* 0x7f0700d5 */;
    public final static int txt_g_h = 2131165673 /* 0x7f0701e9 */;
    public final static int chronometer = 2131165325 /* 0x7f07008d */;
    /**
     * Although declared first, helpAndFeedBack_stickerLayout_2 (0x7f0700e6) is one above
     * helpAndFeedBack_stickerLayout_1 (0x7f0700e5), matching the value order by name.
     */
    public final static int helpAndFeedBack_stickerLayout_2 = 2131165414 /* 0x7f0700e6 */;
    public final static int progress_circular = 2131165555 /* 0x7f070173 */;
    public final static int parentPanel = 2131165533 /* 0x7f07015d */;
    public final static int img_g = 2131165444 /* 0x7f070104 */;
    public final static int shortcut = 2131165593 /* 0x7f070199 */;
    public final static int img_b = 2131165442 /* 0x7f070102 */;
    public final static int txt3 = 2131165657 /* 0x7f0701d9 */;
    public final static int img_e = 2131165443 /* 0x7f070103 */;
    public final static int contentPanel = 2131165331 /* 0x7f070093 */;
    public final static int search_badge = 2131165576 /* 0x7f070188 */;
    public final static int scrollIndicatorUp = 2131165573 /* 0x7f070185 */;
    public final static int expand_activities_button = 2131165385 /* 0x7f0700c9 */;
    /**
     * action_mode_bar, action_mode_bar_stub and action_mode_close_button are 0x3a, 0x3b and 0x3c
     * in the low bits. The longer name sorts after its prefix, so each name that extends another
     * gets the next value up.
     */
    public final static int action_mode_bar_stub = 2131165243 /* 0x7f07003b */;
    public final static int title_template = 2131165643 /* 0x7f0701cb */;
    public final static int listMode = 2131165489 /* 0x7f070131 */;
    public final static int edit_query = 2131165372 /* 0x7f0700bc */;
    public final static int helpAndFeedBack_stickerLayout_1 = 2131165413 /* 0x7f0700e5 */;
    public final static int default_activity_button = 2131165351 /* 0x7f0700a7 */;
    public final static int home = 2131165422 /* 0x7f0700ee */;
    public final static int icon = 2131165431 /* 0x7f0700f7 */;
    public final static int progress_horizontal = 2131165556 /* 0x7f070174 */;
    public final static int expanded_menu = 2131165386 /* 0x7f0700ca */;
    public final static int lay_good_Hide = 2131165472 /* 0x7f070120 */;
    public final static int action_bar_activity_content = 2131165230 /* 0x7f07002e */;
    public final static int lay_instructions = 2131165475 /* 0x7f070123 */;
    public final static int lay_feedback = 2131165470 /* 0x7f07011e */;
    public final static int image = 2131165437 /* 0x7f0700fd */;
    public final static int action_divider = 2131165238 /* 0x7f070036 */;
    public final static int action_bar = 2131165229 /* 0x7f07002d */;
    public final static int lay_good = 2131165471 /* 0x7f07011f */;
    public final static int search_src_text = 2131165584 /* 0x7f070190 */;
    public final static int search_plate = 2131165583 /* 0x7f07018f */;
    public final static int action_text = 2131165245 /* 0x7f07003d */;
    public final static int off = 2131165522 /* 0x7f070152 */;
    public final static int buttonPanel = 2131165315 /* 0x7f070083 */;
    public final static int decor_content_parent = 2131165350 /* 0x7f0700a6 */;
    public final static int actions = 2131165246 /* 0x7f07003e */;
    public final static int add = 2131165250 /* 0x7f070042 */;
    public final static int search_close_btn = 2131165579 /* 0x7f07018b */;
    public final static int scroll_layout = 2131165575 /* 0x7f070187 */;
    public final static int spacer = 2131165598 /* 0x7f07019e */;
    public final static int custom = 2131165340 /* 0x7f07009c */;
    public final static int search_go_btn = 2131165581 /* 0x7f07018d */;
    public final static int action_image = 2131165239 /* 0x7f070037 */;
    public final static int async = 2131165282 /* 0x7f070062 */;
    public final static int alertTitle = 2131165254 /* 0x7f070046 */;
    public final static int lay_helpFeedback = 2131165474 /* 0x7f070122 */;
    public final static int tag_screen_reader_focusable = 2131165623 /* 0x7f0701b7 */;
    public final static int lay_bad_Hide = 2131165465 /* 0x7f070119 */;
    /**
     * Each plain txt_ name pairs with an _h name one value higher: txt_b/txt_b_h are 0x1e1/0x1e2,
     * txt_e/txt_e_h are 0x1e6/0x1e7, and txt_g/txt_g_h are 0x1e8/0x1e9. Relying on that +1 step
     * ties callers to the naming order, so read both fields by name.
     */
    public final static int txt_b = 2131165665 /* 0x7f0701e1 */;
    public final static int unchecked = 2131165682 /* 0x7f0701f2 */;
    public final static int titleDividerNoCustom = 2131165642 /* 0x7f0701ca */;
    public final static int radio = 2131165559 /* 0x7f070177 */;
    public final static int search_button = 2131165578 /* 0x7f07018a */;
    public final static int action_menu_divider = 2131165240 /* 0x7f070038 */;
    public final static int blocking = 2131165292 /* 0x7f07006c */;
    public final static int textSpacerNoButtons = 2131165631 /* 0x7f0701bf */;
    public final static int action_bar_spinner = 2131165233 /* 0x7f070031 */;
    public final static int lay_bad = 2131165464 /* 0x7f070118 */;
    public final static int scrollView = 2131165574 /* 0x7f070186 */;
    public final static int src_over = 2131165607 /* 0x7f0701a7 */;
    public final static int up = 2131165684 /* 0x7f0701f4 */;
    public final static int txt_helpTitle = 2131165674 /* 0x7f0701ea */;
    public final static int right_icon = 2131165566 /* 0x7f07017e */;
    public final static int line3 = 2131165485 /* 0x7f07012d */;
    public final static int action_menu_presenter = 2131165241 /* 0x7f070039 */;
    public final static int constraintLayout = 2131165329 /* 0x7f070091 */;
    public final static int time = 2131165639 /* 0x7f0701c7 */;
    public final static int action_bar_title = 2131165235 /* 0x7f070033 */;
    public final static int right_side = 2131165567 /* 0x7f07017f */;
    public final static int title = 2131165641 /* 0x7f0701c9 */;
    public final static int action_mode_close_button = 2131165244 /* 0x7f07003c */;
    public final static int message = 2131165499 /* 0x7f07013b */;
    public final static int action_context_bar = 2131165237 /* 0x7f070035 */;
    public final static int lay_UseBad = 2131165461 /* 0x7f070115 */;
    public final static int lay_TabGood = 2131165460 /* 0x7f070114 */;
    public final static int action_bar_container = 2131165231 /* 0x7f07002f */;
    public final static int txt_e = 2131165670 /* 0x7f0701e6 */;
    public final static int submenuarrow = 2131165616 /* 0x7f0701b0 */;
    public final static int text = 2131165628 /* 0x7f0701bc */;
    public final static int submit_area = 2131165617 /* 0x7f0701b1 */;
    public final static int lay_UseExcellent = 2131165462 /* 0x7f070116 */;
    public final static int screen = 2131165571 /* 0x7f070183 */;
    public final static int normal = 2131165515 /* 0x7f07014b */;
    public final static int lay_excellent_Hide = 2131165469 /* 0x7f07011d */;
    public final static int action_bar_subtitle = 2131165234 /* 0x7f070032 */;
    public final static int action_bar_root = 2131165232 /* 0x7f070030 */;
    public final static int none = 2131165514 /* 0x7f07014a */;
    public final static int lay_UseGood = 2131165463 /* 0x7f070117 */;
    public final static int src_atop = 2131165605 /* 0x7f0701a5 */;
    public final static int search_voice_btn = 2131165585 /* 0x7f070191 */;
    public final static int select_dialog_listview = 2131165587 /* 0x7f070193 */;
    public final static int group_divider = 2131165409 /* 0x7f0700e1 */;
    public final static int icon_group = 2131165432 /* 0x7f0700f8 */;
    public final static int txt1 = 2131165654 /* 0x7f0701d6 */;
    public final static int topPanel = 2131165647 /* 0x7f0701cf */;
    public final static int search_edit_frame = 2131165580 /* 0x7f07018c */;
    public final static int txt_b_h = 2131165666 /* 0x7f0701e2 */;
    public final static int activity_chooser_view_content = 2131165247 /* 0x7f07003f */;
    /**
     * The name is spelled lay_TabExcelent, while lay_UseExcellent and lay_excellent use a double
     * l. Java matches identifiers exactly, so callers must use each spelling as declared.
     */
    public final static int lay_TabExcelent = 2131165459 /* 0x7f070113 */;
    public final static int txt6 = 2131165660 /* 0x7f0701dc */;
    public final static int lay_excellent = 2131165468 /* 0x7f07011c */;
    public final static int txt_e_h = 2131165671 /* 0x7f0701e7 */;
    public final static int info = 2131165446 /* 0x7f070106 */;
    public final static int txt4 = 2131165658 /* 0x7f0701da */;
    public final static int content = 2131165330 /* 0x7f070092 */;
    public final static int helpAndFeedback_send_imageView = 2131165417 /* 0x7f0700e9 */;
    public final static int help_and_feedback_header = 2131165421 /* 0x7f0700ed */;
    public final static int search_mag_icon = 2131165582 /* 0x7f07018e */;
    /**
     * At 0x7f07000b, this value sits directly below accessibility_custom_action_0 (0x7f07000c),
     * because its name sorts just before that series.
     */
    public final static int accessibility_action_clickable_span = 2131165195 /* 0x7f07000b */;
    public final static int txt5 = 2131165659 /* 0x7f0701db */;
    public final static int text2 = 2131165629 /* 0x7f0701bd */;
    public final static int notification_main_column_container = 2131165521 /* 0x7f070151 */;
    public final static int on = 2131165526 /* 0x7f070156 */;
    public final static int txt8 = 2131165662 /* 0x7f0701de */;
    public final static int action_mode_bar = 2131165242 /* 0x7f07003a */;
    public final static int tag_unhandled_key_listeners = 2131165626 /* 0x7f0701ba */;
    public final static int line1 = 2131165484 /* 0x7f07012c */;
    public final static int txt_g = 2131165672 /* 0x7f0701e8 */;
    /**
     * accessibility_custom_action_30 and _31 are declared apart from the rest of the series. Their
     * values, 0x24 and 0x25 in the low bits, still sit between _3 (0x23) and _4 (0x26), so the
     * split in the file leaves no break in value.
     */
    public final static int accessibility_custom_action_30 = 2131165220 /* 0x7f070024 */;
    public final static int accessibility_custom_action_31 = 2131165221 /* 0x7f070025 */;
    public final static int txt2 = 2131165656 /* 0x7f0701d8 */;
    public final static int tag_accessibility_clickable_spans = 2131165620 /* 0x7f0701b4 */;
    public final static int customPanel = 2131165341 /* 0x7f07009d */;
    public final static int checkbox = 2131165323 /* 0x7f07008b */;
    /**
     * This name uses a lower-case f and upper-case B, unlike helpAndFeedBack_stickerLayout_1 and
     * helpAndFeedback_send_imageView. Java names are case sensitive, so a caller that types a
     * different capitalization gets a compile error, not a different constant.
     */
    public final static int helpAndfeedBack_excellentHide_imageView = 2131165419 /* 0x7f0700eb */;
    public final static int txt7 = 2131165661 /* 0x7f0701dd */;
    public final static int tag_accessibility_heading = 2131165621 /* 0x7f0701b5 */;
    public final static int scrollIndicatorDown = 2131165572 /* 0x7f070184 */;
    public final static int italic = 2131165451 /* 0x7f07010b */;
    public final static int tag_accessibility_pane_title = 2131165622 /* 0x7f0701b6 */;
    public final static int tag_unhandled_key_event_manager = 2131165625 /* 0x7f0701b9 */;
    public final static int txt9 = 2131165663 /* 0x7f0701df */;
    public final static int tag_accessibility_actions = 2131165619 /* 0x7f0701b3 */;
    public final static int helpAndfeedBack_goodHide_imageView = 2131165420 /* 0x7f0700ec */;
    /**
     * The 32 fields accessibility_custom_action_0 through _31 take the 32 values 0x0c through 0x2b
     * in the low bits, ordered by the text of the suffix. So _1 is 0x0d, _10 is 0x0e, _19 is 0x17,
     * _2 is 0x18, _29 is 0x22 and _3 is 0x23. Code that loops over action numbers cannot add N to
     * the _0 value: for N = 2 that gives 0x0e, which is the _10 field.
     */
    public final static int accessibility_custom_action_0 = 2131165196 /* 0x7f07000c */;
    public final static int accessibility_custom_action_1 = 2131165197 /* 0x7f07000d */;
    public final static int accessibility_custom_action_10 = 2131165198 /* 0x7f07000e */;
    public final static int accessibility_custom_action_11 = 2131165199 /* 0x7f07000f */;
    public final static int accessibility_custom_action_12 = 2131165200 /* 0x7f070010 */;
    public final static int accessibility_custom_action_13 = 2131165201 /* 0x7f070011 */;
    public final static int accessibility_custom_action_14 = 2131165202 /* 0x7f070012 */;
    public final static int accessibility_custom_action_15 = 2131165203 /* 0x7f070013 */;
    public final static int accessibility_custom_action_16 = 2131165204 /* 0x7f070014 */;
    public final static int accessibility_custom_action_17 = 2131165205 /* 0x7f070015 */;
    public final static int accessibility_custom_action_18 = 2131165206 /* 0x7f070016 */;
    public final static int accessibility_custom_action_19 = 2131165207 /* 0x7f070017 */;
    public final static int accessibility_custom_action_2 = 2131165208 /* 0x7f070018 */;
    public final static int accessibility_custom_action_20 = 2131165209 /* 0x7f070019 */;
    public final static int accessibility_custom_action_21 = 2131165210 /* 0x7f07001a */;
    public final static int accessibility_custom_action_22 = 2131165211 /* 0x7f07001b */;
    public final static int accessibility_custom_action_23 = 2131165212 /* 0x7f07001c */;
    public final static int accessibility_custom_action_24 = 2131165213 /* 0x7f07001d */;
    public final static int accessibility_custom_action_25 = 2131165214 /* 0x7f07001e */;
    public final static int accessibility_custom_action_26 = 2131165215 /* 0x7f07001f */;
    public final static int accessibility_custom_action_27 = 2131165216 /* 0x7f070020 */;
    public final static int accessibility_custom_action_28 = 2131165217 /* 0x7f070021 */;
    public final static int accessibility_custom_action_29 = 2131165218 /* 0x7f070022 */;
    public final static int accessibility_custom_action_3 = 2131165219 /* 0x7f070023 */;
    public final static int accessibility_custom_action_4 = 2131165222 /* 0x7f070026 */;
    public final static int accessibility_custom_action_5 = 2131165223 /* 0x7f070027 */;
    public final static int accessibility_custom_action_6 = 2131165224 /* 0x7f070028 */;
    public final static int accessibility_custom_action_7 = 2131165225 /* 0x7f070029 */;
    public final static int accessibility_custom_action_8 = 2131165226 /* 0x7f07002a */;
    public final static int accessibility_custom_action_9 = 2131165227 /* 0x7f07002b */;
    /**
     * These three fields are consecutive at 0xce, 0xcf and 0xd0 in the low bits. The shortest name
     * takes the lowest value, and "excellent" sorts before "good".
     */
    public final static int feedBack_bottom_constraintLayout = 2131165390 /* 0x7f0700ce */;
    public final static int feedBack_bottom_excellent_constraintLayout = 2131165391 /* 0x7f0700cf */;
    public final static int feedBack_bottom_good_constraintLayout = 2131165392 /* 0x7f0700d0 */;
    /**
     * The help-and-feedback image fields run from 0xe7 to 0xec, again in text order with capitals
     * first. That places helpAndFeedback_* (capital F, lower-case b) before helpAndfeedBack_*
     * (lower-case f), and help_and_feedback_header after both at 0xed, because '_' sorts after
     * letters.
     */
    public final static int helpAndFeedback_askForHelp_imageView = 2131165415 /* 0x7f0700e7 */;
    public final static int helpAndFeedback_excellent_imageView = 2131165416 /* 0x7f0700e8 */;
    public final static int helpAndfeedBack_badHide_imageView = 2131165418 /* 0x7f0700ea */;
    public final static int layout_excellent = 2131165481 /* 0x7f070129 */;
    public final static int list_item = 2131165491 /* 0x7f070133 */;
    public final static int notification_main_column = 2131165520 /* 0x7f070150 */;
    public final static int search_bar = 2131165577 /* 0x7f070189 */;
    public final static int textSpacerNoTitle = 2131165632 /* 0x7f0701c0 */;
    /**
     * uniform is declared last, but its value 0x1f3 lies between unchecked (0x1f2) and up (0x1f4),
     * as "uniform" sorts between those two names.
     */
    public final static int uniform = 2131165683 /* 0x7f0701f3 */;

}
