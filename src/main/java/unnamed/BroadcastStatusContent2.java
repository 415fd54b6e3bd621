/*
 * Wraps a BroadcastStatus as a three-argument content lambda that takes a ColumnScope, a Composer
 * and an Integer, and forwards all four values to the compose-note or reply screen's status
 * function.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.service.BroadcastStatus;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.ReplyScreenKt;

public final class BroadcastStatusContent2 implements Function3 {
    public final int variant;
    public final BroadcastStatus status;

    public BroadcastStatusContent2(BroadcastStatus broadcastStatus, int i) {
        this.variant = i;
        this.status = broadcastStatus;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Variant 0 selects ComposeNoteScreenKt and every other value selects ReplyScreenKt; p3
        // must be a non-null Integer because it is unboxed.
        switch (this.variant) {
            case 0:
                return ComposeNoteScreenKt.composeNoteBroadcastStatus(this.status, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                return ReplyScreenKt.replyBroadcastStatus(this.status, (ColumnScope) p1, (Composer) p2, ((Integer) p3).intValue());
        }
    }
}
