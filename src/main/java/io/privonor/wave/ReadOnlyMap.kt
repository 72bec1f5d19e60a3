/*
 * Exposes delegate as a read-only Map by forwarding every Map member to it.
 */
package io.privonor.wave

class ReadOnlyMap(val delegate: Map<ReadOnlyKey, Set<Any>>) :
    Map<ReadOnlyKey, Set<Any>> by delegate
