/*
 * Zero-argument callback that, when invoked, calls a screen function with the captured state and
 * callback and returns its result.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.NotificationsStreamScreenKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;

/**
 * Function0 adapter that passes a captured MutableState and callback to one of several
 * screen functions, chosen by {@code kind}.
 */
public final class ScreenLambdaAdapter implements Function0 {
    public final int kind;
    public final MutableState state;
    public final Function1 onClick;

    /**
     * The general constructor takes the callback first and an explicit kind. The two-argument
     * overload below takes the state first and fixes kind at 0.
     */
    public ScreenLambdaAdapter(Function1 onClick, MutableState state, int kind) {
        this.kind = kind;
        this.onClick = onClick;
        this.state = state;
    }

    /** Adapter for the notifications stream (kind=0). */
    public ScreenLambdaAdapter(MutableState state, Function1 onClick) {
        this.kind = 0;
        this.state = state;
        this.onClick = onClick;
    }

    @Override
    public Object invoke() {
        // Cases 0 to 4 map to fixed functions in three screens, and any other value, including
        // negatives, falls through to the profile dialog handler. For example, kind 3 calls
        // submitSearchState and kind 7 calls handleProfileState.
        switch (kind) {
            case 0:
                return NotificationsStreamScreenKt.handleNotificationState(state, onClick);
            case 1:
                return RelaySelectionScreenKt.submitRelaySelection(state, onClick);
            case 2:
                return RelaySelectionScreenKt.confirmRelaySelection(state, onClick);
            case 3:
                return SearchScreenKt.submitSearchState(state, onClick);
            case 4:
                return SearchScreenKt.selectSearchState(state, onClick);
            default:
                return UserProfileDialogKt.handleProfileState(state, onClick);
        }
    }
}
