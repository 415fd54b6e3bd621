/*
 * Packages a tier change on a RelayManagementController as a no-argument action. Depending on
 * selector, invoke applies the captured TierObject either as a new tier or as an edit of an
 * existing one.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.data.TierObject;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class TierActionLambda implements Function0 {
    /**
     * 0 applies a create; any other value applies an edit with the same captured tier.
     */
    public final int selector;
    public final RelayManagementController controller;
    public final TierObject tier;

    public TierActionLambda(RelayManagementController controller, TierObject tier, int selector) {
        this.selector = selector;
        this.controller = controller;
        this.tier = tier;
    }

    @Override
    public Object invoke() {
        int selector = this.selector;
        TierObject tierObject = this.tier;
        RelayManagementController relayManagementController = this.controller;
        switch (selector) {
            case 0:
                return RelayManagementController.applyCreateTier(relayManagementController, tierObject);
            default:
                return RelayManagementController.applyEditTier(relayManagementController, tierObject);
        }
    }
}
