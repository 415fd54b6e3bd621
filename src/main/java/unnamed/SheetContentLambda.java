/*
 * Captures eleven values for one of three column-scoped sheet contents and replays the call when
 * invoked with a ColumnScope, a Composer and an Integer. The constructors set classId 0 for the
 * group info sheet, 1 for the new relay setup sheet and 2 for the advanced note options column.
 * Fields named after callbacks and states are reused for unrelated types, so invoke casts each one
 * according to its branch. onMuteGroupNotifications is the only field every branch passes without
 * a cast, as a Function0.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.data.RelayNote;
import tools.relay.relaytools.data.UserRelayList;
import tools.relay.relaytools.service.RelaySettingsService;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.ModerationUiState;
import tools.relay.relaytools.ui.NoteDetailScreenComponentsKt;
import tools.relay.relaytools.ui.NoteDetailViewModel;
import tools.relay.relaytools.ui.components.NewRelaySetupSheetKt;

public final class SheetContentLambda implements Function3 {
   // Selects which of the merged lambda bodies invoke runs; set by the constructor used.
   public final int classId;
   public final Object first;
   public final Object second;
   public final Object third;
   /**
    * primaryState and secondaryState hold a MutableState for classId 0 and 1; for classId 2,
    * primaryState holds a Function2 and secondaryState a RelayManagementUiState.
    */
   public final Object primaryState;
   public final Function0 onMuteGroupNotifications;
   /**
    * Holds a Function2 for classId 1 and a Function1 for classId 0 and 2.
    */
   public final Function onSelect;
   public final Object secondaryState;
   public final Function onRemove;
   /**
    * onSave and onToggle hold a MutableState and a CoroutineScope for classId 1, and Function1
    * callbacks for classId 0 and 2.
    */
   public final Object onSave;
   public final Object onToggle;
   public final Function onClose;

   /**
    * classId 1: first and third are Strings and second is a RelaySettingsService; case 1 passes
    * the fields back to buildSheetContent in this parameter order.
    */
   public SheetContentLambda(final String first, final RelaySettingsService second, final String third, final MutableState primaryState, final Function0 onMuteGroupNotifications, final Function2 onSelect, final MutableState secondaryState, final Function2 onRemove, final MutableState onSave, final CoroutineScope onToggle, final Function0 onClose) {
      this.classId = 1;
      this.first = first;
      this.second = second;
      this.third = third;
      this.primaryState = primaryState;
      this.onMuteGroupNotifications = onMuteGroupNotifications;
      this.onSelect = onSelect;
      this.secondaryState = secondaryState;
      this.onRemove = onRemove;
      this.onSave = onSave;
      this.onToggle = onToggle;
      this.onClose = onClose;
   }

   @Override
   public final Object invoke(final Object o, final Object o2, final Object o3) {
      // Cases 0 and 1 match their constructors; classId 2 and any other value reach the default
      // branch, which renders AdvancedOptionsColumnContent.
      switch (this.classId) {
         case 0:
            return GroupInfoSheetKt.renderSheetContent((Nip29Group)this.first, (ModerationUiState)this.second, (List)this.third, this.onMuteGroupNotifications, (Function0)this.onClose, (Function1)this.onSelect, (Function1)this.onRemove, (Function1)this.onSave, (Function1)this.onToggle, (MutableState)this.primaryState, (MutableState)this.secondaryState, (ColumnScope)o, (Composer)o2, (Integer)o3);
         case 1:
            return NewRelaySetupSheetKt.buildSheetContent((String)this.first, (RelaySettingsService)this.second, (String)this.third, (MutableState)this.primaryState, this.onMuteGroupNotifications, (Function2)this.onSelect, (MutableState)this.secondaryState, (Function2)this.onRemove, (MutableState)this.onSave, (CoroutineScope)this.onToggle, (Function0)this.onClose, (ColumnScope)o, (Composer)o2, (Integer)o3);
         default:
            return NoteDetailScreenComponentsKt.AdvancedOptionsColumnContent((RelayNote)this.first, (UserRelayList)this.second, (Function1)this.onSelect, (Function1)this.onRemove, (String)this.third, (Function2)this.onClose, (Function2)this.primaryState, (NoteDetailViewModel.RelayManagementUiState)this.secondaryState, this.onMuteGroupNotifications, (Function1)this.onSave, (Function1)this.onToggle, (ColumnScope)o, (Composer)o2, (Integer)o3);
      }
   }

   /**
    * classId 0: first is a Nip29Group, second a ModerationUiState and third a List; the two
    * Function0 values go to onMuteGroupNotifications and onClose, and case 0 passes onClose right
    * after it.
    */
   public SheetContentLambda(final Nip29Group first, final ModerationUiState second, final List third, final Function0 onMuteGroupNotifications, final Function0 onClose, final Function1 onSelect, final Function1 onRemove, final Function1 onSave, final Function1 onToggle, final MutableState primaryState, final MutableState secondaryState) {
      this.classId = 0;
      this.first = first;
      this.second = second;
      this.third = third;
      this.onMuteGroupNotifications = onMuteGroupNotifications;
      this.onClose = onClose;
      this.onSelect = onSelect;
      this.onRemove = onRemove;
      this.onSave = onSave;
      this.onToggle = onToggle;
      this.primaryState = primaryState;
      this.secondaryState = secondaryState;
   }

   /**
    * classId 2: onClose and primaryState each hold a Function2, and third carries a String; the
    * default branch passes them in this parameter order.
    */
   public SheetContentLambda(final RelayNote first, final UserRelayList second, final Function1 onSelect, final Function1 onRemove, final String third, final Function2 onClose, final Function2 primaryState, final NoteDetailViewModel.RelayManagementUiState secondaryState, final Function0 onMuteGroupNotifications, final Function1 onSave, final Function1 onToggle) {
      this.classId = 2;
      this.first = first;
      this.second = second;
      this.onSelect = onSelect;
      this.onRemove = onRemove;
      this.third = third;
      this.onClose = onClose;
      this.primaryState = primaryState;
      this.secondaryState = secondaryState;
      this.onMuteGroupNotifications = onMuteGroupNotifications;
      this.onSave = onSave;
      this.onToggle = onToggle;
   }
}
