/*
 * Turns a captured target into a Comparator. compare is routed to one of two static helpers picked
 * by the selector, so the instance can be handed to sorting APIs.
 */
package unnamed;

import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.internal.compat.workaround.SurfaceSorter;

import com.bririria.quartz.nip10Notes.tags.PositionalKt;

import java.util.Comparator;

public final class DelegatingComparator implements Comparator {

    public final int selector;
    /**
     * Selector 0 expects a ComposeScreenDispatcher here. Any other selector expects a
     * SurfaceSorter, and both compared items are then cast to SessionConfig.OutputConfig.
     */
    public final Object target;

    public DelegatingComparator(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // java.util.Comparator
    public final int compare(Object first, Object second) {
        int selector = this.selector;
        Object target = this.target;
        return switch (selector) {
            case 0 -> PositionalKt.b((ComposeScreenDispatcher) target, first, second);
            default -> SurfaceSorter.a((SurfaceSorter) target, (SessionConfig.OutputConfig) first, (SessionConfig.OutputConfig) second);
        };
    }
}
