/*
 * Holds three MutableState values as a three-argument function. Given a scope, a Composer and
 * change flags, it renders one of two item bodies from the user relay preferences screen, chosen
 * by kind. Both targets get the same three states in the same order, so both see one shared set of
 * state objects.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;

public final class RelayStatusItem implements Function3 {
    public final MutableState checking;
    public final MutableState expandedRelays;
    public final MutableState nip11Info;
    public final int kind;

    public RelayStatusItem(MutableState expandedRelays, MutableState nip11Info, MutableState checking, int kind) {
        this.kind = kind;
        this.expandedRelays = expandedRelays;
        this.nip11Info = nip11Info;
        this.checking = checking;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // obj is cast to LazyItemScope for kind 0 and to ColumnScope otherwise. obj3 is unboxed,
        // so a null there throws NullPointerException.
        switch (this.kind) {
            case 0:
                return UserRelayPreferencesScreenKt.RelayStatusItem$lambda$27(this.expandedRelays, this.nip11Info, this.checking, (LazyItemScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
            default:
                return UserRelayPreferencesScreenKt.AdminAuthItem$lambda$68(this.expandedRelays, this.nip11Info, this.checking, (ColumnScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
        }
    }
}
