/*
 * Binds a Function1 callback and an AmberSignerManager into a no-argument Kotlin function, so it
 * can be passed wherever a Function0 is expected. On every invoke, the type code fixed at
 * construction picks the target: 0 goes to AmberConnectDialogKt.onConnectClick, 1 to
 * AmberSignerCardKt.onConnectClick, and any other value to AmberSignerCardKt.onDisconnectClick.
 * The target's return value is handed back unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.ui.components.AmberConnectDialogKt;
import tools.relay.relaytools.ui.components.AmberSignerCardKt;

public final class AmberSignerFunction0 implements Function0 {

    // Selects which signer action the invocation is forwarded to.
    public final int type;

    public final Function1 callback;

    public final AmberSignerManager manager;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // There is no range check, so negative or unlisted codes fall to the default and call
        // onDisconnectClick; a new action needs its own case ahead of default.
        switch (this.type) {
            case 0:
                return AmberConnectDialogKt.onConnectClick(this.callback, this.manager);
            case 1:
                AmberSignerManager amberSignerManager = this.manager;
                return AmberSignerCardKt.onConnectClick(this.callback, amberSignerManager);
            default:
                AmberSignerManager signerManager = this.manager;
                return AmberSignerCardKt.onDisconnectClick(this.callback, signerManager);
        }
    }

    /**
     * This two-argument form always builds the dialog variant (type 0), and it takes the callback
     * first, unlike the three-argument form.
     */
    public AmberSignerFunction0(Function1 function1, AmberSignerManager amberSignerManager) {
        this.type = 0;
        this.callback = function1;
        this.manager = amberSignerManager;
    }

    public AmberSignerFunction0(AmberSignerManager amberSignerManager, Function1 function1, int type) {
        this.type = type;
        this.manager = amberSignerManager;
        this.callback = function1;
    }
}
