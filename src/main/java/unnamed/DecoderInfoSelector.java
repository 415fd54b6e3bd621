/*
 * Implements Media3's MediaCodecSelector so that a fixed id decides where decoder lookups go. Id 0
 * asks MediaCodecUtil directly for decoders matching the MIME type and the secure and tunneling
 * requirements; any other id forwards the same three values to the static helper on
 * MediaCodecSelector.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.List;

public final class DecoderInfoSelector implements MediaCodecSelector {
    public final int id;

    public DecoderInfoSelector(int id) {
        this.id = id;
    }

    @Override
    public final List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) throws MediaCodecUtil.DecoderQueryException {
        switch (this.id) {
            case 0:
                return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
            default:
                return MediaCodecSelector.a(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
        }
    }
}
