/*
 * Implements the Media3 audio capabilities listener and keeps an AudioTrackAudioOutputProvider in
 * a public final field. The change callback has an empty body, so a capability change has no
 * effect here.
 */
package unnamed;

import androidx.media3.exoplayer.audio.AudioCapabilities;
import androidx.media3.exoplayer.audio.AudioCapabilitiesReceiver;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutputProvider;

public final class AudioCapabilitiesListener implements AudioCapabilitiesReceiver.Listener {
    public final AudioTrackAudioOutputProvider outputProvider;

    public AudioCapabilitiesListener(AudioTrackAudioOutputProvider outputProvider) {
        this.outputProvider = outputProvider;
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
    }
}
