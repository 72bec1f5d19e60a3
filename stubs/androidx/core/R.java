// Stand-in for the R class the Android build generates for the androidx.core library (the ids of its R.txt,
// which ViewCompat and the accessibility helpers read); this Maven build does not generate library R classes.
// The ids are view-tag and action keys only, outside the app's resource package.
package androidx.core;

public final class R {
    public static final class id {
        public static int accessibility_action_clickable_span = 0x7e000010;
        public static int accessibility_custom_action_0 = 0x7e000011;
        public static int accessibility_custom_action_1 = 0x7e000012;
        public static int accessibility_custom_action_10 = 0x7e000013;
        public static int accessibility_custom_action_11 = 0x7e000014;
        public static int accessibility_custom_action_12 = 0x7e000015;
        public static int accessibility_custom_action_13 = 0x7e000016;
        public static int accessibility_custom_action_14 = 0x7e000017;
        public static int accessibility_custom_action_15 = 0x7e000018;
        public static int accessibility_custom_action_16 = 0x7e000019;
        public static int accessibility_custom_action_17 = 0x7e00001a;
        public static int accessibility_custom_action_18 = 0x7e00001b;
        public static int accessibility_custom_action_19 = 0x7e00001c;
        public static int accessibility_custom_action_2 = 0x7e00001d;
        public static int accessibility_custom_action_20 = 0x7e00001e;
        public static int accessibility_custom_action_21 = 0x7e00001f;
        public static int accessibility_custom_action_22 = 0x7e000020;
        public static int accessibility_custom_action_23 = 0x7e000021;
        public static int accessibility_custom_action_24 = 0x7e000022;
        public static int accessibility_custom_action_25 = 0x7e000023;
        public static int accessibility_custom_action_26 = 0x7e000024;
        public static int accessibility_custom_action_27 = 0x7e000025;
        public static int accessibility_custom_action_28 = 0x7e000026;
        public static int accessibility_custom_action_29 = 0x7e000027;
        public static int accessibility_custom_action_3 = 0x7e000028;
        public static int accessibility_custom_action_30 = 0x7e000029;
        public static int accessibility_custom_action_31 = 0x7e00002a;
        public static int accessibility_custom_action_4 = 0x7e00002b;
        public static int accessibility_custom_action_5 = 0x7e00002c;
        public static int accessibility_custom_action_6 = 0x7e00002d;
        public static int accessibility_custom_action_7 = 0x7e00002e;
        public static int accessibility_custom_action_8 = 0x7e00002f;
        public static int accessibility_custom_action_9 = 0x7e000030;
        public static int action_container = 0x7e000031;
        public static int action_divider = 0x7e000032;
        public static int action_image = 0x7e000033;
        public static int action_text = 0x7e000034;
        public static int actions = 0x7e000035;
        public static int async = 0x7e000036;
        public static int blocking = 0x7e000037;
        public static int chronometer = 0x7e000038;
        public static int dialog_button = 0x7e000039;
        public static int edit_text_id = 0x7e00003a;
        public static int forever = 0x7e00003b;
        public static int hide_ime_id = 0x7e00003c;
        public static int icon = 0x7e00003d;
        public static int icon_group = 0x7e00003e;
        public static int info = 0x7e00003f;
        public static int italic = 0x7e000040;
        public static int line1 = 0x7e000041;
        public static int line3 = 0x7e000042;
        public static int normal = 0x7e000043;
        public static int notification_background = 0x7e000044;
        public static int notification_main_column = 0x7e000045;
        public static int notification_main_column_container = 0x7e000046;
        public static int right_icon = 0x7e000047;
        public static int right_side = 0x7e000048;
        public static int tag_accessibility_actions = 0x7e000049;
        public static int tag_accessibility_clickable_spans = 0x7e00004a;
        public static int tag_accessibility_heading = 0x7e00004b;
        public static int tag_accessibility_pane_title = 0x7e00004c;
        public static int tag_on_apply_window_listener = 0x7e00004d;
        public static int tag_on_receive_content_listener = 0x7e00004e;
        public static int tag_on_receive_content_mime_types = 0x7e00004f;
        public static int tag_screen_reader_focusable = 0x7e000050;
        public static int tag_state_description = 0x7e000051;
        public static int tag_transition_group = 0x7e000052;
        public static int tag_unhandled_key_event_manager = 0x7e000053;
        public static int tag_unhandled_key_listeners = 0x7e000054;
        public static int tag_window_insets_animation_callback = 0x7e000055;
        public static int text = 0x7e000056;
        public static int text2 = 0x7e000057;
        public static int time = 0x7e000058;
        public static int title = 0x7e000059;
    }
}
