/*
 * Carries one captured reference and a boolean and routes a two-argument call to one of four
 * targets by kind. Kind 0 receives the reference, the flag, a CoroutineContext and one of its
 * elements, while the other kinds receive the captured pair followed by a nullable Composer and an
 * Int.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineContextKt
import tools.relay.relaytools.data.GroupedAuthorNote
import tools.relay.relaytools.ui.buildLoadOlderIcon
import tools.relay.relaytools.ui.components.GroupedAuthorNoteCard
import tools.relay.relaytools.ui.management.TierEditorFields

/**
 * Shared two-argument callback holding one captured value and a flag;
 * [kind] selects the target function.
 */
class ComposeLambda2(
    val firstReference: Any?,
    val identityResult: Boolean,
    val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * Fixes kind to 1, so instances built this way only reach buildLoadOlderIcon.
     */
    constructor(state: MutableState<*>, identityResult: Boolean) : this(state, identityResult, 1)

    /**
     * Any kind other than 0, 1 or 2 goes to TierEditorFields.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> CoroutineContextKt.c(
            firstReference as Ref.ObjectRef<*>,
            identityResult,
            p1 as CoroutineContext,
            p2 as CoroutineContext.Element,
        )
        // This branch passes the flag before the state, the reverse of the other branches.
        1 -> buildLoadOlderIcon(
            identityResult,
            firstReference as MutableState<*>,
            p1 as Composer?,
            p2 as Int,
        )
        2 -> GroupedAuthorNoteCard(
            firstReference as GroupedAuthorNote,
            identityResult,
            p1 as Composer?,
            p2 as Int,
        )
        else -> TierEditorFields(
            firstReference as SnapshotStateMap<*, *>,
            identityResult,
            p1 as Composer?,
            p2 as Int,
        )
    }
}
