/*
 * Defers a call on a PluginGeneratedSerialDescriptor. invoke passes the stored descriptor to
 * static method c for mode 0, a for mode 1 and b for any other mode, and returns the result.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class SerialDescriptorSupplier implements Function0 {
    /**
     * Fixed at construction; every invoke reuses this same descriptor.
     */
    public final PluginGeneratedSerialDescriptor descriptor;
    // Selects which target this lambda forwards to.
    public final int mode;

    public SerialDescriptorSupplier(PluginGeneratedSerialDescriptor descriptor, int mode) {
        this.mode = mode;
        this.descriptor = descriptor;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        PluginGeneratedSerialDescriptor descriptor = this.descriptor;
        switch (mode) {
            case 0:
                return PluginGeneratedSerialDescriptor.c(descriptor);
            case 1:
                return PluginGeneratedSerialDescriptor.a(descriptor);
            default:
                return PluginGeneratedSerialDescriptor.b(descriptor);
        }
    }
}
