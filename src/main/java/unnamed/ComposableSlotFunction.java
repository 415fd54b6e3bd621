/*
 * Adapts a single Function0 action into a three-argument function and forwards it, as the first
 * argument, to one of six slot renderers chosen by the selector. Selectors 0 to 3 and the default
 * read the arguments as a scope, a Composer and a boxed int. Selector 4 instead reads them as a
 * MeasureScope, a Measurable and Constraints and passes them to TextFieldImplKt.j.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;

public final class ComposableSlotFunction implements Function3 {

    public final int selector;
    /**
     * The only captured state; every branch passes it unchanged.
     */
    public final Function0 action;

    public ComposableSlotFunction(int selector, Function0 function0) {
        this.selector = selector;
        this.action = function0;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        int selector = this.selector;
        Function0 function0 = this.action;
        // Selector 5, or any value outside 0 to 4, reaches the default profile section. The
        // arguments must match the chosen branch. For example, selector 2 needs a LazyItemScope, a
        // Composer and an Integer, otherwise the casts throw ClassCastException.
        return switch (selector) {
            case 0 -> RelaySelectionScreenKt.relaySelectionActionItem(function0, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 1 -> RelaySettingsScreenKt.relaySettingsActionItem(function0, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 2 -> RelaySettingsScreenKt.relaySettingsButtonItem(function0, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 3 -> SearchScreenKt.searchActionItem(function0, (LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 4 -> TextFieldImplKt.j(function0, (MeasureScope) p1, (Measurable) p2, (Constraints) p3);
            default -> UserProfileDialogKt.AdminBanUserSectionContent(function0, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
        };
    }
}
