package io.privonor.wave

/** Log key for a URL the show screen opens. */
object UrlKeys : KeyType("Url")

/** Log key for the creative part (MAIN, COMPANION, INSTALL_PROMPT) a show error belongs to. */
object CreativeKeys : KeyType("Creative")

/** Log key telling whether the failed creative had already been shown. */
object CreativeFlagKeys : KeyType("CreativeShown")
