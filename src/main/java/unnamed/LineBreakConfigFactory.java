/*
 * Returns a new platform LineBreakConfig.Builder on each call; no builder is shared or cached.
 */
package unnamed;

import android.graphics.text.LineBreakConfig;

/**
 * Creates {@link LineBreakConfig.Builder} instances.
 */
public abstract class LineBreakConfigFactory {

    public static LineBreakConfig.Builder newBuilder() {
        return new LineBreakConfig.Builder();
    }
}
