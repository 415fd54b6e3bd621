/*
 * Holds only a kind and forwards the three arguments of invoke to one of four static helpers,
 * returning that helper's result. With no captured state, all instances of a given kind behave
 * alike.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import com.bririria.quartz.nip01Core.relay.client.reqs.stats.RelayReqStats;

import java.util.List;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.service.blossom.MediaAttachment;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.components.ComposableSingletons$ZapDialogKt;

public final class ComposeDispatcher implements Function3 {
    public final int kind;

    public ComposeDispatcher(int i) {
        this.kind = i;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Kinds 0 and 1 are RowScope button content with an unboxed int, and kind 2 takes a
        // String, a MediaAttachment and a List. Any other kind reaches RelayReqStats.a with its
        // two Integers still boxed, so null values pass the cast unchanged.
        switch (this.kind) {
            case 0:
                return ComposableSingletons$ZapDialogKt.payWithNwcButton$lambda$6((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 1:
                return ComposableSingletons$ZapDialogKt.openWalletAppButton$lambda$3((RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 2:
                return GroupChatScreenKt.GroupChatViewFullscreen$lambda$134((String) p1, (MediaAttachment) p2, (List) p3);
            default:
                return RelayReqStats.a((String) p1, (Integer) p2, (Integer) p3);
        }
    }
}
