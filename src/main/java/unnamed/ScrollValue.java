/*
 * Reads one of two float values from a ScrollNode as a no-argument function. Variant 0 reads
 * through one static member of ScrollNode, and any other value through another.
 */
package unnamed;

import androidx.compose.foundation.ScrollNode;

import kotlin.jvm.functions.Function0;

public final class ScrollValue implements Function0 {
   // Selects which scroll value of the node is read.
   public final int variant;
   public final ScrollNode node;

   public ScrollValue(final ScrollNode node, final int variant) {
      this.variant = variant;
      this.node = node;
   }

   @Override
   public final Object invoke() {
      int variant = this.variant;
      ScrollNode node = this.node;
      float value;
      switch(variant) {
      case 0:
         value = ScrollNode.b(node);
         break;
      default:
         value = ScrollNode.d(node);
         break;
      }
      // The float is boxed into a Float on return, because Function0.invoke returns Object.
      return value;
   }
}
