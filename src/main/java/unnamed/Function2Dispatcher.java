/*
 * Holds a wrapped Function2 and, on invoke, passes it with both arguments to one of four helpers
 * selected by the construction index. Case 2 and the default treat the arguments as a Composer and
 * an Integer, so the same object can serve as composable content that wraps the delegate.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.saveable.ListSaverKt;
import androidx.compose.runtime.saveable.SaverScope;

import com.bririria.quartz.utils.concurrent.ConcurrentMap;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.components.RelayIconAvatarKt;

public final class Function2Dispatcher implements Function2 {

    public final int index;
    public final Function2 delegate;

    public Function2Dispatcher(int index, Function2 function2) {
        this.index = index;
        this.delegate = function2;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Index 0 forwards the raw arguments without casts, and index 1 casts only the first one,
        // to SaverScope. Any index above 2 or below 0 reaches invokeSectionContent.
        return switch (this.index) {
            case 0 -> ConcurrentMap.b(this.delegate, p1, p2);
            case 1 -> ListSaverKt.a(this.delegate, (SaverScope) p1, p2);
            case 2 -> {
                Composer c = (Composer) p1;
                int flags = ((Integer) p2).intValue();
                yield RelayIconAvatarKt.invokeAvatarContent(this.delegate, c, flags);
            }
            default -> {
                Composer c = (Composer) p1;
                int flags = ((Integer) p2).intValue();
                yield RelaySettingsScreenKt.invokeSectionContent(this.delegate, c, flags);
            }
        };
    }
}
