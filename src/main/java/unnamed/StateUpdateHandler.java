/*
 * Hands a callback value, together with three captured MutableState holders, to one of three
 * screen-level handlers. This lets one Function1 class serve the main activity, the relay profile
 * dashboard and the relay set editor. The selector fixed at construction chooses the handler and,
 * with it, the expected value type.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.MainActivityKt;
import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelaySetEditorScreenKt;

/**
 * Updates three UI states from a value, in a screen picked by {@code selector}.
 */
public final class StateUpdateHandler implements Function1 {
    public final int selector;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;

    public StateUpdateHandler(MutableState firstState, MutableState secondState, MutableState thirdState, int selector) {
        this.selector = selector;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        // Selectors 0 and 2 expect a String and 1 expects a Kind11Note. The three states are
        // passed in the order captured, so swapping them at construction changes which state each
        // handler receives in each position.
        switch (this.selector) {
            case 0:
                return MainActivityKt.onTextResult(this.firstState, this.secondState, this.thirdState, (String) value);
            case 1:
                return RelayProfileDashboardKt.onNoteSelected(this.firstState, this.secondState, this.thirdState, (Kind11Note) value);
            default:
                return RelaySetEditorScreenKt.onTextInput(this.firstState, this.secondState, this.thirdState, (String) value);
        }
    }
}
