package com.google.firebase.firebase_common;

public final class R {
  public static final class attr {
    public static final int font=0x7f010117;
    public static final int fontProviderAuthority=0x7f010110;
    public static final int fontProviderCerts=0x7f010113;
    public static final int fontProviderFetchStrategy=0x7f010114;
    public static final int fontProviderFetchTimeout=0x7f010115;
    public static final int fontProviderPackage=0x7f010111;
    public static final int fontProviderQuery=0x7f010112;
    public static final int fontStyle=0x7f010116;
    public static final int fontWeight=0x7f010118;
  }
  public static final class bool {
    public static final int abc_action_bar_embed_tabs=0x7f0a0000;
  }
  public static final class color {
    public static final int notification_action_color_filter=0x7f0c0000;
    public static final int notification_icon_bg_color=0x7f0c0043;
    public static final int notification_material_background_media_default_color=0x7f0c0044;
    public static final int primary_text_default_material_dark=0x7f0c0049;
    public static final int ripple_material_light=0x7f0c004e;
    public static final int secondary_text_default_material_dark=0x7f0c004f;
    public static final int secondary_text_default_material_light=0x7f0c0050;
  }
  public static final class dimen {
    public static final int compat_button_inset_horizontal_material=0x7f080065;
    public static final int compat_button_inset_vertical_material=0x7f080066;
    public static final int compat_button_padding_horizontal_material=0x7f080067;
    public static final int compat_button_padding_vertical_material=0x7f080068;
    public static final int compat_control_corner_material=0x7f080069;
    public static final int notification_action_icon_size=0x7f080094;
    public static final int notification_action_text_size=0x7f080095;
    public static final int notification_big_circle_margin=0x7f080096;
    public static final int notification_content_margin_start=0x7f080026;
    public static final int notification_large_icon_height=0x7f080097;
    public static final int notification_large_icon_width=0x7f080098;
    public static final int notification_main_column_padding_top=0x7f080027;
    public static final int notification_media_narrow_margin=0x7f080028;
    public static final int notification_right_icon_size=0x7f080099;
    public static final int notification_right_side_padding_top=0x7f080024;
    public static final int notification_small_icon_background_padding=0x7f08009a;
    public static final int notification_small_icon_size_as_large=0x7f08009b;
    public static final int notification_subtext_size=0x7f08009c;
    public static final int notification_top_pad=0x7f08009d;
    public static final int notification_top_pad_large_text=0x7f08009e;
  }
  public static final class drawable {
    public static final int notification_action_background=0x7f02008e;
    public static final int notification_bg=0x7f02008f;
    public static final int notification_bg_low=0x7f020090;
    public static final int notification_bg_low_normal=0x7f020091;
    public static final int notification_bg_low_pressed=0x7f020092;
    public static final int notification_bg_normal=0x7f020093;
    public static final int notification_bg_normal_pressed=0x7f020094;
    public static final int notification_icon_background=0x7f020095;
    public static final int notification_template_icon_bg=0x7f0200a3;
    public static final int notification_template_icon_low_bg=0x7f0200a4;
    public static final int notification_tile_bg=0x7f020096;
    public static final int notify_panel_notification_icon_bg=0x7f020097;
  }
  public static final class id {
    public static final int action0=0x7f0d00f9;
    public static final int action_container=0x7f0d00f6;
    public static final int action_divider=0x7f0d00fd;
    public static final int action_image=0x7f0d00f7;
    public static final int action_text=0x7f0d00f8;
    public static final int actions=0x7f0d0106;
    public static final int async=0x7f0d0044;
    public static final int blocking=0x7f0d0045;
    public static final int cancel_action=0x7f0d00fa;
    public static final int chronometer=0x7f0d0102;
    public static final int end_padder=0x7f0d0108;
    public static final int forever=0x7f0d0046;
    public static final int icon=0x7f0d0060;
    public static final int icon_group=0x7f0d0107;
    public static final int info=0x7f0d0103;
    public static final int italic=0x7f0d0047;
    public static final int line1=0x7f0d0006;
    public static final int line3=0x7f0d0007;
    public static final int media_actions=0x7f0d00fc;
    public static final int normal=0x7f0d001e;
    public static final int notification_background=0x7f0d0104;
    public static final int notification_main_column=0x7f0d00ff;
    public static final int notification_main_column_container=0x7f0d00fe;
    public static final int right_icon=0x7f0d0105;
    public static final int right_side=0x7f0d0100;
    public static final int status_bar_latest_event_content=0x7f0d00fb;
    public static final int text=0x7f0d000b;
    public static final int text2=0x7f0d000c;
    public static final int time=0x7f0d0101;
    public static final int title=0x7f0d000f;
  }
  public static final class integer {
    public static final int cancel_button_image_alpha=0x7f0b0005;
    public static final int google_play_services_version=0x7f0b0006;
    public static final int status_bar_notification_info_maxnum=0x7f0b0009;
  }
  public static final class layout {
    public static final int notification_action=0x7f04003b;
    public static final int notification_action_tombstone=0x7f04003c;
    public static final int notification_media_action=0x7f04003d;
    public static final int notification_media_cancel_action=0x7f04003e;
    public static final int notification_template_big_media=0x7f04003f;
    public static final int notification_template_big_media_custom=0x7f040040;
    public static final int notification_template_big_media_narrow=0x7f040041;
    public static final int notification_template_big_media_narrow_custom=0x7f040042;
    public static final int notification_template_custom_big=0x7f040043;
    public static final int notification_template_icon_group=0x7f040044;
    public static final int notification_template_lines_media=0x7f040045;
    public static final int notification_template_media=0x7f040046;
    public static final int notification_template_media_custom=0x7f040047;
    public static final int notification_template_part_chronometer=0x7f040048;
    public static final int notification_template_part_time=0x7f040049;
  }
  public static final class string {
    public static final int common_google_play_services_unknown_issue=0x7f07001b;
    public static final int status_bar_notification_info_overflow=0x7f070026;
  }
  public static final class style {
    public static final int TextAppearance_Compat_Notification=0x7f090091;
    public static final int TextAppearance_Compat_Notification_Info=0x7f090092;
    public static final int TextAppearance_Compat_Notification_Info_Media=0x7f090093;
    public static final int TextAppearance_Compat_Notification_Line2=0x7f090117;
    public static final int TextAppearance_Compat_Notification_Line2_Media=0x7f090118;
    public static final int TextAppearance_Compat_Notification_Media=0x7f090094;
    public static final int TextAppearance_Compat_Notification_Time=0x7f090095;
    public static final int TextAppearance_Compat_Notification_Time_Media=0x7f090096;
    public static final int TextAppearance_Compat_Notification_Title=0x7f090097;
    public static final int TextAppearance_Compat_Notification_Title_Media=0x7f090098;
    public static final int Widget_Compat_NotificationActionContainer=0x7f09009b;
    public static final int Widget_Compat_NotificationActionText=0x7f09009c;
  }
  public static final class styleable {
    public static final int FontFamily_fontProviderAuthority=0;
    public static final int FontFamily_fontProviderPackage=1;
    public static final int FontFamily_fontProviderQuery=2;
    public static final int FontFamily_fontProviderCerts=3;
    public static final int FontFamily_fontProviderFetchStrategy=4;
    public static final int FontFamily_fontProviderFetchTimeout=5;
    public static final int[] FontFamily={
      0x7f010110, 0x7f010111, 0x7f010112, 0x7f010113,
      0x7f010114, 0x7f010115
    };
    public static final int FontFamilyFont_font=1;
    public static final int FontFamilyFont_fontStyle=0;
    public static final int FontFamilyFont_fontWeight=2;
    public static final int[] FontFamilyFont={
      0x7f010116, 0x7f010117, 0x7f010118
    };
  }
}
