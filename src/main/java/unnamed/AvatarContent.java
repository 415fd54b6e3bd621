/*
 * Holds the arguments of one avatar composable call so the call can be replayed later as a
 * two-argument function taking a Composer and an Integer. The two constructors fix the variant.
 * The one taking a Character sets 0 and routes to the npub avatar. The one taking a second String
 * sets 1 and routes to the relay icon avatar. The extra field carries that Character or String,
 * and invoke casts it back by variant, so only the constructor used makes the cast valid.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.components.NpubAvatarKt;
import tools.relay.relaytools.ui.components.RelayIconAvatarKt;

public final class AvatarContent implements Function2 {
   // 0 recomposes the npub avatar, anything else the relay icon avatar.
   public final int variant;
   public final String text;
   public final float size;
   public final Modifier modifier;
   public final Object extra;
   public final int changed;
   public final int defaults;

   /**
    * Sets variant 0, so extra must stay a Character (or null) for the cast in invoke to succeed.
    */
   public AvatarContent(final String text, final float size, final Modifier modifier, final Character extra, final int changed, final int defaults) {
      this.variant = 0;
      this.text = text;
      this.size = size;
      this.modifier = modifier;
      this.extra = extra;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(final Object o, final Object o1) {
      // The text, size, modifier, changed and defaults fields are passed through in both branches;
      // only the callee, the type of extra and the argument order differ.
      switch(this.variant) {
      case 0: {
         Character initial = (Character) this.extra;
         Composer composer = (Composer) o;
         // Unboxing the Integer makes a null second argument throw a NullPointerException before
         // the avatar is recomposed.
         int intValue = (Integer) o1;
         return NpubAvatarKt.recomposeNpubAvatar(this.text, this.size, this.modifier, initial, this.changed, this.defaults, composer, intValue);
      }
      default: {
         String secondText = (String) this.extra;
         Composer composer = (Composer) o;
         int intValue = (Integer) o1;
         // The relay icon call takes the second string before the modifier and size, the reverse
         // of the npub call's order.
         return RelayIconAvatarKt.recomposeRelayIconAvatar(this.text, secondText, this.modifier, this.size, this.changed, this.defaults, composer, intValue);
      }
      }
   }

   /**
    * Sets variant 1 and stores a String in extra, which the default branch of invoke casts back to
    * String.
    */
   public AvatarContent(final String text, final String extra, final Modifier modifier, final float size, final int changed, final int defaults) {
      this.variant = 1;
      this.text = text;
      this.extra = extra;
      this.modifier = modifier;
      this.size = size;
      this.changed = changed;
      this.defaults = defaults;
   }
}
