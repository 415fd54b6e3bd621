/*
 * Holds a target, an argument and an int so that a later run makes one of five calls, on an
 * activity result registry, a device profile writer, a DRM event dispatcher or a listener set. The
 * DRM-specific constructor fixes classId at 3, and the general constructor takes classId from its
 * caller.
 */
package unnamed;

import android.content.IntentSender;

import androidx.activity.ComponentActivity$activityResultRegistry$1;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.profileinstaller.DeviceProfileWriter;

import java.util.concurrent.CopyOnWriteArraySet;

public final class DispatchRunnable implements Runnable {
    // Selects which call run makes.
    public final int classId;
    public final Object target;
    public final Object argument;
    public final int value;

    /**
     * Stores the dispatcher as target and the listener as argument, and case 3 reads them back
     * that way. The call itself takes the listener before the int.
     */
    public DispatchRunnable(DrmSessionEventListener.EventDispatcher dispatcher, DrmSessionEventListener listener, int value) {
        this.classId = 3;
        this.target = dispatcher;
        this.argument = listener;
        this.value = value;
    }

    /**
     * Parameters come in the order target, value, argument, classId. The caller must choose a
     * classId whose branch expects these target and argument types, or run throws
     * ClassCastException.
     */
    public DispatchRunnable(Object target, int value, Object argument, int classId) {
        this.classId = classId;
        this.target = target;
        this.value = value;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Cases 0 and 1 both cast target to the registry type but differ in the argument: case 0
        // takes a SynchronousResult and case 1 an IntentSender.SendIntentException. Case 2 passes
        // argument uncast. Any classId above 3 or below 0 treats target as a CopyOnWriteArraySet
        // and argument as a ListenerSet.Event.
        switch (this.classId) {
            case 0:
                ComponentActivity$activityResultRegistry$1.d((ComponentActivity$activityResultRegistry$1) this.target, this.value, (ActivityResultContract.SynchronousResult) this.argument);
                return;
            case 1:
                ComponentActivity$activityResultRegistry$1.c((ComponentActivity$activityResultRegistry$1) this.target, this.value, (IntentSender.SendIntentException) this.argument);
                return;
            case 2:
                DeviceProfileWriter.a((DeviceProfileWriter) this.target, this.value, this.argument);
                return;
            case 3:
                DrmSessionEventListener.EventDispatcher.c((DrmSessionEventListener.EventDispatcher) this.target, (DrmSessionEventListener) this.argument, this.value);
                return;
            default:
                ListenerSet.a((CopyOnWriteArraySet) this.target, this.value, (ListenerSet.Event) this.argument);
                return;
        }
    }
}
