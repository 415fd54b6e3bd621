/*
 * Binds a captured collection into a one-argument function that returns a boxed Boolean. selector
 * picks one of five library helpers, each given the collection and the invocation argument, and
 * the helper's boolean result is boxed.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.AbstractPersistentList;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateSet;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder;

public final class ContainsLambda implements Function1 {
    /**
     * Values 0 to 3 pick explicit helpers; any other value uses the snapshot-set helper, which
     * needs the argument to be a Set.
     */
    public final int selector;
    public final Collection collection;

    public ContainsLambda(Collection collection, int selector) {
        this.selector = selector;
        this.collection = collection;
    }

    @Override
    public Object invoke(Object p1) {
        boolean result;
        switch (this.selector) {
            case 0:
                result = AbstractPersistentList.b(this.collection, p1);
                break;
            case 1:
                result = PersistentVectorBuilder.a(this.collection, p1);
                break;
            case 2:
                result = androidx.compose.runtime.external.kotlinx.collections.immutable.implementations.immutableList.PersistentVectorBuilder.a(this.collection, p1);
                break;
            case 3:
                // Selector 3 needs the argument to be a List or null; any other type throws
                // ClassCastException here.
                result = SnapshotStateList.b(this.collection, (List) p1);
                break;
            default:
                result = SnapshotStateSet.a(this.collection, (Set) p1);
                break;
        }
        // Boolean.valueOf returns the shared TRUE or FALSE instance rather than allocating a new
        // one.
        return Boolean.valueOf(result);
    }
}
