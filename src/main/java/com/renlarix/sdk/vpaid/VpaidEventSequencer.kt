/*
 * Each event and drop is keyed by a sequence number, starting at 1, and waits until every lower
 * number has been delivered or dropped. Numbers too far ahead force the earliest gaps to be
 * skipped.
 */
package com.renlarix.sdk.vpaid

// Delivers view events to the player in sequence order, even though
// delivery of some of them might have been delayed
internal class VpaidEventSequencer<T>(private val deliver: (T) -> Unit) {

    companion object {
        /**
         * With expectedSeq at 1, only numbers 1 through 65 are accepted.
         */
        const val MAX_SEQ_AHEAD = 64
    }

    var expectedSeq = 1
        private set
    private val heldEvents = mutableMapOf<Int, T>()
    private val droppedSeqs = mutableSetOf<Int>()

    fun acceptEvent(seq: Int, event: T) {
        // Example: expectedSeq is 1 and seq 3 is held. When seq 70 arrives (70 > 65), the gap is
        // skipped, 3 is delivered and expectedSeq becomes 4. The loop stops when nothing is
        // pending, and 70, still past 68, is discarded.
        skipMissingEventIfPastWindow(seq)

        if (!isNew(seq)) {
            return
        }

        heldEvents[seq] = event
        deliverInOrder()
    }

    fun dropEvent(seq: Int) {
        skipMissingEventIfPastWindow(seq)

        if (!isNew(seq)) {
            return
        }

        droppedSeqs.add(seq)
        deliverInOrder()
    }

    fun skipMissingEvent() {
        (heldEvents.keys + droppedSeqs).minOrNull()?.let {
            expectedSeq = it
            deliverInOrder()
        }
    }

    fun hasPendingEvents(): Boolean = heldEvents.isNotEmpty() || droppedSeqs.isNotEmpty()

    private fun skipMissingEventIfPastWindow(seq: Int) {
        while (seq > expectedSeq + MAX_SEQ_AHEAD && hasPendingEvents()) {
            skipMissingEvent()
        }
    }

    private fun isNew(seq: Int) =
            expectedSeq <= seq &&
                    expectedSeq + MAX_SEQ_AHEAD >= seq &&
                    seq !in heldEvents &&
                    seq !in droppedSeqs

    private fun deliverInOrder() {
        while (true) {
            // A dropped number just advances the sequence without delivering anything.
            if (expectedSeq in droppedSeqs) {
                droppedSeqs.remove(expectedSeq)
                expectedSeq++
                continue
            }

            // Delivery stops at the first gap.
            val event = heldEvents.remove(expectedSeq) ?: break
            expectedSeq++
            deliver(event)
        }
    }
}
