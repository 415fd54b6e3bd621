/*
 * Binds settings, a callback, an action and a MutableState into a three-argument function. Variant
 * 0 treats the first argument as a LazyItemScope and calls relaySettingsItem, and any other
 * variant treats it as a ColumnScope and calls relaySettingsColumn. Both paths pass the four
 * captured values first, then the scope, the Composer and the unboxed Integer.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;

public final class RelaySettingsItemFunction3 implements Function3 {
    public final int variant;
    public final RelaySettings settings;
    public final Function1 callback;
    public final Function0 action;
    public final MutableState state;

    public RelaySettingsItemFunction3(RelaySettings settings, Function1 callback, Function0 action, MutableState state, int variant) {
        this.variant = variant;
        this.settings = settings;
        this.callback = callback;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        switch (this.variant) {
            case 0: {
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                // A null third argument makes this unboxing throw NullPointerException, and a
                // value that is not an Integer fails the cast.
                int intValue = (Integer) obj3;
                return RelaySettingsScreenKt.relaySettingsItem(this.settings, this.callback, this.action, this.state, lazyItemScope, composer, intValue);
            }
            default: {
                ColumnScope columnScope = (ColumnScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = (Integer) obj3;
                return RelaySettingsScreenKt.relaySettingsColumn(this.settings, this.callback, this.action, this.state, columnScope, composer, intValue);
            }
        }
    }
}
