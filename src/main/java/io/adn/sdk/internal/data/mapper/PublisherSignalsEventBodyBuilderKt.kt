package io.adn.sdk.internal.data.mapper

// gaid is nullable: absent when no advertising id is available.
internal const val FIELD_GAID = "gaid"
// app_set_id is nullable as well.
internal const val FIELD_APP_SET_ID = "app_set_id"
/**
 * These are the JSON keys in the body. Renaming one changes the wire key, and a payload key equal
 * to one is overwritten.
 */
internal const val FIELD_PLATFORM = "platform"
internal const val FIELD_SOURCE_APP_ID = "source_app_id"
internal const val FIELD_INSTALL_DATE = "install_date"
internal const val FIELD_SESSION_ID = "session_id"
internal const val FIELD_SESSION_COUNT = "session_count"
internal const val FIELD_SESSION_START_DATE = "session_start_date"
// app_open_* contextual attrs (echoed on every track)
internal const val FIELD_APP_OPEN_COUNT = "app_open_count"
internal const val FIELD_APP_OPEN_DATE = "app_open_date"
internal const val FIELD_APP_OPEN_ID = "app_open_id"
// time_zone is always present.
internal const val FIELD_TIME_ZONE = "time_zone"
internal const val FIELD_EVENT_ID = "event_id"
internal const val FIELD_CREATED_AT = "created_at"
internal const val FIELD_SCHEMA_VERSION = "schema_version"

/**
 * Written as the platform value in every publisher-signals body.
 */
internal const val PLATFORM = "android"
// Schema version for the publisher signals event body.
internal const val SCHEMA_VERSION = "1.0"
