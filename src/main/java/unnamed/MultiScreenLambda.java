/*
 * Stores seven untyped Object slots and an id. When invoked with one argument, it casts the slots
 * to whatever the selected target expects: the group chat message list, a profile-dashboard note
 * or group handler, or the video player's feed effect. Because the slots are Object, the meaning
 * of each field changes per id, and a wrong combination fails only at invoke time with
 * ClassCastException. Three constructors fill the slots, and two of them fix the id themselves.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.GroupChatUiState;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.components.VideoPlayerKt;

public final class MultiScreenLambda implements Function1 {
    /**
     * Slot names are only labels: for id 1 this holds a SnapshotStateMap and for the default a
     * String, so read each branch's casts before reusing a slot.
     */
    public final Object callback;
    public final Object state;
    public final Object secondary;
    public final Object list;
    public final Object context;
    public final int id;
    public final Object model;
    public final Object primary;

    /**
     * General constructor with an explicit id. It is the only one that can produce id 1 or the
     * default branch, since the other two hard-code 2 and 0.
     */
    public MultiScreenLambda(Object primary, Object callback, Object secondary, Object context, MutableState state, Object list, Object model, int id) {
        this.id = id;
        this.primary = primary;
        this.callback = callback;
        this.secondary = secondary;
        this.context = context;
        this.state = state;
        this.list = list;
        this.model = model;
    }

    /**
     * Sets id 2 and types each parameter the way the onGroupSelected branch casts it, so type
     * mistakes that the general constructor would defer to invoke are caught at compile time.
     */
    public MultiScreenLambda(Function1 callback, String primary, Context context, Function1 secondary, MutableState state, SnapshotStateList list, MutableState model) {
        this.id = 2;
        this.callback = callback;
        this.primary = primary;
        this.context = context;
        this.secondary = secondary;
        this.state = state;
        this.list = list;
        this.model = model;
    }

    /**
     * Sets id 0 for the message list. Here context and state both hold Function1 values, matching
     * that branch's casts rather than the slot names.
     */
    public MultiScreenLambda(GroupChatUiState primary, Function1 callback, Function1 secondary, Function1 context, RelayImageSettings list, Nip29Group model, Function1 state) {
        this.id = 0;
        this.primary = primary;
        this.callback = callback;
        this.secondary = secondary;
        this.context = context;
        this.list = list;
        this.model = model;
        this.state = state;
    }

    /**
     * The argument type also depends on id: LazyListScope for 0, RelayNote for 1, Nip29Group for 2
     * and DisposableEffectScope for the default.
     */
    @Override
    public final Object invoke(Object argument) {
        switch (this.id) {
            case 0:
                return GroupChatScreenKt.messageListContent((GroupChatUiState) this.primary, (Function1) this.callback, (Function1) this.secondary, (Function1) this.context, (RelayImageSettings) this.list, (Nip29Group) this.model, (Function1) this.state, (LazyListScope) argument);
            case 1:
                return RelayProfileDashboardKt.onNoteSelected((CoroutineScope) this.primary, (SnapshotStateMap) this.callback, (State) this.secondary, (SnapshotStateList) this.context, (MutableState) this.state, (RelayProfileViewModel) this.list, (String) this.model, (RelayNote) argument);
            case 2:
                return RelayProfileDashboardKt.onGroupSelected((Function1) this.callback, (String) this.primary, (Context) this.context, (Function1) this.secondary, (MutableState) this.state, (SnapshotStateList) this.list, (MutableState) this.model, (Nip29Group) argument);
            default:
                // Reached by every id except 0, 1 and 2. Here primary must be a Context and
                // callback and secondary must be Strings, while context, state and list hold
                // MutableState values and model holds a State.
                return VideoPlayerKt.feedPlayerEffect((Context) this.primary, (String) this.callback, (String) this.secondary, (MutableState) this.context, (MutableState) this.state, (MutableState) this.list, (State) this.model, (DisposableEffectScope) argument);
        }
    }
}
