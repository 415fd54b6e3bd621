/*
 * Two-argument composable callback that captures one object, a boolean and an int, and on invoke
 * passes them, with the Composer and the unboxed int, to one of four functions chosen by the
 * variant. The payload is stored as Object and cast in each case to a BroadcastPreview, a
 * TextFieldSelectionManager, a String or a Function0.
 */
package unnamed;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.BroadcastPreview;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

public final class ComposableLambdaAdapter implements Function2 {
    public final int variant;
    public final boolean flag;
    public final Object payload;
    public final int changedFlags;

    /**
     * Fixes the variant at 3. Its target takes the flag first and the Function0 payload second,
     * the reverse of the payload-then-flag order used by the other cases.
     */
    public ComposableLambdaAdapter(int changedFlags, Function0 payload, boolean flag) {
        this.variant = 3;
        this.flag = flag;
        this.payload = payload;
        this.changedFlags = changedFlags;
    }

    /**
     * The variant is the last argument here, after the payload, the flag and the changed flags.
     */
    public ComposableLambdaAdapter(Object obj, boolean z, int i, int i2) {
        this.variant = i2;
        this.payload = obj;
        this.flag = z;
        this.changedFlags = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                return ComposeNoteScreenKt.updateBroadcastPreviewSection((BroadcastPreview) this.payload, this.flag, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return CoreTextFieldKt.q((TextFieldSelectionManager) this.payload, this.flag, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return ManagementCommonKt.subsystemChipLabel((String) this.payload, this.flag, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return RelaySelectionScreenKt.updateFavoriteToggle(this.flag, (Function0) this.payload, this.changedFlags, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
