/*
 * Holds the arguments of one of two composable calls, a stream-screen topic-group section or a
 * library menu item, and replays them when invoked with a composer and an Integer. The two
 * constructors fill the same generic fields with different types and set kind. Invoke casts each
 * field back to the type its constructor stored, so the pairing between each constructor and its
 * branch must stay in step.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.material3.MenuKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import tools.relay.relaytools.data.GroupedTopics;
import tools.relay.relaytools.data.TopicViewType;
import tools.relay.relaytools.ui.Kind11StreamScreenKt;

public final class ComposeMenuFunction2 implements Function2 {
    public final Function0 onAction;
    public final int changed;
    /**
     * The Object fields have no single type: what each holds depends on which constructor ran. For
     * example, modifier is a List under kind 0 but a Modifier under kind 1.
     */
    public final Object data;
    public final boolean enabled;
    public final Function handler;
    public final Object interaction;
    public final int kind;
    public final Object modifier;
    public final Object options;
    public final Object padding;
    public final Object secondary;

    /**
     * Sets kind 0. The int argument is stored in changed and later passed as the third argument of
     * topicGroupSection, between the list and the view type.
     */
    public ComposeMenuFunction2(GroupedTopics groupedTopics, List list, int i, TopicViewType topicViewType, Function1 function1, Function0 function0, Function1 function12, boolean z, Function5 function5, MutableState mutableState) {
        this.kind = 0;
        this.data = groupedTopics;
        this.modifier = list;
        this.changed = i;
        this.secondary = topicViewType;
        this.handler = function1;
        this.onAction = function0;
        this.options = function12;
        this.enabled = z;
        this.padding = function5;
        this.interaction = mutableState;
    }

    /**
     * Sets kind 1 and stores the trailing int in changed, which invoke passes to MenuKt.a as its
     * tenth argument, just before the composer.
     */
    public ComposeMenuFunction2(Function2 function2, Function0 function0, Modifier modifier, Function2 function22, Function2 function23, boolean z, MenuItemColors menuItemColors, PaddingValues paddingValues, MutableInteractionSource mutableInteractionSource, int i) {
        this.kind = 1;
        this.data = function2;
        this.onAction = function0;
        this.modifier = modifier;
        this.secondary = function22;
        this.handler = function23;
        this.enabled = z;
        this.options = menuItemColors;
        this.padding = paddingValues;
        this.interaction = mutableInteractionSource;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each constructor fixes kind to 0 or 1, so the default branch is reached only for the
        // menu item.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return Kind11StreamScreenKt.topicGroupSection((GroupedTopics) this.data, (List) this.modifier, this.changed, (TopicViewType) this.secondary, (Function1) this.handler, this.onAction, (Function1) this.options, this.enabled, (Function5) this.padding, (MutableState) this.interaction, composer, intValue);
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return MenuKt.a((Function2) this.data, this.onAction, (Modifier) this.modifier, (Function2) this.secondary, (Function2) this.handler, this.enabled, (MenuItemColors) this.options, (PaddingValues) this.padding, (MutableInteractionSource) this.interaction, this.changed, composer2, intValue2);
        }
    }
}
