package unnamed;

import android.view.ViewConfiguration;

import androidx.core.util.Supplier;

// 0-arg Supplier wrapper: captures ViewConfiguration and routes to the appropriate
// velocity method based on mode (max or min fling velocity).
public final class FlingVelocitySupplier implements Supplier {
    /**
     * Mode 0 gives the maximum fling velocity; any other value gives the minimum.
     */
    public final int mode;
    public final ViewConfiguration configuration;

    public FlingVelocitySupplier(ViewConfiguration config, int mode) {
        this.mode = mode;
        configuration = config;
    }

    /**
     * The int result is boxed to Integer because Supplier returns Object.
     */
    @Override
    public final Object get() {
        int mode = this.mode;
        ViewConfiguration config = configuration;

        switch (mode) {
            case 0:
                return config.getScaledMaximumFlingVelocity();
            default:
                return config.getScaledMinimumFlingVelocity();
        }
    }
}
