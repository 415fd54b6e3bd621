/*
 * Captures seven values for one of three content functions (the main activity content, the
 * management spider screen or the search bar) and calls it when invoked with a Composer and an
 * integer. Each constructor sets kind itself, and the field names do not match what every kind
 * stores. requesterOrManager holds a FocusRequester, a RelayFavoritesManager or a Function1, and
 * anchorsOrHandler holds a Function0 or TourAnchors. invoke casts the fields back for its branch
 * and appends the Composer and the unboxed integer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusRequester;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.MainActivityKt;
import tools.relay.relaytools.data.RelayFavoritesManager;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.components.TourAnchors;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;

public final class ScreenContentLambda2 implements Function2 {
    public final int kind;
    public final Object requesterOrManager;
    public final Object state0;
    public final Object state1;
    public final Object state2;
    /**
     * The only field typed MutableState in every kind, so it is passed without a cast. Its
     * position in the target call differs: second for kind 0, third for kind 1, fifth for kind 2.
     */
    public final MutableState state;
    public final Object state3;
    public final Object anchorsOrHandler;

    /**
     * Search bar constructor (kind 2): state0 holds a String, and state1, state2 and state3 hold
     * callbacks rather than states.
     */
    public ScreenContentLambda2(FocusRequester requesterOrManager, String state0,
            Function1 state1, Function1 state2, MutableState state, Function0 state3, Function0 anchorsOrHandler) {
        this.kind = 2;
        this.requesterOrManager = requesterOrManager;
        this.state0 = state0;
        this.state1 = state1;
        this.state2 = state2;
        this.state = state;
        this.state3 = state3;
        this.anchorsOrHandler = anchorsOrHandler;
    }

    public ScreenContentLambda2(RelayFavoritesManager requesterOrManager, MutableState state,
            TourAnchors anchorsOrHandler, MutableState state0, MutableState state1, MutableState state2, MutableState state3) {
        this.kind = 0;
        this.requesterOrManager = requesterOrManager;
        this.state = state;
        this.anchorsOrHandler = anchorsOrHandler;
        this.state0 = state0;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
    }

    /**
     * Spider constructor (kind 1): the Function1 goes into requesterOrManager and the Function0
     * into anchorsOrHandler.
     */
    public ScreenContentLambda2(Function1 requesterOrManager, Function0 anchorsOrHandler,
            MutableState state, MutableState state0, MutableState state1, MutableState state2, MutableState state3) {
        this.kind = 1;
        this.requesterOrManager = requesterOrManager;
        this.anchorsOrHandler = anchorsOrHandler;
        this.state = state;
        this.state0 = state0;
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 calls mainContent, 1 calls spiderContent, and 2 reaches the default
        // searchBarContent branch; unboxing obj2 throws NullPointerException if it is null.
        switch (this.kind) {
            case 0:
                return MainActivityKt.mainContent((RelayFavoritesManager) this.requesterOrManager, this.state,
                        (TourAnchors) this.anchorsOrHandler, (MutableState) this.state0,
                        (MutableState) this.state1, (MutableState) this.state2,
                        (MutableState) this.state3, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return ManagementSpiderScreenKt.spiderContent((Function1) this.requesterOrManager,
                        (Function0) this.anchorsOrHandler, this.state, (MutableState) this.state0,
                        (MutableState) this.state1, (MutableState) this.state2,
                        (MutableState) this.state3, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return SearchScreenKt.searchBarContent((FocusRequester) this.requesterOrManager,
                        (String) this.state0, (Function1) this.state1, (Function1) this.state2,
                        this.state, (Function0) this.state3,
                        (Function0) this.anchorsOrHandler, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
