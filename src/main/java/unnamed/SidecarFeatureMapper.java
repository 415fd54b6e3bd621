/*
 * Maps one sidecar display feature to whatever SidecarAdapter.b returns for it, as a stateless
 * one-argument function; any other argument type throws ClassCastException.
 */
package unnamed;

import androidx.window.layout.adapter.sidecar.SidecarAdapter;
import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;

public final class SidecarFeatureMapper implements Function1 {
    @Override
    public final Object invoke(Object feature) {
        return SidecarAdapter.b((SidecarDisplayFeature) feature);
    }
}
