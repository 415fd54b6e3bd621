/*
 * Captures the arguments of a media stream composable so Compose can call it again with a new
 * composer and boxed flags. The same values, a list, an index, two callbacks, image settings and a
 * changed int, feed either the whole stream content or a single item's content, as chosen by the
 * selector at construction.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.ui.MediaStreamScreenKt;

/**
 * Composes one of the media stream screen's parts, picked by {@code selector}.
 */
public final class MediaStreamContent implements Function2 {
    public final int selector;
    public final List items;
    public final int index;
    public final Function1 firstCallback;
    public final RelayImageSettings imageSettings;
    public final Function1 secondCallback;
    public final int changed;

    public MediaStreamContent(List items, int index, Function1 firstCallback, RelayImageSettings imageSettings, Function1 secondCallback, int changed, int selector) {
        this.selector = selector;
        this.items = items;
        this.index = index;
        this.firstCallback = firstCallback;
        this.imageSettings = imageSettings;
        this.secondCallback = secondCallback;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object flags) {
        // Selector 0 composes mediaStreamContent and any other value composes
        // mediaStreamItemContent. Both receive identical argument lists in the same order.
        switch (this.selector) {
            case 0:
                return MediaStreamScreenKt.mediaStreamContent(this.items, this.index, this.firstCallback, this.imageSettings, this.secondCallback, this.changed, (Composer) composer, ((Integer) flags).intValue());
            default:
                return MediaStreamScreenKt.mediaStreamItemContent(this.items, this.index, this.firstCallback, this.imageSettings, this.secondCallback, this.changed, (Composer) composer, ((Integer) flags).intValue());
        }
    }
}
