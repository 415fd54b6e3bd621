/*
 * Captures the arguments of one of two composable calls so Compose can rerun that call later with
 * a fresh composer and flag value. Each constructor sets the selector itself: the list constructor
 * sets 0 for the image viewer, and the controller constructor sets 1 for the management chat
 * screen. The shared first and second fields hold whichever pair of objects that screen needs.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.components.ImageViewerKt;
import tools.relay.relaytools.ui.management.ManagementChatScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

/**
 * Composes either the image viewer or the management chat screen, depending on which constructor was used.
 */
public final class ComposeContentLambda implements Function2 {
    public final int selector;
    public final Object first;
    public final int value;
    public final Object second;
    public final int changed;
    public final int defaults;

    public ComposeContentLambda(List images, int value, Function0 callback, int changed, int defaults) {
        this.selector = 0;
        this.first = images;
        this.value = value;
        this.second = callback;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // Each branch casts first and second to the types its own constructor stored, and since
        // only the two constructors set the selector, only 0 or 1 occurs. The boxed flags value is
        // unboxed before either call, so a null flags argument throws.
        switch (this.selector) {
            case 0:
                return ImageViewerKt.imageViewerContent((List) this.first, this.value, (Function0) this.second, this.changed, this.defaults, (Composer) composer, ((Integer) flags).intValue());
            default:
                return ManagementChatScreenKt.managementChatContent((RelayManagementController) this.first, (RelaySettings) this.second, this.value, this.changed, this.defaults, (Composer) composer, ((Integer) flags).intValue());
        }
    }

    /**
     * This constructor stores the settings in second, where the list constructor stores its
     * callback; the default branch of invoke depends on that placement.
     */
    public ComposeContentLambda(RelayManagementController controller, RelaySettings settings, int value, int changed, int defaults) {
        this.selector = 1;
        this.first = controller;
        this.second = settings;
        this.value = value;
        this.changed = changed;
        this.defaults = defaults;
    }
}
