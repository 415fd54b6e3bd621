/*
 * Wraps one of three composable content blocks as a callback that takes a scope, a Composer and an
 * Integer of changed flags. Each constructor fixes kind and maps its captured values onto the
 * generic fields first to fourth and three booleans. invoke casts them back and calls the
 * events-screen content, a settings tour item or the settings actions column. The scope argument
 * is cast to Modifier, LazyItemScope or ColumnScope depending on kind, so the caller must supply
 * the matching object.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.components.TourAnchors;
import tools.relay.relaytools.ui.management.ManagementEventsScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ScreenContentLambda5 implements Function3 {
    /**
     * The constructors set this to 0, 1 or 2, and kind 2 runs through the default branch.
     */
    public final int kind;
    public final Object first;
    public final boolean firstFlag;
    public final Object second;
    public final boolean secondFlag;
    public final Object third;
    public final Object fourth;
    public final boolean thirdFlag;

    /**
     * The three Function0 actions go into first, second and third, and the String label goes into
     * fourth. This matches the positional order of settingsActionsColumn.
     */
    public ScreenContentLambda5(Function0 firstAction, boolean firstFlag, Function0 secondAction, boolean secondFlag, Function0 thirdAction, String label, boolean thirdFlag) {
        this.kind = 2;
        this.first = firstAction;
        this.firstFlag = firstFlag;
        this.second = secondAction;
        this.secondFlag = secondFlag;
        this.third = thirdAction;
        this.fourth = label;
        this.thirdFlag = thirdFlag;
    }

    /**
     * Parameters map onto fields in their own order. invoke reads them back in that same order, so
     * settingsTourItem receives the anchors, the first handler, firstFlag, the other two handlers
     * and the two remaining flags.
     */
    public ScreenContentLambda5(TourAnchors tourAnchors, Function1 firstHandler, boolean firstFlag, Function1 secondHandler, Function1 thirdHandler, boolean secondFlag, boolean thirdFlag) {
        this.kind = 1;
        this.first = tourAnchors;
        this.second = firstHandler;
        this.firstFlag = firstFlag;
        this.third = secondHandler;
        this.fourth = thirdHandler;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
    }

    /**
     * Unlike the other forms, the controller comes after a boolean here. The three MutableState
     * values fill second, third and fourth in order.
     */
    public ScreenContentLambda5(boolean firstFlag, RelayManagementController controller, boolean secondFlag, boolean thirdFlag, MutableState firstState, MutableState secondState, MutableState thirdState) {
        this.kind = 0;
        this.firstFlag = firstFlag;
        this.first = controller;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.second = firstState;
        this.third = secondState;
        this.fourth = thirdState;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scope, Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                // For kind 0 the scope argument is cast to Modifier rather than to a layout scope,
                // so this callback must receive a Modifier in that position.
                return ManagementEventsScreenKt.eventsScreenContent(this.firstFlag, (RelayManagementController) this.first, this.secondFlag, this.thirdFlag, (MutableState) this.second, (MutableState) this.third, (MutableState) this.fourth, (Modifier) scope, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return RelaySettingsScreenKt.settingsTourItem((TourAnchors) this.first, (Function1) this.second, this.firstFlag, (Function1) this.third, (Function1) this.fourth, this.secondFlag, this.thirdFlag, (LazyItemScope) scope, (Composer) composer, ((Integer) changed).intValue());
            default:
                return RelaySettingsScreenKt.settingsActionsColumn((Function0) this.first, this.firstFlag, (Function0) this.second, this.secondFlag, (Function0) this.third, (String) this.fourth, this.thirdFlag, (ColumnScope) scope, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
