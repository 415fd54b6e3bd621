/*
 * A two-argument callback that receives a selected RelaySet and a no-argument callback, then
 * forwards both, along with ten captured values, to onRelaySetSelected. The lists service, three
 * strings, scope, four mutable states and relay set manager are fixed at construction, so every
 * invocation works with the same state objects.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.data.RelaySet;
import tools.relay.relaytools.data.RelaySetsManager;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;

public final class RelaySelectionHandler implements Function2 {
    public final Nip51ListsService listsService;
    public final String firstText;
    public final String secondText;
    public final String thirdText;
    public final CoroutineScope scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final RelaySetsManager relaySetsManager;
    public final MutableState thirdState;
    public final MutableState fourthState;

    public RelaySelectionHandler(Nip51ListsService listsService, String firstText, String secondText, String thirdText, CoroutineScope scope, MutableState firstState, MutableState secondState, RelaySetsManager relaySetsManager, MutableState thirdState, MutableState fourthState) {
        this.listsService = listsService;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.scope = scope;
        this.firstState = firstState;
        this.secondState = secondState;
        this.relaySetsManager = relaySetsManager;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // The arguments must be a RelaySet and then a Function0, and any other types fail the
        // cast.
        RelaySet relaySet = (RelaySet) first;
        Function0 callback = (Function0) second;
        // The target's parameter order differs from the field order: thirdState goes before
        // relaySetsManager, and the two invoke arguments come last.
        return RelaySelectionScreenKt.onRelaySetSelected(this.listsService, this.firstText, this.secondText, this.thirdText, this.scope, this.firstState, this.secondState, this.thirdState, this.relaySetsManager, this.fourthState, relaySet, callback);
    }
}
