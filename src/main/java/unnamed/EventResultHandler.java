/*
 * Captures one Event and forwards it together with the single argument of invoke. When kind is 0
 * it goes to ForegroundRequestHandler.f with the argument cast to IntentResult; otherwise it goes
 * to SignQuery.a with the argument cast to Cursor. An argument of the wrong type throws
 * ClassCastException.
 */
package unnamed;

import android.database.Cursor;

import com.bririria.quartz.nip01Core.core.Event;
import com.bririria.quartz.nip55AndroidSigner.api.background.queries.SignQuery;
import com.bririria.quartz.nip55AndroidSigner.api.foreground.intents.results.IntentResult;
import com.bririria.quartz.nip55AndroidSigner.client.handlers.ForegroundRequestHandler;

import kotlin.jvm.functions.Function1;

public final class EventResultHandler implements Function1 {
    public final int kind;
    public final Event event;

    public EventResultHandler(Event event, int i) {
        this.kind = i;
        this.event = event;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ForegroundRequestHandler.f(this.event, (IntentResult) obj);
            default:
                return SignQuery.a(this.event, (Cursor) obj);
        }
    }
}
