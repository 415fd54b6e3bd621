/*
 * Defers a call into kotlinx.serialization's TaggedDecoder, passing the decoder, a
 * DeserializationStrategy and an extra value to one of two static methods of that class. Variant 0
 * picks b and every other value a.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.internal.TaggedDecoder;

public final class TaggedDecodeThunk implements Function0 {
    public final TaggedDecoder decoder;
    public final DeserializationStrategy strategy;
    /**
     * Typed Object and forwarded untouched; this class performs no null check on it.
     */
    public final Object value;
    public final int variant;

    public TaggedDecodeThunk(TaggedDecoder decoder, DeserializationStrategy strategy, Object value, int variant) {
        this.variant = variant;
        this.decoder = decoder;
        this.strategy = strategy;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return TaggedDecoder.b(this.decoder, this.strategy, this.value);
            default:
                return TaggedDecoder.a(this.decoder, this.strategy, this.value);
        }
    }
}
