/*
 * Packs an object, a second captured value, an Int and a branch index into a one-argument function
 * object, so one class can stand in for seven different lambdas. On invoke, the index picks a
 * branch, which casts the captured objects and the incoming value, passes intArg through as is,
 * and returns the target's result. Three constructors fill the same four fields and differ only in
 * parameter order and whether the index is fixed.
 */
package unnamed

import androidx.collection.MutableObjectIntMap
import androidx.compose.foundation.ScrollNode
import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.`LazyListState$prefetchScope$1`
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.modifiers.a
import androidx.compose.runtime.Composition
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.text.TextStyle
import androidx.sqlite.SQLiteConnection
import com.bririria.quartz.nip01Core.store.sqlite.SQLiteEventStore
import com.bririria.quartz.nip77Negentropy.LiveNegentropyIndex
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.ui.addChapterItems

// Dispatches to one of several callbacks, selected by switchIndex.
class MeasureDispatchFunction : (Any?) -> Any? {
    val switchIndex: Int
    /**
     * Despite its name, this holds a function only for branches 0 and 1; the other branches store
     * a MutableObjectIntMap, String, SQLiteEventStore, Placeable or TextStyle here.
     */
    val functionArg: Any?
    val intArg: Int
    val objectArg: Any?

    constructor(
        objectArg: Any?,
        functionArg: Any?,
        intArg: Int,
        switchIndex: Int,
    ) {
        this.switchIndex = switchIndex
        this.functionArg = functionArg
        this.intArg = intArg
        this.objectArg = objectArg
    }

    /**
     * The same fields as the first constructor, with the Int moved to second place; the two
     * signatures differ in position, so both overloads can coexist.
     */
    constructor(
        objectArg: Any?,
        intArg: Int,
        functionArg: Any?,
        switchIndex: Int,
    ) {
        this.switchIndex = switchIndex
        this.functionArg = functionArg
        this.intArg = intArg
        this.objectArg = objectArg
    }

    /**
     * Fixes the index to 1 and takes typed arguments that match branch 1's casts, so it cannot
     * build an instance whose casts fail on the captured values.
     */
    constructor(
        functionArg: Function1<*, *>,
        intArg: Int,
        objectArg: LazyListMeasureResult,
    ) {
        this.switchIndex = 1
        this.functionArg = functionArg
        this.intArg = intArg
        this.objectArg = objectArg
    }

    /**
     * intArg is never cast; only objectArg, functionArg and value are checked, and any index
     * outside 0..5 reaches the else branch.
     */
    override fun invoke(value: Any?): Any? {
        when (this.switchIndex) {
            0 -> {
                return addChapterItems(
                    this.objectArg as List<Nothing>,
                    this.intArg,
                    this.functionArg as (Any?) -> Unit,
                    value as LazyListScope,
                )
            }

            1 -> {
                return `LazyListState$prefetchScope$1`.a(
                    this.functionArg as Function1<*, *>,
                    this.intArg,
                    this.objectArg as LazyListMeasureResult,
                    value as LazyLayoutPrefetchState.PrefetchResultScope,
                )
            }

            2 -> {
                return RecomposeScopeImpl.a(
                    this.objectArg as RecomposeScopeImpl,
                    this.intArg,
                    this.functionArg as MutableObjectIntMap<*>,
                    value as Composition,
                )
            }

            3 -> {
                return SQLiteEventStore.s(
                    this.objectArg as SQLiteEventStore,
                    this.functionArg as String,
                    this.intArg,
                    value as SQLiteConnection,
                )
            }

            // The roles are reversed from branch 3: the SQLiteEventStore sits in functionArg and
            // objectArg holds a LiveNegentropyIndex, even though both branches call members of
            // SQLiteEventStore.
            4 -> {
                return SQLiteEventStore.q(
                    this.objectArg as LiveNegentropyIndex,
                    this.functionArg as SQLiteEventStore,
                    this.intArg,
                    value as SQLiteConnection,
                )
            }

            5 -> {
                return ScrollNode.a(
                    this.objectArg as ScrollNode,
                    this.intArg,
                    this.functionArg as Placeable,
                    value as Placeable.PlacementScope,
                )
            }

            else -> {
                // The a called here is the one imported from
                // androidx.compose.foundation.text.modifiers.
                return a(
                    this.objectArg as Ref.ObjectRef<*>,
                    this.intArg,
                    this.functionArg as TextStyle,
                    value as TraversableNode,
                )
            }
        }
    }
}
