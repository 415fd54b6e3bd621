/*
 * Supplies a Bundle to a SavedStateRegistry when it saves state. saveState casts the stored target
 * according to kind and returns what ComponentActivity.e,
 * DisposableSaveableStateRegistry_androidKt.a or SavedStateHandleImpl.a produces.
 */
package unnamed;

import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.saveable.SaveableStateRegistry;
import androidx.compose.ui.platform.DisposableSaveableStateRegistry_androidKt;
import androidx.lifecycle.internal.SavedStateHandleImpl;
import androidx.savedstate.SavedStateRegistry;

public final class SaveStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final int kind;
    public final Object target;

    public SaveStateProvider(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.savedstate.SavedStateRegistry.SavedStateProvider
    public final Bundle saveState() {
        int i = this.kind;
        Object obj = this.target;
        // Kind 0 needs a ComponentActivity, kind 1 a SaveableStateRegistry, and any other value a
        // SavedStateHandleImpl. A mismatch fails only when the registry actually calls saveState.
        switch (i) {
            case 0:
                return ComponentActivity.e((ComponentActivity) obj);
            case 1:
                return DisposableSaveableStateRegistry_androidKt.a((SaveableStateRegistry) obj);
            default:
                return SavedStateHandleImpl.a((SavedStateHandleImpl) obj);
        }
    }
}
