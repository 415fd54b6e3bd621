/*
 * Holds a target and an int so that a later run makes one fixed call with them, chosen by classId.
 */
package unnamed;

import androidx.core.content.res.ResourcesCompat;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

public final class CallbackRunnable implements Runnable {
    // Selects which callback run makes.
    public final int classId;
    public final Object target;
    public final int value;

    public CallbackRunnable(Object target, int value, int classId) {
        this.classId = classId;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // classId 0 casts target to AudioRendererEventListener.EventDispatcher, and every other
        // value casts it to ResourcesCompat.FontCallback. The target's type must therefore match
        // the classId given to the constructor, or run throws ClassCastException.
        switch (this.classId) {
            case 0:
                AudioRendererEventListener.EventDispatcher.k((AudioRendererEventListener.EventDispatcher) this.target, this.value);
                break;
            default:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) this.target, this.value);
                return;
        }
    }
}
