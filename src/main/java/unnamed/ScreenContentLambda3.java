/*
 * Stores eight captured values and replays one of five composable content functions when invoked
 * with a scope object, a Composer and an Integer. Each of the five constructors sets a distinct
 * classId and assigns its parameters to the fields first through eighth under its own mapping.
 * invoke undoes that mapping with casts, so each constructor and its matching switch branch must
 * agree field by field. The first invoke argument is the scope: a LazyItemScope for classId 0 and
 * 3, and a ColumnScope for 1, 2 and 4.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;
import androidx.compose.runtime.snapshots.SnapshotStateSet;
import androidx.compose.ui.focus.FocusRequester;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.data.Kind1111Reply;
import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.ComposeNoteScreenKt;
import tools.relay.relaytools.ui.NoteDetailScreenKt;
import tools.relay.relaytools.ui.NoteDetailViewModel;
import tools.relay.relaytools.ui.RelaySelectionScreenKt;
import tools.relay.relaytools.ui.ReplyCompositionDialogKt;
import tools.relay.relaytools.ui.ThreadReplyUiState;
import tools.relay.relaytools.ui.attach.AttachmentController;

public final class ScreenContentLambda3 implements Function3 {
   // Selects which of the merged lambda bodies invoke runs; set by the constructor used.
   public final int classId;
   /**
    * Typed Object because what each field holds depends on classId; for example, first is a
    * MutableState for every classId except 3, where it holds a List.
    */
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;
   public final Object fifth;
   public final Object sixth;
   public final Object seventh;
   public final Object eighth;

   /**
    * classId 0: parameters are stored in order, and the default branch of invoke reads them back
    * in that same order for commentComposerItem.
    */
   public ScreenContentLambda3(final MutableState first, final FocusRequester second, final MutableState third, final CoroutineScope fourth, final Function2 fifth, final MutableState sixth, final MutableState seventh, final MutableState eighth) {
      this.classId = 0;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
      this.sixth = sixth;
      this.seventh = seventh;
      this.eighth = eighth;
   }

   @Override
   public final Object invoke(final Object o, final Object o2, final Object o3) {
      final int classId = this.classId;
      final Object fifth = this.fifth;
      final Object fourth = this.fourth;
      final Object third = this.third;
      final Object first = this.first;
      final Object second = this.second;
      final Object eighth = this.eighth;
      final Object seventh = this.seventh;
      final Object sixth = this.sixth;
      // The default branch handles classId 0 and any unlisted value; cases 1 to 4 each match the
      // constructor that set that id.
      switch (classId) {
         case 4:
            return ReplyCompositionDialogKt.dialogBodyContent((Kind1111Reply)sixth, (ThreadReplyUiState)seventh, (Function0)eighth, (Kind11Note)second, (MutableState)first, (MutableState)third, (Function3)fourth, (SnapshotStateSet)fifth, (ColumnScope)o, (Composer)o2, (Integer)o3);
         case 3:
            return RelaySelectionScreenKt.pickerItemsList((List)first, (Set)third, (Function1)sixth, (Function0)seventh, (String)eighth, (Function1)second, (Function1)fourth, (Function1)fifth, (LazyItemScope)o, (Composer)o2, (Integer)o3);
         case 2:
            return NoteDetailScreenKt.relayManagementActionsContent((String)sixth, (NoteDetailViewModel.RelayManagementUiState)seventh, (Function1)eighth, (Function1)second, (Function2)fifth, (Function2)fourth, (MutableState)first, (MutableState)third, (ColumnScope)o, (Composer)o2, (Integer)o3);
         case 1:
            return ComposeNoteScreenKt.composeTextFieldContent((SnapshotStateList)third, (Function1)sixth, (Function1)seventh, (RelayNote)eighth, (FocusRequester)second, (RelayImageSettings)fourth, (AttachmentController)fifth, (MutableState)first, (ColumnScope)o, (Composer)o2, (Integer)o3);
         default:
            return ArticleDetailScreenKt.commentComposerItem((MutableState)first, (FocusRequester)second, (MutableState)third, (CoroutineScope)fourth, (Function2)fifth, (MutableState)sixth, (MutableState)seventh, (MutableState)eighth, (LazyItemScope)o, (Composer)o2, (Integer)o3);
      }
   }

   /**
    * classId 1: parameters are stored out of field order, for example the SnapshotStateList in
    * third and the AttachmentController in fifth; case 1 reads them from those same fields in this
    * parameter order.
    */
   public ScreenContentLambda3(final SnapshotStateList third, final Function1 sixth, final Function1 seventh, final RelayNote eighth, final FocusRequester second, final RelayImageSettings fourth, final AttachmentController fifth, final MutableState first) {
      this.classId = 1;
      this.third = third;
      this.sixth = sixth;
      this.seventh = seventh;
      this.eighth = eighth;
      this.second = second;
      this.fourth = fourth;
      this.fifth = fifth;
      this.first = first;
   }

   /**
    * classId 2: the String goes to sixth and the RelayManagementUiState to seventh, and the two
    * Function2 callbacks sit in fifth and fourth. Case 2 reads the fields in this constructor's
    * parameter order, so argument positions are preserved.
    */
   public ScreenContentLambda3(final String sixth, final NoteDetailViewModel.RelayManagementUiState seventh, final Function1 eighth, final Function1 second, final Function2 fifth, final Function2 fourth, final MutableState first, final MutableState third) {
      this.classId = 2;
      this.sixth = sixth;
      this.seventh = seventh;
      this.eighth = eighth;
      this.second = second;
      this.fifth = fifth;
      this.fourth = fourth;
      this.first = first;
      this.third = third;
   }

   /**
    * classId 3: the List goes to first, the Set to third and the String to eighth; case 3 casts
    * them back for pickerItemsList together with a LazyItemScope.
    */
   public ScreenContentLambda3(final List first, final Set third, final Function1 sixth, final Function0 seventh, final String eighth, final Function1 second, final Function1 fourth, final Function1 fifth) {
      this.classId = 3;
      this.first = first;
      this.third = third;
      this.sixth = sixth;
      this.seventh = seventh;
      this.eighth = eighth;
      this.second = second;
      this.fourth = fourth;
      this.fifth = fifth;
   }

   /**
    * classId 4: the Kind1111Reply sits in sixth, the Kind11Note in second and the SnapshotStateSet
    * in fifth; case 4 reads them back in this parameter order for dialogBodyContent.
    */
   public ScreenContentLambda3(final Kind1111Reply sixth, final ThreadReplyUiState seventh, final Function0 eighth, final Kind11Note second, final MutableState first, final MutableState third, final Function3 fourth, final SnapshotStateSet fifth) {
      this.classId = 4;
      this.sixth = sixth;
      this.seventh = seventh;
      this.eighth = eighth;
      this.second = second;
      this.first = first;
      this.third = third;
      this.fourth = fourth;
      this.fifth = fifth;
   }
}
