/*
 * Defers one of two zero-argument actions that each use a captured double. Mode 0 passes the value
 * and a Context to MemoryCache.Builder.b, and mode 1 passes it to applyWotCutoff on a
 * RelayManagementController. Which constructor is used, double first or controller first, sets the
 * mode.
 */
package unnamed;

import android.content.Context;

import coil3.memory.MemoryCache;

import kotlin.jvm.functions.Function0;

import tools.relay.relaytools.ui.management.RelayManagementController;

public final class MemoryCacheFactory implements Function0 {
    // 0 builds the memory cache, anything else applies the value to the controller
    public final int mode;
    public final double value;
    public final Object target;

    public MemoryCacheFactory(double value, Context context) {
        this.mode = 0;
        this.value = value;
        this.target = context;
    }

    public MemoryCacheFactory(RelayManagementController relayManagementController, double value) {
        this.mode = 1;
        this.target = relayManagementController;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        double value = this.value;
        // target is typed Object because it holds either a Context or a controller; each branch's
        // cast relies on the constructor having set the matching mode.
        Object target = this.target;
        switch (mode) {
            case 0:
                return MemoryCache.Builder.b(value, (Context) target);
            default:
                return RelayManagementController.applyWotCutoff((RelayManagementController) target, value);
        }
    }
}
