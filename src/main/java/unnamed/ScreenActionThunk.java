/*
 * Packs the inputs of a group-creation confirmation, a set of note relay-management actions, or a
 * ban submission through a RelayAdminController into a no-argument callback. Each constructor
 * fixes kind and stores its arguments in the shared untyped fields. invoke casts them back to the
 * types that constructor accepted. The fields mean different things for each kind, so a
 * constructor and its branch in invoke must be changed together.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.components.CreateGroupDialogKt;
import tools.relay.relaytools.ui.components.RelayAdminActionsKt;
import tools.relay.relaytools.ui.components.RelayAdminController;

// Runs one of three screen actions; the constructor used decides which one via kind.
public final class ScreenActionThunk implements Function0 {
    public final int kind;
    /**
     * Holds a Function5, a Function2 or a RelayAdminController depending on kind. The extra,
     * subject and callback fields are likewise reused with a different type for each constructor.
     */
    public final Object handler;
    public final Object subject;
    public final Object callback;
    public final MutableState firstState;
    public final MutableState secondState;
    public final Object extra;

    /**
     * In this form all five remaining parameters are MutableState. invoke passes them on in the
     * order firstState, secondState, extra, subject, callback.
     */
    public ScreenActionThunk(Function5 handler, MutableState firstState, MutableState secondState, MutableState extra, MutableState subject, MutableState callback) {
        this.kind = 0;
        this.handler = handler;
        this.firstState = firstState;
        this.secondState = secondState;
        this.extra = extra;
        this.subject = subject;
        this.callback = callback;
    }

    public ScreenActionThunk(Function2 handler, RelayNote subject, Function2 callback, MutableState firstState, MutableState secondState, MutableState extra) {
        this.kind = 1;
        this.handler = handler;
        this.subject = subject;
        this.callback = callback;
        this.firstState = firstState;
        this.secondState = secondState;
        this.extra = extra;
    }

    /**
     * Here extra and subject are Strings, and extra comes before subject both in this signature
     * and in the submitBan call.
     */
    public ScreenActionThunk(RelayAdminController handler, String extra, String subject, Function0 callback, MutableState firstState, MutableState secondState) {
        this.kind = 2;
        this.handler = handler;
        this.extra = extra;
        this.subject = subject;
        this.callback = callback;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Only the constructors set kind, to 0, 1 or 2, so kind 2 takes the default branch. The
        // casts succeed only when the fields were filled by the matching constructor.
        switch (this.kind) {
            case 0:
                return CreateGroupDialogKt.confirmCreateGroup((Function5) this.handler, this.firstState, this.secondState, (MutableState) this.extra, (MutableState) this.subject, (MutableState) this.callback);
            case 1:
                return NoteDetailScreenKt.relayManagementActions((Function2) this.handler, (RelayNote) this.subject, (Function2) this.callback, this.firstState, this.secondState, (MutableState) this.extra);
            default:
                return RelayAdminActionsKt.submitBan((RelayAdminController) this.handler, (String) this.extra, (String) this.subject, (Function0) this.callback, this.firstState, this.secondState);
        }
    }
}
