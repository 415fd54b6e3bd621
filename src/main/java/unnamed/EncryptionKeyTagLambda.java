/*
 * Wraps two EncryptionKeyListEvent.Companion members as a one-argument function over a
 * TagArrayBuilder. The captured KeyTag and block are forwarded together with the builder, and the
 * variant chosen at construction decides which member receives them.
 */
package unnamed;

import com.bririria.quartz.experimental.decoupling.setup.EncryptionKeyListEvent;
import com.bririria.quartz.experimental.decoupling.setup.tags.KeyTag;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;

import kotlin.jvm.functions.Function1;

public final class EncryptionKeyTagLambda implements Function1 {
    public final int variant;
    public final Function1 block;
    public final KeyTag keyTag;

    public EncryptionKeyTagLambda(KeyTag keyTag, Function1 block, int variant) {
        this.variant = variant;
        this.keyTag = keyTag;
        this.block = block;
    }

    @Override
    public final Object invoke(Object p1) {
        int variant = this.variant;
        Function1 block = this.block;
        KeyTag keyTag = this.keyTag;
        // The cast throws ClassCastException if invoke gets anything other than a TagArrayBuilder
        // or null.
        TagArrayBuilder tagArrayBuilder = (TagArrayBuilder) p1;
        EncryptionKeyListEvent.Companion companion = null;
        switch (variant) {
            case 0:
                return companion.b(keyTag, block, tagArrayBuilder);
            default:
                return companion.a(keyTag, block, tagArrayBuilder);
        }
    }
}
