/*
 * Collects thirty zero-argument actions over one captured object into a single Function0 type. The
 * constructor stores the object and a kind, and invoke casts the object to the type the chosen
 * static helper needs and returns the helper's result. Targets span several libraries in use here:
 * Compose text and ripple code, Coil image loading, OkHttp connections and WebSockets, and Nostr
 * relay, signer and zap classes. A few app screens for attachments, onboarding, QR scanning and
 * profile storage are also covered. Each invoke calls the same helper with the same object.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.lazy.LazyLayoutSemanticStateKt$LazyLayoutSemanticState$1;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.CommonContextMenuAreaKt;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession;
import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider;
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.material.ripple.AndroidRippleNode;
import androidx.compose.ui.platform.UriHandler;
import androidx.compose.ui.text.AnnotatedString;

import coil3.ImageLoader;
import coil3.decode.BitmapFactoryDecoder;
import coil3.network.NetworkFetcher;

import com.google.accompanist.drawablepainter.DrawablePainter;
import com.bririria.quartz.nip01Core.relay.client.accessories.AdaptiveRelayLimiter;
import com.bririria.quartz.nip01Core.relay.client.accessories.NostrClientNegentropySyncExtKt;
import com.bririria.quartz.nip01Core.relay.server.NostrServer;
import com.bririria.quartz.nip46RemoteSigner.signer.NostrSignerRemote;
import com.bririria.quartz.nip57Zaps.LnZapEvent;
import com.bririria.quartz.nipBCOnchainZaps.psbt.Psbt;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;

import kotlinx.serialization.PolymorphicSerializer;

import okhttp3.Handshake;
import okhttp3.internal.connection.ConnectPlan;
import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.ws.RealWebSocket;
import okhttp3.internal.ws.WebSocketWriter;

import tools.relay.relaytools.service.blossom.AttachState;
import tools.relay.relaytools.service.cache.QuartzNativeProfileService;
import tools.relay.relaytools.ui.attach.AttachmentSheetKt;
import tools.relay.relaytools.ui.components.QrCodeScannerKt;
import tools.relay.relaytools.ui.onboarding.OnboardingFlowKt;
import tools.relay.relaytools.ui.onboarding.OnboardingPagesKt;

public final class SwitchingThunk implements Function0 {
    /**
     * Values 0 to 28 select a listed case. Anything else, such as 29 or -1, reaches the WebSocket
     * branch.
     */
    public final int kind;
    /**
     * Untyped holder whose expected type changes with kind, for example an AtomicInteger for kind
     * 19 or an EnumEntries for kind 23.
     */
    public final Object target;

    public SwitchingThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Cast failures appear only here, not at construction. Example: new
        // SwitchingThunk(handshake, 7).invoke() casts to Handshake and returns the result of
        // ConnectPlan.b.
        switch (this.kind) {
            case 0:
                return AdaptiveRelayLimiter.b((AdaptiveRelayLimiter) this.target);
            case 1:
                return AndroidRippleNode.a((AndroidRippleNode) this.target);
            case 2:
                return AndroidTextContextMenuToolbarProvider.g((TextContextMenuDataProvider) this.target);
            case 3:
                // The target must be the Uploading subtype of AttachState. Any other AttachState
                // value throws on the cast.
                return AttachmentSheetKt.AttachmentSheet$lambda$21((AttachState.Uploading) this.target);
            case 4:
                return BasicTextKt.b((AnnotatedString) this.target);
            case 5:
                return BitmapFactoryDecoder.a((BitmapFactoryDecoder) this.target);
            case 6:
                return CommonContextMenuAreaKt.a((ContextMenuState) this.target);
            case 7:
                // Here the captured object is not an instance of the class that owns the helper: a
                // Handshake goes to ConnectPlan. Likewise kind 18 sends an ImageLoader to
                // NetworkFetcher.Factory, and the default branch sends a WebSocketWriter to
                // RealWebSocket.
                return ConnectPlan.b((Handshake) this.target);
            case 8:
                return CoreTextFieldKt.h((LegacyTextFieldState) this.target);
            case 9:
                return CoreTextFieldKt.l((Orientation) this.target);
            case 10:
                return DefaultTextContextMenuDropdownProvider_androidKt.g((TextContextMenuSession) this.target);
            case 11:
                return DrawablePainter.a((DrawablePainter) this.target);
            case 12:
                return Http2Connection.j((Http2Connection) this.target);
            case 13:
                // Kind 13 expects an ImageLoader.Builder, while kind 18 expects a built
                // ImageLoader.
                return ImageLoader.Builder.b((ImageLoader.Builder) this.target);
            case 14:
                return InputMethodManagerImpl.a((InputMethodManagerImpl) this.target);
            case 15:
                return LazyLayoutSemanticStateKt$LazyLayoutSemanticState$1.a((LazyListState) this.target);
            case 16:
                return LegacyTextInputMethodRequest.a((LegacyTextInputMethodRequest) this.target);
            case 17:
                return LnZapEvent.a((LnZapEvent) this.target);
            case 18:
                return NetworkFetcher.Factory.a((ImageLoader) this.target);
            case 19:
                // The AtomicInteger reference itself is captured, so the helper sees the counter's
                // current value when invoke runs, not its value at construction.
                return NostrClientNegentropySyncExtKt.c((AtomicInteger) this.target);
            case 20:
                return NostrServer.e((NostrServer) this.target);
            case 21:
                return NostrSignerRemote.c((NostrSignerRemote) this.target);
            case 22:
                return OnBackPressedDispatcher.a((OnBackPressedDispatcher) this.target);
            case 23:
                return OnboardingFlowKt.OnboardingFlow$lambda$16((EnumEntries) this.target);
            case 24:
                // Only the UriHandler is captured. No link value travels with this object.
                return OnboardingPagesKt.openOnboardingLink((UriHandler) this.target);
            case 25:
                return PolymorphicSerializer.a((PolymorphicSerializer) this.target);
            case 26:
                return Psbt.a((Psbt) this.target);
            case 27:
                return QrCodeScannerKt.QrCodeScanner$lambda$2((ManagedActivityResultLauncher) this.target);
            case 28:
                return QuartzNativeProfileService.sharedPrefsOf$lambda$1((QuartzNativeProfileService) this.target);
            default:
                // Default branch: kind 29 and any unlisted number cast the target to
                // WebSocketWriter for RealWebSocket.a.
                return RealWebSocket.a((WebSocketWriter) this.target);
        }
    }
}
