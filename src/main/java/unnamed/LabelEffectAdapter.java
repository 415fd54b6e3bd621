/*
 * One-argument callback that captures a String and forwards it according to the variant. With
 * variant 0 the argument is treated as a SemanticsPropertyReceiver and passed to
 * TextFieldImplKt.g. With any other value it is treated as a DisposableEffectScope and passed to
 * VideoPlayerKt.detachOnDispose.
 */
package unnamed;

import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.ui.components.VideoPlayerKt;

public final class LabelEffectAdapter implements Function1 {
    public final int variant;
    public final String text;

    public LabelEffectAdapter(String str, int i) {
        this.variant = i;
        this.text = str;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                return TextFieldImplKt.g(this.text, (SemanticsPropertyReceiver) obj);
            default:
                return VideoPlayerKt.detachOnDispose(this.text, (DisposableEffectScope) obj);
        }
    }
}
