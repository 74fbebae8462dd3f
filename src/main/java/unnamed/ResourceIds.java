/*
 * Integer resource identifiers kept as constants and grouped into array ids and string ids.
 * LanguageContextWrapper passes the array ids to getStringArray, and the ilib_ string ids to
 * getString and to the dialog builder for the language picker and the restart message.
 */
package unnamed;

public final class ResourceIds {
  /**
   * Ids passed to Resources.getStringArray.
   */
  public static final class ArrayIds {
    /**
     * Read by findLanguageForCountry, which splits each entry on "_" into a language and a
     * country.
     */
    public static final int CountryCodes = 2130903040;
    /** supported locales */
    public static final int key_language_support = 2130903041;
  }

  /**
   * Ids passed to getString or to dialog builders as text resources.
   */
  public static final class StringIds {
    public static final int abc_action_bar_home_description = 2131689473;
    public static final int abc_action_bar_up_description = 2131689474;
    public static final int abc_action_menu_overflow_description = 2131689475;
    public static final int abc_action_mode_done = 2131689476;
    public static final int abc_activity_chooser_view_see_all = 2131689477;
    public static final int abc_activitychooserview_choose_application = 2131689478;
    public static final int abc_capital_off = 2131689479;
    public static final int abc_capital_on = 2131689480;
    public static final int abc_font_family_body_1_material = 2131689481;
    public static final int abc_font_family_body_2_material = 2131689482;
    public static final int abc_font_family_button_material = 2131689483;
    public static final int abc_font_family_caption_material = 2131689484;
    public static final int abc_font_family_display_1_material = 2131689485;
    public static final int abc_font_family_display_2_material = 2131689486;
    public static final int abc_font_family_display_3_material = 2131689487;
    public static final int abc_font_family_display_4_material = 2131689488;
    public static final int abc_font_family_headline_material = 2131689489;
    public static final int abc_font_family_menu_material = 2131689490;
    public static final int abc_font_family_subhead_material = 2131689491;
    public static final int abc_font_family_title_material = 2131689492;
    public static final int abc_menu_alt_shortcut_label = 2131689493;
    public static final int abc_menu_ctrl_shortcut_label = 2131689494;
    public static final int abc_menu_delete_shortcut_label = 2131689495;
    public static final int abc_menu_enter_shortcut_label = 2131689496;
    public static final int abc_menu_function_shortcut_label = 2131689497;
    public static final int abc_menu_meta_shortcut_label = 2131689498;
    public static final int abc_menu_shift_shortcut_label = 2131689499;
    public static final int abc_menu_space_shortcut_label = 2131689500;
    public static final int abc_menu_sym_shortcut_label = 2131689501;
    public static final int abc_prepend_shortcut_label = 2131689502;
    public static final int abc_search_hint = 2131689503;
    public static final int abc_searchview_description_clear = 2131689504;
    public static final int abc_searchview_description_query = 2131689505;
    public static final int abc_searchview_description_search = 2131689506;
    public static final int abc_searchview_description_submit = 2131689507;
    public static final int abc_searchview_description_voice = 2131689508;
    public static final int abc_shareactionprovider_share_with = 2131689509;
    public static final int abc_shareactionprovider_share_with_application = 2131689510;
    public static final int abc_toolbar_collapse_description = 2131689511;
    /**
     * These three are blank finals assigned in the static block below, so they are not
     * compile-time constants: code that reads them loads the field at run time instead of having
     * the value inlined. Each must be assigned exactly once in that block.
     */
    public static final int ilib_auto;
    public static final int ilib_restart_to_change_config;
    public static final int ilib_select_language;
    public static final int search_menu_title = 2131689649;
    public static final int status_bar_notification_info_overflow = 2131689652;

    /**
     * Runs once when StringIds is initialized, before any of its fields can be read.
     */
    static
    {
      // Label for index 0 of the language list, and the default preselection text when no saved
      // code matches.
      ilib_auto = 2131689575;
      // Content of the non-cancelable message shown before the relaunch.
      ilib_restart_to_change_config = 2131689576;
      // Title of the language selection dialog.
      ilib_select_language = 2131689577;
    }
  }
}
