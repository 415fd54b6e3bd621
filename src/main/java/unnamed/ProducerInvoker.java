/*
 * Wraps a FloatProducer as a no-argument function whose result comes from one of two text field
 * members. Variant 0 uses the outlined text field helper, and any other value uses the plain text
 * field helper.
 */
package unnamed;

import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.material3.internal.FloatProducer;

import kotlin.jvm.functions.Function0;

public final class ProducerInvoker implements Function0 {
   // 0 uses the outlined text field, anything else the plain text field.
   public final int variant;
   public final FloatProducer producer;

   public ProducerInvoker(final FloatProducer producer, final int variant) {
      this.variant = variant;
      this.producer = producer;
   }

   @Override
   public final Object invoke() {
      int variant = this.variant;
      FloatProducer producer = this.producer;
      switch(variant) {
      case 0:
         // The producer is passed as captured; no value is read from it before the call.
         return OutlinedTextFieldKt.b(producer);
      default:
         return TextFieldKt.a(producer);
      }
   }
}
