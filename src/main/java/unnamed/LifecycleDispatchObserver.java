/*
 * Forwards each lifecycle event, together with its owner, to one of three handlers picked by the
 * id, passing the stored target as the handler's first argument. Id 0 needs a Function1 target, id
 * 1 an OnboardingDeps and any other id a SavedStateRegistryImpl. A target of the wrong type is
 * accepted at construction and fails with ClassCastException on the first event.
 */
package unnamed;

import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.internal.SavedStateRegistryImpl;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.onboarding.OnboardingDeps;
import tools.relay.relaytools.ui.onboarding.OnboardingFlowKt;

// Shared lifecycle observer: $id selects which handler receives the event.
public final class LifecycleDispatchObserver implements LifecycleEventObserver
{
    public final int $id;
    /**
     * Typed as Object so that one class can carry three unrelated target types. The cast is
     * repeated on every event rather than done once.
     */
    public final Object $target;

    public LifecycleDispatchObserver(Object target, int id)
    {
        this.$id = id;
        this.$target = target;
    }

    @Override
    public void onStateChanged(LifecycleOwner owner, Lifecycle.Event event)
    {
        switch ($id)
        {
            case 0:
            {
                AccessibilityServiceStateProvider_androidKt.f((Function1) $target, owner, event);
                return;
            }
            case 1:
            {
                OnboardingFlowKt.onLifecycleEvent((OnboardingDeps) $target, owner, event);
                return;
            }
            default:
            {
                // Covers id 2 and every id other than 0 and 1.
                SavedStateRegistryImpl.a((SavedStateRegistryImpl) $target, owner, event);
                return;
            }
        }
    }
}
