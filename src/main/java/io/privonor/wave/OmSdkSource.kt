package io.privonor.wave

/** The OM SDK script as a file at [path] (a downloaded copy). */
class FileSourceRef(@JvmField val path: String) : AbstractBase()

/** The OM SDK script bundled as a raw resource. */
class DefaultSourceRef : AbstractBase()
