/*
 * Maps one SidecarDisplayFeature through SidecarAdapter.c. It holds no state and can be passed
 * wherever a one-argument Kotlin function is expected.
 */
package unnamed;

import androidx.window.layout.adapter.sidecar.SidecarAdapter;
import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;

public final class SidecarFeatureMapper3 implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object feature) {
        return SidecarAdapter.c((SidecarDisplayFeature) feature);
    }
}
