/*
 * Binds two Compose MutableState values to one of fourteen screen handlers, chosen by caseIndex,
 * so the object can serve as a one-argument callback. Each call forwards state, otherState and the
 * cast argument in that order, and returns the handler's result.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.MainActivityKt;
import tools.relay.relaytools.ui.BookDetailScreenKt;
import tools.relay.relaytools.ui.MyListsScreenKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.TopicCreationDialogKt;
import tools.relay.relaytools.ui.components.NwcSettingsSectionKt;
import tools.relay.relaytools.ui.components.ZapDialogKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.TierEditorScreenKt;
import tools.relay.relaytools.ui.onboarding.OnboardingFlowKt;

// Passes two captured states and the argument to the handler chosen by the case index

public final class StateUpdateHandler2 implements Function1 {
    public final MutableState state;
    public final MutableState otherState;
    /**
     * Cases 0 through 12 each name one handler. Case 13 and any other value, negatives included,
     * fall to the zap dialog's custom amount update.
     */
    public final int caseIndex;

    public StateUpdateHandler2(MutableState mutableState, MutableState mutableState2, int caseIndex) {
        this.caseIndex = caseIndex;
        this.state = mutableState;
        this.otherState = mutableState2;
    }

    @Override
    public Object invoke(Object value) {
        // The expected argument type depends on the case: Integer for 0, LazyListScope for 5,
        // Boolean for 7 and String for all the rest. A non-null value of another type throws
        // ClassCastException.
        switch (caseIndex) {
            case 0: {
                // The chapter index arrives boxed, and a null value passes this cast unchanged.
                return BookDetailScreenKt.selectChapterAndHide(state, otherState, (Integer) value);
            }
            case 1: {
                return MainActivityKt.onRelayInputChanged(state, otherState, (String) value);
            }
            case 2: {
                return MainActivityKt.setRelaySelectionAndDashboard(state, otherState, (String) value);
            }
            case 3: {
                return ManagementCommonKt.updateStatePair(state, otherState, (String) value);
            }
            case 4: {
                return ManagementSpiderScreenKt.setOwnerInputAndClearError(state, otherState, (String) value);
            }
            case 5: {
                // This case receives a LazyListScope rather than an input value, so the same
                // Function1 shape also serves as list content.
                return MyListsScreenKt.listContent(state, otherState, (LazyListScope) value);
            }
            case 6: {
                return NwcSettingsSectionKt.onConnectionTextChanged(state, otherState, (String) value);
            }
            case 7: {
                return OnboardingFlowKt.setShowImages(state, otherState, (Boolean) value);
            }
            case 8: {
                return RelaySelectionScreenKt.updateAddRelayName(state, otherState, (String) value);
            }
            case 9: {
                return TierEditorScreenKt.onNewChipText(state, otherState, (String) value);
            }
            case 10: {
                return TopicCreationDialogKt.setTitleAndClearError(state, otherState, (String) value);
            }
            // Cases 10 to 12 target three different topic creation dialog handlers, each bound to
            // its own pair of states.
            case 11: {
                return TopicCreationDialogKt.setContentAndClearError(state, otherState, (String) value);
            }
            case 12: {
                return TopicCreationDialogKt.setHashtagInputAndClearError(state, otherState, (String) value);
            }
            default: {
                return ZapDialogKt.updateCustomAmount(state, otherState, (String) value);
            }
        }
    }
}
