/*
 * Wraps one pending-upload confirmation as a three-argument composable callback and forwards it to
 * one of two attachment-sheet renderers. The mode given to the constructor fixes the target: 0
 * renders the metadata list inside a column, and any other value renders the upload button label
 * inside a row.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.service.blossom.AttachState;
import tools.relay.relaytools.ui.attach.AttachmentSheetKt;

public final class AwaitingConfirmContent implements Function3 {
    public final int mode;
    public final AttachState.AwaitingConfirm confirm;

    public AwaitingConfirmContent(AttachState.AwaitingConfirm confirm, int mode) {
        this.mode = mode;
        this.confirm = confirm;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        // The receiver cast must match the mode, so mode 0 throws ClassCastException unless
        // Compose passes a ColumnScope.
        switch (this.mode) {
            case 0:
                ColumnScope scope = (ColumnScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                return AttachmentSheetKt.MetadataList(this.confirm, scope, composer, changed);
            default:
                RowScope rowScope = (RowScope) scopeArg;
                Composer rowComposer = (Composer) composerArg;
                int rowChanged = ((Integer) changedArg).intValue();
                return AttachmentSheetKt.UploadButtonLabel(this.confirm, rowScope, rowComposer, rowChanged);
        }
    }
}
