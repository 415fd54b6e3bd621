/*
 * Wraps a RelayProfileViewModel in a one-argument function so that UI controls can report a value
 * straight to one of 24 view model actions. invoke() switches on the selector and casts the
 * incoming argument to the type that action takes: String, List, Set, NoteViewType or
 * TimeIncrement. It then calls the matching static helper on RelayProfileDashboardKt or
 * RelayProfileViewModel, with the model as the first argument. The caller must pass an argument of
 * the type its selector expects; a mismatch is detected only at invoke() time, as a
 * ClassCastException.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.NoteViewType;
import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;

// Shared lambda class; kind selects which view model action runs.
public final class RelayProfileActionDispatcher implements Function1 {

    /**
     * Fixed at construction; it selects both the helper and the cast applied to the argument.
     */
    public final int kind;
    public final RelayProfileViewModel model;

    public RelayProfileActionDispatcher(RelayProfileViewModel relayProfileViewModel, int i) {
        this.kind = i;
        this.model = relayProfileViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Selector 4 casts its argument to NoteViewType. Selectors 5, 11, 12, 15 and 21 cast to
        // TimeIncrement, 2, 7, 13, 16 and 20 to List, and 9 to Set. Every other selector casts to
        // String.
        switch (this.kind) {
            case 0:
                return RelayProfileDashboardKt.addUserDialogHost(this.model, (String) obj);
            case 1:
                return RelayProfileDashboardKt.resolveUserProfile(this.model, (String) obj);
            case 2:
                return RelayProfileDashboardKt.onSelectedRelaysChanged(this.model, (List) obj);
            case 3:
                return RelayProfileDashboardKt.lookupUserProfile(this.model, (String) obj);
            case 4:
                return RelayProfileDashboardKt.setNoteViewType(this.model, (NoteViewType) obj);
            case 5:
                return RelayProfileDashboardKt.onDashboardIncrementChanged(this.model, (TimeIncrement) obj);
            case 6:
                return RelayProfileDashboardKt.findUserProfile(this.model, (String) obj);
            case 7:
                return RelayProfileDashboardKt.onFilterListChanged(this.model, (List) obj);
            case 8:
                return RelayProfileDashboardKt.lookupProfileForPubkey(this.model, (String) obj);
            case 9:
                return RelayProfileDashboardKt.onSelectionsChanged(this.model, (Set) obj);
            case 10:
                return RelayProfileDashboardKt.onProfileLookupRequested(this.model, (String) obj);
            case 11:
                return RelayProfileDashboardKt.onIncrementSelected(this.model, (TimeIncrement) obj);
            case 12:
                return RelayProfileDashboardKt.onNotesIncrementChanged(this.model, (TimeIncrement) obj);
            case 13:
                return RelayProfileDashboardKt.onFollowListChanged(this.model, (List) obj);
            case 14:
                return RelayProfileDashboardKt.onUserProfileRequested(this.model, (String) obj);
            case 15:
                return RelayProfileDashboardKt.setTimeIncrement(this.model, (TimeIncrement) obj);
            case 16:
                return RelayProfileDashboardKt.onRelayTagsChanged(this.model, (List) obj);
            case 17:
                return RelayProfileDashboardKt.getUserProfileForRelay(this.model, (String) obj);
            case 18:
                return RelayProfileDashboardKt.loadFollowingList(this.model, (String) obj);
            case 19:
                return RelayProfileDashboardKt.onRelayUrlSubmitted(this.model, (String) obj);
            case 20:
                return RelayProfileDashboardKt.updateRelayList(this.model, (List) obj);
            case 21:
                return RelayProfileDashboardKt.updateTimeIncrement(this.model, (TimeIncrement) obj);
            // Selector 22 and the default call static methods on RelayProfileViewModel itself
            // rather than the dashboard helpers.
            case 22:
                return RelayProfileViewModel.setGroupChatStatus(this.model, (String) obj);
            // Reached by 23 and by any other unlisted selector, which then passes the argument,
            // cast to String, to sendReaction.
            default:
                return RelayProfileViewModel.sendReaction(this.model, (String) obj);
        }
    }
}
