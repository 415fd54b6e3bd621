/*
 * Turns a callback and a MutableState into a one-argument handler used by five screen holder
 * classes. When invoked, the new value goes together with both captured objects to the helper
 * chosen by the id.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.SearchKind;
import tools.relay.relaytools.ui.Kind11StreamScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;

public final class StateCallbackInvoker implements Function1 {
    public final Function1 callback;
    public final int id;
    /**
     * Held by reference, so a helper that writes to it updates the same MutableState the creator
     * holds.
     */
    public final MutableState state;

    public StateCallbackInvoker(Function1 callback, MutableState state, int id) {
        this.id = id;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        // Every branch takes a String except id 5, which expects a SearchKind. Passing a String
        // there, or a SearchKind elsewhere, throws ClassCastException.
        switch (this.id) {
            case 0:
                return Kind11StreamScreenKt.onSearchChanged(this.callback, this.state, (String) value);
            case 1:
                return NoteDetailScreenKt.onRelayUrlEntered(this.callback, this.state, (String) value);
            case 2:
                return NoteDetailScreenKt.handleInputChange(this.callback, this.state, (String) value);
            case 3:
                return PublicationsStreamScreenKt.submitSearchQuery(this.callback, this.state, (String) value);
            case 4:
                return PublicationsStreamScreenKt.submitPublicationSearch(this.callback, this.state, (String) value);
            case 5:
                return SearchScreenKt.onSearchKindSelected(this.callback, this.state, (SearchKind) value);
            case 6:
                return SearchScreenKt.onSearchTextChanged(this.callback, this.state, (String) value);
            // Every id outside 0 to 6 ends up here, so a mistyped id still runs selectReplyHashtag
            // instead of failing.
            default:
                return ThreadDetailScreenKt.selectReplyHashtag(this.callback, this.state, (String) value);
        }
    }
}
