/*
 * Holds two captured objects and an int, and when invoked with a Composer and an Integer forwards
 * them to one of twenty-two composable functions from Compose libraries and the app's UI, picked
 * by kind. Most targets take first, second, the int, then the composer and Integer. Kinds 11 and
 * 12 reorder these, and their dedicated constructors set kind so callers need not match the order
 * by hand. The objects are stored untyped and cast back only in invoke.
 */
package unnamed;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.CanvasKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.text.AnnotatedStringResolveInlineContentKt;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.material3.BasicAlertDialogOverrideScope;
import androidx.compose.material3.DefaultBasicAlertDialogOverride;
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride;
import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.SingleRowTopAppBarOverrideScope;
import androidx.compose.material3.TabKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.ui.BroadcastStatusOverlayKt;
import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.RelayStatus;
import tools.relay.relaytools.ui.UserRelayPreferencesScreenKt;
import tools.relay.relaytools.ui.components.ImageViewerKt;
import tools.relay.relaytools.ui.components.QrCodeScannerKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;

// Composable restart lambda capturing two values and an int, dispatched by kind
public final class ComposableArgsLambda2 implements Function2 {
    public final Object first;
    public final Object second;
    /**
     * Passed as the third argument for most kinds, but for kinds 11 and 12 it comes second,
     * straight after the list or the item provider.
     */
    public final int index;
    public final int kind;

    /**
     * Fixes kind 12; the target takes the provider, then the int, then second, so second is passed
     * in third place.
     */
    public ComposableArgsLambda2(LazyLayoutItemProvider first, Object second, int index) {
        this.kind = 12;
        this.first = first;
        this.index = index;
        this.second = second;
    }

    /**
     * General form for every kind whose target takes first, second and the int in that order; the
     * caller must supply a kind whose casts fit the values given.
     */
    public ComposableArgsLambda2(Object first, Object second, int index, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.index = index;
    }

    /**
     * Fixes kind 11; the list is stored in second and the Function0 in first, matching the image
     * viewer call that takes the list, the int and then the callback.
     */
    public ComposableArgsLambda2(List second, int index, Function0 first) {
        this.kind = 11;
        this.second = second;
        this.index = index;
        this.first = first;
    }

    @Override
    public Object invoke(@org.jetbrains.annotations.Nullable Object p1, @org.jetbrains.annotations.Nullable Object p2) {
        // A kind outside 0 to 20, including a negative one, reaches the default add-relay dialog,
        // which casts first to Function0 and second to Function3.
        switch (kind) {
            case 0: return AnnotatedStringResolveInlineContentKt.a((AnnotatedString) first, (List) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 1: return BroadcastStatusOverlayKt.restartMainRelayStatusCard((String) first, (RelayStatus) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 2: return CanvasKt.a((Modifier) first, (Function1) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            // Second is passed without a cast here and in kind 20, since these targets take it as
            // a plain object.
            case 3: return ComposableLambdaImpl.d((ComposableLambdaImpl) first, second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 4: return CompositionLocalKt.a((ProvidedValue) first, (Function2) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            // Unlike kind 4, which takes a single ProvidedValue, this branch expects first to hold
            // an array of them.
            case 5: return CompositionLocalKt.c((ProvidedValue[]) first, (Function2) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 6: return ContextMenuScope.b((ContextMenuScope) first, (ContextMenuColors) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 7: return DefaultBasicAlertDialogOverride.a((DefaultBasicAlertDialogOverride) first, (BasicAlertDialogOverrideScope) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 8: return DefaultSingleRowTopAppBarOverride.a((DefaultSingleRowTopAppBarOverride) first, (SingleRowTopAppBarOverrideScope) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 9: return DefaultTextContextMenuDropdownProvider_androidKt.b((TextContextMenuSession) first, (TextContextMenuData) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            // Kinds 1, 10 and 13 expect a String in first and kind 15 a String in second; a
            // non-null value of another type there throws ClassCastException when invoked.
            case 10: return GroupChatScreenKt.renderAvatar((String) first, (UserProfile) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 11: return ImageViewerKt.imageViewerDialogContent((List) second, index, (Function0) first, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 12: return LazyLayoutItemContentFactoryKt.b((LazyLayoutItemProvider) first, index, second, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 13: return ManagementCommonKt.copyPubkeyMenuItem((String) first, (Function0) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            // Kinds 14 and 16 both take two callbacks but in different types: 14 expects a
            // Function1 then a Function0, 16 a Function0 then a Function2.
            case 14: return ManagementSpiderScreenKt.updateAddSpiderOwnerDialog((Function1) first, (Function0) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 15: return QrCodeScannerKt.showCameraPreview((Function1) first, (String) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 16: return RelaySelectionScreenKt.addRelayDialogContent((Function0) first, (Function2) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 17: return SheetDefaultsKt.d((androidx.compose.foundation.layout.ColumnScope) first, (Function2) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 18: return TabKt.b((Function2) first, (Function2) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 19: return TextKt.c((TextStyle) first, (Function2) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            case 20: return androidx.compose.animation.core.Transition.a((Transition) first, second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
            default: return UserRelayPreferencesScreenKt.renderAddRelayDialog((Function0) first, (Function3) second, index, (androidx.compose.runtime.Composer) p1, (Integer) p2);
        }
    }
}
