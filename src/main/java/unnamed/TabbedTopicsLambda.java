/*
 * Defers one of three TabbedTopicsViewKt composables until Compose calls it with a Composer and an
 * Integer. Each one receives the same stored long and MutableState, so the variant alone decides
 * which content is drawn.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;

public final class TabbedTopicsLambda implements Function2 {
    public final long runningAppId;
    public final MutableState sheetTarget;
    /**
     * Set by the caller: 0 selects the primary content, 1 the secondary content, and any other
     * value the fallback.
     */
    public final int variant;

    public TabbedTopicsLambda(long j, MutableState mutableState, int i) {
        this.variant = i;
        this.runningAppId = j;
        this.sheetTarget = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                return TabbedTopicsViewKt.tabbedTopicsPrimaryContent(this.runningAppId, this.sheetTarget, (Composer) obj, intValue);
            case 1:
                return TabbedTopicsViewKt.tabbedTopicsSecondaryContent(this.runningAppId, this.sheetTarget, (Composer) obj, intValue);
            default:
                return TabbedTopicsViewKt.tabbedTopicsFallbackContent(this.runningAppId, this.sheetTarget, (Composer) obj, intValue);
        }
    }
}
