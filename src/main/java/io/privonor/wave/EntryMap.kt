package io.privonor.wave

import java.io.Serializable

/**
 * A map whose hash buckets hold AVL trees ordered by [comparator]. All nodes
 * are also chained in a doubly linked list, so iteration follows insertion order.
 */
class EntryMap(comparator: Comparator<Any?>?) : AbstractMutableMap<Any?, Any?>(), Serializable {

  /**
   * A null comparator falls back to the natural order. findOrCreateNode checks for this exact
   * instance to decide whether keys are cast to Comparable.
   */
  val comparator: Comparator<Any?> = comparator ?: ComparatorDefaults.natural()

  override var size: Int = 0

  /**
   * Bumped on every insert, removal and clear.
   */
  @JvmField
  var modCount: Int = 0

  private var entrySet: EntrySet? = null

  private var keySet: MapKeySet? = null

  override fun put(key: Any?, value: Any?): Any? {
    // With create set to true this never returns null. The previous value is returned, or null for
    // a new key.
    val node = findOrCreateNode(key, true)!!
    val oldValue = node.value

    node.setValue(value)

    return oldValue
  }

  override fun remove(key: Any?): Any? {
    val node = findNode(key)

    if (node != null)
      removeNode(node, true)
    // removeNode leaves the value on the node, so it can still be read after removal.
    return node?.value
  }

  override fun clear() {
    buckets.fill(element = null)
    size = 0
    modCount++

    // Unlink every node from the list
    val header = this.header
    var next: TreeNode? = header.next
    while (next !== header) {
      val x = next!!
      next = x.next
      x.prev = null
      x.next = null
    }
    // A header that links to itself marks the list as empty.
    header.prev = header
    header.next = header
  }

    override val keys: MutableSet<Any?>
    get() {
      // Views are created on first access and cached after that.
      val cached = keySet

      if (cached != null)
        return cached

      return MapKeySet(this).also { keySet = it }
    }

  override val entries: MutableSet<MutableMap.MutableEntry<Any?, Any?>>
    get() {
      val cached = entrySet

      if (cached != null)
        return cached

      return EntrySet(this).also { entrySet = it }
    }

  /**
   * Sentinel of the doubly linked list that holds all nodes in insertion order.
   */
  @JvmField
  val header: TreeNode = TreeNode()

  /**
   * The hash buckets.
   */
  @JvmField
  var buckets: Array<TreeNode?> = arrayOfNulls(16)

  /**
   * The next size value at which to resize.
   */
  private var threshold: Int = 12

  override fun get(key: Any?): Any? {
    val node = findNode(key)
    return if (node != null)
      node.value
    else
      null
  }

  override fun containsKey(key: Any?): Boolean {
    return findNode(key) != null
  }

  /**
   * Find a matching TreeNode by key. If `create` is true, a matching
   * node will be inserted if one was not found.
   */
  private fun findOrCreateNode(key: Any?, create: Boolean): TreeNode? {
    val comparator = comparator
    val buckets = buckets

    // Null keys hash to 0. The hash is spread so that high bits reach the low bits used as the
    // bucket index. Nodes store the spread value, so a resize can split a bucket by testing one
    // bit.
    val hash = key?.hashCode() ?: 0
    val h = hash
    val h0 = h xor (h ushr 20) xor (h ushr 12)
    val index = h0 ushr 7 xor h0 xor (h0 ushr 4)

    var closest = buckets[index and (buckets.size - 1)]
    var comparison = 0

    if (closest != null) {
      // With the natural comparator, a key that is not Comparable fails this cast with
      // ClassCastException, which findNode reports as not found.
      val comparableKey = if (comparator === ComparatorDefaults.natural())
        key as Comparable<Any?>?
      else
        null

      // Descend until a match or a missing child. closest is then the parent of the new node, and
      // the sign of comparison says which side it goes on.
      while (true) {
        val node = closest!!

        comparison = if (comparableKey != null)
          comparableKey.compareTo(node.key)
        else
          comparator.compare(key, node.key)

        if (comparison == 0)
          return closest
        else if (comparison < 0 && node.left != null)
          closest = node.left
        else if (comparison > 0 && node.right != null)
          closest = node.right
        else
          break
      }
    }

    if (!create)
      return null

    val header = header

    val created: TreeNode

    if (closest == null) {
      // An empty bucket needs no comparison, so the first key in it is checked for Comparable
      // here.
      if (comparator === ComparatorDefaults.natural() && key !is Comparable<*>)
        throw ClassCastException(key!!::class.java!!.name + " is not Comparable")

      // Giving header as next and its old prev as prev puts the node last in insertion order.
      created = TreeNode(
        null,
        key, index,
        header,
        header.prev!!
      )

      buckets[index and (buckets.size - 1)] = created
    } else {
      created = TreeNode(
        parent = closest,
        key = key, hash = index,
        next = header,
        prev = header.prev!!
      )

      if (comparison < 0) // We are the left node
        closest.left = created
      else // We are the right node
        closest.right = created

      // Rebalancing starts at the parent, since the new node is a leaf.
      rebalance(closest, true)
    }

    // size is compared before it is incremented. With 16 buckets and threshold 12, the 14th insert
    // doubles the table. A node in bucket i moves to i or to i + oldSize, depending on hash bit
    // oldSize. For example, with 16 buckets, hash 53 goes from bucket 5 to 21.
    if (size++ > threshold) {
      val oldBuckets: Array<TreeNode?> = buckets

      val newBuckets = arrayOfNulls<TreeNode>(oldBuckets.size * 2)

      val iteratorHigh = LevelBuilder()
      val iteratorLow = LevelBuilder()

      for (i in oldBuckets.indices) {
        val root = oldBuckets[i]

        if (root == null)
          continue

        // Walk the tree in order, using the parent links as a stack, and count
        // the nodes that stay in this bucket and those that move to the upper half.
        var stack: TreeNode? = null
        var node: TreeNode? = root

        while (node != null) {
          node.parent = stack
          stack = node
          node = node.left
        }

        var loCount = 0
        var hiCount = 0

        while (true) {
          val current = stack ?: break
          stack = current.parent
          current.parent = null

          var child = current.right

          while (child != null) {
            child.parent = stack
            stack = child
            child = child.left
          }

          if (current.hash and oldBuckets.size != 0)
            hiCount++
          else
            loCount++
        }

        // This is the number of empty places in the smallest perfect tree holding count nodes. For
        // 5 nodes it is 4*2-1-5 = 2; for 7 it is 0.
        iteratorLow.leavesToSkip = Integer.highestOneBit(loCount) * 2 - 1 - loCount
        iteratorLow.size = 0
        iteratorLow.leavesSkipped = iteratorLow.size
        iteratorLow.stack = null

        iteratorHigh.leavesToSkip = Integer.highestOneBit(hiCount) * 2 - 1 - hiCount
        iteratorHigh.size = 0
        iteratorHigh.leavesSkipped = iteratorHigh.size
        iteratorHigh.stack = null

        // Walk the tree in order again and hand each node to the builder of its new bucket.
        stack = null
        node = root

        while (node != null) {
          node.parent = stack
          stack = node
          node = node.left
        }

        while (true) {
          val current = stack ?: break
          stack = current.parent
          current.parent = null

          var child = current.right

          while (child != null) {
            child.parent = stack
            stack = child
            child = child.left
          }

          if (current.hash and oldBuckets.size == 0)
            iteratorLow.add(current)
          else
            iteratorHigh.add(current)
        }

        // Each builder's stack holds the root of its finished tree. An empty half leaves its
        // bucket null.
        newBuckets[i] = if (loCount > 0) {
          val lowRoot = iteratorLow.stack!!
          check(lowRoot.parent == null)
          lowRoot
        }
        else
          null

        newBuckets[i + oldBuckets.size] = if (hiCount > 0) {
          val highRoot = iteratorHigh.stack!!
          check(highRoot.parent == null)
          highRoot
        }
        else
          null
      }

      this.buckets = newBuckets
      // The threshold stays at three quarters of the bucket count: 32 buckets give 24.
      threshold = (newBuckets.size / 2) + (newBuckets.size / 4)
    }

    modCount++
    return created
  }

  /**
   * Removes the node from the tree and, if `unlink` is true, from the
   * insertion-order list.
   */
  fun removeNode(node: TreeNode, unlink: Boolean) {
    // unlink is false only when a node is detached to replace another, so it keeps its place in
    // insertion order.
    if (unlink) {
      val next = node.next!!
      val prev = node.prev!!

      prev.next = next
      next.prev = prev
      node.prev = null
      node.next = null
    }

    var left = node.left
    var right = node.right
    var originalParent = node.parent
    var rebalanceFrom: TreeNode?

    if (left != null && right != null) {
      // To remove a node with both left and right subtrees, move an inorder successor
      // or predecessor to the original node.

      rebalanceFrom = if (left.height > right.height) {
        var next: TreeNode? = left.right
        var x = left

        while (next != null) {
          x = next
          next = x.right
        }
        x
      } else {
        var x: TreeNode? = right.left
        var prev = right
        while (x != null) {
          prev = x
          x = prev.left
        }
        prev
      }

      this.removeNode(rebalanceFrom!!, false) // Detach the replacement from the tree; it stays in the list.

      // Retrieve left and right, just in case they have been changed.
      left = node.left

      var leftHeight = 0

      if (left != null) {
        leftHeight = left.height
        rebalanceFrom.left = left
        left.parent = rebalanceFrom
        node.left = null
      }

      right = node.right

      var rightHeight = 0

      if (right != null) {
        rightHeight = right.height
        rebalanceFrom.right = right
        right.parent = rebalanceFrom
        node.right = null
      }

      // The replacement takes over the children and the height. size is not decremented here,
      // because the inner removeNode call already did that.
      rebalanceFrom.height = Math.max(leftHeight, rightHeight) + 1

      // Set the parent last.
      replaceChild(node, rebalanceFrom)
    } else {
      if (left != null) {
        replaceChild(node, left)
        node.left = null
      } else if (right != null) {
        replaceChild(node, right)
        node.right = null
      } else {
        replaceChild(node, null)
      }

      // Rebalancing starts from the old parent, whose subtree just lost a level or a node.
      rebalance(originalParent, false)
      size--
      modCount++
    }
  }

  /**
   * A null key is never looked up and counts as not found. A key the comparator rejects with
   * ClassCastException also counts as absent.
   */
  fun findNode(key: Any?): TreeNode? {
    try {
      return if (key != null)
        findOrCreateNode(key, false)
      else
        null
    } catch (_: ClassCastException) {
      return null
    }
  }

  /**
   * Rotates the subtree at [a] to the right, lifting its left child.
   */
  private fun rotateRight(a: TreeNode) {
    val b = a.left!!
    val c = a.right
    val bb = b.left
    val cb = b.right

    a.left = cb

    cb?.parent = a

    replaceChild(a, b)

    b.right = a
    a.parent = b

    // Heights are rebuilt bottom-up, a before b, because b depends on a. A missing child counts as
    // height 0.
    val heightA = Math.max(
      c?.height ?: 0,
      cb?.height ?: 0
    ) + 1

    a.height = heightA
    b.height = Math.max(heightA, bb?.height ?: 0) + 1
  }

  /**
   * Rotates the subtree at [a] to the left, lifting its right child.
   */
  private fun rotateLeft(a: TreeNode) {
    val b = a.left
    val c = a.right!!
    val bb = c.left
    val cb = c.right

    a.right = bb

    bb?.parent = a

    replaceChild(a, c)

    c.left = a
    a.parent = c

    // As in rotateRight, a is updated before c, which sits above it.
    val heightA = Math.max(
      b?.height ?: 0,
      bb?.height ?: 0
    ) + 1

    a.height = heightA

    c.height = Math.max(heightA, cb?.height ?: 0) + 1
  }

  /**
   * Try to satisfy the balance criteria after a change.
   */
  private fun rebalance(start: TreeNode?, insert: Boolean) {
    var node = start

    // On insert, the climb stops after one rotation or once a height stays the same. On removal it
    // goes on while subtree heights keep shrinking.
    while (node != null) {
      val a = node.left
      val c = node.right

      var aHeight = a?.height ?: 0
      val cHeight = c?.height ?: 0

      val balance = aHeight - cHeight
      var diff: Int

      when (balance) {
        -2 -> {
          val cc = c!!.left
          val cb = c.right

          diff = (cc?.height ?: 0) - (cb?.height ?: 0)

          // A right child leaning right (diff -1) needs one rotation, and one leaning left needs
          // two. diff 0 only occurs after a removal.
          if (diff == -1 || diff == 0 && !insert)
            rotateLeft(node) // Single rotation
          else {
            rotateRight(c)
            rotateLeft(node) // Double rotation
          }

          if (insert)
            break
        }

        0 -> {
          // After an insert, balance 0 means the height did not grow, so no ancestor changes.
          aHeight++
          node.height = aHeight

          if (insert)
            break
        }

        2 -> {
          val ca = a!!.left
          val ab = a.right

          diff = (ca?.height ?: 0) - (ab?.height ?: 0)

          if (diff == 1 || diff == 0 && !insert)
            rotateRight(node) // Single rotation
          else {
            rotateLeft(a)
            rotateRight(node) // Double rotation
          }

          if (insert)
            break
        }

        else -> {
          // On removal, a balance of ±1 means one side kept its old height, so the climb stops.
          node.height = Math.max(aHeight, cHeight) + 1

          if (!insert)
            break
        }
      }

      node = node.parent
    }
  }

  /**
   * Replaces [node] in its parent, or in its bucket, with [replacement].
   */
  private fun replaceChild(node: TreeNode, replacement: TreeNode?) {
    val parent = node.parent
    node.parent = null

    if (replacement != null)
      replacement.parent = parent

    if (parent != null) {
      if (parent.left === node)
        parent.left = replacement
      else
        parent.right = replacement
    } else {
      // A node without a parent is a bucket root, and its stored hash selects the slot.
      buckets[node.hash and (buckets.size - 1)] = replacement
    }
  }
}
