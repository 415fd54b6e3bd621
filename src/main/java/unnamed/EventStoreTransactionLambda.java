/*
 * Binds a callback and an ArrayList to one of three targets: two event-store transaction handlers
 * and a search-screen handler. The single argument to invoke is cast to the type the chosen target
 * expects.
 */
package unnamed;

import com.bririria.quartz.nip01Core.cache.interning.InterningEventStore;
import com.bririria.quartz.nip01Core.store.IEventStore;
import com.bririria.quartz.nip01Core.store.ObservableEventStore;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.SearchScreenKt;

public final class EventStoreTransactionLambda implements Function1 {
    public final int variant;
    public final Function1 callback;
    public final ArrayList items;

    public EventStoreTransactionLambda(Function1 callback, ArrayList items, int variant) {
        this.variant = variant;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final Object invoke(Object p1) {
        // Variants 0 and 1 need an IEventStore.ITransaction argument, and any other variant needs
        // an Integer; passing the other kind fails the cast.
        switch (this.variant) {
            case 0:
                return InterningEventStore.f(this.callback, this.items, (IEventStore.ITransaction) p1);
            case 1:
                return ObservableEventStore.d(this.callback, this.items, (IEventStore.ITransaction) p1);
            default:
                return SearchScreenKt.E(this.callback, this.items, (Integer) p1);
        }
    }
}
