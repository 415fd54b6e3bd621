/*
 * Adapts a set of one-argument static functions to a shared Function1 type without capturing any
 * state. The int selector fixed at construction picks the target. Cases 0 to 28 are explicit, and
 * the default branch handles everything else. Each branch casts the untyped argument to the exact
 * parameter type of its target and returns the target's result unchanged. As a result, a wrong
 * selector and argument pairing fails with ClassCastException rather than reaching the target.
 */
package unnamed;

import android.database.Cursor;

import com.bririria.quartz.experimental.nipsOnNostr.NipTextEvent;
import com.bririria.quartz.nip01Core.core.Event;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.relay.server.NostrServer;
import com.bririria.quartz.nip55AndroidSigner.api.background.queries.Nip44EncryptQuery;
import com.bririria.quartz.nip86RelayManagement.server.Nip86ServerKt;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.json.JsonBuilder;

import tools.relay.relaytools.data.NoteViewType;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.NotesEventProcessor;
import tools.relay.relaytools.service.ThreadReconstructionService;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.NoteDetailViewModel;
import tools.relay.relaytools.ui.components.NotificationCardKt;
import tools.relay.relaytools.ui.components.bottomsheets.NotesBottomSheetContentKt;

// 1-arg Function wrapper: forwards a single argument to the target picked by selector,
// without holding any additional state.
public final class FunctionRouter implements Function1 {
    /**
     * Decides both the target and the argument type the caller must supply; it never changes after
     * construction.
     */
    public final int selector;

    public FunctionRouter(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke(Object arg) {
        // Expected types differ per case: 0 takes a Cursor, 5 a JsonBuilder, 6 a TagArrayBuilder,
        // 7 an Event, 17 and 18 a RelayProgress, 19, 24 and 25 a RelayNote, 20 a NoteViewType, 22
        // a TimeIncrement, and the rest a String.
        switch (selector) {
            case 0:
                return Nip44EncryptQuery.a((Cursor) arg);
            case 1:
                // Selectors 1 to 4 all route a String to Nip51ListsService and differ only in
                // which of its four methods runs.
                return Nip51ListsService.ignoreCreateOrUpdateFailure((String) arg);
            case 2:
                return Nip51ListsService.ignoreCreateOrUpdateSuccess((String) arg);
            case 3:
                return Nip51ListsService.ignoreDeleteSuccess((String) arg);
            case 4:
                return Nip51ListsService.ignoreDeleteFailure((String) arg);
            case 5:
                return Nip86ServerKt.a((JsonBuilder) arg);
            case 6:
                return ((NipTextEvent.Companion) null).a((TagArrayBuilder) arg);
            case 7:
                return NostrServer.g((Event) arg);
            case 8:
                // Selectors 8 through 16 each route a String to a different NoteDetailScreenKt
                // function.
                return NoteDetailScreenKt.lookupUserProfile((String) arg);
            case 9:
                return NoteDetailScreenKt.lookupRelayNote((String) arg);
            case 10:
                return NoteDetailScreenKt.parseQuoteFetchState((String) arg);
            case 11:
                return NoteDetailScreenKt.getUserProfile((String) arg);
            case 12:
                return NoteDetailScreenKt.parseRelayNote((String) arg);
            case 13:
                return NoteDetailScreenKt.parseQuotedNoteFetchState((String) arg);
            case 14:
                return NoteDetailScreenKt.lookupRelayList((String) arg);
            case 15:
                return NoteDetailScreenKt.parseThreadedRelayNote((String) arg);
            case 16:
                return NoteDetailScreenKt.toFetchState((String) arg);
            case 17:
                // Selectors 17 and 18 both take a ThreadReconstructionService.RelayProgress and
                // differ only in the NoteDetailViewModel method called.
                return NoteDetailViewModel.sourceRankKey((ThreadReconstructionService.RelayProgress) arg);
            case 18:
                return NoteDetailViewModel.relayUrlKey((ThreadReconstructionService.RelayProgress) arg);
            case 19:
                // Selectors 19 through 23 go to NotesBottomSheetContentKt with varying argument
                // types, so the cast in each line must match the chosen selector.
                return NotesBottomSheetContentKt.noOpNoteClick((RelayNote) arg);
            case 20:
                return NotesBottomSheetContentKt.onNoteViewType((NoteViewType) arg);
            case 21:
                return NotesBottomSheetContentKt.noNoteForId((String) arg);
            case 22:
                return NotesBottomSheetContentKt.onTimeIncrement((TimeIncrement) arg);
            case 23:
                return NotesBottomSheetContentKt.emptyUserProfile((String) arg);
            case 24:
                return NotesEventProcessor.noteId((RelayNote) arg);
            case 25:
                return NotificationCardKt.invokeGenericNoteClick((RelayNote) arg);
            case 26:
                return NotificationCardKt.resolveNotificationProfile((String) arg);
            case 27:
                return NotificationCardKt.findGenericNote((String) arg);
            case 28:
                return NotificationCardKt.resolveZapProfile((String) arg);
            // Selector 29 and any value outside 0 to 28, such as -1 or 100, land here and call
            // findZapNote with a String.
            default:
                return NotificationCardKt.findZapNote((String) arg);
        }
    }
}
