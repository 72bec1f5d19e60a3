package com.galdelia.android.params.base

/** Adds its parameters to an outgoing event's parameter map and returns the map. */
abstract class AParamProvider {
    abstract fun fillParams(map: HashMap<String, Any>): MutableMap<String, Any>
}
