/*
 * Wraps one of five composable content functions as a two-argument callback that gets only the
 * Composer and a changed-flags integer. The five are the common management section, my lists,
 * relay settings, profile lists and profile details. Each constructor fixes variant from 0 to 4
 * and fills eight shared fields. Three are always MutableState, and five are typed Object and
 * carry a different kind of value per variant. invoke casts those fields back to the types the
 * matching constructor stored.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.ui.MyListsScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

public final class SettingsScreenLambda implements Function2 {
    // Selects which captured body invoke forwards to; set by the constructor used.
    public final int variant;
    /**
     * Holds a String in variants 0 to 3 and a MutableState in variant 4.
     */
    public final Object primary;
    /**
     * Holds a String in variants 0, 2 and 3, a Nip51ListsService in variant 1 and a MutableState
     * in variant 4.
     */
    public final Object secondary;
    /**
     * Holds a Function2, ProfileService, Set, Nip51ListsService or MutableState for variants 0 to
     * 4 in turn. Variant 3 keeps its Nip51ListsService here, while variant 1 keeps it in
     * secondary.
     */
    public final Object tertiary;
    /**
     * Holds a Function1 in variants 0 and 2, a CoroutineScope in variants 1 and 3, and a List in
     * variant 4.
     */
    public final Object leading;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    /**
     * Holds a Function0 in variants 0 and 1, a SnapshotStateList in variant 2 and a MutableState
     * in variants 3 and 4.
     */
    public final Object trailing;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Values 0 to 3 select a named branch. Any other value reaches profileDetailsContent,
        // which casts primary, secondary, tertiary and trailing to MutableState. A field set by
        // another constructor would then fail the cast.
        switch (this.variant) {
            case 0:
                return ManagementCommonKt.commonSectionContent((Function1) this.leading, (String) this.primary, (Function2) this.tertiary, (Function0) this.trailing, this.firstState, this.secondState, this.thirdState, (String) this.secondary, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 1:
                return MyListsScreenKt.myListsContent((Function0) this.trailing, (CoroutineScope) this.leading, (Nip51ListsService) this.secondary, (ProfileService) this.tertiary, (String) this.primary, this.firstState, this.secondState, this.thirdState, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 2:
                return RelaySettingsScreenKt.relaySettingsContent((String) this.primary, (String) this.secondary, (Set) this.tertiary, (Function1) this.leading, this.firstState, this.secondState, this.thirdState, (SnapshotStateList) this.trailing, (Composer) composerArg, ((Integer) changedArg).intValue());
            case 3:
                return UserProfileDialogKt.profileListsContent((CoroutineScope) this.leading, (Nip51ListsService) this.tertiary, (String) this.primary, (String) this.secondary, this.firstState, this.secondState, this.thirdState, (MutableState) this.trailing, (Composer) composerArg, ((Integer) changedArg).intValue());
            default:
                return UserProfileDialogKt.profileDetailsContent((List) this.leading, this.firstState, this.secondState, this.thirdState, (MutableState) this.primary, (MutableState) this.secondary, (MutableState) this.tertiary, (MutableState) this.trailing, (Composer) composerArg, ((Integer) changedArg).intValue());
        }
    }

    /**
     * The first parameter types (Function1, Function0, String, CoroutineScope, List) already
     * differ across all five constructors. A new constructor must keep its signature distinct from
     * these.
     */
    public SettingsScreenLambda(Function1 leading, String primary, Function2 tertiary, Function0 trailing, MutableState firstState, MutableState secondState, MutableState thirdState, String secondary) {
        this.variant = 0;
        this.leading = leading;
        this.primary = primary;
        this.tertiary = tertiary;
        this.trailing = trailing;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.secondary = secondary;
    }

    public SettingsScreenLambda(Function0 trailing, CoroutineScope leading, Nip51ListsService secondary, ProfileService tertiary, String primary, MutableState firstState, MutableState secondState, MutableState thirdState) {
        this.variant = 1;
        this.trailing = trailing;
        this.leading = leading;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.primary = primary;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
    }

    public SettingsScreenLambda(String primary, String secondary, Set tertiary, Function1 leading, MutableState firstState, MutableState secondState, MutableState thirdState, SnapshotStateList trailing) {
        this.variant = 2;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.leading = leading;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.trailing = trailing;
    }

    /**
     * This constructor's parameter order differs from profileListsContent's. Here the three states
     * come second to fourth and secondary comes last. The call passes secondary fourth and the
     * states fifth to seventh. The fields, not the positions, link the two.
     */
    public SettingsScreenLambda(CoroutineScope leading, MutableState firstState, MutableState secondState, MutableState thirdState, Nip51ListsService tertiary, String primary, MutableState trailing, String secondary) {
        this.variant = 3;
        this.leading = leading;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.trailing = trailing;
    }

    /**
     * This constructor sets variant 4. Here every field except leading holds a MutableState.
     */
    public SettingsScreenLambda(List leading, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState primary, MutableState secondary, MutableState tertiary, MutableState trailing) {
        this.variant = 4;
        this.leading = leading;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.trailing = trailing;
    }
}
