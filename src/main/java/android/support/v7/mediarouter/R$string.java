/*
 * Maps string names to fixed integer identifiers through public static final int fields, with no
 * methods and no other state. Each field is a compile-time constant, so the number is copied into
 * every class that reads it, and a class compiled against an older value keeps using that older
 * value until it is recompiled too.
 */
package android.support.v7.mediarouter;

/**
 * Final and static-only like R$layout, so callers read fields directly by name without creating an
 * instance.
 */
public final class R$string
{
  /**
   * The first ten abc_ names take consecutive values 2131165184 to 2131165193; the run resumes at
   * abc_search_hint with 2131165194 and ends at abc_toolbar_collapse_description, 2131165202.
   */
  public static final int abc_action_bar_home_description = 2131165184;
  public static final int abc_action_bar_home_description_format = 2131165185;
  public static final int abc_action_bar_home_subtitle_description_format = 2131165186;
  public static final int abc_action_bar_up_description = 2131165187;
  public static final int abc_action_menu_overflow_description = 	2131165188;
  public static final int abc_action_mode_done = 2131165189;
  public static final int abc_activity_chooser_view_see_all = 2131165190;
  public static final int abc_activitychooserview_choose_application = 2131165191;
  public static final int abc_capital_off = 2131165192;
  public static final int abc_capital_on = 2131165193;
  /**
   * Field order does not follow numeric order: these twelve font-family names sit at 2131165768 to
   * 2131165779, far above the abc_ entries around them, so sorting fields by value would move
   * them.
   */
  public static final int abc_font_family_body_1_material = 2131165768;
  public static final int abc_font_family_body_2_material = 2131165769;
  public static final int abc_font_family_button_material = 2131165770;
  public static final int abc_font_family_caption_material = 2131165771;
  public static final int abc_font_family_display_1_material = 2131165772;
  public static final int abc_font_family_display_2_material = 2131165773;
  public static final int abc_font_family_display_3_material = 2131165774;
  public static final int abc_font_family_display_4_material = 2131165775;
  public static final int abc_font_family_headline_material = 2131165776;
  public static final int abc_font_family_menu_material = 2131165777;
  public static final int abc_font_family_subhead_material = 2131165778;
  public static final int abc_font_family_title_material = 2131165779;
  public static final int abc_search_hint = 2131165194;
  public static final int abc_searchview_description_clear = 2131165195;
  public static final int abc_searchview_description_query = 2131165196;
  public static final int abc_searchview_description_search = 2131165197;
  public static final int abc_searchview_description_submit = 2131165198;
  public static final int abc_searchview_description_voice = 2131165199;
  public static final int abc_shareactionprovider_share_with = 2131165200;
  public static final int abc_shareactionprovider_share_with_application = 2131165201;
  public static final int abc_toolbar_collapse_description = 2131165202;
  /**
   * The mr_ names from here through mr_user_route_category_name step by one from 2131165257 to
   * 2131165272, except the three mr_cast_button_ entries and mr_controller_volume_slider, which
   * take 2131165809 to 2131165812 instead.
   */
  public static final int mr_button_content_description = 2131165257;
  public static final int mr_cast_button_connected = 2131165809;
  public static final int mr_cast_button_connecting = 2131165810;
  public static final int mr_cast_button_disconnected = 2131165811;
  public static final int mr_chooser_searching = 2131165258;
  public static final int mr_chooser_title = 2131165259;
  public static final int mr_controller_album_art = 2131165260;
  public static final int mr_controller_casting_screen = 2131165261;
  public static final int mr_controller_close_description = 2131165262;
  public static final int mr_controller_collapse_group = 2131165263;
  public static final int mr_controller_disconnect = 2131165264;
  public static final int mr_controller_expand_group = 2131165265;
  public static final int mr_controller_no_info_available = 2131165266;
  public static final int mr_controller_no_media_selected = 2131165267;
  public static final int mr_controller_pause = 2131165268;
  public static final int mr_controller_play = 2131165269;
  public static final int mr_controller_stop = 2131165270;
  public static final int mr_controller_volume_slider = 2131165812;
  public static final int mr_system_route_name = 2131165271;
  public static final int mr_user_route_category_name = 2131165272;
  /**
   * The last two fields continue that run at 2131165273 and 2131165274; every value in this class
   * is distinct, so no two names resolve to the same identifier.
   */
  public static final int search_menu_title = 2131165273;
  public static final int status_bar_notification_info_overflow = 2131165274;
}
