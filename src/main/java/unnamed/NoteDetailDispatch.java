/*
 * Turns an integer selection event into a call on NoteDetailScreenKt that also receives an int
 * state holder and a general state holder. Variant 0 routes to onTabSelected and anything else to
 * onPageSelected.
 */
package unnamed;

import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.NoteDetailScreenKt;

public final class NoteDetailDispatch implements Function1 {
    public final MutableIntState countState;
    public final MutableState visibilityState;
    public final int variant;

    public NoteDetailDispatch(MutableIntState countState, MutableState visibilityState, int variant) {
        this.variant = variant;
        this.countState = countState;
        this.visibilityState = visibilityState;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.variant) {
            case 0:
                // The local names here differ from the field names, but both branches pass the
                // same two state objects in the same order; only the callee changes.
                MutableIntState showRelayConnections = this.countState;
                MutableState confirmPublish = this.visibilityState;
                return NoteDetailScreenKt.onTabSelected(showRelayConnections, confirmPublish, (Integer) p1);
            default:
                MutableIntState countState = this.countState;
                MutableState isVisibleState = this.visibilityState;
                // p1 is unboxed from Integer, so a null selection throws NullPointerException.
                return NoteDetailScreenKt.onPageSelected(countState, isVisibleState, (Integer) p1);
        }
    }
}
