/*
 * Defers a list action for the group screens. invoke hands the same four captured values (the
 * snapshot list, the body function and two mutable states) to either the chat list handler or the
 * info sheet handler. Kind is not passed in; it is fixed by whichever constructor runs, and the
 * two constructors differ only in the order of their first two parameters.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.GroupChatScreenKt;
import tools.relay.relaytools.ui.GroupInfoSheetKt;

public final class GroupScreenLambda implements Function0 {
	public final int kind;
	public final SnapshotStateList items;
	public final Function2 body;
	public final MutableState selectedState;
	public final MutableState expandedState;

	/**
	 * This constructor is chosen when the body function comes first, and it yields kind 0, which
	 * routes to the group chat handler.
	 */
	public GroupScreenLambda(Function2 body, SnapshotStateList items, MutableState selectedState, MutableState expandedState) {
		this.kind = 0;
		this.body = body;
		this.items = items;
		this.selectedState = selectedState;
		this.expandedState = expandedState;
	}

	public GroupScreenLambda(SnapshotStateList items, Function2 body, MutableState selectedState, MutableState expandedState) {
		this.kind = 1;
		this.items = items;
		this.body = body;
		this.selectedState = selectedState;
		this.expandedState = expandedState;
	}

	@Override
	public final Object invoke() {
		switch (this.kind) {
			case 0:
				MutableState selectedState = this.selectedState;
				MutableState expandedState = this.expandedState;
				return GroupChatScreenKt.onGroupChatListAction(this.items, this.body, selectedState, expandedState);
			default:
				MutableState selectedState2 = this.selectedState;
				MutableState expandedState2 = this.expandedState;
				return GroupInfoSheetKt.onGroupInfoListAction(this.items, this.body, selectedState2, expandedState2);
		}
	}
}
