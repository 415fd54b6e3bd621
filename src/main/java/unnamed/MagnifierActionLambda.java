/*
 * Defers one of three MagnifierNode static calls on a single captured node, chosen by the kind
 * given at construction: 0, 1, or any other value.
 */
package unnamed;

import androidx.compose.foundation.MagnifierNode;

import kotlin.jvm.functions.Function0;

public final class MagnifierActionLambda implements Function0 {
	public final int kind;
	public final MagnifierNode node;

	public MagnifierActionLambda(MagnifierNode magnifierNode, int i) {
		this.kind = i;
		this.node = magnifierNode;
	}

	@Override
	public final Object invoke() {
		int i = this.kind;
		MagnifierNode magnifierNode = this.node;
		switch (i) {
			case 0:
				return MagnifierNode.a(magnifierNode);
			case 1:
				return MagnifierNode.b(magnifierNode);
			default:
				return MagnifierNode.c(magnifierNode);
		}
	}
}
