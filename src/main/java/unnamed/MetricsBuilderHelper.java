/*
 * Collects static one-line wrappers around setters of the android.media.metrics TrackChangeEvent
 * and PlaybackMetrics builders. Each wrapper writes one value into the builder passed in and keeps
 * no state, so the caller owns the builder and decides when to build it.
 */
package unnamed;

import android.media.metrics.PlaybackMetrics;
import android.media.metrics.TrackChangeEvent;

public abstract class MetricsBuilderHelper {
    /**
     * Values pass through unchanged; no range checks are made here.
     */
    public static void applyWidth(TrackChangeEvent.Builder builder, int videoFrameWidth) {
        builder.setWidth(videoFrameWidth);
    }

    public static void applyCodecName(TrackChangeEvent.Builder builder, String codecName) {
        builder.setCodecName(codecName);
    }

    public static void applyHeight(TrackChangeEvent.Builder builder, int videoFrameHeight) {
        builder.setHeight(videoFrameHeight);
    }

    public static void applyChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
        builder.setChannelCount(channelCount);
    }

    /**
     * Writes a fixed player name and returns the same builder, so the call can be chained; the
     * void helpers drop the setter's return value.
     */
    public static PlaybackMetrics.Builder withPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("AndroidXMedia3");
    }

    public static void applyDrmType(PlaybackMetrics.Builder builder, int drmType) {
        builder.setDrmType(drmType);
    }

    public static void applyTrackChangeReason(TrackChangeEvent.Builder builder, int reason) {
        builder.setTrackChangeReason(reason);
    }

    public static void applyContainerMimeType(TrackChangeEvent.Builder builder, String containerMimeType) {
        builder.setContainerMimeType(containerMimeType);
    }

    /**
     * Like withPlayerName, this sets a constant from the string literal rather than a value
     * supplied by the caller.
     */
    public static PlaybackMetrics.Builder withPlayerVersion(PlaybackMetrics.Builder builder) {
        return builder.setPlayerVersion("1.10.1");
    }

    public static void applyAudioUnderrunCount(PlaybackMetrics.Builder builder, int audioUnderrunCount) {
        builder.setAudioUnderrunCount(audioUnderrunCount);
    }

    public static void applyBitrate(TrackChangeEvent.Builder builder, int bitrate) {
        builder.setBitrate(bitrate);
    }

    public static void applySampleMimeType(TrackChangeEvent.Builder builder, String sampleMimeType) {
        builder.setSampleMimeType(sampleMimeType);
    }
}
