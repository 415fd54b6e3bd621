/*
 * Holds up to three objects, a flag and two ints, and when invoked with a Composer and an Integer
 * forwards them to one of seven composable functions chosen by kind. Both ints pass through
 * unchanged right before the composer. The five constructors differ only in parameter order and
 * types; three fix kind themselves, while two take it from the caller.
 */
package unnamed;

import androidx.compose.foundation.layout.BoxWithConstraintsKt;
import androidx.compose.material3.SegmentedButtonDefaults;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.EnhancedRelayProfile;
import tools.relay.relaytools.data.ManagedEventEntry;
import tools.relay.relaytools.data.ZapAmountPreset;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.components.RelayProfileHeaderKt;
import tools.relay.relaytools.ui.components.ShimmerLoadingCardsKt;
import tools.relay.relaytools.ui.components.ZapDialogKt;
import tools.relay.relaytools.ui.management.ManagementEventsScreenKt;

// Composable restart lambda capturing three values, a flag and two ints, dispatched by kind
public final class ComposableWrapperLambda2 implements Function2 {
    public final Object first;
    public final Object second;
    public final boolean flag;
    /**
     * Holds a Modifier for kinds 0, 2, 3, 5 and the default, but a ManagedEventEntry for kind 1
     * and a SegmentedButtonDefaults for kind 4, which invoke passes as the first argument.
     */
    public final Object modifier;
    public final int changedBits;
    public final int changedBits2;
    public final int kind;

    /**
     * Fits kinds 2 and 3, whose targets take first, second, the flag and the modifier in that
     * order.
     */
    public ComposableWrapperLambda2(Object first, Object second, boolean flag, Modifier modifier, int changedBits, int changedBits2, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    /**
     * Fits kinds 1 and 4, where the value stored as modifier is an event entry or
     * SegmentedButtonDefaults and the two functions follow the flag; kind 1 casts both to
     * Function0, kind 4 to Function2.
     */
    public ComposableWrapperLambda2(Object modifier, boolean flag, Function first, Function function1, int changedBits, int changedBits2, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.flag = flag;
        this.first = first;
        this.second = function1;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    /**
     * Fixes kind 0, the BoxWithConstraints target, which takes the modifier and alignment before
     * the flag and content.
     */
    public ComposableWrapperLambda2(Modifier modifier, Alignment first, boolean flag, Function3 second, int changedBits, int changedBits2) {
        this.kind = 0;
        this.modifier = modifier;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    /**
     * Fixes kind 5; the flag comes after the modifier here, matching the shimmer call.
     */
    public ComposableWrapperLambda2(String first, String second, Modifier modifier, boolean flag, int changedBits, int changedBits2) {
        this.kind = 5;
        this.first = first;
        this.second = second;
        this.modifier = modifier;
        this.flag = flag;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    /**
     * Fixes kind 6, which has no case of its own and so reaches the default zap chip branch.
     */
    public ComposableWrapperLambda2(ZapAmountPreset first, boolean flag, Function0 second, Modifier modifier, int changedBits, int changedBits2) {
        this.kind = 6;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.modifier = modifier;
        this.changedBits = changedBits;
        this.changedBits2 = changedBits2;
    }

    @Override
    public Object invoke(@org.jetbrains.annotations.Nullable Object p1, @org.jetbrains.annotations.Nullable Object p2) {
        // Kind 6 and any value outside 0 to 5 take the default branch; a field of the wrong type
        // for the chosen kind fails only here, with ClassCastException.
        switch (kind) {
            case 0: return BoxWithConstraintsKt.b((Modifier) modifier, (Alignment) first, flag, (Function3) second, changedBits, changedBits2, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 1: return ManagementEventsScreenKt.renderEventRow((ManagedEventEntry) modifier, flag, (Function0) first, (Function0) second, changedBits, changedBits2, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 2: return RelayProfileHeaderKt.updateRelayProfileHeader((String) first, (EnhancedRelayProfile) second, flag, (Modifier) modifier, changedBits, changedBits2, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 3: return SearchScreenKt.loadOlderNotesBar((Function0) first, (Function1) second, flag, (Modifier) modifier, changedBits, changedBits2, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 4: return SegmentedButtonDefaults.a((SegmentedButtonDefaults) modifier, flag, (Function2) first, (Function2) second, changedBits, changedBits2, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 5: return ShimmerLoadingCardsKt.recomposeShimmerLoadingWithStatus((String) first, (String) second, (Modifier) modifier, flag, changedBits, changedBits2, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            default: return ZapDialogKt.updateAmountPresetChip((ZapAmountPreset) first, flag, (Function0) second, (Modifier) modifier, changedBits, changedBits2, (androidx.compose.runtime.Composer) p1, (Integer) p2);
        }
    }
}
