/*
 * Adapts a fixed set of captured values into a two-argument Compose lambda. The constructor stores
 * a content callback, a modifier and two int bitmasks. Each invoke call casts its arguments to a
 * Composer and an int, then passes everything on. Mode 0 forwards to
 * RelayStatusCardKt.searchSection, and every other mode forwards to
 * UserProfileDialogKt.adminBanUserSection.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.RelayStatusCardKt;

public final class CardContentLambda implements Function2 {
    public final int bitmask;
    public final int bitmask2;
    public final Function0 content;
    // Selects which composable this lambda forwards to.
    public final int mode;
    public final Modifier modifier;

    public CardContentLambda(Function0 content, Modifier modifier, int bitmask, int bitmask2, int mode) {
        this.mode = mode;
        this.content = content;
        this.modifier = modifier;
        this.bitmask = bitmask;
        this.bitmask2 = bitmask2;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only 0 has its own case, so a mode of 1, 7 or -1 all reach adminBanUserSection through
        // the default branch.
        switch (mode) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    // Unboxing throws NullPointerException if changedArg is null, and
                    // ClassCastException if it is not an Integer.
                    int i = (Integer) changedArg;
                    return RelayStatusCardKt.searchSection(content, modifier, bitmask, bitmask2, composer, i);
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    int i = (Integer) changedArg;
                    return UserProfileDialogKt.adminBanUserSection(content, modifier, bitmask,
                            bitmask2, composer, i);
                }
        }
    }
}
