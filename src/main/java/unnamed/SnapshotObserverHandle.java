/*
 * An ObserverHandle whose dispose passes the stored observer back to one of two Snapshot.Companion
 * methods, the one selected by variant.
 */
package unnamed;

import androidx.compose.runtime.snapshots.ObserverHandle;
import androidx.compose.runtime.snapshots.Snapshot;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SnapshotObserverHandle implements ObserverHandle {
    public final int variant;
    /**
     * Held as the common Function type. dispose casts it to Function1 when variant is 0 and to
     * Function2 otherwise, so the observer must have the matching arity or the cast fails.
     */
    public final Function observer;

    public SnapshotObserverHandle(Function observer, int variant) {
        this.variant = variant;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        int currentVariant = this.variant;
        Function function = this.observer;
        switch (currentVariant) {
            case 0:
                ((Snapshot.Companion) null).b((Function1) function);
                return;
            default:
                ((Snapshot.Companion) null).a((Function2) function);
                return;
        }
    }
}
