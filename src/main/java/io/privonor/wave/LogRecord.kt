package io.privonor.wave

/** The entry type BaseLogger dispatches. */
typealias ErrorLog = LogRecord

/**
 * One log entry as handed to a logger's listeners. [featureTags] are the tags, and [tag] is the
 * message that message include/exclude rules match on.
 */
open class LogRecord(
    val time: Long,
    val level: LogLevel,
    val message: String,
    val tags: Set<FeatureTag>,
    val error: Throwable?,
    val attributes: Map<String, Any?>,
) {
    /**
     * The form callers use: the time is now, and [mask] bit 4 set means no throwable.
     */
    constructor(
        level: LogLevel,
        message: String,
        tags: Set<FeatureTag>?,
        error: Throwable?,
        attributes: Map<String, Any?>?,
        mask: Int,
    ) : this(TimeUtils.now(), level, message, tags.orEmpty(), if (mask and 16 != 0) null else error, attributes.orEmpty())

    val featureTags: Set<FeatureTag> get() = tags

    val tag: String get() = message
}

fun interface LogListener {
    fun onLog(entry: LogRecord)
}

/** Per-thread flag that is set while a logger runs its listeners. */
class ReentrancyFlag : ThreadLocal<Boolean>()
