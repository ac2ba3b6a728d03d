package com.google.android.gms.base;

/**
 * Holds only int constants, grouped in nested classes; nothing here is computed.
 */
public final class R {


  public static final class string
  {
    /**
     * Fields with no initializer get their values in the static block below, so they are not
     * constant variables: readers fetch them at run time, and first use runs that block.
     */
    public static final int common_google_play_services_enable_button;
    public static final int common_google_play_services_enable_text;
    public static final int common_google_play_services_enable_title;
    public static final int common_google_play_services_install_button;
    public static final int common_google_play_services_install_text;
    public static final int common_google_play_services_install_title;
    public static final int common_google_play_services_notification_channel_name;
    public static final int common_google_play_services_notification_ticker;
    public static final int common_google_play_services_unsupported_text;
    public static final int common_google_play_services_update_button;
    public static final int common_google_play_services_update_text;
    public static final int common_google_play_services_update_title;
    public static final int common_google_play_services_updating_text;
    public static final int common_google_play_services_wear_update_text;
    public static final int common_open_on_phone;
    /**
     * These two have initializers, so they are constant variables; code that reads them keeps the
     * value it was built with, and changing one means rebuilding that code.
     */
    public static final int common_signin_button_text = 2131689536;
    public static final int common_signin_button_text_long = 2131689537;

    static
    {
      common_google_play_services_enable_button = 2131689520;
      common_google_play_services_enable_text = 2131689521;
      common_google_play_services_enable_title = 2131689522;
      common_google_play_services_install_button = 2131689523;
      common_google_play_services_install_text = 2131689524;
      common_google_play_services_install_title = 2131689525;
      common_google_play_services_notification_channel_name = 2131689526;
      common_google_play_services_notification_ticker = 2131689527;
      // Values climb by one from 2131689520, but 2131689528 is skipped here, after
      // notification_ticker's 2131689527.
      common_google_play_services_unsupported_text = 2131689529;
      common_google_play_services_update_button = 2131689530;
      common_google_play_services_update_text = 2131689531;
      common_google_play_services_update_title = 2131689532;
      common_google_play_services_updating_text = 2131689533;
      common_google_play_services_wear_update_text = 2131689534;
      common_open_on_phone = 2131689535;
    }
  }

  public static final class drawable
  {
    /**
     * Only this field is set in the static block; all the others here are constant variables.
     */
    public static final int common_full_open_on_phone;
    public static final int common_google_signin_btn_icon_dark = 2131165283;
    public static final int common_google_signin_btn_icon_dark_focused = 2131165284;
    public static final int common_google_signin_btn_icon_dark_normal = 2131165285;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131165286;
    public static final int common_google_signin_btn_icon_disabled = 2131165287;
    public static final int common_google_signin_btn_icon_light = 2131165288;
    public static final int common_google_signin_btn_icon_light_focused = 2131165289;
    public static final int common_google_signin_btn_icon_light_normal = 2131165290;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131165291;
    public static final int common_google_signin_btn_text_dark = 2131165292;
    public static final int common_google_signin_btn_text_dark_focused = 2131165293;
    public static final int common_google_signin_btn_text_dark_normal = 2131165294;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131165295;
    public static final int common_google_signin_btn_text_disabled = 2131165296;
    public static final int common_google_signin_btn_text_light = 2131165297;
    public static final int common_google_signin_btn_text_light_focused = 2131165298;
    public static final int common_google_signin_btn_text_light_normal = 2131165299;
    public static final int common_google_signin_btn_text_light_normal_background = 2131165300;
    /**
     * Values jump from 2131165300 to 2131165310 here, so the run is not contiguous.
     */
    public static final int googleg_disabled_color_18 = 2131165310;
    public static final int googleg_standard_color_18 = 2131165311;

    static
    {
      common_full_open_on_phone = 2131165282;
    }
  }
}
