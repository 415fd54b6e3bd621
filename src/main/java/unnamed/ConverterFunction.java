/*
 * Places ten single-argument conversions from media3 and Guava behind Guava's Function interface,
 * so each can be passed wherever such a Function is accepted. The constructor only records
 * classId. apply casts its input to the type the chosen branch needs and returns that branch's
 * result.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.Format;
import androidx.media3.common.Label;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.net.MediaType;

import java.util.Collection;

public final class ConverterFunction implements Function {
    // Selects which conversion apply performs.
    public final int classId;

    public ConverterFunction(int classId) {
        this.classId = classId;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object input) {
        // Case 1 reads a Cue from a Bundle and case 2 writes a Cue into a serializable Bundle.
        // Case 4 builds a new DefaultAnalyticsCollector on every call, so each apply yields a
        // distinct collector for the given Clock. Case 7 returns an ImmutableMultiset copy of the
        // collection. Any classId above 8 or below 0 reaches the TrackGroup branch.
        switch (this.classId) {
            case 0:
                return BundledExtractorsAdapter.a((Extractor) input);
            case 1:
                return Cue.fromBundle((Bundle) input);
            case 2:
                return ((Cue) input).toSerializableBundle();
            case 3:
                return CueGroup.a((Cue) input);
            case 4:
                return new DefaultAnalyticsCollector((Clock) input);
            case 5:
                return Format.a((Label) input);
            case 6:
                return MediaType.a((String) input);
            case 7:
                return ImmutableMultiset.copyOf((Collection) input);
            case 8:
                return Mp4Extractor.a((Track) input);
            default:
                return TrackGroupArray.a((TrackGroup) input);
        }
    }
}
