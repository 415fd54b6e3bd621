/*
 * Adapts a stored composable content block to the two-argument Function2 shape used for composer
 * callbacks, choosing one of two target functions by the kind fixed at construction.
 */
package unnamed;

import androidx.compose.foundation.layout.FlowLayoutKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.ui.RelaySelectionScreenKt;

public final class ComposeContentLambda2 implements Function2 {
	/**
	 * Selects the target in invoke: 0 goes to FlowLayoutKt.a and any other value goes to
	 * relaySelectionSlotContent.
	 */
	public final int kind;
	public final Function3 content;

	public ComposeContentLambda2(Function3 function3, int i) {
		this.kind = i;
		this.content = function3;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		int i = this.kind;
		Composer composer = (Composer) obj;
		int intValue = ((Integer) obj2).intValue();
		Function3 function3 = this.content;
		switch (i) {
			case 0:
				return FlowLayoutKt.a(function3, composer, intValue);
			default:
				return RelaySelectionScreenKt.relaySelectionSlotContent(function3, composer, intValue);
		}
	}
}
