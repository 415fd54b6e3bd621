/*
 * Builds lazy-list content. When invoked with a LazyListScope it hands eight captured values plus
 * that scope to a single static builder, with no code choosing among targets.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.ManagementIpScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ManagementIpLazyListContent implements Function1 {
    public final boolean enabled;
    public final boolean expanded;
    public final RelayManagementController controller;
    public final Function1 onSelect;
    public final RelaySettings settings;
    public final MutableState selectedState;
    public final Function1 onChange;
    public final boolean showHeader;
    public final MutableState listState;

    /**
     * Parameter order differs from field order. The first MutableState becomes selectedState and
     * the second becomes listState. The first Function1 becomes onSelect and the second onChange.
     * The booleans fill enabled, expanded and showHeader in turn, so swapping two arguments of the
     * same type compiles but feeds the builder the wrong value.
     */
    public ManagementIpLazyListContent(MutableState state, MutableState state1, Function1 fun1, Function1 fun2, RelaySettings settings, RelayManagementController controller, boolean value, boolean value1, boolean value2) {
        this.enabled = value;
        this.expanded = value1;
        this.controller = controller;
        this.onSelect = fun1;
        this.settings = settings;
        this.selectedState = state;
        this.onChange = fun2;
        this.showHeader = value2;
        this.listState = state1;
    }

    @Override
    public final Object invoke(Object lazyListScope) {
        MutableState state = this.listState;
        // Any argument that is not a LazyListScope throws ClassCastException here.
        LazyListScope lazyListScope1 = (LazyListScope)lazyListScope;
        return ManagementIpScreenKt.C(enabled, expanded, controller, onSelect, settings, selectedState, onChange, showHeader, state, lazyListScope1);
    }
}
