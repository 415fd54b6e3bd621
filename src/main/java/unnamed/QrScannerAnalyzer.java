/*
 * One class serves two callers: CameraX calls analyze with each frame, and DefaultTrackSelector
 * calls create for a track group. Both read the same four fields but cast them to different types.
 * An instance therefore works only in the role whose types were passed to the constructor; in the
 * other role the casts throw ClassCastException.
 */
package unnamed;

import android.graphics.Point;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.compose.runtime.MutableState;
import androidx.media3.common.TrackGroup;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;

import com.google.zxing.MultiFormatReader;

import java.util.List;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.components.QrCodeScannerKt;

/**
 * Serves both as a CameraX frame analyzer for QR code scanning and as a track info factory
 * for DefaultTrackSelector. The fields hold different types depending on which role is used.
 */
public final class QrScannerAnalyzer implements DefaultTrackSelector.TrackInfo.Factory, ImageAnalysis.Analyzer {
    public final Object reader;
    public final String scanKey;
    public final Object onResult;
    public final Object resultState;

    public QrScannerAnalyzer(Object reader, Object onResult, Object resultState, String scanKey) {
        this.reader = reader;
        this.scanKey = scanKey;
        this.onResult = onResult;
        this.resultState = resultState;
    }

    @Override
    public void analyze(ImageProxy imageProxy) {
        // In the frame role, reader must be a MultiFormatReader, onResult a Function1 and
        // resultState a MutableState.
        QrCodeScannerKt.scanFrame((MultiFormatReader) this.reader, this.scanKey, (Function1) this.onResult,
                (MutableState) this.resultState, imageProxy);
    }

    @Override
    public List create(int rendererIndex, TrackGroup trackGroup, int[] formatSupports) {
        // In the track role, the same fields must hold Parameters, an int array and a Point;
        // scanKey is the only field typed the same in both roles.
        return DefaultTrackSelector.e((DefaultTrackSelector.Parameters) this.reader, this.scanKey,
                (int[]) this.onResult, (Point) this.resultState, rendererIndex, trackGroup, formatSupports);
    }
}
