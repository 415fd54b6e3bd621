/*
 * Two-argument composable callback that captures a single String and an int. On invoke it passes
 * both, with the Composer and the unboxed int argument, to one of eight text or label functions
 * spread across several screens. Variants 0 to 6 are explicit cases, and any other value, whether
 * 7 or a negative number, renders the no-relay title. All targets share the same parameter shape,
 * so only the variant tells them apart.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.GroupsScreenKt;
import tools.relay.relaytools.ui.MediaStreamScreenKt;
import tools.relay.relaytools.ui.NoRelayEmptyStateKt;
import tools.relay.relaytools.ui.attach.AttachmentSheetKt;

public final class ComposableScreenAdapter implements Function2 {
    public final int variant;
    public final String text;
    public final int changedFlags;

    /**
     * The variant comes last and is not range-checked, so an out-of-range value selects the
     * default case without any error.
     */
    public ComposableScreenAdapter(String text, int changedFlags, int variant) {
        this.variant = variant;
        this.text = text;
        this.changedFlags = changedFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return AttachmentSheetKt.attachmentSheetText(this.text, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return BookDetailScreenKt.bookDetailText(this.text, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return GroupInfoSheetKt.groupInfoText(this.text, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return GroupInfoSheetKt.groupInfoLabel(this.text, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return GroupsScreenKt.groupsScreenText(this.text, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return MediaStreamScreenKt.mediaStreamText(this.text, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 6:
                return NoRelayEmptyStateKt.noRelayMessage(this.text, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return NoRelayEmptyStateKt.noRelayTitle(this.text, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
