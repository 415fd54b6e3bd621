/*
 * Serves two single-argument callbacks from one class: a setup-sheet toggle handler that receives
 * a Boolean, and a camera binding step that receives a PreviewView for QR scanning. Each
 * constructor fixes the selector and stores its eight dependencies into shared generic fields.
 * invoke casts them back and hands them to NewRelaySetupSheetKt.onRelaySetupToggled or
 * QrCodeScannerKt.bindCameraPreview, with the incoming argument passed last.
 */
package unnamed;

import androidx.camera.view.PreviewView;
import androidx.compose.runtime.MutableState;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.MultiFormatReader;

import java.util.concurrent.ExecutorService;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.service.RelaySettingsService;
import tools.relay.relaytools.ui.components.NewRelaySetupSheetKt;
import tools.relay.relaytools.ui.components.QrCodeScannerKt;

public final class RelaySetupOrQrScanCallback implements Function1 {
    public final int kind;
    /**
     * primary, secondary, owner, extra and callback change type with the constructor; only text,
     * state and stateB keep the same type in both variants.
     */
    public final Object primary;
    public final Object secondary;
    public final Object owner;
    public final MutableState state;
    public final Object extra;
    public final String text;
    public final Object callback;
    public final MutableState stateB;

    /**
     * Argument order differs from field order: the second Function2 goes to secondary and the
     * CoroutineScope to callback, and the first invoke branch relies on that.
     */
    public RelaySetupOrQrScanCallback(Function2 function2, String str, RelaySettingsService relaySettingsService, Function2 function22, Function0 function0, MutableState mutableState, CoroutineScope coroutineScope, MutableState mutableState2) {
        this.kind = 0;
        this.primary = function2;
        this.text = str;
        this.owner = relaySettingsService;
        this.secondary = function22;
        this.extra = function0;
        this.state = mutableState;
        this.callback = coroutineScope;
        this.stateB = mutableState2;
    }

    /**
     * Here the camera future, executor, lifecycle owner, barcode reader and result callback fill
     * the same slots the setup variant uses.
     */
    public RelaySetupOrQrScanCallback(ListenableFuture listenableFuture, ExecutorService executorService, LifecycleOwner lifecycleOwner, MutableState mutableState, MultiFormatReader multiFormatReader, String str, Function1 function1, MutableState mutableState2) {
        this.kind = 1;
        this.primary = listenableFuture;
        this.secondary = executorService;
        this.owner = lifecycleOwner;
        this.state = mutableState;
        this.extra = multiFormatReader;
        this.text = str;
        this.callback = function1;
        this.stateB = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Function2 function2 = (Function2) this.primary;
                RelaySettingsService owner = (RelaySettingsService) this.owner;
                Function2 secondary = (Function2) this.secondary;
                Function0 extra = (Function0) this.extra;
                CoroutineScope scope = (CoroutineScope) this.callback;
                // The argument is unboxed, so a null throws before the setup handler runs.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return NewRelaySetupSheetKt.onRelaySetupToggled(function2, text, owner, secondary, extra, state, scope, this.stateB, booleanValue);
            default:
                ListenableFuture future = (ListenableFuture) this.primary;
                ExecutorService executor = (ExecutorService) this.secondary;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) this.owner;
                MultiFormatReader multiFormatReader = (MultiFormatReader) this.extra;
                Function1 function1 = (Function1) this.callback;
                MutableState mutableState = this.stateB;
                // The PreviewView arrives as the invoke argument, so camera binding waits until a
                // view is supplied instead of happening at construction.
                PreviewView preview = (PreviewView) obj;
                return QrCodeScannerKt.bindCameraPreview(future, executor, lifecycleOwner, state, multiFormatReader, text, function1, mutableState, preview);
        }
    }
}
