package io.adn.sdk;

public final class R {
	private R() {}

	public static final class style {
		public static int AdnFullscreenAdActivity = 0x7f140006;
		private style() {}
	}

	public static final class drawable {
		public static int adn_bgd_button = 0x7f080093;
		public static int adn_ic_close = 0x7f080094;
		public static int adn_ic_info = 0x7f080095;
		public static int adn_ic_pause = 0x7f080096;
		public static int adn_ic_play = 0x7f080097;
		public static int adn_ic_skip = 0x7f080098;
		public static int adn_ic_volume_off = 0x7f080099;
		public static int adn_ic_volume_up = 0x7f08009a;
		private drawable() {}
	}

	public static final class string {
		public static int adn__close_button_content_description = 0x7f130028;
		public static int adn__get = 0x7f130029;
		public static int adn__install = 0x7f13002a;
		public static int adn__learn_more = 0x7f13002b;
		public static int adn__loading = 0x7f13002c;

		private string() {}
	}

	public static final class layout {
		public static int adn__view_video = 0x7f0d002a;
		private layout() {}
	}
}
