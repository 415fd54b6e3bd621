/*
 * Packs two unrelated argument sets into the same generic fields and chooses between them by kind.
 * The list constructor passes kind through unchanged, while the filter constructor always sets
 * kind 2. invoke casts each field back to the type its constructor stored, so a field's meaning
 * depends wholly on kind. A list built with a kind other than 0 or 1 reaches the query branch and
 * fails its casts.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import com.bririria.quartz.nip01Core.relay.filters.Filter
import com.bririria.quartz.nip01Core.store.sqlite.QueryBuilder
import com.bririria.quartz.nip01Core.store.sqlite.TagNameValueHasher
import com.bririria.quartz.nip01Core.store.sqlite.sql.WhereClauseBuilder
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.ui.addArticleItems
import tools.relay.relaytools.ui.addBookItems

// Adds publication items to a lazy list (kinds 0 and 1) or builds a where clause for a filter query (kind 2)
class LazyListOrQueryFunction1(
    val kind: Int,
    val listOrFilter: Any?,
    val callbackOrMap: Any?,
    val settingsOrQueryBuilder: Any?,
    val secondCallbackOrMap: Any?,
    val thirdCallbackOrRef: Any?,
    val flag: Boolean,
    val fourthCallbackOrHasher: Any?
) : Function1<Any?, Any?> {

    /**
     * Fields are not filled in parameter order. queryBuilder goes to settingsOrQueryBuilder,
     * secondMap to secondCallbackOrMap, ref to thirdCallbackOrRef and hasher to
     * fourthCallbackOrHasher, and the else branch of invoke reads them back with this mapping.
     */
    constructor(
        filter: Filter,
        firstMap: Map<Int, Int>,
        secondMap: Map<Int, Int>,
        flag: Boolean,
        ref: Ref.ObjectRef<Any?>,
        hasher: TagNameValueHasher,
        queryBuilder: QueryBuilder
    ) : this(2, filter, firstMap, queryBuilder, secondMap, ref, flag, hasher)

    /**
     * The caller picks the kind: 0 adds article items and 1 adds book items. The callbacks,
     * settings and flag keep the positions the primary constructor gives them.
     */
    constructor(
        list: List<Any?>,
        firstCallback: (Any?) -> Unit,
        settings: RelayImageSettings,
        secondCallback: (Any?) -> Unit,
        thirdCallback: (Any?) -> Unit,
        flag: Boolean,
        fourthCallback: (Any?) -> Unit,
        kind: Int
    ) : this(kind, list, firstCallback, settings, secondCallback, thirdCallback, flag, fourthCallback)

    /**
     * arg is the receiver supplied at call time: a LazyListScope for kinds 0 and 1, and a
     * WhereClauseBuilder for every other kind.
     */
    override fun invoke(arg: Any?): Any? = when (kind) {
        0 -> {
            val list = listOrFilter as List<Any?>
            val firstCallback = callbackOrMap as (Any?) -> Unit
            val settings = settingsOrQueryBuilder as RelayImageSettings
            val secondCallback = secondCallbackOrMap as (Any?) -> Unit
            val thirdCallback = thirdCallbackOrRef as (Any?) -> Unit
            val fourthCallback = fourthCallbackOrHasher as (Any?) -> Unit
            val scope = arg as LazyListScope
            addArticleItems(list, firstCallback, settings, secondCallback, thirdCallback, flag, fourthCallback, scope)
        }

        // Uses exactly the same casts as kind 0; only addBookItems replaces addArticleItems.
        1 -> {
            val list = listOrFilter as List<Any?>
            val firstCallback = callbackOrMap as (Any?) -> Unit
            val settings = settingsOrQueryBuilder as RelayImageSettings
            val secondCallback = secondCallbackOrMap as (Any?) -> Unit
            val thirdCallback = thirdCallbackOrRef as (Any?) -> Unit
            val fourthCallback = fourthCallbackOrHasher as (Any?) -> Unit
            val scope = arg as LazyListScope
            addBookItems(list, firstCallback, settings, secondCallback, thirdCallback, flag, fourthCallback, scope)
        }

        else -> {
            // Restores the filter-constructor mapping, then passes the values in the order
            // QueryBuilder.a takes them, which differs from the field order. For example, the
            // QueryBuilder stored in settingsOrQueryBuilder goes in next to last, just before the
            // WhereClauseBuilder.
            QueryBuilder.a(
                listOrFilter as Filter,
                callbackOrMap as Map<Int, Int>,
                secondCallbackOrMap as Map<Int, Int>,
                flag,
                thirdCallbackOrRef as Ref.ObjectRef<Any?>,
                fourthCallbackOrHasher as TagNameValueHasher,
                settingsOrQueryBuilder as QueryBuilder,
                arg as WhereClauseBuilder
            )
        }
    }
}
