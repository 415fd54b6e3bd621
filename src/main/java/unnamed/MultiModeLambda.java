/*
 * Puts two unrelated one-argument calls behind one Function1 type, with the constructor used
 * choosing the mode. Mode 0 stores a long, a no-argument function and a flag and applies them to a
 * CacheDrawScope. Mode 1 stores a relay URL, a flag and a long and applies them to a
 * TagArrayBuilder.
 */
package unnamed;

import androidx.compose.foundation.text.selection.AndroidSelectionHandles_androidKt;
import androidx.compose.ui.draw.CacheDrawScope;

import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl;
import com.bririria.quartz.nip66RelayMonitor.reachability.RelayReachabilityStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MultiModeLambda
implements Function1 {
    private final int index;
    private final long timeWindow;
    /**
     * Holds the Function0 in mode 0 and the NormalizedRelayUrl in mode 1.
     */
    private final Object target;
    private final boolean enabled;

    public MultiModeLambda(long l, Function0 function0, boolean bl) {
        this.index = 0;
        this.timeWindow = l;
        this.target = (Object)function0;
        this.enabled = bl;
    }

    public final Object invoke(Object object) {
        switch (this.index) {
            case 0: {
                return AndroidSelectionHandles_androidKt.k(this.timeWindow, (Function0)this.target, this.enabled, (CacheDrawScope)object);
            }
        }
        // Reached by index 1, the only other value either constructor sets, and the cast of target
        // matches only what that constructor stored.
        return RelayReachabilityStore.a((NormalizedRelayUrl)this.target, this.enabled, this.timeWindow, (TagArrayBuilder)object);
    }

    public MultiModeLambda(NormalizedRelayUrl normalizedRelayUrl, boolean bl, long l) {
        this.index = 1;
        this.target = (Object)normalizedRelayUrl;
        this.enabled = bl;
        this.timeWindow = l;
    }
}
