package io.privonor.wave.sdk

/**
 * Told when the SDK's initialization finishes (PrivonorWave.initialize / setInitializationListener).
 * The tasks that call it are not in this build yet, so it declares no callbacks of its own.
 */
interface PrivonorInitializationListener
