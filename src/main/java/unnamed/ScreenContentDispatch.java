/*
 * Carries the captured arguments of three different composable bodies in one Function3 and
 * rebuilds the call when Compose invokes it with a scope, a Composer and an int. Each constructor
 * fixes its own variant and reuses the same nine Object fields for different types, so a field's
 * real type depends on variant. invoke copies every field to a local, then each branch casts the
 * locals back to the types its constructor stored and appends the scope, Composer and int as the
 * last three arguments.
 */
package unnamed;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.SoftwareKeyboardController;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.ui.MyListsScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileUiState;
import tools.relay.relaytools.ui.ReplyScreenKt;
import tools.relay.relaytools.ui.ReplyUiState;
import tools.relay.relaytools.ui.attach.AttachmentController;

import kotlin.jvm.functions.Function3;

public final class ScreenContentDispatch implements Function3 {
    public final int variant;
    /**
     * Holds the Modifier in variant 0, the RelayProfileUiState in variant 1 and the
     * AttachmentController in variant 2; the other Object fields shift meaning in the same way.
     */
    public final Object modifier;
    public final Object stateOne;
    public final Object stateTwo;
    public final Object coroutineScope;
    public final Object services;
    public final Object slotContent;
    public final Object stateList;
    public final Object stateThree;
    public final Object launcher;

    /**
     * Variant 0, the lists screen: the String is stored in stateList and the fourth MutableState
     * in launcher, matching the casts in the first branch.
     */
    public ScreenContentDispatch(Modifier modifier, MutableState stateOne, MutableState stateTwo, CoroutineScope coroutineScope, Nip51ListsService services, ProfileService slotContent, String stateList, MutableState stateThree, MutableState launcher) {
        this.variant = 0;
        this.modifier = modifier;
        this.stateOne = stateOne;
        this.stateTwo = stateTwo;
        this.coroutineScope = coroutineScope;
        this.services = services;
        this.slotContent = slotContent;
        this.stateList = stateList;
        this.stateThree = stateThree;
        this.launcher = launcher;
    }

    /**
     * Variant 1, the dashboard summary item: seven Function0 callbacks fill stateOne through
     * slotContent and the State goes into stateList; invoke passes them back in this parameter
     * order.
     */
    public ScreenContentDispatch(RelayProfileUiState modifier, Function0 stateOne, Function0 stateTwo, Function0 stateThree, Function0 launcher, Function0 coroutineScope, Function0 services, Function0 slotContent, State stateList) {
        this.variant = 1;
        this.modifier = modifier;
        this.stateOne = stateOne;
        this.stateTwo = stateTwo;
        this.stateThree = stateThree;
        this.launcher = launcher;
        this.coroutineScope = coroutineScope;
        this.services = services;
        this.slotContent = slotContent;
        this.stateList = stateList;
    }

    /**
     * Variant 2, the reply action row: launcher is taken second and invoke also passes it second,
     * right after the controller, with the remaining values following in constructor order.
     */
    public ScreenContentDispatch(AttachmentController modifier, ManagedActivityResultLauncher launcher, ReplyUiState coroutineScope, SoftwareKeyboardController services, Function4 slotContent, MutableState stateOne, MutableState stateTwo, SnapshotStateList stateList, MutableState stateThree) {
        this.variant = 2;
        this.modifier = modifier;
        this.launcher = launcher;
        this.coroutineScope = coroutineScope;
        this.services = services;
        this.slotContent = slotContent;
        this.stateOne = stateOne;
        this.stateTwo = stateTwo;
        this.stateList = stateList;
        this.stateThree = stateThree;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // All fields are final, so these locals hold exactly the constructor values and every
        // branch reads from the same copies.
        int variant = this.variant;
        Object stateThree = this.stateThree;
        Object stateList = this.stateList;
        Object stateTwo = this.stateTwo;
        Object stateOne = this.stateOne;
        Object slotContent = this.slotContent;
        Object services = this.services;
        Object coroutineScope = this.coroutineScope;
        Object launcher = this.launcher;
        Object modifier = this.modifier;
        switch (variant) {
            case 0: {
                // Variant 0 expects PaddingValues as the scope argument, while the other branches
                // expect LazyItemScope and RowScope, so the caller must supply the scope that
                // matches the variant.
                PaddingValues p1Padding = (PaddingValues) p1;
                Composer composer = (Composer) p2;
                // Unboxing p3 throws NullPointerException if the int argument is null; the same
                // holds in every branch.
                int changed = (Integer) p3;
                return MyListsScreenKt.myListsContent((Modifier) modifier, (MutableState) stateOne, (MutableState) stateTwo, (CoroutineScope) coroutineScope, (Nip51ListsService) services, (ProfileService) slotContent, (String) stateList, (MutableState) stateThree, (MutableState) launcher, p1Padding, composer, changed);
            }
            case 1: {
                LazyItemScope items = (LazyItemScope) p1;
                Composer composer = (Composer) p2;
                int changed21 = (Integer) p3;
                return RelayProfileDashboardKt.dashboardSummaryItem((RelayProfileUiState) modifier, (Function0) stateOne, (Function0) stateTwo, (Function0) stateThree, (Function0) launcher, (Function0) coroutineScope, (Function0) services, (Function0) slotContent, (State) stateList, items, composer, changed21);
            }
            // Any variant other than 0 or 1 takes this path; among the constructors, only the
            // third sets such a value, 2.
            default: {
                RowScope p1Row = (RowScope) p1;
                Composer composer = (Composer) p2;
                int changed2 = (Integer) p3;
                return ReplyScreenKt.replyActionRow((AttachmentController) modifier, (ManagedActivityResultLauncher) launcher, (ReplyUiState) coroutineScope, (SoftwareKeyboardController) services, (Function4) slotContent, (MutableState) stateOne, (MutableState) stateTwo, (SnapshotStateList) stateList, (MutableState) stateThree, p1Row, composer, changed2);
            }
        }
    }
}
