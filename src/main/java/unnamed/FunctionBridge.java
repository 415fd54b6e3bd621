/*
 * Adapts a Kotlin Function1 to java.util.function.Function, so the wrapped callback can be used
 * where a Java functional interface is required, forwarding apply to one of two static targets
 * chosen by kind.
 */
package unnamed;

import com.bririria.quartz.utils.concurrent.ConcurrentMap;

import java.util.function.Function;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.AmberSignerManager;

public final class FunctionBridge implements Function {

    public final Function1 function;
    // Selects which target the wrapped Kotlin function is forwarded to.
    public final int kind;

    @Override
    public final Object apply(Object argument) {
        int kind = this.kind;
        Function1 function = this.function;
        // Kind 0 needs the wrapped function to be a SignerResponseCallback, any other kind a
        // ClickCallbackDispatcher; a mismatch throws ClassCastException on the first apply.
        switch (kind) {
            case 0:
                return AmberSignerManager.applySignerCallback((SignerResponseCallback) function, argument);
            default:
                return ConcurrentMap.c((ClickCallbackDispatcher) function, argument);
        }
    }

    public FunctionBridge(Function1 function, int kind) {
        this.kind = kind;
        this.function = function;
    }
}
