/*
 * Binds one target object to a selector. When invoked with no arguments, it hands the target to
 * one of twenty-three static or companion helpers spread across Compose, lifecycle, networking,
 * storage, serialization and app code. The selector picks both the helper and the type the target
 * is cast to. The helper's return value becomes the result of invoke.
 */
package unnamed;

import androidx.compose.foundation.text.TextDelegate;
import androidx.compose.foundation.text.TextFieldDelegate;
import androidx.compose.foundation.text.TextLinkScope;
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.text.platform.style.ShaderBrushSpan;
import androidx.compose.ui.unit.IntRect;
import androidx.lifecycle.SavedStateHandlesProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;
import androidx.window.core.Version;

import coil3.svg.SvgDecoder;

import com.bririria.quartz.nip01Core.store.sqlite.SQLiteEventStore;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.descriptors.SerialDescriptorImpl;

import okhttp3.internal.ws.RealWebSocket;

import okio.internal.ResourceFileSystem;

import tools.relay.relaytools.RelayToolsApp;
import tools.relay.relaytools.data.RelaySetsManager;
import tools.relay.relaytools.data.SearchSweepStatus;
import tools.relay.relaytools.data.ThreadWithReplies;
import tools.relay.relaytools.service.ThreadReconstructionService;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.ThreadReconstructionProgressOverlayKt;

public final class ThunkDispatcher implements Function0 {

    public final int selector;
    /**
     * Must have the runtime type the selector's branch expects, for example a RealWebSocket for 0
     * or an SQLiteEventStore for 4. A mismatch throws ClassCastException when invoke runs, not at
     * construction.
     */
    public final Object target;

    public ThunkDispatcher(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int selector = this.selector;
        Object target = this.target;
        // Selectors 0 through 21 each map to a single helper. 22 or any other value, negatives
        // included, reaches the Version helper.
        return switch (selector) {
            case 0 -> RealWebSocket.b((RealWebSocket) target);
            case 1 -> RelaySelectionScreenKt.relaySetsManagerAction((RelaySetsManager) target);
            // Selector 2 delays createDiskCache until invoke, with the app instance as its only
            // input. Each invoke calls it again.
            case 2 -> RelayToolsApp.createDiskCache((RelayToolsApp) target);
            case 3 -> ResourceFileSystem.e((ResourceFileSystem) target);
            case 4 -> SQLiteEventStore.a((SQLiteEventStore) target);
            case 5 -> SaveableStateRegistryWrapper.a((SaveableStateRegistryWrapper) target);
            // Selector 6 casts the target to ViewModelStoreOwner rather than to
            // SavedStateHandlesProvider.
            case 6 -> SavedStateHandlesProvider.a((ViewModelStoreOwner) target);
            case 7 -> ((SavedStateRegistryController.Companion) null).a((SavedStateRegistryOwner) target);
            case 8 -> SearchScreenKt.searchSweepStatusAction((SearchSweepStatus) target);
            case 9 -> SerialDescriptorImpl.a((SerialDescriptorImpl) target);
            case 10 -> ShaderBrushSpan.a((ShaderBrushSpan) target);
            case 11 -> SheetState.a((SheetState) target);
            case 12 -> SnapshotStateObserver.a((SnapshotStateObserver) target);
            case 13 -> SvgDecoder.c((SvgDecoder) target);
            case 14 -> TextAnnotatedStringNode.c((TextAnnotatedStringNode) target);
            case 15 -> TextContextMenuToolbarHandlerNode.a((TextContextMenuToolbarHandlerNode) target);
            case 16 -> TextFieldColors.a((TextFieldColors) target);
            case 17 -> ((TextFieldDelegate.Companion) null).b((TextDelegate) target);
            // Selector 18 passes an IntRect, not a TextLinkScope, to TextLinkScope.j.
            case 18 -> TextLinkScope.j((IntRect) target);
            case 19 -> TextStringSimpleNode.b((TextStringSimpleNode) target);
            case 20 -> ThreadReconstructionProgressOverlayKt.reconstructionProgressAction((ThreadReconstructionService.ReconstructionProgress) target);
            // Selector 21 runs organizeThreadedReplies on the captured thread every time invoke is
            // called, so two invokes mean two calls.
            case 21 -> ThreadWithReplies.organizeThreadedReplies((ThreadWithReplies) target);
            default -> Version.a((Version) target);
        };
    }
}
