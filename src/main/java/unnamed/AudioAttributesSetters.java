/*
 * Static wrappers that pass a spatialization behavior int and a content-spatialized flag straight
 * to an AudioAttributes.Builder, returning nothing.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesSetters {
    public static void setSpatializationBehavior(AudioAttributes.Builder builder, int i) {
        builder.setSpatializationBehavior(i);
    }

    public static void setIsContentSpatialized(AudioAttributes.Builder builder, boolean z) {
        builder.setIsContentSpatialized(z);
    }
}
