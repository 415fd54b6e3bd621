package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridMeasureResult
import androidx.compose.foundation.lazy.grid.`LazyGridState$prefetchScope$1`
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import kotlin.jvm.internal.Ref

/** Forwards a prefetch result scope to the lazy grid's prefetch handler with the captured state. */
class GridPrefetchAction(
    val items: ArrayList<*>,
    val index: Ref.IntRef,
    val spanList: List<*>,
    val block: Function1<*, *>,
    val lineCount: Int,
    val result: LazyGridMeasureResult,
) : Function1<Any?, Any?> {
    /**
     * The cast to PrefetchResultScope fails with ClassCastException for any other argument; the
     * grid only ever passes that scope here.
     */
    override fun invoke(value: Any?): Any? =
        `LazyGridState$prefetchScope$1`.a(items, index, spanList, block, lineCount, result, value as LazyLayoutPrefetchState.PrefetchResultScope)
}
