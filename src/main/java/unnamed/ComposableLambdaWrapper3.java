/*
 * Wraps a color and one object in a two-argument function for a composer. kind 0 passes a Modifier
 * and the color to a cursor handle helper, and kind 1 passes a string and the same color to
 * TagChipBody.
 */
package unnamed;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.ui.management.ManagementCommonKt;

// Composable lambda; kind selects the composable it renders.
public final class ComposableLambdaWrapper3 implements Function2 {

    /**
     * The Modifier constructor sets 0 and the String constructor sets 1. invoke sends any value
     * other than 0 to the TagChipBody branch.
     */
    public final int kind;

    public final long color;

    /**
     * Holds a Modifier when kind is 0 and a String when kind is 1. The cast in invoke relies on
     * that pairing.
     */
    public final Object subject;

    public ComposableLambdaWrapper3(Modifier modifier, long color) {
        this.kind = 0;
        this.color = color;
        this.subject = modifier;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.subject;
                Composer composer = (Composer) composerArg;
                int changed = ((Integer) changedArg).intValue();
                return AndroidCursorHandle_androidKt.b(this.color, modifier, composer, changed);
            default:
                String pubkey = (String) this.subject;
                Composer composer2 = (Composer) composerArg;
                int changed2 = ((Integer) changedArg).intValue();
                return ManagementCommonKt.TagChipBody(pubkey, this.color, composer2, changed2);
        }
    }

    public ComposableLambdaWrapper3(String pubkey, long color) {
        this.kind = 1;
        this.subject = pubkey;
        this.color = color;
    }
}
