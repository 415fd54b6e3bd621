/*
 * Binds a transform function and an InterningEventStore so that a one-argument callback can pass
 * each Event to one of two static store helpers, chosen by a fixed selector.
 */
package unnamed;

import com.bririria.quartz.nip01Core.cache.interning.InterningEventStore;
import com.bririria.quartz.nip01Core.core.Event;

import kotlin.jvm.functions.Function1;

public final class EventStoreLambda implements Function1 {
    public final int kind;
    public final Function1 transform;
    public final InterningEventStore store;

    @Override
    public final Object invoke(Object event) {
        // Selector 0 calls d, and every other value, negatives included, calls e. The argument is
        // cast to Event, so any other type throws ClassCastException.
        switch (this.kind) {
            case 0: {
                return InterningEventStore.d(this.transform, this.store, (Event) event);
            }
            default: {
                return InterningEventStore.e(this.transform, this.store, (Event) event);
            }
        }
    }

    public EventStoreLambda(Function1 function1, InterningEventStore interningEventStore, int kind) {
        this.kind = kind;
        this.transform = function1;
        this.store = interningEventStore;
    }
}
