/*
 * Captures the full argument list of one of four composable calls and replays it when invoked with
 * a Composer and an Integer. The four calls are a menu item, a clickable card, a pubkey row and an
 * add-entry dialog. Each constructor hard-codes its variant and stores its arguments in shared
 * Object fields whose names do not match their contents. The meaning of primary, leading,
 * trailing, colors, padding, interactionSource and even modifier depends on the variant. invoke
 * uses the variant to cast each field back to the type that constructor stored and forwards the
 * values along with changed and defaults.
 */
package unnamed;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

/**
 * Shared fields are reused across variants instead of one class per call. Adding a variant means
 * choosing which fields carry which values, and making the matching branch in invoke cast them
 * back identically.
 */
public final class ComponentContent implements Function2 {
   // Selects the composable; the Object fields hold different types per variant.
   public final int variant;
   public final Object primary;
   public final Object modifier;
   public final Object leading;
   public final boolean enabled;
   public final Function0 onClick;
   public final Object trailing;
   public final Object colors;
   public final Object padding;
   public final Object interactionSource;
   public final int changed;
   public final int defaults;

   /**
    * Variant 1 (card): primary holds the Shape, leading the CardColors, trailing the
    * CardElevation, colors the BorderStroke and padding the Function3 content lambda. The case 1
    * casts in invoke must read these same fields.
    */
   public ComponentContent(final Function0 onClick, final Modifier modifier, final boolean enabled, final Shape primary, final CardColors leading, final CardElevation trailing, final BorderStroke colors, final MutableInteractionSource interactionSource, final Function3 padding, final int changed, final int defaults) {
      this.variant = 1;
      this.onClick = onClick;
      this.modifier = modifier;
      this.enabled = enabled;
      this.primary = primary;
      this.leading = leading;
      this.trailing = trailing;
      this.colors = colors;
      this.interactionSource = interactionSource;
      this.padding = padding;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Variant 0 (menu item): here the fields do match their names. primary is the text lambda,
    * leading and trailing are the icon lambdas, colors is the MenuItemColors and padding is the
    * PaddingValues.
    */
   public ComponentContent(final Function2 primary, final Function0 onClick, final Modifier modifier, final Function2 leading, final Function2 trailing, final boolean enabled, final MenuItemColors colors, final PaddingValues padding, final MutableInteractionSource interactionSource, final int changed, final int defaults) {
      this.variant = 0;
      this.primary = primary;
      this.onClick = onClick;
      this.modifier = modifier;
      this.leading = leading;
      this.trailing = trailing;
      this.enabled = enabled;
      this.colors = colors;
      this.padding = padding;
      this.interactionSource = interactionSource;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Variant 2 (pubkey row): primary, trailing and padding hold strings, leading holds the
    * UserProfile, and colors and interactionSource hold the two Function3 lambdas.
    */
   public ComponentContent(final String primary, final Modifier modifier, final UserProfile leading, final boolean enabled, final Function0 onClick, final String trailing, final Function3 colors, final String padding, final Function3 interactionSource, final int changed, final int defaults) {
      this.variant = 2;
      this.primary = primary;
      this.modifier = modifier;
      this.leading = leading;
      this.enabled = enabled;
      this.onClick = onClick;
      this.trailing = trailing;
      this.colors = colors;
      this.padding = padding;
      this.interactionSource = interactionSource;
      this.changed = changed;
      this.defaults = defaults;
   }

   /**
    * Variant 3 (add-entry dialog): even modifier holds a String here, while primary holds a
    * Function2 and padding holds the Function1 change callback. It is the only variant where
    * modifier is not a Modifier.
    */
   public ComponentContent(final String leading, final String trailing, final Function0 onClick, final Function2 primary, final String modifier, final boolean enabled, final String colors, final Function1 padding, final String interactionSource, final int changed, final int defaults) {
      this.variant = 3;
      this.leading = leading;
      this.trailing = trailing;
      this.onClick = onClick;
      this.primary = primary;
      this.modifier = modifier;
      this.enabled = enabled;
      this.colors = colors;
      this.padding = padding;
      this.interactionSource = interactionSource;
      this.changed = changed;
      this.defaults = defaults;
   }

   @Override
   public final Object invoke(final Object o, final Object o1) {
      // Any variant value other than 0, 1 or 2 falls into the default branch, which assumes the
      // variant 3 layout. A mismatched layout fails with a ClassCastException at the first wrong
      // cast.
      switch(this.variant) {
      case 0: {
         Function2 text = (Function2) this.primary;
         Modifier itemModifier = (Modifier) this.modifier;
         Function2 leadingIcon = (Function2) this.leading;
         Function2 trailingIcon = (Function2) this.trailing;
         MenuItemColors itemColors = (MenuItemColors) this.colors;
         PaddingValues contentPadding = (PaddingValues) this.padding;
         MutableInteractionSource source = (MutableInteractionSource) this.interactionSource;
         Composer composer = (Composer) o;
         int intValue = (Integer) o1;
         // Arguments go out in the order the menu item callee expects: onClick and enabled come
         // straight from the typed fields, and the rest from the cast locals.
         return AndroidMenu_androidKt.b(text, this.onClick, itemModifier, leadingIcon, trailingIcon, this.enabled, itemColors, contentPadding, source, this.changed, this.defaults, composer, intValue);
      }
      case 1: {
         Modifier cardModifier = (Modifier) this.modifier;
         Shape shape = (Shape) this.primary;
         CardColors cardColors = (CardColors) this.leading;
         CardElevation elevation = (CardElevation) this.trailing;
         BorderStroke border = (BorderStroke) this.colors;
         MutableInteractionSource source = (MutableInteractionSource) this.interactionSource;
         Function3 content = (Function3) this.padding;
         Composer composer = (Composer) o;
         int intValue = (Integer) o1;
         // onClick leads the argument list here, unlike the menu item call, where the text lambda
         // comes first.
         return CardKt.b(this.onClick, cardModifier, this.enabled, shape, cardColors, elevation, border, source, content, this.changed, this.defaults, composer, intValue);
      }
      case 2: {
         String firstText = (String) this.primary;
         Modifier rowModifier = (Modifier) this.modifier;
         UserProfile profile = (UserProfile) this.leading;
         String secondText = (String) this.trailing;
         Function3 firstContent = (Function3) this.colors;
         String thirdText = (String) this.padding;
         Function3 secondContent = (Function3) this.interactionSource;
         Composer composer = (Composer) o;
         int intValue = (Integer) o1;
         // enabled and onClick sit between the profile and the second string in this call's
         // argument order.
         return ManagementCommonKt.invokePubkeyRow(firstText, rowModifier, profile, this.enabled, this.onClick, secondText, firstContent, thirdText, secondContent, this.changed, this.defaults, composer, intValue);
      }
      default: {
         String firstText = (String) this.leading;
         String secondText = (String) this.trailing;
         Function2 content = (Function2) this.primary;
         String thirdText = (String) this.modifier;
         String fourthText = (String) this.colors;
         Function1 onChange = (Function1) this.padding;
         String fifthText = (String) this.interactionSource;
         Composer composer = (Composer) o;
         int intValue = (Integer) o1;
         // The Function0 onClick is passed third, after the two strings read from leading and
         // trailing, matching the order in which the variant 3 constructor accepted them.
         return ManagementCommonKt.addEntryDialogContent(firstText, secondText, this.onClick, content, thirdText, this.enabled, fourthText, onChange, fifthText, this.changed, this.defaults, composer, intValue);
      }
      }
   }
}
