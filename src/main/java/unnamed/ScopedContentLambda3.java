/*
 * A three-argument composable content lambda that captures a label, a click callback and an
 * enabled flag, then renders either a relay row inside a column or a search item inside a lazy
 * list. Which one is fixed by the constructor overload used, since each overload sets its own id.
 * invoke unpacks the scope, the Composer and the boxed change flags before delegating.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;

public final class ScopedContentLambda3 implements Function3 {
    public final int $$id;
    public final boolean _enabled;
    public final Function0 _onClick;
    public final String _text;

    public ScopedContentLambda3(String string, Function0 function0, boolean enabled) {
        this.$$id = 0;
        this._text = string;
        this._onClick = function0;
        this._enabled = enabled;
    }

    /**
     * Parameter order, not values, selects id 1; calling the boolean-first overload instead of the
     * string-first one changes what gets drawn.
     */
    public ScopedContentLambda3(boolean enabled, Function0 function0, String string) {
        this.$$id = 1;
        this._enabled = enabled;
        this._onClick = function0;
        this._text = string;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        int n = this.$$id;
        switch (n) {
            default: {
                LazyItemScope lazyItemScope = (LazyItemScope)p1;
                Composer composer = (Composer)p2;
                int changed = (Integer)p3;
                return SearchScreenKt.searchItemContent(this._enabled, this._onClick, this._text, lazyItemScope, composer, changed);
            }
            case 0: 
        }
        ColumnScope columnScope = (ColumnScope)p1;
        Composer composer = (Composer)p2;
        int changed = (Integer)p3;
        return RelaySettingsScreenKt.profileRelayItem(this._text, this._onClick, this._enabled, columnScope, composer, changed);
    }
}
