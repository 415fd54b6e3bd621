/*
 * Stores five arguments and an int so that one of three composable functions can be called later
 * as a Function2 over a Composer and the boxed changed value. kind picks the target: a
 * connection-details view, ListItemKt.b or TransitionKt.a. invoke casts each stored Object to the
 * type that target needs, so the stored types must match the kind or invoke throws
 * ClassCastException.
 */
package unnamed;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.material3.ListItemKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.components.GeographicConnectionVisualizationKt;

public final class ComposeCallWrapper2 implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final int flags;

    /**
     * General constructor. Nothing is checked here, so a kind paired with the wrong argument types
     * fails only when invoke casts them.
     */
    public ComposeCallWrapper2(Object first, Object second, Object third, Object fourth, Object fifth, int flags, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0:
                // Call order differs from field order: third goes after the two Long values, not
                // before them.
                return GeographicConnectionVisualizationKt.connectionDetails((String) this.first, (String) this.second, (Long) this.fourth, (Long) this.fifth, (String) this.third, this.flags, (Composer) composer, ((Integer) changed).intValue());
            case 1:
                return ListItemKt.b((Function2) this.first, (Function2) this.second, (Function2) this.third, (Function2) this.fourth, (Function2) this.fifth, this.flags, (Composer) composer, ((Integer) changed).intValue());
            default:
                // Every kind other than 0 or 1 reaches this branch. third and fourth are passed
                // without a cast.
                return TransitionKt.a((Transition) this.first, (Transition.TransitionAnimationState) this.second, this.third, this.fourth, (FiniteAnimationSpec) this.fifth, this.flags, (Composer) composer, ((Integer) changed).intValue());
        }
    }

    /**
     * Constructor for kind 0. Its parameters come in the connectionDetails call order (fourth and
     * fifth before third), not in field order.
     */
    public ComposeCallWrapper2(String first, String second, Long fourth, Long fifth, String third, int flags) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.third = third;
        this.flags = flags;
    }
}
