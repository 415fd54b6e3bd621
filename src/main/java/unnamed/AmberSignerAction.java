/*
 * Zero-argument callback that holds an AmberSignerManager and a variant fixed at construction, and
 * on each invoke passes the manager to one of two top-level functions. Variant 0 calls logout, and
 * any other value calls recheckAmberInstallation.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.MainActivityKt;
import tools.relay.relaytools.ui.components.AmberSignerCardKt;

public final class AmberSignerAction implements Function0 {
    public final int variant;
    public final AmberSignerManager signerManager;

    public AmberSignerAction(AmberSignerManager amberSignerManager, int i) {
        this.variant = i;
        this.signerManager = amberSignerManager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return AmberSignerCardKt.logout(this.signerManager);
            default:
                return MainActivityKt.recheckAmberInstallation(this.signerManager);
        }
    }
}
