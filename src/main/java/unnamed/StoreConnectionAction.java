/*
 * A one-argument callback that receives a SQLiteConnection and runs one of five static
 * SQLiteEventStore routines with the captured store, event list and that connection. The id set at
 * construction picks the routine, and the connection comes only from the caller, so this object
 * holds no database handle of its own.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;

import com.bririria.quartz.nip01Core.store.sqlite.SQLiteEventStore;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class StoreConnectionAction implements Function1 {
    public final int $$id;
    public final List _events;
    public final SQLiteEventStore _store;

    public StoreConnectionAction(SQLiteEventStore store, List list, int id) {
        this.$$id = id;
        this._store = store;
        this._events = list;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int id = this.$$id;
        List list = this._events;
        SQLiteEventStore store = this._store;
        // The cast happens before the switch, so an argument that is not a connection fails for
        // every id.
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (id) {
            case 0:
                return SQLiteEventStore.y(store, list, connection);
            case 1:
                return SQLiteEventStore.v(store, list, connection);
            case 2:
                return SQLiteEventStore.m(store, list, connection);
            case 3:
                return SQLiteEventStore.x(store, list, connection);
            default:
                return SQLiteEventStore.h(store, list, connection);
        }
    }
}
