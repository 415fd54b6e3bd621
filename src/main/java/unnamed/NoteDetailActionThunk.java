/*
 * Defers one of two note-loading calls until invoked with no arguments, handing either call the
 * same scope, state, callback and text in the same order. A mode of 0 selects
 * launchThreadNoteLoad, any other value selects launchQuotedNoteFetch, and the result is returned
 * as is.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.ui.NoteDetailScreenKt;

public final class NoteDetailActionThunk implements Function0 {
    // selects which target function invoke() forwards to
    public final int mode;
    public final Function1 callback;
    public final CoroutineScope scope;
    public final MutableState state;
    public final String text;

    /**
     * The mode is supplied by the caller rather than fixed here, and only 0 is told apart from all
     * other values.
     */
    public NoteDetailActionThunk(CoroutineScope scope, MutableState state, Function1 callback, String text, int mode) {
        this.mode = mode;
        this.scope = scope;
        this.state = state;
        this.callback = callback;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return NoteDetailScreenKt.launchThreadNoteLoad(this.scope, this.state, this.callback, this.text);
            default:
                return NoteDetailScreenKt.launchQuotedNoteFetch(this.scope, this.state, this.callback, this.text);
        }
    }
}
