/*
 * Stores the arguments of one composable call and replays them when Compose invokes it as a
 * (Composer, Int) function. The first constructor captures arguments for one of four
 * publications-screen functions chosen by mode. The second captures icon-button arguments and
 * fixes mode to 4. Both forms share the seven generic object slots, so what each slot holds
 * depends on mode, and invoke must cast each slot back exactly as its constructor filled it.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;

public final class ComposableCallAdapter implements Function2 {
    // 0 to 3 restart a publications composable, anything else the icon button
    public final int mode;
    /**
     * Change flags captured at construction and forwarded unchanged, alongside the flags supplied
     * at invoke time.
     */
    public final int changed;
    /**
     * In modes 0 to 3, first to seventh hold the list, list state, a callback, image settings and
     * three more callbacks, in that order. In the other form they hold click handler, modifier,
     * shape, content, colors, border and interaction source.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final Object seventh;
    public final boolean flag;

    public ComposableCallAdapter(List list, LazyListState lazyListState, Function1 function, RelayImageSettings relayImageSettings, boolean flag, Function1 function1, Function1 function2, Function1 function3, int changed, int mode) {
        this.mode = mode;
        this.first = list;
        this.second = lazyListState;
        this.third = function;
        this.fourth = relayImageSettings;
        this.flag = flag;
        this.fifth = function1;
        this.sixth = function2;
        this.seventh = function3;
        this.changed = changed;
    }

    public ComposableCallAdapter(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, IconButtonColors colors, BorderStroke border, MutableInteractionSource interactionSource, Function2 content, int changed) {
        // Mode 4 is past every explicit case, so invoke takes the default branch; any value
        // outside 0 to 3 would do the same.
        this.mode = 4;
        this.first = onClick;
        this.second = modifier;
        this.flag = enabled;
        this.third = shape;
        this.fifth = colors;
        this.sixth = border;
        this.seventh = interactionSource;
        // Content is stored in fourth, out of parameter order, and invoke reads it back from
        // fourth as the last function argument, so both places must change together.
        this.fourth = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object updateFlags) {
        // Both arguments arrive untyped. updateFlags must be a non-null Integer or unboxing
        // throws, and a slot holding the wrong type fails its cast with ClassCastException.
        switch (this.mode) {
            case 0:
                return PublicationsStreamScreenKt.restartPublicationsFeed((List) this.first, (LazyListState) this.second, (Function1) this.third, (RelayImageSettings) this.fourth, this.flag, (Function1) this.fifth, (Function1) this.sixth, (Function1) this.seventh, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 1:
                return PublicationsStreamScreenKt.restartPublicationsList((List) this.first, (LazyListState) this.second, (Function1) this.third, (RelayImageSettings) this.fourth, this.flag, (Function1) this.fifth, (Function1) this.sixth, (Function1) this.seventh, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 2:
                return PublicationsStreamScreenKt.restartPublicationsGrid((List) this.first, (LazyListState) this.second, (Function1) this.third, (RelayImageSettings) this.fourth, this.flag, (Function1) this.fifth, (Function1) this.sixth, (Function1) this.seventh, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            case 3:
                return PublicationsStreamScreenKt.restartPublicationsPager((List) this.first, (LazyListState) this.second, (Function1) this.third, (RelayImageSettings) this.fourth, this.flag, (Function1) this.fifth, (Function1) this.sixth, (Function1) this.seventh, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
            default:
                // Slots are read in the callee's parameter order rather than field order: shape
                // from third, colors through interaction source from fifth to seventh, and content
                // last from fourth.
                return IconButtonKt.f((Function0) this.first, (Modifier) this.second, this.flag, (Shape) this.third, (IconButtonColors) this.fifth, (BorderStroke) this.sixth, (MutableInteractionSource) this.seventh, (Function2) this.fourth, this.changed, (Composer) composer, ((Integer) updateFlags).intValue());
        }
    }
}
