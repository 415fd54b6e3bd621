/*
 * Captures the shared arguments of three management screens and replays them into one screen's
 * restart function when invoked with a composer and an int. The captured arguments are the
 * controller, the settings, the change and action callbacks, the modifier and two flag ints. Kind,
 * passed last to the constructor, selects the screen: 0 for kinds, 1 for spider, and any other
 * value for wot. All three cases forward the same field sequence, so only the callee differs.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.management.ManagementKindsScreenKt;
import tools.relay.relaytools.ui.management.ManagementSpiderScreenKt;
import tools.relay.relaytools.ui.management.ManagementWotScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;

public final class ManagementScreenLambda4 implements Function2 {
	public final int kind;
	public final RelayManagementController controller;
	public final RelaySettings settings;
	public final Function1 onChange;
	public final Function0 onAction;
	public final Modifier modifier;
	/**
	 * Both flag ints are fixed at capture and passed in this order ahead of the composer, while
	 * the int given to invoke is passed last.
	 */
	public final int startFlags;
	public final int changedFlags;

	/**
	 * Parameter order is not field order: the two flag ints come before kind, which is the final
	 * parameter.
	 */
	public ManagementScreenLambda4(RelayManagementController relayManagementController, RelaySettings relaySettings, Function1 function1, Function0 function0, Modifier modifier, int i, int i2, int i3) {
		this.kind = i3;
		this.controller = relayManagementController;
		this.settings = relaySettings;
		this.onChange = function1;
		this.onAction = function0;
		this.modifier = modifier;
		this.startFlags = i;
		this.changedFlags = i2;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		switch (this.kind) {
			case 0:
				Composer composer = (Composer) obj;
				int intValue = ((Integer) obj2).intValue();
				return ManagementKindsScreenKt.managementKindsScreenRestart(this.controller, this.settings, this.onChange, this.onAction, this.modifier, this.startFlags, this.changedFlags, composer, intValue);
			case 1:
				Composer composer2 = (Composer) obj;
				int intValue2 = ((Integer) obj2).intValue();
				return ManagementSpiderScreenKt.managementSpiderScreenRestart(this.controller, this.settings, this.onChange, this.onAction, this.modifier, this.startFlags, this.changedFlags, composer2, intValue2);
			default:
				Composer composer3 = (Composer) obj;
				int intValue3 = ((Integer) obj2).intValue();
				return ManagementWotScreenKt.managementWotScreenRestart(this.controller, this.settings, this.onChange, this.onAction, this.modifier, this.startFlags, this.changedFlags, composer3, intValue3);
		}
	}
}
