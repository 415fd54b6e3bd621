/*
 * Replays a text composable from a captured flag and string: kind 0 re-runs the clickable text
 * content and any other kind the management subsystem chip. Each target receives the flag, the
 * text, the caller's Composer and the unboxed int.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.components.text.ClickableTextKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

// Both targets capture (boolean, String) and are called with (Composer, int)
public final class TextComposableInvoker implements Function2 {
    public final int kind;
    public final boolean flag;
    public final String text;

    public TextComposableInvoker(boolean flag, String text, int kind) {
        this.kind = kind;
        this.flag = flag;
        this.text = text;
    }

    @Override
    public final Object invoke(Object composerObj, Object flagsObj) {
        int kind = this.kind;
        Composer composer = (Composer) composerObj;
        // Unboxed before the switch, so a null second argument throws NullPointerException
        // whatever the kind.
        int flags = (Integer) flagsObj;
        switch (kind) {
            case 0:
                return ClickableTextKt.clickableTextContent(this.flag, this.text, composer, flags);
            default:
                return ManagementCommonKt.subsystemChip(this.flag, this.text, composer, flags);
        }
    }
}
