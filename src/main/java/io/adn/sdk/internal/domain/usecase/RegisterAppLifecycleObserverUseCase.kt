/*
 * Wraps AppLifecycleObserver.register() so callers get a Result instead of an exception.
 */
package io.adn.sdk.internal.domain.usecase

import io.adn.sdk.internal.data.repository.AppLifecycleObserver

/**
 * Use case for registering the AppLifecycleObserver.
 */
internal class RegisterAppLifecycleObserverUseCase(
    private val appLifecycleObserver: AppLifecycleObserver,
) {
    suspend operator fun invoke(): Result<Unit> =
        try {
            appLifecycleObserver.register()
            Result.success(Unit)
        } catch (e: Throwable) {
            // Any Throwable thrown by register() is returned as a failure, not propagated.
            Result.failure(e)
        }
}
