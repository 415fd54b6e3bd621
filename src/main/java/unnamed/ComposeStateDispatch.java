/*
 * Holds up to ten captured arguments for one of four composable calls and replays them through
 * invoke with the Composer and int flags it is given. Three fields keep fixed types: the Function0
 * callback, the Modifier and the enabled flag. The fields first to fifth are untyped slots whose
 * meaning changes with $kind. Each of the four constructors fixes $kind to a distinct value from 0
 * to 3, and its parameter order matches the argument order of its target call, so reading a
 * constructor shows which slot feeds which argument.
 */
package unnamed;

public final class ComposeStateDispatch
        implements kotlin.jvm.functions.Function2 {

    /**
     * Only ever 0 to 3, since no constructor takes it as a parameter, so the default branch runs
     * only for kind 3.
     */
    public final int $kind;
    /**
     * Untyped slots. For example, kind 2 keeps two Strokes in second and third, while kind 1 keeps
     * card colors and elevation there.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    /**
     * callback, modifier and enabled are typed fields and reach every target without a cast,
     * though at different argument positions.
     */
    public final kotlin.jvm.functions.Function0 callback;
    public final androidx.compose.ui.Modifier modifier;
    public final boolean enabled;
    /**
     * Forwarded unchanged as the last two values before the Composer and flags in all four calls.
     */
    public final int changed;
    public final int changedDefault;

    /**
     * Fixes kind 2, the checkbox branch. The ToggleableState comes first and the callback second,
     * matching CheckboxKt.b.
     */
    public ComposeStateDispatch(androidx.compose.ui.state.ToggleableState first, kotlin.jvm.functions.Function0 callback, androidx.compose.ui.graphics.drawscope.Stroke second, androidx.compose.ui.graphics.drawscope.Stroke third, androidx.compose.ui.Modifier modifier, boolean enabled, androidx.compose.material3.CheckboxColors fourth, androidx.compose.foundation.interaction.MutableInteractionSource fifth, int changed, int changedDefault) { this.$kind = 2; this.first = first; this.callback = callback; this.second = second; this.third = third; this.modifier = modifier; this.enabled = enabled; this.fourth = fourth; this.fifth = fifth; this.changed = changed; this.changedDefault = changedDefault; }

    /**
     * Fixes kind 1. Here the callback, Modifier and enabled flag lead, followed by the five slots
     * in order.
     */
    public ComposeStateDispatch(kotlin.jvm.functions.Function0 callback, androidx.compose.ui.Modifier modifier, boolean enabled, androidx.compose.ui.graphics.Shape first, androidx.compose.material3.CardColors second, androidx.compose.material3.CardElevation third, androidx.compose.foundation.interaction.MutableInteractionSource fourth, kotlin.jvm.functions.Function3 fifth, int changed, int changedDefault) { this.$kind = 1; this.callback = callback; this.modifier = modifier; this.enabled = enabled; this.first = first; this.second = second; this.third = third; this.fourth = fourth; this.fifth = fifth; this.changed = changed; this.changedDefault = changedDefault; }

    /**
     * Fixes kind 3, which invoke serves from its default branch. Besides the callback, two more
     * Function0 values go into fifth and third.
     */
    public ComposeStateDispatch(java.lang.String first, kotlin.jvm.functions.Function0 callback, androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function0 fifth, boolean enabled, java.lang.String second, kotlin.jvm.functions.Function0 third, kotlin.jvm.functions.Function3 fourth, int changed, int changedDefault) { this.$kind = 3; this.first = first; this.callback = callback; this.modifier = modifier; this.fifth = fifth; this.enabled = enabled; this.second = second; this.third = third; this.fourth = fourth; this.changed = changed; this.changedDefault = changedDefault; }

    /**
     * Fixes kind 0. third holds a Function1 and fourth a FocusRequester, and the slots appear in
     * the order first, third, second, fourth, fifth.
     */
    public ComposeStateDispatch(java.lang.String first, kotlin.jvm.functions.Function1 third, boolean enabled, java.lang.String second, androidx.compose.ui.focus.FocusRequester fourth, kotlin.jvm.functions.Function0 callback, kotlin.jvm.functions.Function0 fifth, androidx.compose.ui.Modifier modifier, int changed, int changedDefault) { this.$kind = 0; this.first = first; this.third = third; this.enabled = enabled; this.second = second; this.fourth = fourth; this.callback = callback; this.fifth = fifth; this.modifier = modifier; this.changed = changed; this.changedDefault = changedDefault; }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        // Unboxing arg1 throws NullPointerException when it is null, before any branch's target
        // runs.
        switch (this.$kind) {
            case 0: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.ArticleDetailScreenKt.articleCommentInput(
                    (java.lang.String) this.first, (kotlin.jvm.functions.Function1) this.third, this.enabled, (java.lang.String) this.second, (androidx.compose.ui.focus.FocusRequester) this.fourth, this.callback, (kotlin.jvm.functions.Function0) this.fifth, this.modifier, this.changed, this.changedDefault, composer, flags
            );
        }
        case 1: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return androidx.compose.material3.CardKt.d(
                    this.callback, this.modifier, this.enabled, (androidx.compose.ui.graphics.Shape) this.first, (androidx.compose.material3.CardColors) this.second, (androidx.compose.material3.CardElevation) this.third, (androidx.compose.foundation.interaction.MutableInteractionSource) this.fourth, (kotlin.jvm.functions.Function3) this.fifth, this.changed, this.changedDefault, composer, flags
            );
        }
        case 2: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return androidx.compose.material3.CheckboxKt.b(
                    (androidx.compose.ui.state.ToggleableState) this.first, this.callback, (androidx.compose.ui.graphics.drawscope.Stroke) this.second, (androidx.compose.ui.graphics.drawscope.Stroke) this.third, this.modifier, this.enabled, (androidx.compose.material3.CheckboxColors) this.fourth, (androidx.compose.foundation.interaction.MutableInteractionSource) this.fifth, this.changed, this.changedDefault, composer, flags
            );
        }
        default: {
            androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) arg0;
            int flags = (Integer) arg1;
            return tools.relay.relaytools.ui.management.ManagementCommonKt.managementSectionCard(
                    (java.lang.String) this.first, this.callback, this.modifier, (kotlin.jvm.functions.Function0) this.fifth, this.enabled, (java.lang.String) this.second, (kotlin.jvm.functions.Function0) this.third, (kotlin.jvm.functions.Function3) this.fourth, this.changed, this.changedDefault, composer, flags
            );
        }
        }
    }
}
