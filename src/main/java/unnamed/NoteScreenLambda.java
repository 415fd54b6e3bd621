/*
 * Packs the captured arguments of three column-scoped composable blocks into nine reused slots and
 * replays them when invoked with a ColumnScope, a Composer and an Integer. Each constructor fixes
 * kind and fills the slots in its own pattern, so the field names describe only the kind 0 layout.
 * In kind 1 the same fields hold a connection, a scope, a service and states; in kind 2 they hold
 * callbacks, a note, a map and image settings. invoke loads every slot, casts them back according
 * to kind and calls the matching content function with the three invocation arguments appended.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CoroutineScope;

import tools.relay.relaytools.data.GroupedAuthorNote;
import tools.relay.relaytools.data.NwcConnection;
import tools.relay.relaytools.data.RelayImageSettings;
import tools.relay.relaytools.service.NwcService;
import tools.relay.relaytools.ui.NoteDetailScreenComponentsKt;
import tools.relay.relaytools.ui.NoteDetailViewModel;
import tools.relay.relaytools.ui.components.NwcSettingsSectionKt;
import tools.relay.relaytools.ui.components.TabbedNotesViewKt;

public final class NoteScreenLambda implements Function3 {
	/**
	 * Kind 0 routes to note detail actions, 1 to the connection details section, and any other
	 * value to the tabbed note column. Only the constructors set it, which keeps each slot's type
	 * in step with the casts in invoke.
	 */
	public final int kind;
	public final Object onEdit;
	public final Object onDelete;
	public final Object onShare;
	public final Object onCopy;
	public final Object onReply;
	public final Object reconstruction;
	public final Object cacheComplete;
	/**
	 * This is the only slot with a fixed type, and every branch reads it straight from the field
	 * instead of through a local.
	 */
	public final boolean flag;
	public final Object onClick;

	public NoteScreenLambda(Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, NoteDetailViewModel.ReconstructionComplete reconstructionComplete, NoteDetailViewModel.CacheFetchComplete cacheFetchComplete, boolean z, Function0 function06) {
		this.kind = 0;
		this.onEdit = function0;
		this.onDelete = function02;
		this.onShare = function03;
		this.onCopy = function04;
		this.onReply = function05;
		this.reconstruction = reconstructionComplete;
		this.cacheComplete = cacheFetchComplete;
		this.flag = z;
		this.onClick = function06;
	}

	/**
	 * Slot mapping for kind 1: the five states go to onCopy, onReply, onClick, reconstruction and
	 * cacheComplete in that order, which is also the order invoke passes them back.
	 */
	public NoteScreenLambda(boolean z, NwcConnection nwcConnection, CoroutineScope coroutineScope, NwcService nwcService, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
		this.kind = 1;
		this.flag = z;
		this.onEdit = nwcConnection;
		this.onDelete = coroutineScope;
		this.onShare = nwcService;
		this.onCopy = mutableState;
		this.onReply = mutableState2;
		this.onClick = mutableState3;
		this.reconstruction = mutableState4;
		this.cacheComplete = mutableState5;
	}

	/**
	 * For kind 2 the flag is the second parameter and is forwarded second to
	 * tabbedNoteColumnContent. The three trailing Function1 values land in onClick, reconstruction
	 * and cacheComplete.
	 */
	public NoteScreenLambda(Function0 function0, boolean z, Function1 function1, GroupedAuthorNote groupedAuthorNote, Map map, RelayImageSettings relayImageSettings, Function1 function12, Function1 function13, Function1 function14) {
		this.kind = 2;
		this.onEdit = function0;
		this.flag = z;
		this.onDelete = function1;
		this.onShare = groupedAuthorNote;
		this.onCopy = map;
		this.onReply = relayImageSettings;
		this.onClick = function12;
		this.reconstruction = function13;
		this.cacheComplete = function14;
	}

	@Override
	public final Object invoke(Object obj, Object obj2, Object obj3) {
		int i = this.kind;
		// All nine slots are loaded up front, and each branch casts the same locals to different
		// types, so a slot whose type does not match its kind fails at these casts with
		// ClassCastException.
		Object obj4 = this.cacheComplete;
		Object obj5 = this.reconstruction;
		Object obj6 = this.onClick;
		Object obj7 = this.onReply;
		Object obj8 = this.onCopy;
		Object obj9 = this.onShare;
		Object obj10 = this.onDelete;
		Object obj11 = this.onEdit;
		switch (i) {
			case 0:
				Function0 function0 = (Function0) obj11;
				Function0 function02 = (Function0) obj10;
				Function0 function03 = (Function0) obj9;
				Function0 function04 = (Function0) obj8;
				Function0 function05 = (Function0) obj7;
				NoteDetailViewModel.ReconstructionComplete reconstructionComplete = (NoteDetailViewModel.ReconstructionComplete) obj5;
				NoteDetailViewModel.CacheFetchComplete cacheFetchComplete = (NoteDetailViewModel.CacheFetchComplete) obj4;
				Function0 function06 = (Function0) obj6;
				ColumnScope columnScope = (ColumnScope) obj;
				Composer composer = (Composer) obj2;
				int intValue = ((Integer) obj3).intValue();
				// The flag is passed eighth, between cacheFetchComplete and the last callback,
				// matching its position in the kind 0 constructor.
				return NoteDetailScreenComponentsKt.noteDetailActionsContent(function0, function02, function03, function04, function05, reconstructionComplete, cacheFetchComplete, this.flag, function06, columnScope, composer, intValue);
			case 1:
				NwcConnection nwcConnection = (NwcConnection) obj11;
				CoroutineScope coroutineScope = (CoroutineScope) obj10;
				NwcService nwcService = (NwcService) obj9;
				MutableState mutableState = (MutableState) obj8;
				MutableState mutableState2 = (MutableState) obj7;
				MutableState mutableState3 = (MutableState) obj6;
				MutableState mutableState4 = (MutableState) obj5;
				MutableState mutableState5 = (MutableState) obj4;
				ColumnScope columnScope2 = (ColumnScope) obj;
				Composer composer2 = (Composer) obj2;
				int intValue2 = ((Integer) obj3).intValue();
				// Here the flag comes first, as in the kind 1 constructor.
				return NwcSettingsSectionKt.nwcConnectionDetailsContent(this.flag, nwcConnection, coroutineScope, nwcService, mutableState, mutableState2, mutableState3, mutableState4, mutableState5, columnScope2, composer2, intValue2);
			default:
				Function0 function07 = (Function0) obj11;
				Function1 function1 = (Function1) obj10;
				GroupedAuthorNote groupedAuthorNote = (GroupedAuthorNote) obj9;
				Map map = (Map) obj8;
				RelayImageSettings relayImageSettings = (RelayImageSettings) obj7;
				Function1 function12 = (Function1) obj6;
				Function1 function13 = (Function1) obj5;
				Function1 function14 = (Function1) obj4;
				ColumnScope columnScope3 = (ColumnScope) obj;
				Composer composer3 = (Composer) obj2;
				int intValue3 = ((Integer) obj3).intValue();
				return TabbedNotesViewKt.tabbedNoteColumnContent(function07, this.flag, function1, groupedAuthorNote, map, relayImageSettings, function12, function13, function14, columnScope3, composer3, intValue3);
		}
	}
}
