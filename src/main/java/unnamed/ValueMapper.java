/*
 * A single-argument function object whose behavior is set only by its opcode. invoke casts the
 * value to what the chosen target takes and returns that target's result. The thirty targets span
 * several groups: Compose text savers, scrolling, semantics, selection magnifier and sheet
 * defaults; kotlinx.serialization descriptor and cache helpers; a search relay list event
 * companion; and the search screen's key and callback functions. The opcode is the only field, so
 * two instances with the same opcode behave identically.
 */
package unnamed;

import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.gestures.ScrollableKt;
import androidx.compose.foundation.selection.SelectableGroupKt;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.SheetDefaultsKt;
import androidx.compose.material3.SheetValue;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.Savers_androidKt;

import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip50Search.SearchRelayListEvent;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import kotlinx.serialization.SerializersCacheKt;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;

import tools.relay.relaytools.data.Article;
import tools.relay.relaytools.data.Book;
import tools.relay.relaytools.data.NoteViewType;
import tools.relay.relaytools.data.RecentSearch;
import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.data.TopicViewType;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.ui.SearchScreenKt;

public final class ValueMapper implements Function1 {
   public final int $opcode;

   public ValueMapper(final int id) {
      this.$opcode = id;
   }

   @Override
   public final Object invoke(final Object value) {
      // Opcodes 0 to 2 pass the value through as a plain Object. Every other branch casts first,
      // so a value of the wrong type throws ClassCastException before its target runs.
      switch (this.$opcode) {
         case 0:
            return Savers_androidKt.j(value);
         case 1:
            return Savers_androidKt.a(value);
         case 2:
            return Savers_androidKt.h(value);
         case 3:
            return ScrollState.d((Integer)value);
         case 4:
            return ScrollableKt.a((PointerType)value);
         case 5:
            return SearchRelayListEvent.Companion.a((TagArrayBuilder)value);
         case 6:
            // Opcodes 7 to 10 turn a profile, article, book or recent search into a key through
            // the search screen. Opcodes 6 and 11 to 20 forward selections, filter sets, text and
            // list changes.
            return SearchScreenKt.selectNoteViewType((NoteViewType)value);
         case 7:
            return SearchScreenKt.profileKey((UserProfile)value);
         case 8:
            return SearchScreenKt.articleKey((Article)value);
         case 9:
            return SearchScreenKt.bookItemKey((Book)value);
         case 10:
            return SearchScreenKt.recentSearchKey((RecentSearch)value);
         case 11:
            return SearchScreenKt.onBookSelected((Book)value);
         case 12:
            return SearchScreenKt.onArticleSelected((Article)value);
         case 13:
            // Sets and lists arrive raw, so the element types inside them are not checked at this
            // point.
            return SearchScreenKt.onSelectionChanged((Set)value);
         case 14:
            return SearchScreenKt.onFilterSetChanged((Set)value);
         case 15:
            return SearchScreenKt.onSearchTextChange((String)value);
         case 16:
            return SearchScreenKt.onTimeIncrementSelected2((TimeIncrement)value);
         case 17:
            return SearchScreenKt.onRecentListChanged((List)value);
         case 18:
            return SearchScreenKt.onTopicViewChanged((TopicViewType)value);
         case 19:
            return SearchScreenKt.onTimeIncrementSelected((TimeIncrement)value);
         case 20:
            return SearchScreenKt.updateResultsList((List)value);
         case 21:
            // Opcodes 21 and 22 take a SemanticsPropertyReceiver, the receiver type of a Compose
            // semantics block.
            return SegmentedButtonKt.f((SemanticsPropertyReceiver)value);
         case 22:
            return SelectableGroupKt.a((SemanticsPropertyReceiver)value);
         case 23:
            return SelectionMagnifierKt.b((Offset)value);
         case 24:
            return SelectionMagnifierKt.d((AnimationVector2D)value);
         case 25:
            // Opcodes 25 and 26 take a ClassSerialDescriptorBuilder, the receiver of a
            // kotlinx.serialization descriptor-building block. Opcodes 27 and 28 take a KClass for
            // the serializers cache.
            return SerialDescriptorsKt.b((ClassSerialDescriptorBuilder)value);
         case 26:
            return SerialDescriptorsKt.a((ClassSerialDescriptorBuilder)value);
         case 27:
            return SerializersCacheKt.a((KClass)value);
         case 28:
            return SerializersCacheKt.c((KClass)value);
         // Opcode 29, and any value outside 0 to 28, reaches SheetDefaultsKt.b with a SheetValue.
         default:
            return SheetDefaultsKt.b((SheetValue)value);
      }
   }
}
