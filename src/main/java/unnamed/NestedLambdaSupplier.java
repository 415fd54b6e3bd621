/*
 * Adapts a captured Function0 into another Function0. invoke passes the callback to one of five
 * static helpers picked by mode and returns that helper's result. Modes 0 to 3 each map to one
 * helper, and every other value goes to UserRelayPreferencesScreenKt.onBackGesture.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;
import tools.relay.relaytools.ui.onboarding.SpotlightTourKt;

public final class NestedLambdaSupplier implements Function0 {
    /**
     * Passed unchanged to the helper; whether and when it runs is decided there, not in this
     * class.
     */
    public final Function0 callback;
    // Selects which target this lambda forwards to.
    public final int mode;

    public NestedLambdaSupplier(int mode, Function0 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Function0 callback = this.callback;
        switch (mode) {
            case 0:
                return SpotlightTourKt.invokeAction(callback);
            case 1:
                return TabbedNotesViewKt.invokeGroupedAuthorAction(callback);
            case 2:
                return TabbedTopicsViewKt.runTopicAction(callback);
            case 3:
                return ThreadDetailScreenKt.logBackGesture(callback);
            default:
                return UserRelayPreferencesScreenKt.onBackGesture(callback);
        }
    }
}
