/*
 * Maps one SidecarDisplayFeature through SidecarAdapter's static helper a as a Kotlin one-argument
 * function.
 */
package unnamed;

import androidx.window.layout.adapter.sidecar.SidecarAdapter;
import androidx.window.sidecar.SidecarDisplayFeature;

public final class SidecarFeatureMapper4 implements kotlin.jvm.functions.Function1 {
    @Override
    public final Object invoke(Object obj) {
        return SidecarAdapter.a((SidecarDisplayFeature) obj);
    }
}
