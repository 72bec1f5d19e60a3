package io.adn.sdk;

public final class BuildConfig {
   public static final boolean DEBUG = false;
   public static final String LIBRARY_PACKAGE_NAME = "io.adn.sdk";
   public static final String BUILD_TYPE = "release";
   public static final String COMPILE_SDK_VERSION = "36";
   public static final boolean FORCE_LOGS = false;
   public static final String SDK_VERSION = "4.30.0";
   public static final String EXTRA_FEATURE_VERSION = "5.0.0";
   public static final String MAX_ADAPTER_VERSION = "4.30.0.1";
   public static final String IRONSOURCE_ADAPTER_VERSION = "5.8.0";
   public static final String TRACKER_BASE_URL = "https://collector.voodoo-adn.com/sdk";
   public static final String STREAM_COLLECTOR_BASE_URL = "https://collector.voodoo-adn.com/sdk-signals";
   public static final String REQUEST_AD_BASE_URL = "https://bidder.voodoo-adn.com/rtb/adn/bid";
   public static final String INIT_CONFIG_ENDPOINT_URL = "https://sdk-remote-config.voodoo-adn.com/v1/init";
}
