/*
 * Maps each color resource name to a fixed int identifier, with one public static final int per
 * entry in a single final class that has no methods and no state. The values form one contiguous
 * run: the first is 2131689472, each following constant is exactly one more, and the last of the
 * 463 entries is 2131689934. Names are ordered by character code in two separate runs, the first
 * ending at zxing_viewfinder_mask and the second starting at
 * abc_background_cache_hint_selector_material_dark, so an entry's place in the file, not its name
 * alone, fixes its number. Callers read the constants directly, and no call order applies.
 */
package com.lanlevio.koers.wallpapers;

/**
 * Holds only compile-time constants, and under Java rules their values are copied into each class
 * that reads them when that class is compiled, so changing a number here has no effect on callers
 * until they are rebuilt too. Each field is an identifier to be resolved through Android's
 * resource lookup, not a packed ARGB color, so passing one where a color value is expected
 * produces some other color rather than the named one.
 */
public final class R$color {
    /**
     * First entry and base of the sequence: every later constant equals 2131689472 plus its
     * zero-based position, so accent_material_dark, the fifth entry, is 2131689472 + 4 =
     * 2131689476.
     */
    public static final int abc_input_method_navigation_guard = 2131689472;
    public static final int abc_search_url_text_normal = 2131689473;
    public static final int abc_search_url_text_pressed = 2131689474;
    public static final int abc_search_url_text_selected = 2131689475;
    public static final int accent_material_dark = 2131689476;
    public static final int accent_material_light = 2131689477;
    /**
     * The bare name background sorts before background_floating_material_dark because a name that
     * is a prefix of another comes first; the same rule puts blue before blue_semi_transparent and
     * white before white_pressed, each pair one apart.
     */
    public static final int background = 2131689478;
    public static final int background_floating_material_dark = 2131689479;
    public static final int background_floating_material_light = 2131689480;
    public static final int background_material_dark = 2131689481;
    public static final int background_material_grey = 2131689482;
    public static final int background_material_grey_transparent = 2131689483;
    public static final int background_material_light = 2131689484;
    public static final int black_semi_transparent = 2131689485;
    public static final int black_translucent = 2131689486;
    public static final int blue = 2131689487;
    public static final int blue_semi_transparent = 2131689488;
    public static final int blue_semi_transparent_pressed = 2131689489;
    public static final int bright_foreground_disabled_material_dark = 2131689490;
    public static final int bright_foreground_disabled_material_light = 2131689491;
    public static final int bright_foreground_inverse_material_dark = 2131689492;
    public static final int bright_foreground_inverse_material_light = 2131689493;
    public static final int bright_foreground_material_dark = 2131689494;
    public static final int bright_foreground_material_light = 2131689495;
    /**
     * Eight btn_ entries: normal and pressed pairs for context_menu, default_light and send, plus
     * btn_context_menu_text_red and btn_default_shadow. Within this group each pressed entry is
     * one above its normal twin because 'n' sorts before 'p', for example 2131689502 and
     * 2131689503 for send.
     */
    public static final int btn_context_menu_normal = 2131689496;
    public static final int btn_context_menu_pressed = 2131689497;
    public static final int btn_context_menu_text_red = 2131689498;
    public static final int btn_default_light_normal = 2131689499;
    public static final int btn_default_light_pressed = 2131689500;
    public static final int btn_default_shadow = 2131689501;
    public static final int btn_send_normal = 2131689502;
    public static final int btn_send_pressed = 2131689503;
    public static final int button_material_dark = 2131689504;
    public static final int button_material_light = 2131689505;
    /**
     * cardview_shadow_end_color is one below cardview_shadow_start_color because 'e' sorts before
     * 's'. The same end-before-start order holds for the design_fab_shadow_ trio at 2131689539
     * through 2131689541, with mid between them.
     */
    public static final int cardview_dark_background = 2131689506;
    public static final int cardview_light_background = 2131689507;
    public static final int cardview_shadow_end_color = 2131689508;
    public static final int cardview_shadow_start_color = 2131689509;
    /**
     * Mixed-case names sort by character code alongside snake_case ones. colorAccent (2131689510)
     * follows cardview_shadow_start_color because 'o' comes after 'a', and
     * colorSecondaryLightTheme precedes common_google_signin_btn_text_dark_default because 'l'
     * comes before 'm'.
     */
    public static final int colorAccent = 2131689510;
    public static final int colorAccentLightTheme = 2131689511;
    public static final int colorPrimaryDark = 2131689512;
    public static final int colorPrimaryLightThemeDark = 2131689513;
    public static final int colorSecondary = 2131689514;
    public static final int colorSecondaryLightTheme = 2131689515;
    /**
     * Eight common_google_signin_btn_text_ entries cover dark and light, each with default,
     * disabled, focused and pressed, and an identical set follows under
     * common_plus_signin_btn_text_. The bare dark and light names of both sets appear only in the
     * second run, at 2131689925 through 2131689928.
     */
    public static final int common_google_signin_btn_text_dark_default = 2131689516;
    public static final int common_google_signin_btn_text_dark_disabled = 2131689517;
    public static final int common_google_signin_btn_text_dark_focused = 2131689518;
    public static final int common_google_signin_btn_text_dark_pressed = 2131689519;
    public static final int common_google_signin_btn_text_light_default = 2131689520;
    public static final int common_google_signin_btn_text_light_disabled = 2131689521;
    public static final int common_google_signin_btn_text_light_focused = 2131689522;
    public static final int common_google_signin_btn_text_light_pressed = 2131689523;
    public static final int common_plus_signin_btn_text_dark_default = 2131689524;
    public static final int common_plus_signin_btn_text_dark_disabled = 2131689525;
    public static final int common_plus_signin_btn_text_dark_focused = 2131689526;
    public static final int common_plus_signin_btn_text_dark_pressed = 2131689527;
    public static final int common_plus_signin_btn_text_light_default = 2131689528;
    public static final int common_plus_signin_btn_text_light_disabled = 2131689529;
    public static final int common_plus_signin_btn_text_light_focused = 2131689530;
    public static final int common_plus_signin_btn_text_light_pressed = 2131689531;
    public static final int complete_color_background = 2131689532;
    public static final int context_menu_background = 2131689533;
    public static final int counter_text_bg = 2131689534;
    public static final int counter_text_color = 2131689535;
    public static final int cropping_window = 2131689536;
    public static final int custom_white = 2131689537;
    public static final int default_background_label = 2131689538;
    public static final int design_fab_shadow_end_color = 2131689539;
    public static final int design_fab_shadow_mid_color = 2131689540;
    public static final int design_fab_shadow_start_color = 2131689541;
    public static final int design_fab_stroke_end_inner_color = 2131689542;
    public static final int design_fab_stroke_end_outer_color = 2131689543;
    public static final int design_fab_stroke_top_inner_color = 2131689544;
    public static final int design_fab_stroke_top_outer_color = 2131689545;
    public static final int design_snackbar_background_color = 2131689546;
    public static final int design_textinput_error_color_dark = 2131689547;
    public static final int design_textinput_error_color_light = 2131689548;
    public static final int dim_foreground_disabled_material_dark = 2131689549;
    public static final int dim_foreground_disabled_material_light = 2131689550;
    public static final int dim_foreground_material_dark = 2131689551;
    public static final int dim_foreground_material_light = 2131689552;
    /**
     * fab_color_pressed and fab_color_shadow come before every fab_material_ entry because 'c'
     * sorts before 'm'.
     */
    public static final int fab_color_pressed = 2131689553;
    public static final int fab_color_shadow = 2131689554;
    /**
     * The fab_material_ block runs from 2131689555 to 2131689812, which is 258 entries. It holds
     * black and white, each with a _1000 variant, plus nineteen hues: sixteen with fourteen shades
     * each, and blue_grey, brown and grey with ten each, so 16 × 14 + 3 × 10 + 4 = 258.
     */
    public static final int fab_material_amber_100 = 2131689555;
    public static final int fab_material_amber_200 = 2131689556;
    public static final int fab_material_amber_300 = 2131689557;
    public static final int fab_material_amber_400 = 2131689558;
    /**
     * Numeric suffixes compare as text, not as numbers, so _50 (2131689559) lands between _400
     * (2131689558) and _500 (2131689560). Code that steps through shades by adding to an
     * identifier gets 100, 200, 300, 400, 50, 500 and so on, not a rising scale.
     */
    public static final int fab_material_amber_50 = 2131689559;
    public static final int fab_material_amber_500 = 2131689560;
    public static final int fab_material_amber_600 = 2131689561;
    public static final int fab_material_amber_700 = 2131689562;
    public static final int fab_material_amber_800 = 2131689563;
    public static final int fab_material_amber_900 = 2131689564;
    /**
     * Accent shades A100 to A700 come after _900 because 'A' has a higher character code than '9'.
     * blue_grey, brown and grey have no A entries, so their ten shades end at _900.
     */
    public static final int fab_material_amber_A100 = 2131689565;
    public static final int fab_material_amber_A200 = 2131689566;
    public static final int fab_material_amber_A400 = 2131689567;
    public static final int fab_material_amber_A700 = 2131689568;
    /**
     * fab_material_black and fab_material_black_1000 are separate identifiers one apart, as are
     * fab_material_white and fab_material_white_1000 at 2131689797 and 2131689798.
     */
    public static final int fab_material_black = 2131689569;
    public static final int fab_material_black_1000 = 2131689570;
    public static final int fab_material_blue_100 = 2131689571;
    public static final int fab_material_blue_200 = 2131689572;
    public static final int fab_material_blue_300 = 2131689573;
    public static final int fab_material_blue_400 = 2131689574;
    public static final int fab_material_blue_50 = 2131689575;
    public static final int fab_material_blue_500 = 2131689576;
    public static final int fab_material_blue_600 = 2131689577;
    public static final int fab_material_blue_700 = 2131689578;
    public static final int fab_material_blue_800 = 2131689579;
    public static final int fab_material_blue_900 = 2131689580;
    public static final int fab_material_blue_A100 = 2131689581;
    public static final int fab_material_blue_A200 = 2131689582;
    public static final int fab_material_blue_A400 = 2131689583;
    public static final int fab_material_blue_A700 = 2131689584;
    /**
     * blue_grey follows blue_A700 because, after the shared blue_ prefix, 'g' sorts after 'A'. It
     * carries only the ten numbered shades, 2131689585 to 2131689594.
     */
    public static final int fab_material_blue_grey_100 = 2131689585;
    public static final int fab_material_blue_grey_200 = 2131689586;
    public static final int fab_material_blue_grey_300 = 2131689587;
    public static final int fab_material_blue_grey_400 = 2131689588;
    public static final int fab_material_blue_grey_50 = 2131689589;
    public static final int fab_material_blue_grey_500 = 2131689590;
    public static final int fab_material_blue_grey_600 = 2131689591;
    public static final int fab_material_blue_grey_700 = 2131689592;
    public static final int fab_material_blue_grey_800 = 2131689593;
    public static final int fab_material_blue_grey_900 = 2131689594;
    public static final int fab_material_brown_100 = 2131689595;
    public static final int fab_material_brown_200 = 2131689596;
    public static final int fab_material_brown_300 = 2131689597;
    public static final int fab_material_brown_400 = 2131689598;
    public static final int fab_material_brown_50 = 2131689599;
    public static final int fab_material_brown_500 = 2131689600;
    public static final int fab_material_brown_600 = 2131689601;
    public static final int fab_material_brown_700 = 2131689602;
    public static final int fab_material_brown_800 = 2131689603;
    public static final int fab_material_brown_900 = 2131689604;
    public static final int fab_material_cyan_100 = 2131689605;
    public static final int fab_material_cyan_200 = 2131689606;
    public static final int fab_material_cyan_300 = 2131689607;
    public static final int fab_material_cyan_400 = 2131689608;
    public static final int fab_material_cyan_50 = 2131689609;
    public static final int fab_material_cyan_500 = 2131689610;
    public static final int fab_material_cyan_600 = 2131689611;
    public static final int fab_material_cyan_700 = 2131689612;
    public static final int fab_material_cyan_800 = 2131689613;
    public static final int fab_material_cyan_900 = 2131689614;
    public static final int fab_material_cyan_A100 = 2131689615;
    public static final int fab_material_cyan_A200 = 2131689616;
    public static final int fab_material_cyan_A400 = 2131689617;
    public static final int fab_material_cyan_A700 = 2131689618;
    public static final int fab_material_deep_orange_100 = 2131689619;
    public static final int fab_material_deep_orange_200 = 2131689620;
    public static final int fab_material_deep_orange_300 = 2131689621;
    public static final int fab_material_deep_orange_400 = 2131689622;
    public static final int fab_material_deep_orange_50 = 2131689623;
    public static final int fab_material_deep_orange_500 = 2131689624;
    public static final int fab_material_deep_orange_600 = 2131689625;
    public static final int fab_material_deep_orange_700 = 2131689626;
    public static final int fab_material_deep_orange_800 = 2131689627;
    public static final int fab_material_deep_orange_900 = 2131689628;
    public static final int fab_material_deep_orange_A100 = 2131689629;
    public static final int fab_material_deep_orange_A200 = 2131689630;
    public static final int fab_material_deep_orange_A400 = 2131689631;
    public static final int fab_material_deep_orange_A700 = 2131689632;
    public static final int fab_material_deep_purple_100 = 2131689633;
    public static final int fab_material_deep_purple_200 = 2131689634;
    public static final int fab_material_deep_purple_300 = 2131689635;
    public static final int fab_material_deep_purple_400 = 2131689636;
    public static final int fab_material_deep_purple_50 = 2131689637;
    public static final int fab_material_deep_purple_500 = 2131689638;
    public static final int fab_material_deep_purple_600 = 2131689639;
    public static final int fab_material_deep_purple_700 = 2131689640;
    public static final int fab_material_deep_purple_800 = 2131689641;
    public static final int fab_material_deep_purple_900 = 2131689642;
    public static final int fab_material_deep_purple_A100 = 2131689643;
    public static final int fab_material_deep_purple_A200 = 2131689644;
    public static final int fab_material_deep_purple_A400 = 2131689645;
    public static final int fab_material_deep_purple_A700 = 2131689646;
    public static final int fab_material_green_100 = 2131689647;
    public static final int fab_material_green_200 = 2131689648;
    public static final int fab_material_green_300 = 2131689649;
    public static final int fab_material_green_400 = 2131689650;
    public static final int fab_material_green_50 = 2131689651;
    public static final int fab_material_green_500 = 2131689652;
    public static final int fab_material_green_600 = 2131689653;
    public static final int fab_material_green_700 = 2131689654;
    public static final int fab_material_green_800 = 2131689655;
    public static final int fab_material_green_900 = 2131689656;
    public static final int fab_material_green_A100 = 2131689657;
    public static final int fab_material_green_A200 = 2131689658;
    public static final int fab_material_green_A400 = 2131689659;
    public static final int fab_material_green_A700 = 2131689660;
    public static final int fab_material_grey_100 = 2131689661;
    public static final int fab_material_grey_200 = 2131689662;
    public static final int fab_material_grey_300 = 2131689663;
    public static final int fab_material_grey_400 = 2131689664;
    public static final int fab_material_grey_50 = 2131689665;
    public static final int fab_material_grey_500 = 2131689666;
    public static final int fab_material_grey_600 = 2131689667;
    public static final int fab_material_grey_700 = 2131689668;
    public static final int fab_material_grey_800 = 2131689669;
    public static final int fab_material_grey_900 = 2131689670;
    public static final int fab_material_indigo_100 = 2131689671;
    public static final int fab_material_indigo_200 = 2131689672;
    public static final int fab_material_indigo_300 = 2131689673;
    public static final int fab_material_indigo_400 = 2131689674;
    public static final int fab_material_indigo_50 = 2131689675;
    public static final int fab_material_indigo_500 = 2131689676;
    public static final int fab_material_indigo_600 = 2131689677;
    public static final int fab_material_indigo_700 = 2131689678;
    public static final int fab_material_indigo_800 = 2131689679;
    public static final int fab_material_indigo_900 = 2131689680;
    public static final int fab_material_indigo_A100 = 2131689681;
    public static final int fab_material_indigo_A200 = 2131689682;
    public static final int fab_material_indigo_A400 = 2131689683;
    public static final int fab_material_indigo_A700 = 2131689684;
    public static final int fab_material_light_blue_100 = 2131689685;
    public static final int fab_material_light_blue_200 = 2131689686;
    public static final int fab_material_light_blue_300 = 2131689687;
    public static final int fab_material_light_blue_400 = 2131689688;
    public static final int fab_material_light_blue_50 = 2131689689;
    public static final int fab_material_light_blue_500 = 2131689690;
    public static final int fab_material_light_blue_600 = 2131689691;
    public static final int fab_material_light_blue_700 = 2131689692;
    public static final int fab_material_light_blue_800 = 2131689693;
    public static final int fab_material_light_blue_900 = 2131689694;
    public static final int fab_material_light_blue_A100 = 2131689695;
    public static final int fab_material_light_blue_A200 = 2131689696;
    public static final int fab_material_light_blue_A400 = 2131689697;
    public static final int fab_material_light_blue_A700 = 2131689698;
    public static final int fab_material_light_green_100 = 2131689699;
    public static final int fab_material_light_green_200 = 2131689700;
    public static final int fab_material_light_green_300 = 2131689701;
    public static final int fab_material_light_green_400 = 2131689702;
    public static final int fab_material_light_green_50 = 2131689703;
    public static final int fab_material_light_green_500 = 2131689704;
    public static final int fab_material_light_green_600 = 2131689705;
    public static final int fab_material_light_green_700 = 2131689706;
    public static final int fab_material_light_green_800 = 2131689707;
    public static final int fab_material_light_green_900 = 2131689708;
    public static final int fab_material_light_green_A100 = 2131689709;
    public static final int fab_material_light_green_A200 = 2131689710;
    public static final int fab_material_light_green_A400 = 2131689711;
    public static final int fab_material_light_green_A700 = 2131689712;
    public static final int fab_material_lime_100 = 2131689713;
    public static final int fab_material_lime_200 = 2131689714;
    public static final int fab_material_lime_300 = 2131689715;
    public static final int fab_material_lime_400 = 2131689716;
    public static final int fab_material_lime_50 = 2131689717;
    public static final int fab_material_lime_500 = 2131689718;
    public static final int fab_material_lime_600 = 2131689719;
    public static final int fab_material_lime_700 = 2131689720;
    public static final int fab_material_lime_800 = 2131689721;
    public static final int fab_material_lime_900 = 2131689722;
    public static final int fab_material_lime_A100 = 2131689723;
    public static final int fab_material_lime_A200 = 2131689724;
    public static final int fab_material_lime_A400 = 2131689725;
    public static final int fab_material_lime_A700 = 2131689726;
    public static final int fab_material_orange_100 = 2131689727;
    public static final int fab_material_orange_200 = 2131689728;
    public static final int fab_material_orange_300 = 2131689729;
    public static final int fab_material_orange_400 = 2131689730;
    public static final int fab_material_orange_50 = 2131689731;
    public static final int fab_material_orange_500 = 2131689732;
    public static final int fab_material_orange_600 = 2131689733;
    public static final int fab_material_orange_700 = 2131689734;
    public static final int fab_material_orange_800 = 2131689735;
    public static final int fab_material_orange_900 = 2131689736;
    public static final int fab_material_orange_A100 = 2131689737;
    public static final int fab_material_orange_A200 = 2131689738;
    public static final int fab_material_orange_A400 = 2131689739;
    public static final int fab_material_orange_A700 = 2131689740;
    public static final int fab_material_pink_100 = 2131689741;
    public static final int fab_material_pink_200 = 2131689742;
    public static final int fab_material_pink_300 = 2131689743;
    public static final int fab_material_pink_400 = 2131689744;
    public static final int fab_material_pink_50 = 2131689745;
    public static final int fab_material_pink_500 = 2131689746;
    public static final int fab_material_pink_600 = 2131689747;
    public static final int fab_material_pink_700 = 2131689748;
    public static final int fab_material_pink_800 = 2131689749;
    public static final int fab_material_pink_900 = 2131689750;
    public static final int fab_material_pink_A100 = 2131689751;
    public static final int fab_material_pink_A200 = 2131689752;
    public static final int fab_material_pink_A400 = 2131689753;
    public static final int fab_material_pink_A700 = 2131689754;
    public static final int fab_material_purple_100 = 2131689755;
    public static final int fab_material_purple_200 = 2131689756;
    public static final int fab_material_purple_300 = 2131689757;
    public static final int fab_material_purple_400 = 2131689758;
    public static final int fab_material_purple_50 = 2131689759;
    public static final int fab_material_purple_500 = 2131689760;
    public static final int fab_material_purple_600 = 2131689761;
    public static final int fab_material_purple_700 = 2131689762;
    public static final int fab_material_purple_800 = 2131689763;
    public static final int fab_material_purple_900 = 2131689764;
    public static final int fab_material_purple_A100 = 2131689765;
    public static final int fab_material_purple_A200 = 2131689766;
    public static final int fab_material_purple_A400 = 2131689767;
    public static final int fab_material_purple_A700 = 2131689768;
    public static final int fab_material_red_100 = 2131689769;
    public static final int fab_material_red_200 = 2131689770;
    public static final int fab_material_red_300 = 2131689771;
    public static final int fab_material_red_400 = 2131689772;
    public static final int fab_material_red_50 = 2131689773;
    public static final int fab_material_red_500 = 2131689774;
    public static final int fab_material_red_600 = 2131689775;
    public static final int fab_material_red_700 = 2131689776;
    public static final int fab_material_red_800 = 2131689777;
    public static final int fab_material_red_900 = 2131689778;
    public static final int fab_material_red_A100 = 2131689779;
    public static final int fab_material_red_A200 = 2131689780;
    public static final int fab_material_red_A400 = 2131689781;
    public static final int fab_material_red_A700 = 2131689782;
    public static final int fab_material_teal_100 = 2131689783;
    public static final int fab_material_teal_200 = 2131689784;
    public static final int fab_material_teal_300 = 2131689785;
    public static final int fab_material_teal_400 = 2131689786;
    public static final int fab_material_teal_50 = 2131689787;
    public static final int fab_material_teal_500 = 2131689788;
    public static final int fab_material_teal_600 = 2131689789;
    public static final int fab_material_teal_700 = 2131689790;
    public static final int fab_material_teal_800 = 2131689791;
    public static final int fab_material_teal_900 = 2131689792;
    public static final int fab_material_teal_A100 = 2131689793;
    public static final int fab_material_teal_A200 = 2131689794;
    public static final int fab_material_teal_A400 = 2131689795;
    public static final int fab_material_teal_A700 = 2131689796;
    public static final int fab_material_white = 2131689797;
    public static final int fab_material_white_1000 = 2131689798;
    public static final int fab_material_yellow_100 = 2131689799;
    public static final int fab_material_yellow_200 = 2131689800;
    public static final int fab_material_yellow_300 = 2131689801;
    public static final int fab_material_yellow_400 = 2131689802;
    public static final int fab_material_yellow_50 = 2131689803;
    public static final int fab_material_yellow_500 = 2131689804;
    public static final int fab_material_yellow_600 = 2131689805;
    public static final int fab_material_yellow_700 = 2131689806;
    public static final int fab_material_yellow_800 = 2131689807;
    public static final int fab_material_yellow_900 = 2131689808;
    public static final int fab_material_yellow_A100 = 2131689809;
    public static final int fab_material_yellow_A200 = 2131689810;
    public static final int fab_material_yellow_A400 = 2131689811;
    public static final int fab_material_yellow_A700 = 2131689812;
    public static final int foreground_material_dark = 2131689813;
    public static final int foreground_material_light = 2131689814;
    public static final int greenish = 2131689815;
    public static final int greyish = 2131689816;
    public static final int half_black = 2131689817;
    public static final int highlighted_text_material_dark = 2131689818;
    public static final int highlighted_text_material_light = 2131689819;
    public static final int hint_foreground_material_dark = 2131689820;
    public static final int hint_foreground_material_light = 2131689821;
    /**
     * Ten homage_ entries in dark and light pairs cover card background, divider, license
     * background, primary text and secondary text. Each _dark sorts directly before its _light
     * twin, so the two differ by one.
     */
    public static final int homage_card_background_dark = 2131689822;
    public static final int homage_card_background_light = 2131689823;
    public static final int homage_divider_dark = 2131689824;
    public static final int homage_divider_light = 2131689825;
    public static final int homage_license_background_dark = 2131689826;
    public static final int homage_license_background_light = 2131689827;
    public static final int homage_text_primary_dark = 2131689828;
    public static final int homage_text_primary_light = 2131689829;
    public static final int homage_text_secondary_dark = 2131689830;
    public static final int homage_text_secondary_light = 2131689831;
    public static final int item_background = 2131689832;
    public static final int item_background_selected = 2131689833;
    public static final int item_background_selected_light_theme = 2131689834;
    public static final int list_background = 2131689835;
    public static final int list_background_pressed = 2131689836;
    public static final int list_divider = 2131689837;
    public static final int list_item_title = 2131689838;
    /**
     * These material_ shades are a separate, smaller set from fab_material_: blue_grey 800, 900
     * and 950, deep_teal 200 and 500, and grey 50 through 900 at uneven steps. Text order again
     * places grey_50 after grey_300.
     */
    public static final int material_blue_grey_800 = 2131689839;
    public static final int material_blue_grey_900 = 2131689840;
    public static final int material_blue_grey_950 = 2131689841;
    public static final int material_deep_teal_200 = 2131689842;
    public static final int material_deep_teal_500 = 2131689843;
    public static final int material_grey_100 = 2131689844;
    public static final int material_grey_300 = 2131689845;
    public static final int material_grey_50 = 2131689846;
    public static final int material_grey_600 = 2131689847;
    public static final int material_grey_800 = 2131689848;
    public static final int material_grey_850 = 2131689849;
    public static final int material_grey_900 = 2131689850;
    public static final int orange = 2131689851;
    public static final int pink = 2131689852;
    public static final int pink_pressed = 2131689853;
    /**
     * primaryColor and primaryColorLightTheme precede primary_dark_material_dark because 'C' sorts
     * before '_'. As with colorAccent, colorPrimaryDark and colorSecondary, the LightTheme variant
     * is one higher, so choosing the light variant means naming the other constant.
     * textColorLightTheme is two above textColor because textColorHightlight sorts between them.
     */
    public static final int primaryColor = 2131689854;
    public static final int primaryColorLightTheme = 2131689855;
    public static final int primary_dark_material_dark = 2131689856;
    public static final int primary_dark_material_light = 2131689857;
    public static final int primary_material_dark = 2131689858;
    public static final int primary_material_light = 2131689859;
    public static final int primary_text_default_material_dark = 2131689860;
    public static final int primary_text_default_material_light = 2131689861;
    public static final int primary_text_disabled_material_dark = 2131689862;
    public static final int primary_text_disabled_material_light = 2131689863;
    public static final int purple = 2131689864;
    public static final int red = 2131689865;
    public static final int ripple_material_dark = 2131689866;
    public static final int ripple_material_light = 2131689867;
    public static final int secondary_text_default_material_dark = 2131689868;
    public static final int secondary_text_default_material_light = 2131689869;
    public static final int secondary_text_disabled_material_dark = 2131689870;
    public static final int secondary_text_disabled_material_light = 2131689871;
    public static final int switch_thumb_disabled_material_dark = 2131689872;
    public static final int switch_thumb_disabled_material_light = 2131689873;
    public static final int switch_thumb_normal_material_dark = 2131689874;
    public static final int switch_thumb_normal_material_light = 2131689875;
    public static final int textColor = 2131689876;
    public static final int textColorHightlight = 2131689877;
    public static final int textColorLightTheme = 2131689878;
    public static final int textColorLightThemeHightlight = 2131689879;
    public static final int transparent = 2131689880;
    public static final int twitter_username = 2131689881;
    /**
     * Thirteen ucrop_color_ entries run from 2131689882 to 2131689894.
     * ucrop_scale_text_view_selector is not among them; it sits at the very end of the second run.
     */
    public static final int ucrop_color_crop_background = 2131689882;
    public static final int ucrop_color_default_crop_frame = 2131689883;
    public static final int ucrop_color_default_crop_grid = 2131689884;
    public static final int ucrop_color_default_dimmed = 2131689885;
    public static final int ucrop_color_default_logo = 2131689886;
    public static final int ucrop_color_progress_wheel_line = 2131689887;
    public static final int ucrop_color_statusbar = 2131689888;
    public static final int ucrop_color_toolbar = 2131689889;
    public static final int ucrop_color_toolbar_widget = 2131689890;
    public static final int ucrop_color_widget = 2131689891;
    public static final int ucrop_color_widget_active = 2131689892;
    public static final int ucrop_color_widget_background = 2131689893;
    public static final int ucrop_color_widget_text = 2131689894;
    public static final int white = 2131689895;
    public static final int white_pressed = 2131689896;
    /**
     * Ten zxing_ entries close the first run: four with a custom_ infix, then six plain ones.
     * possible_result_points, result_view, viewfinder_laser and viewfinder_mask are present in
     * both forms. zxing_viewfinder_mask, at 2131689906, is the highest value of the first run.
     */
    public static final int zxing_custom_possible_result_points = 2131689897;
    public static final int zxing_custom_result_view = 2131689898;
    public static final int zxing_custom_viewfinder_laser = 2131689899;
    public static final int zxing_custom_viewfinder_mask = 2131689900;
    public static final int zxing_possible_result_points = 2131689901;
    public static final int zxing_result_view = 2131689902;
    public static final int zxing_status_text = 2131689903;
    public static final int zxing_transparent = 2131689904;
    public static final int zxing_viewfinder_laser = 2131689905;
    public static final int zxing_viewfinder_mask = 2131689906;
    /**
     * The second run has 28 entries, from 2131689907 to 2131689934. Its numbering continues from
     * the first run without a gap, but its alphabetical order restarts at abc_, so a name's number
     * cannot be found by sorting all names together.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131689907;
    public static final int abc_background_cache_hint_selector_material_light = 2131689908;
    public static final int abc_btn_colored_borderless_text_material = 2131689909;
    public static final int abc_color_highlight_material = 2131689910;
    public static final int abc_primary_text_disable_only_material_dark = 2131689911;
    public static final int abc_primary_text_disable_only_material_light = 2131689912;
    public static final int abc_primary_text_material_dark = 2131689913;
    public static final int abc_primary_text_material_light = 2131689914;
    /**
     * abc_search_url_text is 2131689915, far from abc_search_url_text_normal, _pressed and
     * _selected at 2131689473 through 2131689475, because it belongs to the second run. A shared
     * name prefix does not mean adjacent values.
     */
    public static final int abc_search_url_text = 2131689915;
    public static final int abc_secondary_text_material_dark = 2131689916;
    public static final int abc_secondary_text_material_light = 2131689917;
    /**
     * Seven abc_tint_ entries, 2131689918 to 2131689924, appear only in the second run.
     */
    public static final int abc_tint_btn_checkable = 2131689918;
    public static final int abc_tint_default = 2131689919;
    public static final int abc_tint_edittext = 2131689920;
    public static final int abc_tint_seek_thumb = 2131689921;
    public static final int abc_tint_spinner = 2131689922;
    public static final int abc_tint_switch_thumb = 2131689923;
    public static final int abc_tint_switch_track = 2131689924;
    public static final int common_google_signin_btn_text_dark = 2131689925;
    public static final int common_google_signin_btn_text_light = 2131689926;
    public static final int common_plus_signin_btn_text_dark = 2131689927;
    public static final int common_plus_signin_btn_text_light = 2131689928;
    /**
     * drawer_background_color and drawer_text_color appear only here, so they fall outside the
     * first run's d-names, default_background_label through dim_foreground_material_light.
     */
    public static final int drawer_background_color = 2131689929;
    public static final int drawer_text_color = 2131689930;
    /**
     * switch_thumb_material_dark and _light are distinct from switch_thumb_disabled_material_ and
     * switch_thumb_normal_material_ at 2131689872 through 2131689875 in the first run. All six are
     * separate identifiers.
     */
    public static final int switch_thumb_material_dark = 2131689931;
    public static final int switch_thumb_material_light = 2131689932;
    public static final int tab_stated_colors = 2131689933;
    /**
     * Last entry and highest value: 2131689934 = 2131689472 + 462 for the 463rd constant. An entry
     * inserted earlier in either run shifts this number, and every number after the insertion
     * point, up by one if the sequence is to stay contiguous, so callers should refer to constants
     * by name rather than by literal number.
     */
    public static final int ucrop_scale_text_view_selector = 2131689934;
}
