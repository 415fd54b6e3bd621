/*
 * Routes each value passed to accept into one static method chosen by the kind fixed at
 * construction, passing the stored target and argument ahead of the accepted value. All three
 * fields are final, so an instance always calls the same method; a value whose runtime type does
 * not match the cast for its kind fails with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.internal.CameraUseCaseAdapter;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.core.util.Consumer;
import androidx.window.layout.adapter.sidecar.SidecarCompat;

// Accepts a value into one of several lambda bodies, selected by kind.
public final class ConsumerDispatcher implements Consumer {
    public final Object target;
    public final Object argument;
    public final int kind;

    public ConsumerDispatcher(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void accept(Object object) {
        // Kinds 0 and 1 are matched explicitly; every other kind, including negatives, falls to
        // the default branch.
        switch (this.kind) {
            default: 
                SidecarCompat.a((SidecarCompat)this.target, (Activity)this.argument, (Configuration)object);
                return;
            case 1: 
                DefaultSurfaceProcessor.b((DefaultSurfaceProcessor)this.target, (SurfaceOutput)this.argument, (SurfaceOutput.Event)object);
                return;
            case 0: 
                    CameraUseCaseAdapter.b((Surface)this.target, (SurfaceTexture)this.argument, (SurfaceRequest.Result)object);
        } 
    }
}
