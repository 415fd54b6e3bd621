/*
 * Bundles two unrelated scope blocks into one Function1, told apart by which constructor built the
 * instance. The List constructor sets selector 0; when invoked with a LazyListScope, it adds topic
 * items from the captured list, flag, callback and two states. The transition constructor sets
 * selector 1; when invoked with a GraphicsLayerScope, it forwards its captured values to MenuKt.c.
 * Fields are typed loosely as Object or State so both shapes fit, and invoke casts them back.
 */
package unnamed;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.material3.MenuKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import java.util.List;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.Kind11StreamScreenKt;

public final class ScopeBlockAdapter implements Function1 {
    // Selects which scope block invoke() runs.
    public final int kind;
    /**
     * Holds the List for selector 0 or the MutableTransitionState for selector 1. The cast in
     * invoke must match the constructor that set it.
     */
    public final Object first;
    public final boolean enabled;
    public final Object second;
    public final MutableState state;
    public final State third;

    public ScopeBlockAdapter(final boolean enabled, final MutableTransitionState first, final MutableState state, final State second, final State third) {
        this.kind = 1;
        this.enabled = enabled;
        this.first = first;
        this.state = state;
        this.second = second;
        this.third = third;
    }

    public ScopeBlockAdapter(final List first, final boolean enabled, final Function1 second, final MutableState state, final MutableState third) {
        this.kind = 0;
        this.first = first;
        this.enabled = enabled;
        this.second = second;
        this.state = state;
        this.third = third;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                // third is stored as State. The cast back to MutableState succeeds because the
                // List constructor only accepts a MutableState in that position.
                return Kind11StreamScreenKt.addTopicItems((List)this.first, this.enabled, (Function1)this.second, this.state, (MutableState)this.third, (LazyListScope)o);
            }
            default: {
                // kind is final and the constructors set only 0 or 1, so only instances built by
                // the transition constructor reach this branch.
                return MenuKt.c(this.enabled, (MutableTransitionState)this.first, this.state, (State)this.second, this.third, (GraphicsLayerScope)o);
            }
        }
    }
}
