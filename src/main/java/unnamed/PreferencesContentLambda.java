/*
 * Serves as the padded body of the user relay preferences screen. The constructor captures the
 * services, coroutine scope, account key and several MutableState holders. Each invoke forwards
 * all of them, plus the PaddingValues, Composer and Integer it receives, to renderScreenContent.
 * There is no selector, so every instance renders the same content. The shared MutableState
 * objects let that content and its caller see the same loading, error, dialog, tab, refresh and
 * relay URL values.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;

public final class PreferencesContentLambda implements Function3 {
    public final AmberSignerManager signerManager;
    public final String accountKey;
    public final CoroutineScope scope;
    public final ProfileService profileService;
    public final MutableState loadingState;
    public final RelayInfoService relayInfoService;
    public final MutableState errorState;
    public final MutableState showDialogState;
    public final MutableState selectedTabState;
    public final SnackbarHostState snackbarHostState;
    public final MutableState refreshState;
    public final MutableState relayUrlState;

    /**
     * The constructor takes its parameters in a different order from the one renderScreenContent
     * expects, and invoke puts them back in that order. A new captured value must be added both
     * here and in that call.
     */
    public PreferencesContentLambda(SnackbarHostState snackbarHostState, MutableState loadingState, MutableState errorState, MutableState showDialogState, MutableState selectedTabState, MutableState refreshState, MutableState relayUrlState, String accountKey, CoroutineScope scope, AmberSignerManager signerManager, ProfileService profileService, RelayInfoService relayInfoService) {
        this.signerManager = signerManager;
        this.accountKey = accountKey;
        this.scope = scope;
        this.profileService = profileService;
        this.loadingState = loadingState;
        this.relayInfoService = relayInfoService;
        this.errorState = errorState;
        this.showDialogState = showDialogState;
        this.selectedTabState = selectedTabState;
        this.snackbarHostState = snackbarHostState;
        this.refreshState = refreshState;
        this.relayUrlState = relayUrlState;
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        // The three arguments must be a PaddingValues, a Composer and a non-null Integer, in that
        // order, or the casts or the unboxing throw.
        PaddingValues paddingValues = (PaddingValues) p1;
        Composer composer = (Composer) p2;
        int intValue = ((Integer) p3).intValue();
        // The field order here must match renderScreenContent's parameter list. Several arguments
        // share the MutableState type, so swapping two of them would still compile but pass the
        // wrong state.
        return UserRelayPreferencesScreenKt.renderScreenContent(this.signerManager, this.accountKey, this.scope, this.profileService, this.loadingState, this.relayInfoService, this.errorState, this.showDialogState, this.selectedTabState, this.snackbarHostState, this.refreshState, this.relayUrlState, paddingValues, composer, intValue);
    }
}
