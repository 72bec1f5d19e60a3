package io.privonor.wave

/** The services that consent gates; each matches one [ServiceToggles] flag. */
enum class EventTrackerType { APP_OPEN_EVENTS, AD_LOGGER, IAP_EVENTS, EVENT_TRACKER, WAVE_INSPECT, SENTRY, SERVER_LOGS }
