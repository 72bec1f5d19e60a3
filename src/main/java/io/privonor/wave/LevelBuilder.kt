package io.privonor.wave

/**
 * Builds a balanced tree from nodes handed over in key order, as EntryMap does when it splits a
 * bucket on resize. The finished tree's root is left on [stack].
 */
class LevelBuilder {
    var stack: TreeNode? = null
    var leavesToSkip: Int = 0
    var leavesSkipped: Int = 0
    var size: Int = 0

    fun add(node: TreeNode) {
        node.right = null
        node.parent = null
        node.left = null
        node.height = 1

        skipLeafIfNeeded()
        node.parent = stack
        stack = node
        size++
        skipLeafIfNeeded()

        // Whenever the size is one less than a multiple of a power of two, the two subtrees on top
        // of the stack are joined under the node between them.
        var scale = 4
        while (size and (scale - 1) == scale - 1) {
            when (leavesSkipped) {
                0 -> {
                    val right = stack!!
                    val center = right.parent!!
                    val left = center.parent!!
                    center.parent = left.parent
                    stack = center
                    center.left = left
                    center.right = right
                    center.height = right.height + 1
                    left.parent = center
                    right.parent = center
                }
                1 -> {
                    val right = stack!!
                    val center = right.parent!!
                    stack = center
                    center.right = right
                    center.height = right.height + 1
                    right.parent = center
                    leavesSkipped = 0
                }
                2 -> leavesSkipped = 0
            }
            scale *= 2
        }
    }

    private fun skipLeafIfNeeded() {
        if (leavesToSkip > 0 && size and 1 == 0) {
            size++
            leavesToSkip--
            leavesSkipped++
        }
    }
}
