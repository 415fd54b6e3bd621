/*
 * Routes a call carrying a Composer and an Integer change mask to one of four composable functions
 * chosen by kind. Each call also receives the text, click handler, modifier and two int flags
 * captured at construction. The constructor sets every field once and invoke only reads them, so
 * an instance can be invoked repeatedly with the same captures while each call supplies its own
 * composer and mask.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.EventIdentifiersCardKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

/**
 * Shared implementation of composable lambdas taking (composer, changed) that re-invoke a
 * composable with the captured text, click handler, modifier and flags; {@code kind}
 * selects the composable.
 */
public final class ComposableDispatch implements Function2 {

    /**
     * Kinds 0, 1 and 2 pick specific targets; every other value, negative ones included, falls to
     * the default branch and calls userLightningRow.
     */
    public final int kind;
    public final String text;
    public final Function0 onClick;
    public final Modifier modifier;
    /**
     * Captured flags are passed unchanged ahead of the per-call composer and mask, and are
     * separate from the $changed value read in invoke.
     */
    public final int changed;
    public final int changedDefault;

    public ComposableDispatch(final String text, final Function0 onClick, final Modifier modifier, final int changed, final int changedDefault, final int kind) {
        this.kind = kind;
        this.text = text;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override
    public Object invoke(final Object p1, final Object p2) {
        final Composer $composer = (Composer) p1;
        // Unboxing makes a null second argument throw NullPointerException, and a non-Integer one
        // throws ClassCastException, before any composable runs.
        final int $changed = (Integer) p2;
        switch (kind) {
            case 0:
                return EventIdentifiersCardKt.recomposeIdentifierGroupHeader(text, onClick, modifier, changed, changedDefault, $composer, $changed);
            case 1:
                return ManagementCommonKt.errorCardContent(text, onClick, modifier, changed, changedDefault, $composer, $changed);
            case 2:
                return RelaySettingsScreenKt.cacheRelayItem(text, onClick, modifier, changed, changedDefault, $composer, $changed);
            default:
                return UserProfileDialogKt.userLightningRow(text, onClick, modifier, changed, changedDefault, $composer, $changed);
        }
    }
}
