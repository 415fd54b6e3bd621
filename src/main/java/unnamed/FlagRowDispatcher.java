/*
 * Binds a boolean to one of four composable button-content functions, so the result can go
 * wherever a three-argument row content function is expected. The constructor takes the flag first
 * and the index second. invoke casts its arguments to RowScope, Composer and Integer, then
 * forwards them together with the captured flag.
 */
package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.RelaySetEditorScreenKt;
import tools.relay.relaytools.ui.TopicCreationDialogKt;
import tools.relay.relaytools.ui.components.GroupJoinDialogKt;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;

public final class FlagRowDispatcher implements Function3 {

    public final int index;
    public final boolean flag;

    public FlagRowDispatcher(boolean flag, int index) {
        this.index = index;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Indices 0, 1 and 2 select fixed targets; any other value, not only 3, reaches
        // buildCreateButtonLabel.
        return switch (this.index) {
            case 0 -> {
                RowScope row = (RowScope) p1;
                Composer compose = (Composer) p2;
                // Unboxing the third argument throws NullPointerException when it is null and
                // ClassCastException when it is not an Integer.
                int identity = ((Integer) p3).intValue();
                yield GroupJoinDialogKt.SendButtonContent(this.flag, row, compose, identity);
            }
            case 1 -> RelaySetEditorScreenKt.renderPublishButtonContent(this.flag, (RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            case 2 -> TierEditorScreenKt.saveButtonLabel(this.flag, (RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default -> TopicCreationDialogKt.buildCreateButtonLabel(this.flag, (RowScope) p1, (Composer) p2, ((Integer) p3).intValue());
        };
    }
}
