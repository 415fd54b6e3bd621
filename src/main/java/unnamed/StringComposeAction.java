/*
 * Binds one String to one of six single-text composables and exposes it as a two-argument Kotlin
 * function taking the Composer and an Integer. Kinds 0 to 4 reach TierEditorScreenKt functions,
 * and any other $kind, negatives included, reaches profileDetailText.
 */
package unnamed;

public final class StringComposeAction implements kotlin.jvm.functions.Function2 {

    public final int $kind;
    public final java.lang.String text;

    public StringComposeAction(java.lang.String text, int $kind) { this.$kind = $kind; this.text = text; }

    @Override public final Object invoke(Object arg0, Object arg1) {
        // arg0 and arg1 are cast, not checked, so a wrong type throws ClassCastException. The text
        // is passed through exactly as stored.
        switch ($kind) {
            case 0: return tools.relay.relaytools.ui.management.TierEditorScreenKt.tierSectionTitle(text, (androidx.compose.runtime.Composer) arg0, (Integer) arg1);
            case 1: return tools.relay.relaytools.ui.management.TierEditorScreenKt.tierFieldLabel(text, (androidx.compose.runtime.Composer) arg0, (Integer) arg1);
            case 2: return tools.relay.relaytools.ui.management.TierEditorScreenKt.tierValueText(text, (androidx.compose.runtime.Composer) arg0, (Integer) arg1);
            case 3: return tools.relay.relaytools.ui.management.TierEditorScreenKt.tierHintText(text, (androidx.compose.runtime.Composer) arg0, (Integer) arg1);
            case 4: return tools.relay.relaytools.ui.management.TierEditorScreenKt.tierNoteText(text, (androidx.compose.runtime.Composer) arg0, (Integer) arg1);
            default: return tools.relay.relaytools.ui.UserProfileDialogKt.profileDetailText(text, (androidx.compose.runtime.Composer) arg0, (Integer) arg1);
        }
    }
}
