/*
 * Observes lifecycle events and forwards each event, with its source owner, to one of two handlers
 * along with two values captured at construction. kind fixes both the handler and the types that
 * first and second must have.
 */
package unnamed;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.AmberState;
import tools.relay.relaytools.ui.NoRelayEmptyStateKt;

public final class LifecycleStateObserver implements LifecycleEventObserver {
    public final int kind;
    public final Object first;
    public final Object second;

    public LifecycleStateObserver(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Kind 0 expects an OnBackPressedDispatcher and a ComponentActivity. Any other kind
        // expects an AmberState and a Function0 and calls onAmberLifecycleEvent. The casts run on
        // every event, so wrong types fail only when the first event arrives.
        switch (kind) {
            case 0: {
                ComponentActivity.f((OnBackPressedDispatcher) first, (ComponentActivity) second, source, event);
                break;
            }
            default: {
                NoRelayEmptyStateKt.onAmberLifecycleEvent((AmberState) first, (Function0) second, source, event);
                break;
            }
        }
    }
}
