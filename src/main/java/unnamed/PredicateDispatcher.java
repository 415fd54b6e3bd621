/*
 * Adapts one of two static Jackson methods to java.util.function.Predicate, so test forwards its
 * argument and returns the boolean result.
 */
package unnamed;

import com.fasterxml.jackson.databind.deser.std.StdKeyDeserializers;
import com.fasterxml.jackson.databind.introspect.AnnotatedAndMetadata;
import com.fasterxml.jackson.databind.introspect.BeanPropertyDefinition;
import com.fasterxml.jackson.databind.ser.BeanSerializerFactory;

import java.util.function.Predicate;

// Dispatches to BeanSerializerFactory.a or StdKeyDeserializers.a by kind
public final class PredicateDispatcher implements Predicate {
    public final int kind;

    public PredicateDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(@org.jetbrains.annotations.Nullable Object arg) {
        switch (kind) {
            case 0: return BeanSerializerFactory.a((BeanPropertyDefinition) arg);
            // Any kind other than 0 lands here and casts the argument to AnnotatedAndMetadata;
            // kind 0 expects a BeanPropertyDefinition.
            default: return StdKeyDeserializers.a((AnnotatedAndMetadata) arg);
        }
    }
}
