/*
 * Bundles two captured objects with a branch index into a one-argument function object, letting
 * one class stand in for thirty different single-argument callbacks. On invoke, the index selects
 * a branch that casts both captured objects and the incoming value to that branch's types, then
 * forwards all three to its target and returns the target's result unchanged. Indices 0 through 28
 * each have their own branch; every other index reaches the lookupUserProfile branch. The fields
 * are read-only, so an instance can be invoked any number of times with the same captured pair.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.b
import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.BorderModifierNode
import androidx.compose.foundation.FocusableNode
import androidx.compose.foundation.GestureConnection
import androidx.compose.foundation.a
import androidx.compose.foundation.d
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.contextmenu.c
import androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredItemProvider
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider
import androidx.compose.foundation.lazy.grid.d as lazyGridD
import androidx.compose.foundation.lazy.layout.AwaitFirstLayoutModifier
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.f
import androidx.compose.foundation.text.m
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34
import androidx.compose.material3.IndicatorLineNode
import androidx.compose.material3.TooltipState
import androidx.compose.material3.internal.e
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.input.indirect.IndirectPointerInputChange
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.spatial.RelativeLayoutBounds
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.compose.ui.text.input.TextFieldValue
import coil3.compose.AsyncImagePainter
import com.bririria.quartz.experimental.ephemChat.chat.RoomId
import com.bririria.quartz.experimental.ephemChat.db.EphemeralRoomCache
import com.bririria.quartz.experimental.interactiveStories.InteractiveStoryReadingStateEvent
import com.bririria.quartz.experimental.interactiveStories.tags.ReadStatusTag
import com.bririria.quartz.nip01Core.core.Event
import com.bririria.quartz.nip01Core.core.TagArrayBuilder
import com.bririria.quartz.nip01Core.relay.normalizer.NormalizedRelayUrl
import com.bririria.quartz.nip01Core.store.IEventStore
import com.bririria.quartz.nip01Core.tags.aTag.ATag
import com.bririria.quartz.nip30CustomEmoji.pack.EmojiPackEvent
import com.bririria.quartz.nip30CustomEmoji.selection.EmojiPackSelectionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.HandlerContext
import kotlin.jvm.internal.Ref
import tools.relay.relaytools.QuartzRelayClient
import tools.relay.relaytools.bindRelayViewModel
import tools.relay.relaytools.data.SpiderOwner
import tools.relay.relaytools.service.MainRelayConnectionManager
import tools.relay.relaytools.ui.RelayProfileViewModel
import tools.relay.relaytools.ui.components.handleContentImageSuccess
import tools.relay.relaytools.ui.management.ManagementProfiles
import tools.relay.relaytools.ui.management.RelayManagementController
import tools.relay.relaytools.ui.management.addSpiderOwner
import tools.relay.relaytools.ui.management.lookupUserProfile

// Dispatches to one of several callbacks, selected by switchIndex.
class ContentImageSuccessHandler(val switchIndex: Int, val firstArg: Any?, val secondArg: Any?) : (Any?) -> Any? {
    /**
     * Each cast is checked at run time only against the outer class: the element types of a List,
     * Map or Set, the type arguments of builders and states, and the parameter types of function
     * values are erased. A wrong generic argument therefore passes here and fails later, inside
     * the target.
     */
    override fun invoke(value: Any?): Any? {
        when (this.switchIndex) {
            // Branches 0, 7, 16 and 18 all take a Throwable as the invocation argument, so an
            // instance built with one of these indices must only be invoked with a Throwable; a
            // null value throws at the cast because the target type is non-null.
            0 -> {
                return AbstractClickableNode.c(
                    this.firstArg as MutableInteractionSource,
                    this.secondArg as PressInteraction.Cancel,
                    value as Throwable,
                )
            }

            // firstArg is passed through uncast and may be null. secondArg is checked only as a
            // one-argument function, so any Function1 passes.
            1 -> {
                return handleContentImageSuccess(
                    this.firstArg,
                    this.secondArg as (Any?) -> Unit,
                    value as AsyncImagePainter.State.Success,
                )
            }

            // firstArg is an instance of the class that owns the called member and is passed
            // explicitly as its first parameter; branches 7, 12, 17, 18 and 27 follow the same
            // pattern.
            2 -> {
                return AwaitFirstLayoutModifier.Node.a(
                    this.firstArg as AwaitFirstLayoutModifier.Node,
                    this.secondArg as AwaitFirstLayoutModifier,
                    value as RelativeLayoutBounds,
                )
            }

            // firstArg and value are both TextFieldValue, so swapping them at construction would
            // not fail any cast; the order they are passed in is fixed here.
            3 -> {
                return f(
                    this.firstArg as TextFieldValue,
                    this.secondArg as (TextFieldValue) -> Unit,
                    value as TextFieldValue,
                )
            }

            4 -> {
                return e(
                    this.firstArg as CoroutineScope,
                    this.secondArg as TooltipState,
                    value as FocusState,
                )
            }

            // Branches 5 and 6 both pass a Brush and a ContentDrawScope and differ only in whether
            // firstArg must be a Path or an Outline.Generic, so the index chosen must match the
            // captured shape type.
            5 -> {
                return BorderModifierNode.a(
                    this.firstArg as Path,
                    this.secondArg as Brush,
                    value as ContentDrawScope,
                )
            }

            6 -> {
                return BorderModifierNode.e(
                    this.firstArg as Outline.Generic,
                    this.secondArg as Brush,
                    value as ContentDrawScope,
                )
            }

            7 -> {
                return BringIntoViewRequestPriorityQueue.a(
                    this.firstArg as BringIntoViewRequestPriorityQueue,
                    this.secondArg as ContentInViewNode.Request,
                    value as Throwable,
                )
            }

            // Branches 8 and 9 share a Ref.BooleanRef and take a GestureConnection as value; 8
            // expects an IndirectPointerInputChange and 9 a PointerInputChange. The BooleanRef is
            // a mutable box shared by reference, so any write to it is visible to whoever holds
            // the same box.
            8 -> {
                return a(
                    this.firstArg as IndirectPointerInputChange,
                    this.secondArg as Ref.BooleanRef,
                    value as GestureConnection,
                )
            }

            9 -> {
                return d(
                    this.firstArg as PointerInputChange,
                    this.secondArg as Ref.BooleanRef,
                    value as GestureConnection,
                )
            }

            // Offset is a value class, so the value arrives boxed as Any? and this cast unboxes
            // it; firstArg is checked only as a no-argument function.
            10 -> {
                return c(
                    this.firstArg as () -> Unit,
                    this.secondArg as ContextMenuState,
                    value as Offset,
                )
            }

            11 -> {
                return m(
                    this.firstArg as LegacyTextFieldState,
                    this.secondArg as Brush,
                    value as ContentDrawScope,
                )
            }

            12 -> {
                return CoreTextFieldSemanticsModifierNode.b(
                    this.firstArg as CoreTextFieldSemanticsModifierNode,
                    this.secondArg as SemanticsPropertyReceiver,
                    value as AnnotatedString,
                )
            }

            // EditCommand appears in both firstArg and value; as in branch 3, no cast tells them
            // apart, so their order rests on construction.
            13 -> {
                return EditProcessor.a(
                    this.firstArg as EditCommand,
                    this.secondArg as EditProcessor,
                    value as EditCommand,
                )
            }

            // Branches 14 and 23 take a TagArrayBuilder as value; its event type argument is
            // erased, so a builder typed for another event also passes this cast.
            14 -> {
                return EmojiPackSelectionEvent.e(
                    this.firstArg as EmojiPackEvent,
                    this.secondArg as (Any?) -> Unit,
                    value as TagArrayBuilder<EmojiPackSelectionEvent>,
                )
            }

            // firstArg is checked only as String, so any string passes; the NormalizedRelayUrl and
            // RoomId casts are the only other type checks in this branch.
            15 -> {
                return EphemeralRoomCache.b(
                    this.firstArg as String,
                    this.secondArg as NormalizedRelayUrl,
                    value as RoomId,
                )
            }

            16 -> {
                return FocusableNode.a(
                    this.firstArg as MutableInteractionSource,
                    this.secondArg as Interaction,
                    value as Throwable,
                )
            }

            // Here the invocation argument itself is a function, checked only as Function1.
            17 -> {
                return FontFamilyResolverImpl.a(
                    this.firstArg as FontFamilyResolverImpl,
                    this.secondArg as TypefaceRequest,
                    value as (Any?) -> Unit,
                )
            }

            18 -> {
                return HandlerContext.d(
                    this.firstArg as HandlerContext,
                    this.secondArg as HandlerCallback,
                    value as Throwable,
                )
            }

            // Two separate Ref.IntRef boxes are captured; being shared mutable boxes, any change
            // made to them persists across repeated invocations of the same instance with
            // successive MatchResult values.
            19 -> {
                return HandwritingGestureApi34.a(
                    this.firstArg as Ref.IntRef,
                    this.secondArg as Ref.IntRef,
                    value as MatchResult,
                )
            }

            // The casts are to the concrete HashSet and LinkedHashSet classes, so a Set of another
            // implementation fails here even if it holds Events. LinkedHashSet extends HashSet, so
            // it is also accepted for firstArg.
            20 -> {
                return IEventStore.a(
                    this.firstArg as HashSet<Event>,
                    this.secondArg as LinkedHashSet<Event>,
                    value as Event,
                )
            }

            21 -> {
                return IndicatorLineNode.b(
                    this.firstArg as Path,
                    this.secondArg as IndicatorLineNode,
                    value as ContentDrawScope,
                )
            }

            // The b called here is the one imported from androidx.compose.animation.core.
            22 -> {
                return b(
                    this.firstArg as InfiniteTransition,
                    this.secondArg as InfiniteTransition.TransitionAnimationState<*, *>,
                    value as DisposableEffectScope,
                )
            }

            23 -> {
                return InteractiveStoryReadingStateEvent.a(
                    this.firstArg as ATag,
                    this.secondArg as ReadStatusTag.STATUS,
                    value as TagArrayBuilder<InteractiveStoryReadingStateEvent>,
                )
            }

            // value is unboxed to Int, so a null or non-Int argument throws before the call.
            24 -> {
                return lazyGridD(
                    this.firstArg as LazyGridMeasuredLineProvider,
                    this.secondArg as LazyGridMeasuredItemProvider,
                    value as Int,
                )
            }

            // Only the Map interface is checked; neither the String keys nor the contents of the
            // lists are verified here.
            25 -> {
                return LazySaveableStateHolder.a(
                    this.firstArg as SaveableStateRegistry,
                    this.secondArg as SaveableStateHolder,
                    value as Map<String, List<Any?>>,
                )
            }

            26 -> {
                return bindRelayViewModel(
                    this.firstArg as ComponentActivity,
                    this.secondArg as MutableState<String>,
                    value as RelayProfileViewModel,
                )
            }

            // value is unboxed from Boolean, so null throws here.
            27 -> {
                return MainRelayConnectionManager.onConnectionChanged(
                    this.firstArg as MainRelayConnectionManager,
                    this.secondArg as QuartzRelayClient,
                    value as Boolean,
                )
            }

            // secondArg must be a List and value a single SpiderOwner; the list's element type is
            // not checked.
            28 -> {
                return addSpiderOwner(
                    this.firstArg as RelayManagementController,
                    this.secondArg as List<SpiderOwner>,
                    value as SpiderOwner,
                )
            }

            else -> {
                // Reached by every index not matched above, so a mistyped index is not rejected by
                // the when itself; it only fails if the captured objects do not fit these casts.
                return lookupUserProfile(
                    this.firstArg as Map<String, Nothing>,
                    this.secondArg as ManagementProfiles,
                    value as String,
                )
            }
        }
    }
}
