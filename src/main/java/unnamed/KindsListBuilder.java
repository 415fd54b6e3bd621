/*
 * Captures everything the management kinds list needs (two flags, the controller, the relay
 * settings, four MutableState holders and a change callback). When a lazy list invokes it with its
 * LazyListScope, it forwards all of them in one call to kindsListContent.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.ManagementKindsScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class KindsListBuilder implements Function1 {
    public final boolean enabled;
    public final boolean expanded;
    public final RelayManagementController controller;
    public final RelaySettings settings;
    public final MutableState searchState;
    public final MutableState filterState;
    public final Function1 onChange;
    public final MutableState kindsState;
    public final MutableState expandedState;

    /**
     * The constructor takes the four states first and the two booleans last, while
     * kindsListContent expects the booleans first. invoke does the reordering, so adding a
     * parameter means updating both orders consistently.
     */
    public KindsListBuilder(MutableState searchState, MutableState filterState, MutableState kindsState, MutableState expandedState, Function1 onChange, RelaySettings settings, RelayManagementController controller, boolean enabled, boolean expanded) {
        this.enabled = enabled;
        this.expanded = expanded;
        this.controller = controller;
        this.settings = settings;
        this.searchState = searchState;
        this.filterState = filterState;
        this.onChange = onChange;
        this.kindsState = kindsState;
        this.expandedState = expandedState;
    }

    @Override
    public final Object invoke(Object scope) {
        // The argument must be a LazyListScope or the cast throws ClassCastException. The
        // MutableState fields are references, so values written to them elsewhere are seen on the
        // next invocation, while the two booleans stay as captured.
        return ManagementKindsScreenKt.kindsListContent(this.enabled, this.expanded, this.controller, this.settings, this.searchState, this.filterState, this.onChange, this.kindsState, this.expandedState, (LazyListScope) scope);
    }
}
