package androidx.core;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 0x7f020080;
        public static final int fontProviderAuthority = 0x7f020082;
        public static final int fontProviderCerts = 0x7f020083;
        public static final int fontProviderFetchStrategy = 0x7f020084;
        public static final int fontProviderFetchTimeout = 0x7f020085;
        public static final int fontProviderPackage = 0x7f020086;
        public static final int fontProviderQuery = 0x7f020087;
        public static final int fontStyle = 0x7f020088;
        public static final int fontVariationSettings = 0x7f020089;
        public static final int fontWeight = 0x7f02008a;
        public static final int ttcIndex = 0x7f020192;
        public static final int alpha;

        static {
            alpha = 0x7f020029;
        }

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_icon_bg_color = 0x7f040069;
        public static final int ripple_material_light = 0x7f040075;
        public static final int secondary_text_default_material_light = 0x7f040077;
        public static final int notification_action_color_filter;

        static {
            notification_action_color_filter = 0x7f040068;
        }

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 0x7f05004b;
        public static final int compat_button_inset_vertical_material = 0x7f05004c;
        public static final int compat_button_padding_horizontal_material = 0x7f05004d;
        public static final int compat_button_padding_vertical_material = 0x7f05004e;
        public static final int compat_control_corner_material = 0x7f05004f;
        public static final int notification_action_icon_size = 0x7f050142;
        public static final int notification_action_text_size = 0x7f050143;
        public static final int notification_content_margin_start = 0x7f050145;
        public static final int notification_large_icon_height = 0x7f050146;
        public static final int notification_main_column_padding_top = 0x7f050148;
        public static final int notification_media_narrow_margin = 0x7f050149;
        public static final int notification_right_side_padding_top = 0x7f05014b;
        public static final int compat_notification_large_icon_max_height;
        public static final int compat_notification_large_icon_max_width;
        public static final int notification_big_circle_margin;
        public static final int notification_large_icon_width;
        public static final int notification_right_icon_size;
        public static final int notification_small_icon_background_padding;
        public static final int notification_small_icon_size_as_large;
        public static final int notification_subtext_size;
        public static final int notification_top_pad;
        public static final int notification_top_pad_large_text;

        static {
            compat_notification_large_icon_max_height = 0x7f050050;
            compat_notification_large_icon_max_width = 0x7f050051;
            notification_big_circle_margin = 0x7f050144;
            notification_large_icon_width = 0x7f050147;
            notification_right_icon_size = 0x7f05014a;
            notification_small_icon_background_padding = 0x7f05014c;
            notification_small_icon_size_as_large = 0x7f05014d;
            notification_subtext_size = 0x7f05014e;
            notification_top_pad = 0x7f05014f;
            notification_top_pad_large_text = 0x7f050150;
        }

        private dimen() {
        }
    }

    public static final class id {
        public static final int async = 0x7f07001e;
        public static final int blocking = 0x7f070027;
        public static final int forever = 0x7f07005f;
        public static final int icon_group = 0x7f07006e;
        public static final int italic = 0x7f070073;
        public static final int normal = 0x7f070301;
        public static final int action_container;
        public static final int action_divider;
        public static final int action_image;
        public static final int action_text;
        public static final int actions;
        public static final int chronometer;
        public static final int icon;
        public static final int info;
        public static final int line1;
        public static final int line3;
        public static final int notification_main_column_container;
        public static final int right_icon;
        public static final int right_side;
        public static final int text;
        public static final int text2;
        public static final int time;
        public static final int title;
        public static final int notification_background;
        public static final int notification_main_column;
        public static final int tag_transition_group;
        public static final int tag_unhandled_key_event_manager;
        public static final int tag_unhandled_key_listeners;

        static {
            action_container = 0x7f07000d;
            action_divider = 0x7f07000f;
            action_image = 0x7f070010;
            action_text = 0x7f070016;
            actions = 0x7f070017;
            chronometer = 0x7f070036;
            icon = 0x7f07006d;
            info = 0x7f070072;
            line1 = 0x7f0702eb;
            line3 = 0x7f0702ec;
            notification_background = 0x7f070302;
            notification_main_column = 0x7f070304;
            notification_main_column_container = 0x7f070305;
            right_icon = 0x7f070316;
            right_side = 0x7f070317;
            tag_transition_group = 0x7f070343;
            tag_unhandled_key_event_manager = 0x7f070344;
            tag_unhandled_key_listeners = 0x7f070345;
            text = 0x7f070346;
            text2 = 0x7f070347;
            time = 0x7f07034a;
            title = 0x7f07034b;
        }

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 0x7f080005;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 0x7f0900ce;
        public static final int notification_action_tombstone = 0x7f0900cf;
        public static final int notification_template_custom_big = 0x7f0900d0;
        public static final int notification_template_icon_group = 0x7f0900d1;
        public static final int notification_template_part_chronometer = 0x7f0900d2;
        public static final int notification_template_part_time = 0x7f0900d3;

        private layout() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 0x7f0601c1;
        public static final int notification_bg_low_normal = 0x7f0601c4;
        public static final int notification_bg_low_pressed = 0x7f0601c5;
        public static final int notification_bg_normal = 0x7f0601c6;
        public static final int notification_bg_normal_pressed = 0x7f0601c7;
        public static final int notification_tile_bg = 0x7f0601cb;
        public static final int notify_panel_notification_icon_bg = 0x7f0601cc;
        public static final int notification_bg;
        public static final int notification_bg_low;
        public static final int notification_icon_background;
        public static final int notification_template_icon_bg;
        public static final int notification_template_icon_low_bg;

        static {
            notification_bg = 0x7f0601c2;
            notification_bg_low = 0x7f0601c3;
            notification_icon_background = 0x7f0601c8;
            notification_template_icon_bg = 0x7f0601c9;
            notification_template_icon_low_bg = 0x7f0601ca;
        }

        private drawable() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 0x7f0d0101;
        public static final int TextAppearance_Compat_Notification_Info = 0x7f0d0102;
        public static final int TextAppearance_Compat_Notification_Line2 = 0x7f0d0103;
        public static final int TextAppearance_Compat_Notification_Time = 0x7f0d0104;
        public static final int TextAppearance_Compat_Notification_Title = 0x7f0d0105;
        public static final int Widget_Compat_NotificationActionContainer = 0x7f0d0173;
        public static final int Widget_Compat_NotificationActionText = 0x7f0d0174;

        private style() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow;

        static {
            status_bar_notification_info_overflow = 0x7f0c0067;
        }

        private string() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 2;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = new int[]{
                0x010101a5,
                0x0101021f,
                0x7f020029
        };
        public static final int[] FontFamily = new int[]{
                0x7f020082,
                0x7f020083,
                0x7f020084,
                0x7f020085,
                0x7f020086,
                0x7f020087
        };
        public static final int[] FontFamilyFont = new int[]{
                0x01010432,
                0x01010433,
                0x0101043f,
                0x0101046f,
                0x01010470,
                0x7f020080,
                0x7f020088,
                0x7f020089,
                0x7f02008a,
                0x7f020192
        };
        public static final int[] GradientColor = new int[]{
                0x0101019d,
                0x0101019e,
                0x010101a1,
                0x010101a2,
                0x010101a3,
                0x010101a4,
                0x01010201,
                0x0101020b,
                0x01010410,
                0x01010411,
                0x01010412,
                0x01010413
        };
        public static final int[] GradientColorItem = new int[]{
                0x010101a5,
                0x01010414
        };

        private styleable() {
        }
    }
}
