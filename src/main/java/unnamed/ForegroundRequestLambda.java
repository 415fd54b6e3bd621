/*
 * Defers a call on ForegroundRequestHandler with a captured request key and handler. It calls
 * static method b when caseIndex is 0 and h for any other value, and returns the result.
 */
package unnamed;

import com.bririria.quartz.nip55AndroidSigner.client.handlers.ForegroundRequestHandler;

import kotlin.jvm.functions.Function0;

public final class ForegroundRequestLambda implements Function0 {
    public final String requestKey;
    public final ForegroundRequestHandler handler;
    public final int caseIndex;

    public ForegroundRequestLambda(String requestKey, ForegroundRequestHandler handler, int caseIndex) {
        this.caseIndex = caseIndex;
        this.requestKey = requestKey;
        this.handler = handler;
    }

    @Override
    public Object invoke() {
        // The call takes no arguments; both branches use only the captured pair.
        switch (caseIndex) {
            case 0: {
                return ForegroundRequestHandler.b(requestKey, handler);
            }
            default: {
                return ForegroundRequestHandler.h(requestKey, handler);
            }
        }
    }
}
