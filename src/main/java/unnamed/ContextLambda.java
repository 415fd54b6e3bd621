/*
 * Binds a Context to a no-argument function. When called, it passes the Context to one of four
 * static functions chosen by kind and returns that result.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.MainActivityKt;
import tools.relay.relaytools.ui.components.AmberConnectDialogKt;
import tools.relay.relaytools.ui.components.AmberSignerCardKt;

public final class ContextLambda implements Function0 {
    public final Context context;
    public final int kind;

    public ContextLambda(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return AmberConnectDialogKt.AmberConnectDialog$lambda$1$lambda$0(this.context);
            case 1:
                return AmberSignerCardKt.openSignerApp(this.context);
            case 2:
                return MainActivityKt.handlePrimaryAction(this.context);
            // Any kind outside 0 to 2, including negatives, falls through to the secondary
            // handler.
            default:
                return MainActivityKt.handleSecondaryAction(this.context);
        }
    }
}
