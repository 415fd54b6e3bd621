/*
 * Holds the arguments for one of two composables and forwards them with the Composer and Integer
 * that invoke() receives: myListsContent in mode 0 and replyCompositionContent in mode 1. Each
 * constructor fixes its mode. Only firstState and secondState keep one type in both modes; the
 * other seven fields are Objects cast back to whatever the active constructor stored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateSet;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.data.Kind1111Reply;
import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.ui.MyListsScreenKt;
import tools.relay.relaytools.ui.ReplyCompositionDialogKt;
import tools.relay.relaytools.ui.ThreadReplyUiState;

public final class ReplyListsDialogBuilder implements Function2 {
    // selects which target function invoke() forwards to
    public final int mode;
    public final Object target;
    public final Object source;
    public final Object detail;
    public final Object extra;
    /**
     * A ProfileService in mode 0 and a Function0 in mode 1.
     */
    public final Object handler;
    public final MutableState firstState;
    public final MutableState secondState;
    public final Object option;
    /**
     * A MutableState in mode 0 and a SnapshotStateSet in mode 1; in both modes it is the last
     * captured argument.
     */
    public final Object selection;

    /**
     * Parameter order differs from the forwarded order: firstState, secondState and extra come
     * right after the scope here, but after the handler in the myListsContent call.
     */
    public ReplyListsDialogBuilder(CoroutineScope target, MutableState firstState, MutableState secondState, MutableState extra, Nip51ListsService source, String detail, ProfileService handler, MutableState option, MutableState selection) {
        this.mode = 0;
        this.target = target;
        this.source = source;
        this.detail = detail;
        this.handler = handler;
        this.firstState = firstState;
        this.secondState = secondState;
        this.extra = extra;
        this.option = option;
        this.selection = selection;
    }

    /**
     * In mode 1 the parameter order matches the replyCompositionContent call, with a Kind11Note in
     * extra and a Function3 in option.
     */
    public ReplyListsDialogBuilder(Modifier target, Kind1111Reply source, ThreadReplyUiState detail, Function0 handler, Kind11Note extra, MutableState firstState, MutableState secondState, Function3 option, SnapshotStateSet selection) {
        this.mode = 1;
        this.target = target;
        this.source = source;
        this.detail = detail;
        this.handler = handler;
        this.extra = extra;
        this.firstState = firstState;
        this.secondState = secondState;
        this.option = option;
        this.selection = selection;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        switch (this.mode) {
            case 0:
                return MyListsScreenKt.myListsContent((CoroutineScope) this.target, (Nip51ListsService) this.source, (String) this.detail, (ProfileService) this.handler, this.firstState, this.secondState, (MutableState) this.extra, (MutableState) this.option, (MutableState) this.selection, (Composer) p1, (Integer) p2);
            // Any mode other than 0 lands here.
            default:
                return ReplyCompositionDialogKt.replyCompositionContent((Modifier) this.target, (Kind1111Reply) this.source, (ThreadReplyUiState) this.detail, (Function0) this.handler, (Kind11Note) this.extra, this.firstState, this.secondState, (Function3) this.option, (SnapshotStateSet) this.selection, (Composer) p1, (Integer) p2);
        }
    }
}
