/*
 * Function3 whose invoke feeds two captured MutableState values, a RelaySettings and a
 * RelayManagementController into one of two ManagementKindsScreenKt composables. kind is fixed by
 * which constructor runs rather than passed in, and it decides how invoke's first argument is
 * cast.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.ManagementKindsScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

/**
 * Function3 adapter that delegates to ManagementKindsScreenKt.
 *
 * Two kinds, told apart by constructor parameter order:
 * - kind=0: (RelayManagementController, RelaySettings, MutableState, MutableState), invoked with a LazyItemScope.
 * - kind=1: (RelaySettings, RelayManagementController, MutableState, MutableState), invoked with a List.
 */
public final class ManagementScreenAdapter implements Function3 {
    public final int kind;
    public final RelaySettings settings;
    public final RelayManagementController controller;
    public final MutableState selectedState;
    public final MutableState editingState;

    /** Adapter for LazyItemScope path (kind=0). */
    public ManagementScreenAdapter(
            RelayManagementController controller,
            RelaySettings settings,
            MutableState selectedState,
            MutableState editingState) {
        // Java picks this overload from the static types of the first two arguments, so passing
        // the controller first yields kind 0 even though both overloads take the same four
        // objects.
        this.kind = 0;
        this.controller = controller;
        this.settings = settings;
        this.selectedState = selectedState;
        this.editingState = editingState;
    }

    /** Adapter for List path (kind=1). */
    public ManagementScreenAdapter(
            RelaySettings settings,
            RelayManagementController controller,
            MutableState selectedState,
            MutableState editingState) {
        this.kind = 1;
        this.settings = settings;
        this.controller = controller;
        this.selectedState = selectedState;
        this.editingState = editingState;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // The third argument is cast to Integer and passed boxed, so a null reaches the callee
        // without a NullPointerException here. A wrong first-argument type throws
        // ClassCastException at its cast.
        if (kind == 0) {
            return ManagementKindsScreenKt.allowedKindsItem(
                    controller,
                    settings,
                    selectedState,
                    editingState,
                    (LazyItemScope) p1,
                    (Composer) p2,
                    (Integer) p3);
        } else {
            // Here settings is passed before controller, mirroring the kind 1 constructor, and the
            // first invoke argument must be a List.
            return ManagementKindsScreenKt.kindsChipList(
                    settings,
                    controller,
                    selectedState,
                    editingState,
                    (List) p1,
                    (Composer) p2,
                    (Integer) p3);
        }
    }
}
