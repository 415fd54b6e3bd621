/*
 * Turns a relay status card section into a three-argument composable callback that fills a
 * ColumnScope. Both branches get the same captured count and EnhancedRelayProfile, followed by the
 * scope, Composer and changed flags given at call time. Variant 0 renders the notes section, and
 * any other value the threads section.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.EnhancedRelayProfile;
import tools.relay.relaytools.ui.components.RelayStatusCardKt;

public final class RelayStatusLambda implements Function3 {
    // Selects which captured body invoke forwards to.
    public final int variant;
    public final int count;
    public final EnhancedRelayProfile profile;

    public RelayStatusLambda(int count, EnhancedRelayProfile profile, int variant) {
        this.variant = variant;
        this.count = count;
        this.profile = profile;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                // The third argument is unboxed, so a null there throws NullPointerException
                // before either section function runs.
                return RelayStatusCardKt.notesSectionContent(this.count, this.profile, (ColumnScope) scopeArg, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                return RelayStatusCardKt.threadsSectionContent(this.count, this.profile, (ColumnScope) scopeArg, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }
}
