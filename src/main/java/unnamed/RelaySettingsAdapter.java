/*
 * Two-argument composable callback that captures a ManagementCapability, a List, a Function0, a
 * Modifier and two int flag words. On invoke it passes all of them, with the Composer and the
 * unboxed int argument, to one of two card renderers in RelaySettingsScreenKt. Variant 0 renders
 * the capability check card, and any other value renders the management capability card with
 * modifier.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.ManagementCapability;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;

public final class RelaySettingsAdapter implements Function2 {
    public final int variant;
    public final ManagementCapability capability;
    public final List items;
    public final Function0 action;
    public final Modifier modifier;
    /**
     * changedFlags and defaultFlags are passed through unchanged as two separate ints, in that
     * order, just before the Composer.
     */
    public final int changedFlags;
    public final int defaultFlags;

    public RelaySettingsAdapter(ManagementCapability capability, List items, Function0 action, Modifier modifier, int changedFlags, int defaultFlags, int variant) {
        this.variant = variant;
        this.capability = capability;
        this.items = items;
        this.action = action;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return RelaySettingsScreenKt.renderCapabilityCheckCard(this.capability, this.items, this.action, this.modifier, this.changedFlags, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return RelaySettingsScreenKt.managementCapabilityCardWithModifier(this.capability, this.items, this.action, this.modifier, this.changedFlags, this.defaultFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
