package io.privonor.wave;

public final class R {
	private R() {
	}

	public static final class anim {

		public static int privonor_ads_bottom_to_top_transition = 2130771980;
		public static int privonor_ads_end_to_start_transition = 2130771981;
		public static int privonor_ads_fade_in_out = 2130771982;
		public static int privonor_ads_popup_scale_in = 2130771983;
		public static int privonor_ads_popup_scale_out = 2130771984;
		public static int privonor_ads_scale_in_out = 2130771985;
		public static int privonor_ads_start_to_end_transition = 2130771986;
		public static int privonor_ads_top_to_bottom_transition = 2130771987;
		public static int privonor_ads_wobble = 2130771988;

		private anim() {

		}
	}

	public static final class attr {

		public static int bannerSize = 2130968677;
		public static int placementId = 2130969533;

		private attr() {

		}
	}

	public static final class bool {

		public static int privonor_ads_is_tablet = 2131034114;

		private bool() {

		}
	}

	public static final class color {

		public static int privonor_ads_black = 2131099675;
		public static int privonor_ads_color = 2131099676;
		public static int privonor_ads_secondary_color = 2131099677;
		public static int privonor_ads_white = 2131099678;

		private color() {

		}
	}

	public static final class dimen {

		public static int privonor_ads_info_layout_padding = 2131165265;
		public static int privonor_ads_install_button_default_bottom_margin = 2131165266;
		public static int privonor_ads_install_button_default_height = 2131165267;
		public static int privonor_ads_install_button_default_horizontal_margin = 2131165268;
		public static int privonor_ads_install_button_default_text_size = 2131165269;
		public static int privonor_ads_install_button_default_top_margin = 2131165270;
		public static int privonor_ads_install_button_default_width = 2131165271;
		public static int privonor_ads_popup_banner_horizontal_margin = 2131165272;
		public static int privonor_ads_popup_banner_top_margin = 2131165273;
		public static int privonor_ads_right_left_controller_margin = 2131165274;
		public static int privonor_ads_top_controller_margin = 2131165275;

		private dimen() {

		}
	}

	public static final class drawable {

		public static int privonor_ads_bottom_sheet_background = 2131230843;
		public static int privonor_ads_btn_mute_24 = 2131230844;
		public static int privonor_ads_btn_unmute_white = 2131230845;
		public static int privonor_ads_button_rounded_transparent = 2131230846;
		public static int privonor_ads_circular_progress = 2131230847;
		public static int privonor_ads_click_button_popup_background = 2131230848;
		public static int privonor_ads_ic_arrow_down = 2131230849;
		public static int privonor_ads_ic_full_ad_close = 2131230850;
		public static int privonor_ads_ic_full_ad_fast_forward = 2131230851;
		public static int privonor_ads_ic_full_ad_info = 2131230852;
		public static int privonor_ads_ic_full_ad_logo = 2131230853;
		public static int privonor_ads_ic_full_ad_skip = 2131230854;
		public static int privonor_ads_ic_google_play = 2131230855;
		public static int privonor_ads_ic_shield = 2131230856;
		public static int privonor_ads_ic_star = 2131230857;
		public static int privonor_ads_left_rounded_half_transparent = 2131230858;
		public static int privonor_ads_oval_shape_grey = 2131230859;
		public static int privonor_ads_popup_install_button_background = 2131230860;
		public static int privonor_ads_rounded_shape_grey = 2131230861;
		public static int privonor_ads_rounded_transparent = 2131230862;
		public static int privonor_ads_white_circle_background = 2131230863;

		private drawable() {

		}
	}

	public static final class id {

		public static int ad_container = 2131361873;
		public static int ad_image_holder = 2131361876;
		public static int privonor_player_content_frame = 2131361880;
		public static int privonor_player_progressbar = 2131361881;
		public static int privonor_player_shutter = 2131361882;
		public static int privonor_videoView = 2131361883;
		public static int banner_expand_button = 2131361927;
		public static int banner_expanded_background = 2131361928;
		public static int banner_icon = 2131361929;
		public static int banner_icon_container = 2131361930;
		public static int banner_install_button = 2131361931;
		public static int banner_minimized_background = 2131361933;
		public static int banner_rating_star = 2131361934;
		public static int banner_rating_text = 2131361935;
		public static int banner_store = 2131361936;
		public static int banner_title = 2131361937;
		public static int bottom_container = 2131362023;
		public static int bottom_info_bar = 2131362024;
		public static int bottom_sheet = 2131362025;
		public static int bottom_sheet_container = 2131362026;
		public static int bottom_sheet_panel = 2131362027;
		public static int button_container = 2131362050;
		public static int button_privacy_policy = 2131362055;
		public static int button_system_info = 2131362056;
		public static int circle_countdown_container = 2131362075;
		public static int circle_view_progress_bar = 2131362076;
		public static int circle_view_progress_text = 2131362077;
		public static int close = 2131362086;
		public static int close_icon = 2131362090;
		public static int close_sheet = 2131362091;
		public static int content_container = 2131362122;
		public static int countdown_close = 2131362129;
		public static int html_container = 2131362285;
		public static int info = 2131362345;
		public static int info_container = 2131362346;
		public static int info_webview = 2131362347;
		public static int install_prompt_container = 2131362357;
		public static int leaderboard = 2131362592;
		public static int loader = 2131362605;
		public static int loader_progress = 2131362607;
		public static int loader_text = 2131362608;
		public static int logo = 2131362610;
		public static int main_button_container = 2131362613;
		public static int main_container = 2131362614;
		public static int mobile_leaderboard = 2131362833;
		public static int mrec = 2131362844;
		public static int mute = 2131362872;
		public static int popup_banner = 2131362933;
		public static int rating_container = 2131362948;
		public static int reward_circle_view_progress_bar = 2131362955;
		public static int reward_close_container = 2131362956;
		public static int reward_close_icon = 2131362957;
		public static int reward_countdown_container = 2131362958;
		public static int reward_progress_text = 2131362959;
		public static int reward_text = 2131362960;
		public static int scrim_view = 2131362976;
		public static int shield = 2131363001;
		public static int skip_video = 2131363012;
		public static int text_container = 2131363078;
		public static int video_click_button = 2131363124;
		public static int video_click_button_arrow = 2131363125;
		public static int video_click_button_text = 2131363126;
		public static int video_container = 2131363127;
		public static int video_install_button_animator = 2131363129;
		public static int video_install_button_container = 2131363130;
		public static int video_install_button_icon = 2131363131;
		public static int video_install_button_icon_container = 2131363132;
		public static int video_install_button_text = 2131363133;
		public static int video_install_sparkle_cont = 2131363134;
		public static int video_player_view = 2131363135;

		private id() {

		}
	}

	public static final class layout {

		public static int privonor_ads_activity_ad_view = 2131558429;
		public static int privonor_ads_activity_info = 2131558430;
		public static int privonor_ads_bottom_info_bar = 2131558431;
		public static int privonor_ads_bottom_sheet = 2131558432;
		public static int privonor_ads_bottom_sheet_layout = 2131558433;
		public static int privonor_ads_dismiss_button = 2131558434;
		public static int privonor_ads_player_view = 2131558435;
		public static int privonor_ads_vast_player_2 = 2131558436;
		public static int privonor_ads_vast_player_count_down = 2131558437;
		public static int privonor_ads_video_popup_layout = 2131558438;
		public static int privonor_ads_video_view_layout = 2131558439;
		public static int privonor_ads_view_foldable_banner = 2131558440;

		private layout() {

		}
	}

	public static final class raw {

		public static int privonor_ads_omsdk_v1 = 2131886080;

		private raw() {

		}
	}

	public static final class string {

		public static int privonor_ads_int_progress_text = 2131951649;
		public static int privonor_ads_on_video_install_button_text = 2131951650;
		public static int privonor_ads_privacy_policy = 2131951651;
		public static int privonor_ads_reward_close_btn_text = 2131951652;
		public static int privonor_ads_rv_progress_text = 2131951653;
		public static int privonor_ads_skip_button_content_description = 2131951654;
		public static int privonor_ads_system_info = 2131951655;

		private string() {

		}
	}

	public static final class style {

		public static int PrivonorAdsButton = 2132017153;
		public static int PrivonorAdsPopupAnimation = 2132017154;
		public static int PrivonorAdsTheme = 2132017155;
		public static int PrivonorAdsTheme_FullScreen = 2132017156;
		public static int PrivonorAdsTheme_Light_NoActionBar_FullScreen = 2132017157;

		private style() {

		}
	}

	public static final class styleable {

		public static int PrivonorBannerLayout_bannerSize = 0;
		public static int PrivonorBannerLayout_placementId = 1;
		public static int[] PrivonorBannerLayout = new int[]{
				2130968677,
				2130969533
		};

		private styleable() {

		}
	}
}
