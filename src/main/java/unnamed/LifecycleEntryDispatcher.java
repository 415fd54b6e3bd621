/*
 * Captures a LifecycleRegistry and a LifecycleOwner and exposes them as a one-argument function
 * over map entries. Each entry is forwarded, with both captured objects, to one of two static
 * LifecycleRegistry helpers picked by index.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class LifecycleEntryDispatcher implements Function1 {

    public final int index;
    public final LifecycleRegistry registry;
    public final LifecycleOwner owner;

    public LifecycleEntryDispatcher(LifecycleRegistry lifecycleRegistry, LifecycleOwner lifecycleOwner, int i) {
        this.index = i;
        this.registry = lifecycleRegistry;
        this.owner = lifecycleOwner;
    }

    @Override
    public final Object invoke(Object p1) {
        // Index 0 selects a; every other value selects b.
        return switch (this.index) {
            case 0 -> LifecycleRegistry.a(this.registry, this.owner, (Map.Entry) p1);
            default -> LifecycleRegistry.b(this.registry, this.owner, (Map.Entry) p1);
        };
    }
}
