/*
 * Pairs one captured object with an integer and, on each invoke, passes both plus the call
 * argument to one of five static methods chosen by kind. The captured object's real type depends
 * on kind: a LazyGridState, LazyListState, String, SQLiteEventStore or Collection, and invoke
 * casts it to match.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.layout.NestedPrefetchScope;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.sqlite.SQLiteConnection;

import com.bririria.quartz.nip01Core.relay.client.reqs.stats.ReqStatsRepository;
import com.bririria.quartz.nip01Core.store.sqlite.SQLiteEventStore;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class MultiTargetLambda implements Function1 {
    public final int kind;
    public final int index;
    public final Object target;

    /**
     * The Collection-only constructor fixes kind 4, the SnapshotStateList branch; the general
     * constructor takes target, then index, then kind.
     */
    public MultiTargetLambda(int index, Collection target) {
        this.kind = 4;
        this.index = index;
        this.target = target;
    }

    public MultiTargetLambda(Object target, int index, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return LazyGridState.b((LazyGridState) this.target, this.index, (NestedPrefetchScope) obj);
            case 1:
                return LazyListState.d((LazyListState) this.target, this.index, (NestedPrefetchScope) obj);
            case 2:
                return ReqStatsRepository.b((String) this.target, this.index, (Integer) obj);
            case 3:
                return SQLiteEventStore.c((SQLiteEventStore) this.target, this.index, (SQLiteConnection) obj);
            default:
                // This branch puts index before the collection, unlike the others, and expects the
                // call argument to be a List.
                return SnapshotStateList.a(this.index, (Collection) this.target, (List) obj);
        }
    }
}
