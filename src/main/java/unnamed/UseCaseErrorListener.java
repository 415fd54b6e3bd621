/*
 * Hooks a CameraX use case into SessionConfig error reporting. When the session reports an error,
 * the captured use case, tag, config and StreamSpec go to a static handler on the concrete use
 * case class, together with the failing SessionConfig and the error. Kind 0 targets ImageAnalysis,
 * 1 ImageCapture, 2 Preview, and any other value StreamSharing. The use case and config are cast
 * to match those classes, so the kind must fit the captured objects.
 */
package unnamed;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.ImageAnalysisConfig;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.PreviewConfig;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.streamsharing.StreamSharing;

public final class UseCaseErrorListener implements SessionConfig.ErrorListener {
    public final UseCase useCase;
    public final String tag;
    public final UseCaseConfig useCaseConfig;
    public final StreamSpec streamSpec;
    public final int kind;

    public UseCaseErrorListener(UseCase useCase, String str, UseCaseConfig useCaseConfig, StreamSpec streamSpec, int i) {
        this.kind = i;
        this.useCase = useCase;
        this.tag = str;
        this.useCaseConfig = useCaseConfig;
        this.streamSpec = streamSpec;
    }

    @Override
    public final void onError(SessionConfig sessionConfig, SessionConfig.SessionError sessionError) {
        // Each branch makes one call and returns, so one handler runs per reported error.
        switch (this.kind) {
            case 0:
                ImageAnalysis.c((ImageAnalysis) this.useCase, this.tag, (ImageAnalysisConfig) this.useCaseConfig, this.streamSpec, sessionConfig, sessionError);
                return;
            case 1:
                ImageCapture.b((ImageCapture) this.useCase, this.tag, (ImageCaptureConfig) this.useCaseConfig, this.streamSpec, sessionConfig, sessionError);
                return;
            case 2:
                Preview.b((Preview) this.useCase, this.tag, (PreviewConfig) this.useCaseConfig, this.streamSpec, sessionConfig, sessionError);
                return;
            default:
                // StreamSharing gets the config uncast as a plain UseCaseConfig, unlike the three
                // other kinds.
                StreamSharing.a((StreamSharing) this.useCase, this.tag, this.useCaseConfig, this.streamSpec, sessionConfig, sessionError);
                return;
        }
    }
}
