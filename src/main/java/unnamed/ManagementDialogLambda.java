/*
 * Captures the arguments of one of two composable dialogs so they can be replayed with a fresh
 * composer and int. The constructor used fixes kind and decides how the four generic slots are
 * filled. invoke casts those slots back to the same types and forwards everything, plus the stored
 * changedFlags, to the matching restart function.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.service.Nip51ListsService;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.UserProfileDialogKt;
import tools.relay.relaytools.ui.management.ManagementProfiles;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ManagementDialogLambda implements Function2 {
	public final int kind;
	/**
	 * These generic slots are shared by both kinds, and their runtime types depend on kind, so a
	 * cast that does not match the kind would throw ClassCastException.
	 */
	public final Object firstArg;
	public final Object secondArg;
	public final Object thirdArg;
	public final Function0 onAction;
	public final Object fourthArg;
	/**
	 * In kind 0 this holds the only string argument. In kind 1 it holds the first constructor
	 * argument, and the other string goes into thirdArg.
	 */
	public final String label;
	public final int changedFlags;

	public ManagementDialogLambda(RelayManagementController relayManagementController, RelaySettings relaySettings, String str, Function1 function1, Function0 function0, ManagementProfiles managementProfiles, int i) {
		this.kind = 0;
		this.firstArg = relayManagementController;
		this.secondArg = relaySettings;
		this.label = str;
		this.thirdArg = function1;
		this.onAction = function0;
		this.fourthArg = managementProfiles;
		this.changedFlags = i;
	}

	public ManagementDialogLambda(String label, List list, Nip51ListsService nip51ListsService, String str, Function0 function0, Function0 function02, int i) {
		this.kind = 1;
		this.label = label;
		this.firstArg = list;
		this.secondArg = nip51ListsService;
		this.thirdArg = str;
		this.onAction = function0;
		this.fourthArg = function02;
		this.changedFlags = i;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.kind) {
			case 0:
				RelayManagementController relayManagementController = (RelayManagementController) this.firstArg;
				RelaySettings relaySettings = (RelaySettings) this.secondArg;
				Function1 function1 = (Function1) this.thirdArg;
				ManagementProfiles managementProfiles = (ManagementProfiles) this.fourthArg;
				Composer composer = (Composer) obj;
				int intValue = ((Integer) obj2).intValue();
				// The stored flags and the incoming int travel as two separate arguments: the
				// first was fixed at capture, and the second comes from the caller of invoke.
				return ManagementUsersTiersScreenKt.managementUsersTiersRestart(relayManagementController, relaySettings, this.label, function1, this.onAction, managementProfiles, this.changedFlags, composer, intValue);
			default:
				List list = (List) this.firstArg;
				Nip51ListsService nip51ListsService = (Nip51ListsService) this.secondArg;
				String label = (String) this.thirdArg;
				Function0 function0 = (Function0) this.fourthArg;
				Composer composer2 = (Composer) obj;
				int intValue2 = ((Integer) obj2).intValue();
				// The local named label is read from thirdArg, not from the field of that name.
				// Both strings reach userProfileDialogRestart, with the field first.
				return UserProfileDialogKt.userProfileDialogRestart(this.label, list, nip51ListsService, label, this.onAction, function0, this.changedFlags, composer2, intValue2);
		}
	}
}
