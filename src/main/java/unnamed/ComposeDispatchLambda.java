/*
 * Stores the arguments of one of seven composable calls so the call can be run later as a
 * two-argument function taking a Composer and an int. The seven are a Material3 card, the
 * new-relay setup sheet, a quoted note card, the relay management hub, the profile relays section,
 * a Scaffold layout and a hashtag card. The kind field chooses the target. The six Object slots
 * are cast back to that target's parameter types only inside invoke, so a slot of the wrong type
 * fails with ClassCastException when invoked, not when built. The changed and changedBits ints
 * pass through untouched.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.ScaffoldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.GroupedTopics;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayInformation;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.service.RelaySettingsService;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.components.NewRelaySetupSheetKt;
import tools.relay.relaytools.ui.components.QuotedNoteCardKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;
import tools.relay.relaytools.ui.management.RelayManagementHubScreenKt;

public final class ComposeDispatchLambda implements Function2 {
    public final int kind;
    /**
     * The meaning of this slot depends on kind. For kinds 0 and 1 it is the leading Modifier or
     * String. For kinds 2 to 4 and the default it is the trailing Modifier. For kind 5 it is the
     * first Function2 given to ScaffoldKt.a.
     */
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;
    public final Object fourthArg;
    public final Object fifthArg;
    public final Object sixthArg;
    /**
     * For most kinds, changed and changedBits go just before the Composer. Kind 5 instead puts
     * changed first and changedBits right after the last function.
     */
    public final int changed;
    public final int changedBits;

    // Scaffold layout callback (kind 5)
    public ComposeDispatchLambda(int changed, Function2 firstArg, Function3 sixthArg, Function2 secondArg, Function2 thirdArg, WindowInsets fourthArg, Function2 fifthArg, int changedBits) {
        // The parameter order mirrors ScaffoldKt.a's argument order, which is why sixthArg, the
        // Function3, arrives second. Kind is hardwired to 5, so this constructor only ever builds
        // Scaffold callbacks.
        this.kind = 5;
        this.changed = changed;
        this.firstArg = firstArg;
        this.sixthArg = sixthArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.changedBits = changedBits;
    }

    /**
     * The parameter order matches the targets of kinds 0 and 1, where firstArg leads the argument
     * list. Any kind can still be passed, and only the last slot is typed as Function.
     */
    public ComposeDispatchLambda(Object firstArg, Object secondArg, Object thirdArg, Object fourthArg, Object fifthArg, Function sixthArg, int changed, int changedBits, int kind) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
        this.changed = changed;
        this.changedBits = changedBits;
    }

    /**
     * The parameter order matches kinds 2 to 4 and the default, whose targets take the Modifier
     * last. Here the Modifier is stored in firstArg, and fifthArg rather than sixthArg is typed as
     * Function.
     */
    public ComposeDispatchLambda(Object secondArg, Object thirdArg, Object fourthArg, Function fifthArg, Object sixthArg, Modifier firstArg, int changed, int changedBits, int kind) {
        this.kind = kind;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
        this.fifthArg = fifthArg;
        this.sixthArg = sixthArg;
        this.firstArg = firstArg;
        this.changed = changed;
        this.changedBits = changedBits;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // obj is always cast to Composer and obj2 is unboxed from Integer. Other types throw
        // ClassCastException, and a null obj2 throws NullPointerException.
        switch (this.kind) {
            case 0:
                return CardKt.a((Modifier) this.firstArg, (Shape) this.secondArg, (CardColors) this.thirdArg, (CardElevation) this.fourthArg, (BorderStroke) this.fifthArg, (Function3) this.sixthArg, this.changed, this.changedBits, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return NewRelaySetupSheetKt.recomposeNewRelaySetupSheet((String) this.firstArg, (RelaySettingsService) this.secondArg, (Function0) this.thirdArg, (Function0) this.fourthArg, (Function2) this.fifthArg, (Function2) this.sixthArg, this.changed, this.changedBits, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                return QuotedNoteCardKt.quotedNoteCard((RelayNote) this.secondArg, (UserProfile) this.thirdArg, (RelayImageSettings) this.fourthArg, (Function0) this.fifthArg, (Function1) this.sixthArg, (Modifier) this.firstArg, this.changed, this.changedBits, (Composer) obj, ((Integer) obj2).intValue());
            case 3:
                return RelayManagementHubScreenKt.recomposeHubScreen((String) this.secondArg, (RelaySettings) this.thirdArg, (RelayInformation) this.fourthArg, (Function1) this.fifthArg, (Function0) this.sixthArg, (Modifier) this.firstArg, this.changed, this.changedBits, (Composer) obj, ((Integer) obj2).intValue());
            case 4:
                return RelaySettingsScreenKt.profileRelaysSectionContent((List) this.secondArg, (Function1) this.thirdArg, (Function1) this.fourthArg, (Function0) this.fifthArg, (Function1) this.sixthArg, (Modifier) this.firstArg, this.changed, this.changedBits, (Composer) obj, ((Integer) obj2).intValue());
            case 5:
                return ScaffoldKt.a(this.changed, (Function2) this.firstArg, (Function3) this.sixthArg, (Function2) this.secondArg, (Function2) this.thirdArg, (WindowInsets) this.fourthArg, (Function2) this.fifthArg, this.changedBits, (Composer) obj, ((Integer) obj2).intValue());
            // Every kind above 5 or below 0 lands here and builds a hashtag card, with sixthArg
            // cast to State.
            default:
                return TabbedTopicsViewKt.hashtagCard((GroupedTopics) this.secondArg, (Function1) this.thirdArg, (Function1) this.fourthArg, (Function1) this.fifthArg, (State) this.sixthArg, (Modifier) this.firstArg, this.changed, this.changedBits, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
