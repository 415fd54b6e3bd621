/*
 * Captures an SQLiteEventStore, a List and a callback, and turns them into a function of an
 * SQLiteConnection, so the work runs once a connection is supplied. Selector 0 forwards to
 * SQLiteEventStore.i and any other value to SQLiteEventStore.n. Both receive the same captured
 * store, list and callback, followed by the connection.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.bririria.quartz.nip01Core.store.sqlite.SQLiteEventStore;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SQLiteEventStoreCallback implements Function1 {
    public final int kind;
    public final SQLiteEventStore store;
    public final List events;
    public final Function1 callback;

    public SQLiteEventStoreCallback(SQLiteEventStore sQLiteEventStore, List list, Function1 function1, int i2) {
        this.kind = i2;
        this.store = sQLiteEventStore;
        this.events = list;
        this.callback = function1;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be an SQLiteConnection; any other type fails at the cast before the
        // store is touched.
        switch (this.kind) {
            case 0:
                SQLiteEventStore sQLiteEventStore = this.store;
                List list = this.events;
                Function1 function1 = this.callback;
                return SQLiteEventStore.i(sQLiteEventStore, list, function1, (SQLiteConnection) obj);
            default:
                SQLiteEventStore sQLiteEventStore2 = this.store;
                List list2 = this.events;
                Function1 function12 = this.callback;
                return SQLiteEventStore.n(sQLiteEventStore2, list2, function12, (SQLiteConnection) obj);
        }
    }
}
