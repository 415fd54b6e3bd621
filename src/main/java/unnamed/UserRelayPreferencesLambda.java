/*
 * Wraps one of two composables from the relay preferences screen as a three-argument function.
 * invoke receives a scope receiver, a Composer and boxed flags, and forwards them together with
 * the seven captured values. Kind 0 treats the receiver as a LazyItemScope for a list item, and
 * kind 1 treats it as a ColumnScope for a card.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.service.ProfileService;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;

public final class UserRelayPreferencesLambda implements Function3 {
    // 0 renders a lazy list item, 1 a column card
    public final int kind;
    public final CoroutineScope scope;
    public final ProfileService profileService;
    public final String pubkey;
    public final MutableState editState;
    public final MutableState dialogState;
    public final SnackbarHostState snackbarHost;
    public final MutableState visibleState;

    /**
     * Selected when the CoroutineScope comes first. Here visibleState is the fourth parameter,
     * while the other constructor takes it first; that parameter order alone decides which kind is
     * built.
     */
    public UserRelayPreferencesLambda(CoroutineScope scope, ProfileService profileService, String pubkey, MutableState visibleState, MutableState editState, SnackbarHostState snackbarHost, MutableState dialogState) {
        this.kind = 1;
        this.scope = scope;
        this.profileService = profileService;
        this.pubkey = pubkey;
        this.visibleState = visibleState;
        this.editState = editState;
        this.snackbarHost = snackbarHost;
        this.dialogState = dialogState;
    }

    /**
     * Both constructors store the same seven values and differ only in where visibleState sits and
     * in the kind they set.
     */
    public UserRelayPreferencesLambda(MutableState visibleState, CoroutineScope scope, ProfileService profileService, String pubkey, MutableState editState, SnackbarHostState snackbarHost, MutableState dialogState) {
        kind = 0;
        this.visibleState = visibleState;
        this.scope = scope;
        this.profileService = profileService;
        this.pubkey = pubkey;
        this.editState = editState;
        this.snackbarHost = snackbarHost;
        this.dialogState = dialogState;
    }

    @Override
    public final Object invoke(Object receiver, Object composer, Object changedFlags) {
        switch (kind) {
            case 0:
                // The item call takes visibleState first, while the card call below takes it after
                // pubkey. The receiver must match the kind, a LazyItemScope here and a ColumnScope
                // below, or the cast throws ClassCastException.
                final Unit unit = UserRelayPreferencesScreenKt.renderRelayStatusItem(visibleState, scope, profileService, pubkey, editState, snackbarHost, dialogState, (LazyItemScope) receiver, (Composer) composer, (int) changedFlags);
                return unit;

            default:
                final Unit unit1 = UserRelayPreferencesScreenKt.renderRelayStatusCard(scope, profileService, pubkey, visibleState, editState, snackbarHost, dialogState, (ColumnScope) receiver, (Composer) composer, (int) changedFlags);
                return unit1;
        }
    }
}
