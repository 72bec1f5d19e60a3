/*
 * Entry node that sits in a tree through parent, left, right and height, and in a circular doubly
 * linked list through next and prev. The no-argument constructor makes a self-linked header with a
 * null key and hash -1; the other constructor splices a new node in just before next.
 */
package io.privonor.wave

class TreeNode : MutableMap.MutableEntry<Any?, Any?> {

    var parent: TreeNode? = null

    var left: TreeNode? = null

    var right: TreeNode? = null

    var next: TreeNode?

    var prev: TreeNode?

    override val key: Any?

    val hash: Int

    private var currentValue: Any? = null

    override val value: Any?
        get() = currentValue

    var height: Int = 0

    /**
     * Runs before either constructor body, so every node starts out linked to itself.
     */
    init {
        prev = this
        next = this
    }

    constructor() {
        this.key = null
        this.hash = -1
    }

    constructor(
        parent: TreeNode?,
        key: Any?,
        hash: Int,
        next: TreeNode,
        prev: TreeNode
    ) {
        this.parent = parent
        this.key = key
        this.hash = hash
        this.height = 1
        this.next = next
        this.prev = prev
        // The splice keeps the list intact only when prev.next was next beforehand.
        prev.next = this
        next.prev = this
    }

    override fun toString(): String {
        return "$key=$value"
    }

    override fun setValue(newValue: Any?): Any? {
        val result = this.currentValue
        this.currentValue = newValue
        return result
    }

    override fun equals(other: Any?): Boolean {
        return (other is Map.Entry<*, *>
                && this.key == other.key
                && (this.value == other.value))
    }

    override fun hashCode(): Int {
        return ((this.key?.hashCode() ?: 0)
                xor (this.value?.hashCode() ?: 0))
    }
}
