/*
 * Lets a selection handler receive just the selected value while still reaching a captured
 * Function2 and MutableState. Mode 0 treats the argument as a RelaySet and confirms it through
 * RelaySelectionScreenKt. Any other mode treats the argument as a TimeIncrement and calls
 * SearchScreenKt.selectFetchWindow.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.RelaySet;
import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;

// 1-arg Function wrapper: captures a MutableState binding and a two-argument callback, passing
// both with the argument to the target picked by mode.
public final class SelectionCallback implements Function1 {
    public final int mode;
    public final Function2 callback;
    public final MutableState state;

    public SelectionCallback(Function2 actionListener, MutableState current, int mode) {
        this.mode = mode;
        this.callback = actionListener;
        this.state = current;
    }

    @Override
    public final Object invoke(Object arg) {
        // The mode fixes the required argument type, so a RelaySet passed to a nonzero-mode
        // instance fails at the cast.
        if (mode != 0) {
            MutableState currentState = state;
            TimeIncrement increment = (TimeIncrement) arg;
            // Both branches pass callback and state first, in the same order, followed by the cast
            // argument.
            return SearchScreenKt.selectFetchWindow(callback, currentState, increment);
        } else {
            MutableState currentState = state;
            RelaySet relaySet = (RelaySet) arg;
            return RelaySelectionScreenKt.confirmRelaySetSelection(callback, currentState, relaySet);
        }
    }
}
