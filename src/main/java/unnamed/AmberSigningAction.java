/*
 * Adapts one of two signing callbacks on an AmberSigningHelper to Kotlin's one-argument function
 * type, picking the callback by the stored branch index.
 */
package unnamed;

import tools.relay.relaytools.AmberSigningHelper;

public final class AmberSigningAction implements kotlin.jvm.functions.Function1 {
    public final int switching_field;
    public final AmberSigningHelper helper;

    public AmberSigningAction(AmberSigningHelper amberSigningHelper, int i) {
        this.switching_field = i;
        this.helper = amberSigningHelper;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every index other than 0 takes the default branch, which casts the argument to String[].
        // A single String there throws ClassCastException.
        switch (this.switching_field) {
            case 0:
                return AmberSigningHelper.signLegacyEvent$lambda$16$lambda$14(this.helper, (java.lang.String) obj);
            default:
                return AmberSigningHelper.signLegacyEvent$lambda$16$lambda$15(this.helper, (java.lang.String[]) obj);
        }
    }
}
