package io.privonor.wave

/**
 * A tag attached to log entries. A child tag's full name is its parent's name and its own, joined
 * by a dot; tags are equal when their full names are, whatever subclass built them.
 */
open class FeatureTag @JvmOverloads constructor(
    name: String,
    @JvmField val parent: FeatureTag? = null,
) {
    @JvmField
    val label: WrappedText = object : WrappedText(if (parent == null) name else parent.label.value + "." + name) {}

    override fun equals(other: Any?): Boolean = other is FeatureTag && other.label.value == label.value

    override fun hashCode(): Int = label.value.hashCode()

    override fun toString(): String = label.value
}

/** The tag form of a [LogCategory]; also names the categories tagged most often. */
open class LogTag @JvmOverloads constructor(name: String, parent: FeatureTag? = null) : ErrorTag(name, parent) {
    companion object {
        @JvmField val AdResource = LogCategory.AdResource
        @JvmField val Network = LogCategory.Network
    }
}

/** Tag form used by error reports. */
open class ReportTag @JvmOverloads constructor(name: String, parent: FeatureTag? = null) : FeatureTag(name, parent)

/** Tag form used by event spans. */
open class EventTag @JvmOverloads constructor(name: String, parent: FeatureTag? = null) : ReportTag(name, parent)

/** Tag form used by failure events; a [LogTag] is one, so each tag form takes a category's tag. */
open class ErrorTag @JvmOverloads constructor(name: String, parent: FeatureTag? = null) : EventTag(name, parent)
