/*
 * Adapts three action-bar content functions to the two-argument function interface, so a Composer
 * and change flags can be supplied at call time. Size, color and kind are fixed at construction,
 * and kind picks the target on each call.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.ThreadDetailScreen_ActionBarKt;

public final class ActionBarSlotLambda implements Function2 {
    public final long color;
    public final int size;
    public final int kind;

    public ActionBarSlotLambda(int size, long color, int kind) {
        this.kind = kind;
        this.size = size;
        this.color = color;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        switch (this.kind) {
            case 0:
                return ThreadDetailScreen_ActionBarKt.ActionBarIconContent(this.size, this.color, composer, changed);
            case 1:
                return ThreadDetailScreen_ActionBarKt.ActionBarLabelContent(this.size, this.color, composer, changed);
            // Any kind other than 0 or 1, negatives included, lands on the badge content.
            default:
                return ThreadDetailScreen_ActionBarKt.ActionBarBadgeContent(this.size, this.color, composer, changed);
        }
    }
}
