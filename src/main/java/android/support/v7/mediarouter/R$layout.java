/*
 * Maps layout names to fixed integer identifiers, each a public static final int field with no
 * methods or state around it. Since every initializer is a literal, each field is a compile-time
 * constant that javac copies into any class reading it, so a changed value here reaches those
 * classes only when they are recompiled as well.
 */
package android.support.v7.mediarouter;

/**
 * Declared final and holding only static fields, so it cannot be subclassed and needs no instance;
 * fields are read directly by name.
 */
public final class R$layout
{
  /**
   * Values rise by exactly one from here through abc_select_dialog_material, 2130903055 to
   * 2130903080, so each name in this run has its own number.
   */
  public static final int abc_action_bar_title_item = 2130903055;
  public static final int abc_action_bar_up_container = 2130903056;
  public static final int abc_action_bar_view_list_nav_layout = 2130903057;
  public static final int abc_action_menu_item_layout = 2130903058;
  public static final int abc_action_menu_layout = 2130903059;
  public static final int abc_action_mode_bar = 2130903060;
  public static final int abc_action_mode_close_item_material = 2130903061;
  public static final int abc_activity_chooser_view = 2130903062;
  public static final int abc_activity_chooser_view_list_item = 2130903063;
  public static final int abc_alert_dialog_button_bar_material = 2130903064;
  public static final int abc_alert_dialog_material = 2130903065;
  public static final int abc_dialog_title_material = 2130903066;
  public static final int abc_expanded_menu_layout = 2130903067;
  public static final int abc_list_menu_item_checkbox = 2130903068;
  public static final int abc_list_menu_item_icon = 2130903069;
  public static final int abc_list_menu_item_layout = 2130903070;
  public static final int abc_list_menu_item_radio = 2130903071;
  public static final int abc_popup_menu_header_item_layout = 2130903072;
  public static final int abc_popup_menu_item_layout = 2130903073;
  public static final int abc_screen_content_include = 2130903074;
  public static final int abc_screen_simple = 2130903075;
  public static final int abc_screen_simple_overlay_action_mode = 2130903076;
  public static final int abc_screen_toolbar = 2130903077;
  public static final int abc_search_dropdown_item_icons_2line = 2130903078;
  public static final int abc_search_view = 2130903079;
  public static final int abc_select_dialog_material = 2130903080;
  /**
   * The mr_ and notification_ entries form a second consecutive run, 2130903117 to 2130903130,
   * starting 37 above the previous field.
   */
  public static final int mr_chooser_dialog = 2130903117;
  public static final int mr_chooser_list_item = 2130903118;
  public static final int mr_controller_material_dialog_b = 2130903119;
  public static final int mr_controller_volume_item = 2130903120;
  public static final int mr_playback_control = 2130903121;
  public static final int mr_volume_control = 2130903122;
  public static final int notification_media_action = 2130903123;
  public static final int notification_media_cancel_action = 2130903124;
  public static final int notification_template_big_media = 2130903125;
  public static final int notification_template_big_media_narrow = 2130903126;
  public static final int notification_template_lines = 2130903127;
  public static final int notification_template_media = 2130903128;
  public static final int notification_template_part_chronometer = 2130903129;
  public static final int notification_template_part_time = 2130903130;
  /**
   * The select_dialog entries run 2130903143 to 2130903145, and the last field stands alone at
   * 2130903154; no two fields in this class share a value.
   */
  public static final int select_dialog_item_material = 2130903143;
  public static final int select_dialog_multichoice_material = 2130903144;
  public static final int select_dialog_singlechoice_material = 2130903145;
  public static final int support_simple_spinner_dropdown_item = 2130903154;
}
