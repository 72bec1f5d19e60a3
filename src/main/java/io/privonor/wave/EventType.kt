package io.privonor.wave

/** The kinds of user data that consent gates; each matches one [DataToggles] flag. */
enum class EventType { IDFA, IDFV, USER_ID, SESSION_ID, DEVICE, DID, DPID, MAC }
