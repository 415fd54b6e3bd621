/*
 * Defers a call on a ForegroundRequestHandler with two captured strings, so it can be passed
 * wherever a no-argument Function0 is expected. The selector fixed at construction chooses among
 * four static handler methods, and each receives the two strings and the handler in the same
 * order.
 */
package unnamed;

import com.bririria.quartz.nip55AndroidSigner.client.handlers.ForegroundRequestHandler;

import kotlin.jvm.functions.Function0;

/**
 * Calls one of the foreground request handler's actions with two strings, picked by {@code selector}.
 */
public final class ForegroundRequestCall implements Function0 {
    public final int selector;
    public final String first;
    public final String second;
    public final ForegroundRequestHandler handler;

    public ForegroundRequestCall(String first, String second, ForegroundRequestHandler handler, int selector) {
        this.selector = selector;
        this.first = first;
        this.second = second;
        this.handler = handler;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ForegroundRequestHandler handler = this.handler;
        String second = this.second;
        String first = this.first;
        // Selectors 0, 1 and 2 map to e, i and d; 3 and any other value go to a.
        switch (this.selector) {
            case 0:
                return ForegroundRequestHandler.e(first, second, handler);
            case 1:
                return ForegroundRequestHandler.i(first, second, handler);
            case 2:
                return ForegroundRequestHandler.d(first, second, handler);
            default:
                return ForegroundRequestHandler.a(first, second, handler);
        }
    }
}
