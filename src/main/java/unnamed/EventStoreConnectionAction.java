/*
 * Binds a SQLiteEventStore to one of six of its static helpers, each taking the store and a
 * SQLiteConnection, so the store can supply a one-argument connection callback. The index set at
 * construction picks the helper, and the callback's result is returned unchanged.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.bririria.quartz.nip01Core.store.sqlite.SQLiteEventStore;

public final class EventStoreConnectionAction implements kotlin.jvm.functions.Function1 {
    public final int switching_field;
    public final SQLiteEventStore store;

    public EventStoreConnectionAction(SQLiteEventStore sQLiteEventStore, int i) {
        this.switching_field = i;
        this.store = sQLiteEventStore;
    }

    @Override
    public final Object invoke(Object obj) {
        // Indexes 0 to 4 map to the first five helpers. Every other index reaches the default
        // helper t. The argument must be a SQLiteConnection or the cast throws.
        switch (this.switching_field) {
            case 0:
                return SQLiteEventStore.k(this.store, (SQLiteConnection) obj);
            case 1:
                return SQLiteEventStore.E(this.store, (SQLiteConnection) obj);
            case 2:
                return SQLiteEventStore.r(this.store, (SQLiteConnection) obj);
            case 3:
                return SQLiteEventStore.d(this.store, (SQLiteConnection) obj);
            case 4:
                return SQLiteEventStore.o(this.store, (SQLiteConnection) obj);
            default:
                return SQLiteEventStore.t(this.store, (SQLiteConnection) obj);
        }
    }
}
