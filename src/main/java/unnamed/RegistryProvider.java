/*
 * Wraps a Coil ComponentRegistry as a no-argument function. It returns
 * ComponentRegistry.a(registry) when caseIndex is 0 and ComponentRegistry.b(registry) for any
 * other value.
 */
package unnamed;

import coil3.ComponentRegistry;

import kotlin.jvm.functions.Function0;

public final class RegistryProvider implements Function0 {
    public final ComponentRegistry registry;
    public final int caseIndex;

    public RegistryProvider(ComponentRegistry registry, int caseIndex) {
        this.caseIndex = caseIndex;
        this.registry = registry;
    }

    @Override
    public Object invoke() {
        switch (caseIndex) {
            case 0: {
                return ComponentRegistry.a(registry);
            }
            default: {
                return ComponentRegistry.b(registry);
            }
        }
    }
}
