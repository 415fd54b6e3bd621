/*
 * Observes lifecycle events. On each event it hands a stored target, three stored arguments, the
 * owner and the event to one of two static handlers picked by an integer code. The values are kept
 * as plain objects and cast only when an event arrives, so the constructor accepts anything and a
 * wrong pairing shows up later.
 */
package unnamed;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.AmberSigningHelper;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;

public final class LifecycleObserverDispatcher implements LifecycleEventObserver {
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;

    public LifecycleObserverDispatcher(Object target,
                                       Object arg1,
                                       Object arg2,
                                       Object arg3, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        int kind = this.kind;
        Object arg3 = this.arg3;
        Object arg2 = this.arg2;
        Object arg1 = this.arg1;
        Object target = this.target;
        // For code 0 the fields must hold, in order, a result registry, a String key, a result
        // callback and a result contract. For any other code they must hold a signing helper, a
        // profile view model, a signer manager and a coroutine scope. A mismatch throws
        // ClassCastException on the first event.
        switch (kind) {
            case 0:
                ActivityResultRegistry.b((ActivityResultRegistry) target, (String) arg1, (ActivityResultCallback) arg2, (ActivityResultContract) arg3, lifecycleOwner, event);
                return;
            default:
                RelayProfileDashboardKt.m((AmberSigningHelper) target, (RelayProfileViewModel) arg1, (AmberSignerManager) arg2, (CoroutineScope) arg3, lifecycleOwner, event);
        }
    }
}
