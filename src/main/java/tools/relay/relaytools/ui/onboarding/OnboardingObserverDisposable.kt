/*
 * Compose disposable result that removes a lifecycle observer from its owner's lifecycle when the
 * effect is disposed.
 */
package tools.relay.relaytools.ui.onboarding

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

private class OnboardingObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        // After this, the observer gets no more lifecycle events.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
