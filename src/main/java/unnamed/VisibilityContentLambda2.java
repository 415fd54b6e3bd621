/*
 * Holds two flags, two MutableStates and one target object so that one of two composables can run
 * as a Function3 over an item, a Composer and the changed value. The constructor fixes kind. Kind
 * 0 renders a managed event row, with target as a RelayManagementController and item as a
 * ManagedEventEntry. Kind 1 renders relay-set editor animated content, with target as a third
 * MutableState and item as an AnimatedVisibilityScope.
 */
package unnamed;

import androidx.compose.animation.AnimatedVisibilityScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.ManagedEventEntry;
import tools.relay.relaytools.ui.RelaySetEditorScreenKt;
import tools.relay.relaytools.ui.management.ManagementEventsScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class VisibilityContentLambda2 implements Function3 {
    public final int kind;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final MutableState firstState;
    public final MutableState secondState;
    /**
     * Typed as Object because kind 0 stores a controller here and kind 1 a MutableState.
     */
    public final Object target;

    public VisibilityContentLambda2(RelayManagementController controller, boolean firstFlag, boolean secondFlag, MutableState firstState, MutableState secondState) {
        this.kind = 0;
        this.target = controller;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke(Object item, Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                // target goes first in this call but fifth in the kind 1 call.
                return ManagementEventsScreenKt.eventEntryRow((RelayManagementController) this.target, this.firstFlag, this.secondFlag, this.firstState, this.secondState, (ManagedEventEntry) item, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Any kind other than 0 reaches this branch. Only the second constructor sets such
                // a kind, and it always uses 1.
                return RelaySetEditorScreenKt.relaySetEditorAnimatedContent(this.firstFlag, this.secondFlag, this.firstState, this.secondState, (MutableState) this.target, (AnimatedVisibilityScope) item, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    public VisibilityContentLambda2(boolean firstFlag, boolean secondFlag, MutableState firstState, MutableState secondState, MutableState target) {
        this.kind = 1;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.firstState = firstState;
        this.secondState = secondState;
        this.target = target;
    }
}
