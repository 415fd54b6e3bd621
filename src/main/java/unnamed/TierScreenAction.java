/*
 * Defers one of two tier screen actions by capturing the callback and the tier, so the action can
 * run later as a no-argument Function0.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.TierObject;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;

/**
 * Runs one of the tier screen's actions for a tier, picked by {@code selector}.
 */
public final class TierScreenAction implements Function0 {
    public final int selector;
    public final Function1 callback;
    public final TierObject tier;

    public TierScreenAction(Function1 callback, TierObject tier, int selector) {
        this.selector = selector;
        this.callback = callback;
        this.tier = tier;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function1 callback = this.callback;
        TierObject tier = this.tier;
        // Selector 0 runs onTierPrimaryAction and any other value runs onTierSecondaryAction. Both
        // receive the same callback and tier, and their results are returned unchanged.
        switch (this.selector) {
            case 0:
                return ManagementUsersTiersScreenKt.onTierPrimaryAction(callback, tier);
            default:
                return ManagementUsersTiersScreenKt.onTierSecondaryAction(callback, tier);
        }
    }
}
