/*
 * Binds a SQLiteEventStore and a Filter into a function of a database connection. A caller that
 * supplies a SQLiteConnection runs one of five store operations with that filter. The index
 * chooses the operation and, like the store and filter, stays fixed for every call.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.bririria.quartz.nip01Core.relay.filters.Filter;
import com.bririria.quartz.nip01Core.store.sqlite.SQLiteEventStore;

import kotlin.jvm.functions.Function1;

public final class EventStoreQueryFunction
implements Function1 {
    private final int index;
    private final SQLiteEventStore store;
    private final Filter filter;

    public EventStoreQueryFunction(SQLiteEventStore sQLiteEventStore, Filter filter, int n) {
        this.index = n;
        this.store = sQLiteEventStore;
        this.filter = filter;
    }

    public final Object invoke(Object object) {
        int n = this.index;
        Filter filter = this.filter;
        SQLiteEventStore sQLiteEventStore = this.store;
        // The cast comes before the switch, so a non-connection argument throws ClassCastException
        // whatever the index; 0 to 3 have cases, and any other value calls p.
        SQLiteConnection sQLiteConnection = (SQLiteConnection)object;
        switch (n) {
            case 0: {
                return SQLiteEventStore.f(sQLiteEventStore, filter, sQLiteConnection);
            }
            case 1: {
                return SQLiteEventStore.u(sQLiteEventStore, filter, sQLiteConnection);
            }
            case 2: {
                return SQLiteEventStore.B(sQLiteEventStore, filter, sQLiteConnection);
            }
            case 3: {
                return SQLiteEventStore.b(sQLiteEventStore, filter, sQLiteConnection);
            }
        }
        return SQLiteEventStore.p(sQLiteEventStore, filter, sQLiteConnection);
    }
}
