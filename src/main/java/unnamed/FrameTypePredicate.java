/*
 * Implements a Guava Predicate whose check is fixed by kind at construction. Each tested object is
 * cast to the frame or entry type that the chosen check expects, and the check's boolean is
 * returned.
 */
package unnamed;

import androidx.media3.container.MdtaMetadataEntry;
import androidx.media3.extractor.GaplessInfoHolder;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.InternalFrame;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;

import com.google.common.base.Predicate;

/**
 * Predicates over metadata frames and entries; {@code kind} selects which check is applied.
 */
public final class FrameTypePredicate implements Predicate {
    public final int kind;

    public FrameTypePredicate(final int kind) {
        this.kind = kind;
    }

    @Override
    public boolean apply(final Object p1) {
        // Kinds 3, 4 and 5 all accept an MdtaMetadataEntry but call different checks; any value
        // other than 0 to 4 uses the last one, d.
        switch (kind) {
            case 0:
                return GaplessInfoHolder.a((CommentFrame) p1);
            case 1:
                return GaplessInfoHolder.b((InternalFrame) p1);
            case 2:
                return Mp3Extractor.a((TextInformationFrame) p1);
            case 3:
                return Mp4Extractor.e((MdtaMetadataEntry) p1);
            case 4:
                return Mp4Extractor.b((MdtaMetadataEntry) p1);
            default:
                return Mp4Extractor.d((MdtaMetadataEntry) p1);
        }
    }
}
