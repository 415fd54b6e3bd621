/*
 * Holds two mutable states and, when invoked with a Composer and an Integer, forwards both states
 * plus the unboxed int to one of four composable content functions. Kind 0 reaches the Kind11
 * stream screen; 1, 2 and any other value reach the relay settings toggle, dialog and section
 * content respectively.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.Kind11StreamScreenKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;

public final class StateComposeLambda implements Function2 {
	public final int kind;
	public final MutableState firstState;
	public final MutableState secondState;

	public StateComposeLambda(MutableState mutableState, MutableState mutableState2, int i) {
		this.kind = i;
		this.firstState = mutableState;
		this.secondState = mutableState2;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// Unboxing happens first, so a null second argument throws before the composer cast or any
		// branch runs.
		int intValue = ((Integer) obj2).intValue();
		Composer composer = (Composer) obj;
		int i = this.kind;
		MutableState mutableState = this.firstState;
		MutableState mutableState2 = this.secondState;
		switch (i) {
			case 0:
				return Kind11StreamScreenKt.kind11StreamStateContent(mutableState, mutableState2, composer, intValue);
			case 1:
				return RelaySettingsScreenKt.relaySettingsToggleContent(mutableState, mutableState2, composer, intValue);
			case 2:
				return RelaySettingsScreenKt.relaySettingsDialogContent(mutableState, mutableState2, composer, intValue);
			default:
				return RelaySettingsScreenKt.relaySettingsSectionContent(mutableState, mutableState2, composer, intValue);
		}
	}
}
