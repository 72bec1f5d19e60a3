package io.privonor.wave

import androidx.lifecycle.Observer

/** Lets a plain function observe a LiveData (the ad screen's observers are functions). */
class LiveDataObserver<T>(private val block: (T) -> Unit) : Observer<T> {
   override fun onChanged(value: T) {
      block(value)
   }
}
