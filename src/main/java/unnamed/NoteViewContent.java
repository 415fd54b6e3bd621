/*
 * Holds one NoteViewType and replays one of three tabbed-notes composables when invoked with a
 * Composer and an Integer. Variant 0 gives the section, variant 1 the content, and any other value
 * the tab.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.NoteViewType;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

public final class NoteViewContent implements Function2 {
   // Selects which tabbed notes composable is recomposed.
   public final int variant;
   public final NoteViewType type;

   public NoteViewContent(final NoteViewType type, final int variant) {
      this.variant = variant;
      this.type = type;
   }

   @Override
   public final Object invoke(final Object o, final Object o1) {
      int variant = this.variant;
      Composer composer = (Composer) o;
      int intValue = (Integer) o1;
      NoteViewType type = this.type;
      // All three branches pass the same type, composer and int; the variant only changes which
      // composable is recomposed.
      switch(variant) {
      case 0:
         return TabbedNotesViewKt.noteViewTypeSection(type, composer, intValue);
      case 1:
         return TabbedNotesViewKt.NoteViewTypeContent(type, composer, intValue);
      default:
         return TabbedNotesViewKt.noteViewTypeTab(type, composer, intValue);
      }
   }
}
