/*
 * Provides three composable pieces of a hub section from one class. Kind 0 renders its content,
 * kind 1 its header and any other kind its footer, each receiving the Composer and int passed to
 * invoke.
 */
package tools.relay.relaytools.ui.management;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class HubSectionContent implements Function2 {
    public final int kind;
    public final HubSection section;

    public HubSectionContent(HubSection hubSection, int i) {
        this.kind = i;
        this.section = hubSection;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing throws NullPointerException if the second argument is null.
        int intValue = ((Integer) obj2).intValue();
        HubSection hubSection = this.section;
        switch (this.kind) {
            case 0:
                return RelayManagementHubScreenKt.hubSectionContent(hubSection, composer, intValue);
            case 1:
                return RelayManagementHubScreenKt.hubSectionHeader(hubSection, composer, intValue);
            default:
                return RelayManagementHubScreenKt.hubSectionFooter(hubSection, composer, intValue);
        }
    }
}
