/*
 * Packs five captured values and an integer selector into one Function3, so a single class can
 * serve as many three-argument callbacks, most of which take a scope or Modifier, a nullable
 * Composer and an Int. Each secondary constructor fixes a kind and spreads its parameters over the
 * slots, and the branch for that kind reads the slots back in another order, so the target gets
 * them in the constructor's parameter order. Every secondary constructor stores a MutableState in
 * slot2. Changing a slot in a constructor means changing the matching branch, because a mismatch
 * only shows up as a cast failure inside invoke.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import tools.relay.relaytools.AmberSignerManager
import tools.relay.relaytools.data.Book
import tools.relay.relaytools.data.RecentSearchManager
import tools.relay.relaytools.data.RelayFavorite
import tools.relay.relaytools.data.RelayImageSettings
import tools.relay.relaytools.data.RelayInformation
import tools.relay.relaytools.data.RelayNote
import tools.relay.relaytools.data.SearchOptions
import tools.relay.relaytools.data.UserRelayList
import tools.relay.relaytools.ui.NoteDetailViewModel
import tools.relay.relaytools.ui.RelayProfileViewModel
import tools.relay.relaytools.ui.RelaySettings
import tools.relay.relaytools.ui.articleActionsItem
import tools.relay.relaytools.ui.bookCoverSection
import tools.relay.relaytools.ui.mentionSuggestionDropdown
import tools.relay.relaytools.ui.management.collapsibleSectionContent
import tools.relay.relaytools.ui.management.IngestSectionContent
import tools.relay.relaytools.ui.noteDetailSection
import tools.relay.relaytools.ui.components.renderMentionNotificationCard
import tools.relay.relaytools.ui.management.hubBody
import tools.relay.relaytools.ui.signAndPublishRelayNote
import tools.relay.relaytools.ui.performSearch
import tools.relay.relaytools.ui.RelayFavoriteRow
import tools.relay.relaytools.ui.AddRelayDialogContent
import tools.relay.relaytools.ui.favoriteListItems
import tools.relay.relaytools.ui.relayListItems
import tools.relay.relaytools.ui.replyScreenBody
import tools.relay.relaytools.ui.onAddRelaySubmitted
import tools.relay.relaytools.ui.management.RelayManagementController

/**
 * Shared three-argument callback holding five captured values; [kind]
 * selects the target function and the order the values are passed in.
 */
class ComposeLambda3(
    val slot1: Any?,
    val slot2: Any?,
    val slot3: Any?,
    val slot4: Any?,
    val slot5: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Fixes kind 12: content goes to slot1 and action to slot5, and branch 12 reorders them so
     * AddRelayDialogContent gets the three states, then action, then content.
     */
    constructor(
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        action: Function0<*>,
        content: Function2<*, *, *>,
    ) : this(
        slot1 = content,
        slot2 = firstState,
        slot3 = secondState,
        slot4 = thirdState,
        slot5 = action,
        kind = 12,
    )

    /**
     * Fixes kind 2 with items in slot1 and the index state in slot5; branch 2 restores the
     * parameter order firstState, items, secondState, indexState, thirdState.
     */
    constructor(
        firstState: MutableState<*>,
        items: SnapshotStateList<*>,
        secondState: MutableState<*>,
        indexState: MutableIntState,
        thirdState: MutableState<*>,
    ) : this(
        slot1 = items,
        slot2 = firstState,
        slot3 = secondState,
        slot4 = thirdState,
        slot5 = indexState,
        kind = 2,
    )

    /**
     * Fixes kind 3; the content function moves to slot1, and branch 3 passes it after action.
     */
    constructor(
        expandedState: MutableState<*>,
        action: Function0<*>,
        content: Function2<*, *, *>,
        firstText: String,
        secondText: String,
    ) : this(
        slot1 = content,
        slot2 = expandedState,
        slot3 = action,
        slot4 = firstText,
        slot5 = secondText,
        kind = 3,
    )

    /**
     * Fixes kind 5; note and state swap into slots 1 and 2, and branch 5 swaps them back.
     */
    constructor(
        state: MutableState<*>,
        note: RelayNote,
        relayList: UserRelayList,
        firstCallback: Function1<*, *>,
        secondCallback: Function1<*, *>,
    ) : this(
        slot1 = note,
        slot2 = state,
        slot3 = relayList,
        slot4 = firstCallback,
        slot5 = secondCallback,
        kind = 5,
    )

    /**
     * Fixes kind 15; state is stored in slot2 but branch 15 passes it last.
     */
    constructor(
        items: SnapshotStateList<*>,
        firstCallback: Function1<*, *>,
        secondCallback: Function1<*, *>,
        focusRequester: FocusRequester,
        state: MutableState<*>,
    ) : this(
        slot1 = items,
        slot2 = state,
        slot3 = firstCallback,
        slot4 = secondCallback,
        slot5 = focusRequester,
        kind = 15,
    )

    /**
     * Leaves kind to the caller and stores first, firstState, secondState, second and third in
     * slots 1 to 5. Kinds 9 and 10 read them back as first, second, third, firstState,
     * secondState. A kind whose branch casts slot2 or slot3 to something other than MutableState
     * fails at invoke.
     */
    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        kind: Int,
    ) : this(
        slot1 = first,
        slot2 = firstState,
        slot3 = secondState,
        slot4 = second,
        slot5 = third,
        kind = kind,
    )

    /**
     * Fixes kind 16, which no branch names, so calls reach the else branch, onAddRelaySubmitted;
     * the snackbar host sits in slot5 and is passed third.
     */
    constructor(
        scope: CoroutineScope,
        firstState: MutableState<*>,
        snackbarHostState: SnackbarHostState,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
    ) : this(
        slot1 = scope,
        slot2 = firstState,
        slot3 = secondState,
        slot4 = thirdState,
        slot5 = snackbarHostState,
        kind = 16,
    )

    /**
     * Fixes kind 4; state goes to slot2, and branch 4 passes it fourth, after settings.
     */
    constructor(
        controller: RelayManagementController,
        firstCallback: Function1<*, *>,
        settings: RelaySettings,
        state: MutableState<*>,
        secondCallback: Function1<*, *>,
    ) : this(
        slot1 = controller,
        slot2 = state,
        slot3 = firstCallback,
        slot4 = settings,
        slot5 = secondCallback,
        kind = 4,
    )

    /**
     * p1 to p3 mean different things per kind: most branches take a scope or Modifier, a nullable
     * Composer and an Int, while kinds 6, 9, 10 and the else branch take plain data. Any kind
     * outside 0 to 15 runs the else branch.
     */
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? = when (kind) {
        // Slots pass through in storage order: a content function, then four states.
        0 -> articleActionsItem(
            slot1 as Function2<*, *, *>,
            slot2 as MutableState<*>,
            slot3 as MutableState<*>,
            slot4 as MutableState<*>,
            slot5 as MutableState<*>,
            p1 as LazyItemScope,
            p2 as Composer?,
            p3 as Int,
        )

        // The two Function0 slots are forwarded as values; nothing here calls them.
        1 -> bookCoverSection(
            slot1 as Book,
            slot2 as RelayImageSettings,
            slot3 as List<*>,
            slot4 as Function0<*>,
            slot5 as Function0<*>,
            p1 as LazyItemScope,
            p2 as Composer?,
            p3 as Int,
        )

        // Reads slot2 before slot1 and slot5 before slot4, which undoes the layout of the kind-2
        // constructor.
        2 -> mentionSuggestionDropdown(
            slot2 as MutableState<*>,
            slot1 as SnapshotStateList<*>,
            slot3 as MutableState<*>,
            slot5 as MutableIntState,
            slot4 as MutableState<*>,
            p1 as ColumnScope,
            p2 as Composer?,
            p3 as Int,
        )

        3 -> collapsibleSectionContent(
            slot2 as MutableState<*>,
            slot3 as Function0<*>,
            slot1 as Function2<*, *, *>,
            slot4 as String,
            slot5 as String,
            p1 as ColumnScope,
            p2 as Composer?,
            p3 as Int,
        )

        4 -> IngestSectionContent(
            slot1 as RelayManagementController,
            slot3 as Function1<*, *>,
            slot4 as RelaySettings,
            slot2 as MutableState<*>,
            slot5 as Function1<*, *>,
            p1 as LazyItemScope,
            p2 as Composer?,
            p3 as Int,
        )

        5 -> noteDetailSection(
            slot2 as MutableState<*>,
            slot1 as RelayNote,
            slot3 as UserRelayList,
            slot4 as Function1<*, *>,
            slot5 as Function1<*, *>,
            p1 as ColumnScope,
            p2 as Composer?,
            p3 as Int,
        )

        // Kind 6 takes no Composer: p1 is a list and p2 and p3 are Ints. slot2 is passed uncast,
        // slot4 is a shared mutable int box whose writes every holder sees, and slot5 is a
        // LinkedHashMap, which keeps insertion order.
        6 -> NoteDetailViewModel.onRelayBatch(
            slot1 as NoteDetailViewModel,
            slot2,
            slot3 as ArrayList<*>,
            slot4 as Ref.IntRef,
            slot5 as LinkedHashMap<*, *>,
            p1 as List<*>,
            p2 as Int,
            p3 as Int,
        )

        // The three callbacks in slots 3 to 5 are forwarded in storage order.
        7 -> renderMentionNotificationCard(
            slot1 as RelayNote,
            slot2 as RelayImageSettings,
            slot3 as Function1<*, *>,
            slot4 as Function1<*, *>,
            slot5 as Function1<*, *>,
            p1 as ColumnScope,
            p2 as Composer?,
            p3 as Int,
        )

        // Unlike the other composable branches, kind 8 receives a Modifier rather than a scope as
        // p1.
        8 -> hubBody(
            slot1 as String,
            slot2 as RelayInformation,
            slot3 as RelaySettings,
            slot4 as List<*>,
            slot5 as Function1<*, *>,
            p1 as Modifier,
            p2 as Composer?,
            p3 as Int,
        )

        // This call takes no Composer: p1 to p3 are a String, a List and a Boolean. The slots are
        // read in the order the general six-argument constructor takes its parameters.
        9 -> signAndPublishRelayNote(
            slot1 as AmberSignerManager,
            slot4 as RelayProfileViewModel,
            slot5 as String,
            slot2 as MutableState<*>,
            slot3 as MutableState<*>,
            p1 as String,
            p2 as List<*>,
            p3 as Boolean,
        )

        // Uses the same slot order as kind 9; p2 arrives as a Set and p3 as SearchOptions.
        10 -> performSearch(
            slot1 as RecentSearchManager,
            slot4 as String,
            slot5 as RelayProfileViewModel,
            slot2 as MutableState<*>,
            slot3 as MutableState<*>,
            p1 as String,
            p2 as Set<*>,
            p3 as SearchOptions,
        )

        // This is the only branch that takes a RowScope as p1.
        11 -> RelayFavoriteRow(
            slot1 as RelayFavorite,
            slot2 as String,
            slot3 as String,
            slot4 as Function1<*, *>,
            slot5 as Function1<*, *>,
            p1 as RowScope,
            p2 as Composer?,
            p3 as Int,
        )

        // Built by the kind-12 constructor; slot1, the content function, is passed last.
        12 -> AddRelayDialogContent(
            slot2 as MutableState<*>,
            slot3 as MutableState<*>,
            slot4 as MutableState<*>,
            slot5 as Function0<*>,
            slot1 as Function2<*, *, *>,
            p1 as ColumnScope,
            p2 as Composer?,
            p3 as Int,
        )

        13 -> favoriteListItems(
            slot1 as List<*>,
            slot2 as Set<*>,
            slot3 as Function1<*, *>,
            slot4 as Function1<*, *>,
            slot5 as Function1<*, *>,
            p1 as LazyItemScope,
            p2 as Composer?,
            p3 as Int,
        )

        // Slots 4 and 5 mix a Function0 and a Function1, so swapping them fails the cast at
        // invoke.
        14 -> relayListItems(
            slot1 as List<*>,
            slot2 as Function1<*, *>,
            slot3 as Function1<*, *>,
            slot4 as Function0<*>,
            slot5 as Function1<*, *>,
            p1 as LazyItemScope,
            p2 as Composer?,
            p3 as Int,
        )

        // Built by the kind-15 constructor; slot2, the state, is passed last, after the focus
        // requester.
        15 -> replyScreenBody(
            slot1 as SnapshotStateList<*>,
            slot3 as Function1<*, *>,
            slot4 as Function1<*, *>,
            slot5 as FocusRequester,
            slot2 as MutableState<*>,
            p1 as ColumnScope,
            p2 as Composer?,
            p3 as Int,
        )

        else -> onAddRelaySubmitted(
            slot1 as CoroutineScope,
            slot2 as MutableState<*>,
            slot5 as SnackbarHostState,
            slot3 as MutableState<*>,
            slot4 as MutableState<*>,
            p1 as String,
            p2 as Boolean,
            p3 as Boolean,
        )
    }
}
