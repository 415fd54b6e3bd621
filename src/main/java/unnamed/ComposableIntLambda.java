/*
 * Binds one captured integer to one of fourteen screen or component restart functions and calls
 * that function when invoked with a Composer and an integer. The captured value goes first, then
 * the Composer, then the unboxed per-call integer, and whatever the target returns is returned.
 * Kind alone selects the target.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.NoRelayEmptyStateKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.components.RelaySyncIndicatorKt;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;

public final class ComposableIntLambda implements Function2 {
    public final int kind;
    public final int value;

    /**
     * Parameters come as value then kind, yet kind is stored first. Swapping them at a call site
     * still compiles but silently picks another target: new ComposableIntLambda(3, 5) sends 3 to
     * RelaySyncIndicatorKt.restartSecond, while (5, 3) sends 5 to OnboardingPagesKt.restart.
     */
    public ComposableIntLambda(int value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer composerNative = (Composer) composer;
        int intValue = ((Integer) changed).intValue();
        // Kinds 0 to 12 each have a case; 13 and any other value, including negatives, fall to
        // TabbedTopicsViewKt.restartSecond.
        switch (this.kind) {
            case 0:
                return BookDetailScreenKt.restart(this.value, composerNative, intValue);
            case 1:
                return GroupChatScreenKt.restart(this.value, composerNative, intValue);
            case 2:
                return NoRelayEmptyStateKt.restart(this.value, composerNative, intValue);
            case 3:
                return OnboardingPagesKt.restart(this.value, composerNative, intValue);
            case 4:
                return RelaySyncIndicatorKt.restartFirst(this.value, composerNative, intValue);
            case 5:
                return RelaySyncIndicatorKt.restartSecond(this.value, composerNative, intValue);
            case 6:
                return SearchScreenKt.restartFirst(this.value, composerNative, intValue);
            case 7:
                return SearchScreenKt.restartSecond(this.value, composerNative, intValue);
            case 8:
                return SearchScreenKt.restartThird(this.value, composerNative, intValue);
            case 9:
                return SearchScreenKt.restartFourth(this.value, composerNative, intValue);
            case 10:
                return TabbedNotesViewKt.restartFirst(this.value, composerNative, intValue);
            case 11:
                return TabbedNotesViewKt.restartSecond(this.value, composerNative, intValue);
            case 12:
                return TabbedTopicsViewKt.restartFirst(this.value, composerNative, intValue);
            default:
                return TabbedTopicsViewKt.restartSecond(this.value, composerNative, intValue);
        }
    }
}
