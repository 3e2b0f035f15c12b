package com.nordetix.tattoomaster;

/**
 * Maps each drawable name to the int id used to load it from Android resources, e.g.
 * getDrawable(R$drawable.ic_launcher) or android:src in layouts. Every field is a compile-time
 * constant, so Java copies the value into each class that reads it. A value changed here only
 * reaches callers after they are recompiled too; until then they keep the old number and can load
 * the wrong drawable or fail the lookup.
 */
public final class R$drawable
{
  /**
   * Ids are consecutive, one apart, starting from 2130837504 (0x7F020000 in hex). In the Android
   * id layout the top byte is the package (0x7F for the app), the next byte is the resource type,
   * and the low 16 bits are the entry index. Worked example: abc_tab_indicator_mtrl_alpha is the
   * 53rd entry, index 52, so its id is 2130837504 + 52 = 2130837556.
   */
  public static final int abc_ab_share_pack_mtrl_alpha = 2130837504;
  public static final int abc_btn_borderless_material = 2130837505;
  public static final int abc_btn_check_material = 2130837506;
  public static final int abc_btn_check_to_on_mtrl_000 = 2130837507;
  public static final int abc_btn_check_to_on_mtrl_015 = 2130837508;
  public static final int abc_btn_default_mtrl_shape = 2130837509;
  public static final int abc_btn_radio_material = 2130837510;
  public static final int abc_btn_radio_to_on_mtrl_000 = 2130837511;
  public static final int abc_btn_radio_to_on_mtrl_015 = 2130837512;
  public static final int abc_btn_rating_star_off_mtrl_alpha = 2130837513;
  public static final int abc_btn_rating_star_on_mtrl_alpha = 2130837514;
  public static final int abc_btn_switch_to_on_mtrl_00001 = 2130837515;
  public static final int abc_btn_switch_to_on_mtrl_00012 = 2130837516;
  public static final int abc_cab_background_internal_bg = 2130837517;
  public static final int abc_cab_background_top_material = 2130837518;
  public static final int abc_cab_background_top_mtrl_alpha = 2130837519;
  public static final int abc_dialog_material_background_dark = 2130837520;
  public static final int abc_dialog_material_background_light = 2130837521;
  public static final int abc_edit_text_material = 2130837522;
  public static final int abc_ic_ab_back_mtrl_am_alpha = 2130837523;
  public static final int abc_ic_clear_mtrl_alpha = 2130837524;
  public static final int abc_ic_commit_search_api_mtrl_alpha = 2130837525;
  public static final int abc_ic_go_search_api_mtrl_alpha = 2130837526;
  public static final int abc_ic_menu_copy_mtrl_am_alpha = 2130837527;
  public static final int abc_ic_menu_cut_mtrl_alpha = 2130837528;
  public static final int abc_ic_menu_moreoverflow_mtrl_alpha = 2130837529;
  public static final int abc_ic_menu_paste_mtrl_am_alpha = 2130837530;
  public static final int abc_ic_menu_selectall_mtrl_alpha = 2130837531;
  public static final int abc_ic_menu_share_mtrl_alpha = 2130837532;
  public static final int abc_ic_search_api_mtrl_alpha = 2130837533;
  public static final int abc_ic_voice_search_api_mtrl_alpha = 2130837534;
  public static final int abc_item_background_holo_dark = 2130837535;
  public static final int abc_item_background_holo_light = 2130837536;
  public static final int abc_list_divider_mtrl_alpha = 2130837537;
  public static final int abc_list_focused_holo = 2130837538;
  public static final int abc_list_longpressed_holo = 2130837539;
  public static final int abc_list_pressed_holo_dark = 2130837540;
  public static final int abc_list_pressed_holo_light = 2130837541;
  public static final int abc_list_selector_background_transition_holo_dark = 2130837542;
  public static final int abc_list_selector_background_transition_holo_light = 2130837543;
  public static final int abc_list_selector_disabled_holo_dark = 2130837544;
  public static final int abc_list_selector_disabled_holo_light = 2130837545;
  public static final int abc_list_selector_holo_dark = 2130837546;
  public static final int abc_list_selector_holo_light = 2130837547;
  public static final int abc_menu_hardkey_panel_mtrl_mult = 2130837548;
  public static final int abc_popup_background_mtrl_mult = 2130837549;
  public static final int abc_ratingbar_full_material = 2130837550;
  public static final int abc_spinner_mtrl_am_alpha = 2130837551;
  public static final int abc_spinner_textfield_background_material = 2130837552;
  public static final int abc_switch_thumb_material = 2130837553;
  public static final int abc_switch_track_mtrl_alpha = 2130837554;
  public static final int abc_tab_indicator_material = 2130837555;
  public static final int abc_tab_indicator_mtrl_alpha = 2130837556;
  public static final int abc_text_cursor_mtrl_alpha = 2130837557;
  public static final int abc_textfield_activated_mtrl_alpha = 2130837558;
  public static final int abc_textfield_default_mtrl_alpha = 2130837559;
  public static final int abc_textfield_search_activated_mtrl_alpha = 2130837560;
  public static final int abc_textfield_search_default_mtrl_alpha = 2130837561;
  public static final int abc_textfield_search_material = 2130837562;
  /**
   * From here on the abc_ prefix stops. The numbering carries straight on without a gap, so
   * entries with different prefixes are not grouped into separate ranges.
   */
  public static final int categories_selector = 2130837563;
  public static final int com_nordetix_ad_sdk_bg_edit_banner_ad_btn = 2130837564;
  public static final int com_nordetix_ad_sdk_btn_popup_close_n = 2130837565;
  public static final int com_nordetix_ad_sdk_exit_left_btn_normal_bg = 2130837566;
  public static final int com_nordetix_ad_sdk_exit_left_btn_pressed_bg = 2130837567;
  public static final int com_nordetix_ad_sdk_exit_left_btn_selector = 2130837568;
  public static final int com_nordetix_ad_sdk_exit_middle_btn_selector = 2130837569;
  public static final int com_nordetix_ad_sdk_exit_right_btn_normal_bg = 2130837570;
  public static final int com_nordetix_ad_sdk_exit_right_btn_pressed_bg = 2130837571;
  public static final int com_nordetix_ad_sdk_exit_right_btn_selector = 2130837572;
  public static final int com_nordetix_ad_sdk_exit_title_bg = 2130837573;
  public static final int com_nordetix_ad_sdk_facebook_native_banner_button = 2130837574;
  public static final int com_nordetix_ad_sdk_loading = 2130837575;
  public static final int com_nordetix_ad_sdk_native_banner_icon = 2130837576;
  public static final int com_nordetix_moreapp_ic_new = 2130837577;
  public static final int com_nordetix_moreapp_sdk_actionbar_bg = 2130837578;
  public static final int com_nordetix_moreapp_sdk_android_app_icon_loading = 2130837579;
  public static final int com_nordetix_moreapp_sdk_android_detail_loading = 2130837580;
  public static final int com_nordetix_moreapp_sdk_back = 2130837581;
  public static final int com_nordetix_moreapp_sdk_bg = 2130837582;
  public static final int com_nordetix_moreapp_sdk_btn_back_n = 2130837583;
  public static final int com_nordetix_moreapp_sdk_btn_back_p = 2130837584;
  public static final int com_nordetix_moreapp_sdk_comment_dialog_bg = 2130837585;
  public static final int com_nordetix_moreapp_sdk_comment_dialog_good = 2130837586;
  public static final int com_nordetix_moreapp_sdk_comment_dialog_gray_bg = 2130837587;
  public static final int com_nordetix_moreapp_sdk_comment_dialog_star = 2130837588;
  public static final int com_nordetix_moreapp_sdk_common_listview_headview_red_arrow = 2130837589;
  public static final int com_nordetix_moreapp_sdk_common_progressbar = 2130837590;
  public static final int com_nordetix_moreapp_sdk_desc_bg = 2130837591;
  public static final int com_nordetix_moreapp_sdk_instasave_bg_card = 2130837592;
  public static final int com_nordetix_moreapp_sdk_item_android_app_bg = 2130837593;
  public static final int com_nordetix_moreapp_sdk_more_bg_item = 2130837594;
  public static final int com_nordetix_moreapp_sdk_more_btn_more = 2130837595;
  public static final int com_nordetix_moreapp_sdk_more_icon = 2130837596;
  public static final int com_nordetix_moreapp_sdk_more_icon_back = 2130837597;
  public static final int com_nordetix_moreapp_sdk_more_icon_open = 2130837598;
  public static final int com_nordetix_moreapp_sdk_more_icon_star = 2130837599;
  public static final int com_nordetix_moreapp_sdk_more_top_icon_googlestore = 2130837600;
  public static final int com_nordetix_moreapp_sdk_pat_logo = 2130837601;
  public static final int com_nordetix_sticker_item_selector = 2130837602;
  public static final int com_nordetix_sticker_tattoofragment_listitem_sticker_cate = 2130837603;
  public static final int custom_dialog_bg = 2130837604;
  public static final int details_back_selector = 2130837605;
  public static final int fab_background = 2130837606;
  public static final int find_selector_new_hot = 2130837607;
  public static final int frame_icon = 2130837608;
  public static final int hlv_overscroll_edge = 2130837609;
  public static final int hlv_overscroll_glow = 2130837610;
  public static final int hot_selector_explore = 2130837611;
  public static final int ic_crop_16_9_selector = 2130837612;
  public static final int ic_crop_1_1_selector = 2130837613;
  public static final int ic_crop_2_3_selector = 2130837614;
  public static final int ic_crop_3_2_selector = 2130837615;
  public static final int ic_crop_3_4_selector = 2130837616;
  public static final int ic_crop_4_3_selector = 2130837617;
  public static final int ic_crop_9_16_selector = 2130837618;
  public static final int ic_crop_free_selector = 2130837619;
  public static final int ic_crop_free_selector_ch = 2130837620;
  public static final int ic_delete_24dp = 2130837621;
  public static final int ic_launcher = 2130837622;
  public static final int ic_notify_small = 2130837623;
  public static final int ic_share_24dp = 2130837624;
  public static final int ic_stat_gcm = 2130837625;
  public static final int ignore_button = 2130837626;
  public static final int like_button = 2130837627;
  public static final int menu_album_selector = 2130837628;
  public static final int mine_selector_slidebar = 2130837629;
  public static final int mine_selector_uplogin = 2130837630;
  public static final int new_message_selector = 2130837631;
  public static final int new_selector_explore = 2130837632;
  public static final int seekbar_style_orange = 2130837633;
  public static final int share_facebook_selector = 2130837634;
  public static final int share_instagram_selector = 2130837635;
  public static final int single_edit_item_bg_selector = 2130837636;
  public static final int single_edit_item_bg_selector_adjust = 2130837637;
  public static final int single_edit_item_bg_selector_blur = 2130837638;
  public static final int single_edit_item_bg_selector_crop = 2130837639;
  public static final int single_edit_item_bg_selector_eraser = 2130837640;
  public static final int single_edit_item_bg_selector_light = 2130837641;
  public static final int single_edit_item_bg_selector_opacity = 2130837642;
  public static final int single_edit_item_bg_selector_tattoo = 2130837643;
  public static final int snackbar_background = 2130837644;
  public static final int sticker_icon = 2130837645;
  public static final int unityads_background_button_pause = 2130837646;
  public static final int unityads_icon_play = 2130837647;
  public static final int unityads_icon_speaker_base = 2130837648;
  public static final int unityads_icon_speaker_triangle = 2130837649;
  public static final int unityads_icon_speaker_waves = 2130837650;
  public static final int upload_dialog = 2130837651;
  /**
   * These three break the alphabetical order of the names above, yet they take the next values in
   * the sequence. Ids therefore follow declaration order, not name order, and code should not
   * assume a name's position in the alphabet says anything about its id.
   */
  public static final int menu_icon_pressed = 2130837652;
  public static final int notification_template_icon_bg = 2130837653;
  /**
   * Last entry, id 2130837654, which is index 150 above the base. Reading the entry index from the
   * low 16 bits gives 150 here, well below the 65535 limit of that field.
   */
  public static final int transparent = 2130837654;
}
