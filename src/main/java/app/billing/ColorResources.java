/*
 * Holds named int constants for colors, one field per name, that callers read as plain integers;
 * there are no methods and no state beyond these values. Each field is a public static final int
 * set from a literal, so each is a compile-time constant that is inlined into every class that
 * reads it when that class is compiled. A changed value here reaches those classes only after they
 * are recompiled. Values rise strictly in the alphabetical order of the names, so no two fields
 * share a value.
 */
package app.billing;

/**
 * Final, so it cannot be subclassed; with no declared constructor Java supplies a public
 * no-argument one, but an instance carries no data, so every field is read through the class name.
 */
public final class ColorResources {
	
	/**
	 * Lowest value in the class, 2130968577; the highest, yellow, is 2130968706, and both lie well
	 * inside the int range, so no field needs a long.
	 */
	public static final int abc_background_cache_hint_selector_material_dark = 2130968577;
	public static final int abc_background_cache_hint_selector_material_light = 2130968578;
	public static final int abc_btn_colored_borderless_text_material = 2130968579;
	public static final int abc_btn_colored_text_material = 2130968580;
	public static final int abc_color_highlight_material = 2130968581;
	/**
	 * A dark or default entry and its light variant sit next to each other because the names
	 * differ only in a trailing suffix, which is why their values differ by one, here 2130968582
	 * and 2130968583.
	 */
	public static final int abc_decor_view_status_guard = 2130968582;
	public static final int abc_decor_view_status_guard_light = 2130968583;
	public static final int abc_hint_foreground_material_dark = 2130968584;
	public static final int abc_hint_foreground_material_light = 2130968585;
	public static final int abc_primary_text_disable_only_material_dark = 2130968586;
	public static final int abc_primary_text_disable_only_material_light = 2130968587;
	public static final int abc_primary_text_material_dark = 2130968588;
	public static final int abc_primary_text_material_light = 2130968589;
	public static final int abc_search_url_text = 2130968590;
	public static final int abc_search_url_text_normal = 2130968591;
	public static final int abc_search_url_text_pressed = 2130968592;
	public static final int abc_search_url_text_selected = 2130968593;
	public static final int abc_secondary_text_material_dark = 2130968594;
	public static final int abc_secondary_text_material_light = 2130968595;
	public static final int abc_tint_btn_checkable = 2130968596;
	public static final int abc_tint_default = 2130968597;
	public static final int abc_tint_edittext = 2130968598;
	public static final int abc_tint_seek_thumb = 2130968599;
	public static final int abc_tint_spinner = 2130968600;
	public static final int abc_tint_switch_track = 2130968601;
	public static final int accent_material_dark = 2130968602;
	public static final int accent_material_light = 2130968603;
	public static final int androidx_core_ripple_material_light = 2130968604;
	public static final int androidx_core_secondary_text_default_material_light = 2130968605;
	public static final int background_floating_material_dark = 2130968606;
	public static final int background_floating_material_light = 2130968607;
	public static final int background_material_dark = 2130968608;
	public static final int background_material_light = 2130968609;
	/**
	 * The numbering is not gap-free: background_material_light is 2130968609 and the next value is
	 * 2130968613, so a loop that steps by one from the first value would hit integers no field
	 * here holds.
	 */
	public static final int bright_foreground_disabled_material_dark = 2130968613;
	public static final int bright_foreground_disabled_material_light = 2130968614;
	public static final int bright_foreground_inverse_material_dark = 2130968615;
	public static final int bright_foreground_inverse_material_light = 2130968616;
	public static final int bright_foreground_material_dark = 2130968617;
	public static final int bright_foreground_material_light = 2130968618;
	public static final int button_material_dark = 2130968624;
	public static final int button_material_light = 2130968625;
	/**
	 * The color* names sort by character, so colorBlack (2130968627) is followed by colorGreen
	 * (2130968629), with 2130968628 unused in this class.
	 */
	public static final int colorAccent = 2130968626;
	public static final int colorBlack = 2130968627;
	public static final int colorGreen = 2130968629;
	public static final int colorInAppItemPurchaseButton = 2130968630;
	public static final int colorPrimary = 2130968631;
	public static final int colorPrimaryDark = 2130968632;
	public static final int colorSecondary = 2130968633;
	public static final int colorSecondaryBackground = 2130968634;
	/**
	 * Another gap: colorSecondaryBackground is 2130968634 and
	 * dim_foreground_disabled_material_dark jumps to 2130968646.
	 */
	public static final int dim_foreground_disabled_material_dark = 2130968646;
	public static final int dim_foreground_disabled_material_light = 2130968647;
	public static final int dim_foreground_material_dark = 2130968648;
	public static final int dim_foreground_material_light = 2130968649;
	public static final int error_color_material_dark = 2130968650;
	public static final int error_color_material_light = 2130968651;
	public static final int foreground_material_dark = 2130968652;
	public static final int foreground_material_light = 2130968653;
	public static final int highlighted_text_material_dark = 2130968660;
	public static final int highlighted_text_material_light = 2130968661;
	/**
	 * Names with number suffixes sort as text, not as numbers: material_grey_50 gets 2130968674,
	 * larger than material_grey_300 at 2130968673, so value order cannot be used to rank the
	 * shades by their suffix.
	 */
	public static final int material_blue_grey_800 = 2130968667;
	public static final int material_blue_grey_900 = 2130968668;
	public static final int material_blue_grey_950 = 2130968669;
	public static final int material_deep_teal_200 = 2130968670;
	public static final int material_deep_teal_500 = 2130968671;
	public static final int material_grey_100 = 2130968672;
	public static final int material_grey_300 = 2130968673;
	public static final int material_grey_50 = 2130968674;
	public static final int material_grey_600 = 2130968675;
	public static final int material_grey_800 = 2130968676;
	public static final int material_grey_850 = 2130968677;
	public static final int material_grey_900 = 2130968678;
	public static final int notification_action_color_filter = 2130968679;
	public static final int notification_icon_bg_color = 2130968680;
	public static final int primary_dark_material_dark = 2130968683;
	public static final int primary_dark_material_light = 2130968684;
	public static final int primary_material_dark = 2130968685;
	public static final int primary_material_light = 2130968686;
	public static final int primary_text_default_material_dark = 2130968687;
	public static final int primary_text_default_material_light = 2130968688;
	public static final int primary_text_disabled_material_dark = 2130968689;
	public static final int primary_text_disabled_material_light = 2130968690;
	public static final int ripple_material_dark = 2130968691;
	public static final int ripple_material_light = 2130968692;
	public static final int secondary_text_default_material_dark = 2130968693;
	public static final int secondary_text_default_material_light = 2130968694;
	public static final int secondary_text_disabled_material_dark = 2130968695;
	public static final int secondary_text_disabled_material_light = 2130968696;
	public static final int switch_thumb_disabled_material_dark = 2130968697;
	public static final int switch_thumb_disabled_material_light = 2130968698;
	public static final int switch_thumb_material_dark = 2130968699;
	public static final int switch_thumb_material_light = 2130968700;
	public static final int switch_thumb_normal_material_dark = 2130968701;
	public static final int switch_thumb_normal_material_light = 2130968702;
	/**
	 * Because each field is a constant expression, it can serve as a case label in a switch; the
	 * distinct values keep such labels from clashing.
	 */
	public static final int tooltip_background_dark = 2130968703;
	public static final int tooltip_background_light = 2130968704;
	public static final int white = 2130968705;
	/**
	 * Highest value in the class; every value in IdResources starts above it, so no integer
	 * belongs to both classes.
	 */
	public static final int yellow = 2130968706;
}
