/*
 * Takes a ClassSerialDescriptorBuilder and forwards it, with two captured serializers, to a static
 * member of MapEntrySerializer or PairSerializer chosen by mode, returning that member's result.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.MapEntrySerializer;
import kotlinx.serialization.internal.PairSerializer;

public final class SerializerPairAdapter implements Function1 {
    // 0 builds the map entry descriptor, anything else the pair descriptor
    public final int mode;
    public final KSerializer firstSerializer;
    /**
     * Both branches pass firstSerializer before secondSerializer, so the constructor's argument
     * order carries through unchanged.
     */
    public final KSerializer secondSerializer;

    public SerializerPairAdapter(KSerializer firstSerializer, KSerializer secondSerializer, int mode) {
        this.mode = mode;
        this.firstSerializer = firstSerializer;
        this.secondSerializer = secondSerializer;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                KSerializer second = this.secondSerializer;
                // Any argument other than a ClassSerialDescriptorBuilder throws ClassCastException
                // here, before the serializer member is called.
                ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) obj;
                return MapEntrySerializer.a(this.firstSerializer, second, builder);
            }
            default: {
                KSerializer second = this.secondSerializer;
                ClassSerialDescriptorBuilder builder = (ClassSerialDescriptorBuilder) obj;
                return PairSerializer.a(this.firstSerializer, second, builder);
            }
        }
    }
}
