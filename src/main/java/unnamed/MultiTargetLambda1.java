/*
 * Holds two captured values and an id. invoke casts first and second to the types its case expects
 * and passes them, followed by the call's own argument, to the chosen target. In every branch the
 * argument goes last. Ids 0 to 14 are explicit and every other id goes to ZapDialogKt. The
 * captured types differ per id, so the constructor accepts anything, and a mismatch surfaces only
 * as a ClassCastException when invoke runs.
 */
package unnamed;

import android.view.View;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.foundation.gestures.UpdatableAnimationState;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.WindowInsetsHolder;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.TextFieldPressGestureFilterKt;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.graphics.ColorProducer;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.font.TypefaceRequest;
import androidx.compose.ui.text.font.TypefaceRequestCache;
import androidx.compose.ui.text.font.TypefaceResult;

import com.bririria.quartz.nip01Core.core.TagArrayBuilder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.service.ThreadReconstructionService;
import tools.relay.relaytools.ui.ThreadReconstructionProgressOverlayKt;
import tools.relay.relaytools.ui.components.ZapDialogKt;

// Shared one-argument lambda: $id selects the body, first and second are its two captured values.
public final class MultiTargetLambda1 implements Function1
{
    public final int $id;
    /**
     * Always becomes the target's first parameter, with second as its second. Swapping them at
     * construction compiles but fails at the cast.
     */
    public final Object first;
    public final Object second;

    public MultiTargetLambda1(int id, Object first, Object second)
    {
        this.$id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object obj)
    {
        switch ($id)
        {
            case 0:
            {
                final AnimationScope scope = (AnimationScope) obj;
                // Id 0 pairs a Function2 with a TwoWayConverter and receives an AnimationScope as
                // its argument.
                return SuspendAnimationKt.c((Function2) first, (TwoWayConverter) second, scope);
            }
            case 1:
            {
                final String[] tag = (String[]) obj;
                // Id 1 is the only branch whose argument is an array. Both second and the argument
                // must be String arrays, and first must be a Function2.
                return TagArrayBuilder.b((Function2) first, (String[]) second, tag);
            }
            case 2:
            {
                final CacheDrawScope scope = (CacheDrawScope) obj;
                // Ids 2 and 3 both pair a geometry value with a ColorProducer. Id 2 takes a Shape
                // and receives a CacheDrawScope, while id 3 takes an Outline and receives a
                // DrawScope.
                return TextFieldImplKt.h((Shape) first, (ColorProducer) second, scope);
            }
            case 3:
            {
                final DrawScope scope = (DrawScope) obj;
                return TextFieldImplKt.c((Outline) first, (ColorProducer) second, scope);
            }
            case 4:
            {
                final DisposableEffectScope scope = (DisposableEffectScope) obj;
                // Ids 4, 8, 9, 10, 11 and 14 all receive a DisposableEffectScope. An instance with
                // one of these ids can stand as a Compose DisposableEffect block.
                return TextFieldPressGestureFilterKt.a((MutableState) first, (MutableInteractionSource) second, scope);
            }
            case 5:
            {
                final TextContextMenuSession session = (TextContextMenuSession) obj;
                return TextFieldSelectionManager_androidKt.a((Function0) first, (Function0) second, session);
            }
            case 6:
            {
                final GraphicsLayerScope scope = (GraphicsLayerScope) obj;
                return TextLinkScope.d((TextLinkScope) first, (AnnotatedString.Range) second, scope);
            }
            case 7:
            {
                final LazyListScope scope = (LazyListScope) obj;
                // Id 7 receives a LazyListScope, the receiver of lazy list content. It passes the
                // captured progress value and a Function1 into
                // ThreadReconstructionProgressOverlayKt.progressListContent.
                return ThreadReconstructionProgressOverlayKt.progressListContent((ThreadReconstructionService.ReconstructionProgress) first, (Function1) second, scope);
            }
            case 8:
            {
                final DisposableEffectScope scope = (DisposableEffectScope) obj;
                return Transition.b((CoroutineScope) first, (Transition) second, scope);
            }
            case 9:
            {
                final DisposableEffectScope scope = (DisposableEffectScope) obj;
                return TransitionKt.d((Transition) first, (Transition) second, scope);
            }
            case 10:
            {
                final DisposableEffectScope scope = (DisposableEffectScope) obj;
                return TransitionKt.g((Transition) first, (Transition.DeferredAnimation) second, scope);
            }
            case 11:
            {
                final DisposableEffectScope scope = (DisposableEffectScope) obj;
                return TransitionKt.f((Transition) first, (Transition.TransitionAnimationState) second, scope);
            }
            case 12:
            {
                final TypefaceResult result = (TypefaceResult) obj;
                return TypefaceRequestCache.a((TypefaceRequestCache) first, (TypefaceRequest) second, result);
            }
            case 13:
            {
                // The argument must be a boxed Long; an Integer frame time fails the cast instead
                // of widening. A null argument passes the cast and reaches the target as null.
                final Long frameTime = (Long) obj;
                return UpdatableAnimationState.a((UpdatableAnimationState) first, (Function1) second, frameTime);
            }
            case 14:
            {
                final DisposableEffectScope scope = (DisposableEffectScope) obj;
                return WindowInsetsHolder.Companion.a((WindowInsetsHolder) first, (View) second, scope);
            }
            default:
            {
                // Covers id 15 and every other id outside 0 to 14. The argument must be a Boolean,
                // first a Function1 and second a Function0.
                final Boolean flag = (Boolean) obj;
                return ZapDialogKt.invokeWithFlagThenCallback((Function1) first, (Function0) second, flag);
            }
        }
    }
}
