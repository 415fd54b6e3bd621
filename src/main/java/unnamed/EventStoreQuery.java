/*
 * Binds a SQLiteEventStore, a Filter and a Function1 so that code holding a SQLiteConnection can
 * later run one of two static store routines with them. Mode 0 selects g and any other value
 * selects l; both receive the store, filter, callback and connection in that order.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.bririria.quartz.nip01Core.relay.filters.Filter;
import com.bririria.quartz.nip01Core.store.sqlite.SQLiteEventStore;

import kotlin.jvm.functions.Function1;

// 1-arg callback: captures store, filter, and callback, and routes a SQLite connection
// to SQLiteEventStore.g or l depending on mode.
public final class EventStoreQuery implements Function1 {
    public final int mode;
    public final SQLiteEventStore store;
    public final Filter filter;
    public final Function1 callback;

    public EventStoreQuery(SQLiteEventStore storeInstance, Filter queryFilter, Function1 eventListener, int mode) {
        this.mode = mode;
        this.store = storeInstance;
        this.filter = queryFilter;
        this.callback = eventListener;
    }

    @Override
    public final Object invoke(Object arg) {
        int mode = this.mode;
        Function1 callback = this.callback;
        Filter filter = this.filter;
        SQLiteEventStore store = this.store;
        // The single argument must be a SQLiteConnection, or the cast throws ClassCastException
        // before the store is touched.
        SQLiteConnection connection = (SQLiteConnection) arg;

        // Only 0 selects g; every other mode, including a negative one, goes to l.
        switch (mode) {
            case 0:
                return SQLiteEventStore.g(store, filter, callback, connection);
            default:
                return SQLiteEventStore.l(store, filter, callback, connection);
        }
    }
}
