/*
 * Applies one of two fixed transforms chosen at construction: selector 0 counts the one bits of an
 * Integer, and any other value returns an AnnotatedMethod's full name.
 */
package unnamed;

import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;

import java.util.function.Function;

public final class IntBitCountOrNameMapper implements Function {
    public final int switching_field;

    public IntBitCountOrNameMapper(int i) {
        this.switching_field = i;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.switching_field) {
            case 0:
                // Counts bits in two's complement, so -1 gives 32 and 0 gives 0; a null input
                // throws when unboxed.
                return Integer.bitCount((Integer) obj);
            default:
                return ((AnnotatedMethod) obj).getFullName();
        }
    }
}
