/*
 * One-argument callback that captures nine values and a variant, and on invoke passes them, with
 * its argument, to one of two functions. One is a private-zap handler that receives a RelayNote;
 * the other builds profile tabs and receives a LazyListScope. Because the two uses need different
 * captured types, eight slots are typed Object and each field name lists both roles; only state is
 * typed, and both uses read it. Each constructor fixes its own variant and assigns types that
 * match the casts in that variant's case.
 */
package unnamed;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.AmberSigningHelper;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.service.PrivateZapService;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.service.TrustedAssertionsService;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.UserProfileDialogKt;

public final class ProfileScreenAdapter implements Function1 {
    public final int variant;
    public final Object profileOrZapService;
    public final Object listsServiceOrScope;
    public final Object firstTextOrState;
    public final Object assertionsServiceOrState;
    public final Object callbackOrViewModel;
    public final Object actionOrSignerManager;
    public final Object profileServiceOrSigningHelper;
    public final Object secondTextOrLauncher;
    public final MutableState state;

    /**
     * Variant 1 form: the arguments map to the fields in declared order. Invoke passes them to
     * userProfileTabs in that same order, ending with state and then the LazyListScope.
     */
    public ProfileScreenAdapter(UserProfile profileOrZapService, Nip51ListsService listsServiceOrScope, String firstTextOrState, TrustedAssertionsService assertionsServiceOrState, Function2 callbackOrViewModel, Function0 actionOrSignerManager, ProfileService profileServiceOrSigningHelper, String secondTextOrLauncher, MutableState state) {
        this.variant = 1;
        this.profileOrZapService = profileOrZapService;
        this.listsServiceOrScope = listsServiceOrScope;
        this.firstTextOrState = firstTextOrState;
        this.assertionsServiceOrState = assertionsServiceOrState;
        this.callbackOrViewModel = callbackOrViewModel;
        this.actionOrSignerManager = actionOrSignerManager;
        this.profileServiceOrSigningHelper = profileServiceOrSigningHelper;
        this.secondTextOrLauncher = secondTextOrLauncher;
        this.state = state;
    }

    /**
     * Variant 0 form: the argument order differs from the field order. State comes third, and the
     * two trailing MutableState arguments fill firstTextOrState and assertionsServiceOrState,
     * which invoke passes eighth and ninth, after the launcher.
     */
    public ProfileScreenAdapter(PrivateZapService profileOrZapService, CoroutineScope listsServiceOrScope, MutableState state, RelayProfileViewModel callbackOrViewModel, AmberSignerManager actionOrSignerManager, AmberSigningHelper profileServiceOrSigningHelper, ManagedActivityResultLauncher secondTextOrLauncher, MutableState firstTextOrState, MutableState assertionsServiceOrState) {
        this.variant = 0;
        this.profileOrZapService = profileOrZapService;
        this.listsServiceOrScope = listsServiceOrScope;
        this.state = state;
        this.callbackOrViewModel = callbackOrViewModel;
        this.actionOrSignerManager = actionOrSignerManager;
        this.profileServiceOrSigningHelper = profileServiceOrSigningHelper;
        this.secondTextOrLauncher = secondTextOrLauncher;
        this.firstTextOrState = firstTextOrState;
        this.assertionsServiceOrState = assertionsServiceOrState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // A null argument passes the RelayNote cast and reaches the handler as null.
                return RelayProfileDashboardKt.onPrivateZapRequested((PrivateZapService) this.profileOrZapService, (CoroutineScope) this.listsServiceOrScope, this.state, (RelayProfileViewModel) this.callbackOrViewModel, (AmberSignerManager) this.actionOrSignerManager, (AmberSigningHelper) this.profileServiceOrSigningHelper, (ManagedActivityResultLauncher) this.secondTextOrLauncher, (MutableState) this.firstTextOrState, (MutableState) this.assertionsServiceOrState, (RelayNote) obj);
            default:
                return UserProfileDialogKt.userProfileTabs((UserProfile) this.profileOrZapService, (Nip51ListsService) this.listsServiceOrScope, (String) this.firstTextOrState, (TrustedAssertionsService) this.assertionsServiceOrState, (Function2) this.callbackOrViewModel, (Function0) this.actionOrSignerManager, (ProfileService) this.profileServiceOrSigningHelper, (String) this.secondTextOrLauncher, this.state, (LazyListScope) obj);
        }
    }
}
