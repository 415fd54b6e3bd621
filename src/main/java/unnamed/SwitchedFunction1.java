/*
 * Dispatches a one-argument call to one of twenty-six static methods picked by the variant code.
 * Each branch hands the single captured object to its target, and all branches except variant 2
 * also pass the invoke argument. The targets cover Compose runtime, text, scrolling and tooltip
 * code, kotlinx.serialization descriptor builders, collection sets, relay services and app list
 * builders. One class can therefore stand in for many small functions that each capture one value.
 * The captured object and the argument are both cast per branch, so whoever constructs the
 * instance must pair the variant with a matching captured type.
 */
package unnamed;

import androidx.collection.OrderedScatterSet;
import androidx.collection.ScatterSet;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.gestures.ScrollingLogic;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.TextFieldScrollKt;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt;
import androidx.compose.foundation.text.input.internal.RecordingInputConnection;
import androidx.compose.foundation.text.selection.MouseSelectionObserver;
import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TooltipKt;
import androidx.compose.material3.TooltipScope;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.Recomposer;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextLinkStyles;
import androidx.compose.ui.text.input.EditCommand;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.bririria.quartz.nip01Core.relay.server.RelayServerBase;
import com.bririria.quartz.nip01Core.relay.server.RelaySession;

import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.serialization.PolymorphicSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.ObjectSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;
import kotlinx.serialization.internal.TripleSerializer;

import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.data.TierObject;
import tools.relay.relaytools.data.UserAssertion;
import tools.relay.relaytools.service.RelayAuthService;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;
import tools.relay.relaytools.ui.components.VideoPlayerKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class SwitchedFunction1 implements Function1 {
    public final int variant;
    /**
     * Typed as Object and cast in each branch, so a captured value of the wrong type fails only
     * when invoke runs.
     */
    public final Object captured;

    public SwitchedFunction1(Object obj, int variant) {
        this.variant = variant;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit;
        int variant = this.variant;
        Object captured = this.captured;
        // Variants 0 to 24 have their own cases; 25 and every other value reach the VideoPlayerKt
        // default.
        switch (variant) {
            case 0:
                // Variants 0, 4 and 23 each receive a ClassSerialDescriptorBuilder and differ only
                // in the serializer captured with it.
                return ObjectSerializer.b((ObjectSerializer) captured, (ClassSerialDescriptorBuilder) obj);
            case 1:
                // Variants 1, 5, 13 and 17 pass the argument on uncast, so any object, null
                // included, reaches the target.
                return OrderedScatterSet.a((OrderedScatterSet) captured, obj);
            case 2:
                PaddingValues paddingValues = (PaddingValues) captured;
                // Only a null argument is accepted; anything else is a cast failure
                if (obj == null) {
                    unit = PaddingKt.d(paddingValues);
                } else {
                    ThrowingAdapter.throwClassCastError();
                    unit = null;
                }
                return unit;
            case 3:
                // The Integer cast lets null through, so a null argument gets past it, while any
                // other non-Integer value fails here.
                return PluginGeneratedSerialDescriptorKt.a((SerialDescriptor) captured, (Integer) obj);
            case 4:
                return PolymorphicSerializer.b((PolymorphicSerializer) captured, (ClassSerialDescriptorBuilder) obj);
            case 5:
                return Recomposer.c((ControlledComposition) captured, obj);
            case 6:
                return Recomposer.g((Recomposer) captured, (Throwable) obj);
            case 7:
                return RecordingInputConnection.a((RecordingInputConnection) captured, (EditCommand) obj);
            case 8:
                // Variants 8 and 9 pass the captured service and a String to a static handler of
                // that service class.
                return RelayAuthService.handleAuthSuccess((RelayAuthService) captured, (String) obj);
            case 9:
                return RelayInfoService.handleInfoString((RelayInfoService) captured, (String) obj);
            case 10:
                // Captured value and argument share the TierObject type, so one fixed tier is
                // paired with each tier the function is applied to.
                return RelayManagementController.matchesTierName((TierObject) captured, (TierObject) obj);
            case 11:
                // The Set is cast raw, so its element type is not checked here.
                return RelaySelectionScreenKt.isRelaySelected((Set) captured, (String) obj);
            case 12:
                return RelayServerBase.d((RelayServerBase) captured, (RelaySession) obj);
            case 13:
                return ScatterSet.a((ScatterSet) captured, obj);
            case 14:
                return ScrollState.e((ScrollState) captured, (Float) obj);
            case 15:
                return ScrollingLogic.a((ScrollingLogic) captured, (Offset) obj);
            case 16:
                return SelectionGesturesKt.a((MouseSelectionObserver) captured, (PointerInputChange) obj);
            case 17:
                return SnapshotStateObserver.c((SnapshotStateObserver) captured, obj);
            case 18:
                // Variants 18 and 24 pair a LazyListScope argument with a captured Kind11Note or
                // UserAssertion.
                return TabbedTopicsViewKt.kind11TopicItems((Kind11Note) captured, (LazyListScope) obj);
            case 19:
                return TextContextMenuModifierKt.b((TextContextMenuBuilderScope) captured, (Function1) obj);
            case 20:
                return TextFieldScrollKt.a((TextFieldScrollerPosition) captured, (Float) obj);
            case 21:
                return TextKt.d((TextLinkStyles) captured, (AnnotatedString.Range) obj);
            case 22:
                return TooltipKt.c((TooltipScope) captured, (MeasureScope) obj);
            case 23:
                return TripleSerializer.a((TripleSerializer) captured, (ClassSerialDescriptorBuilder) obj);
            case 24:
                return UserProfileDialogKt.assertionListItems((UserAssertion) captured, (LazyListScope) obj);
            default:
                // Also reached by any unlisted variant, which then needs an ExoPlayer captured and
                // a PlayerView argument.
                return VideoPlayerKt.attachPlayerToView((ExoPlayer) captured, (PlayerView) obj);
        }
    }
}
