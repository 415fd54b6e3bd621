/*
 * Reuses one Function2 for three unrelated composables, each fed four captured values plus the
 * Composer and int from Compose. Each constructor fixes classId and places its arguments into the
 * shared Object fields authValue, modifier and zapService and the boolean authOwnership; invoke()
 * casts them back. The slot a value goes into differs per constructor, so a constructor and its
 * matching branch in invoke() must be changed together.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.RevealedPrivateZap;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.service.ZapService;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelaySettingsScreenKt;
import tools.relay.relaytools.ui.management.ManagementCommonKt;

public final class ScreenComposableLambda2 implements Function2 {
    // Selects which composable invoke() runs.
    public final int classId;
    public final boolean authOwnership;
    public final Object authValue;
    public final Object modifier;
    public final Object zapService;

    /**
     * For classId 2, the ImageVector goes into modifier, the text into authValue and the
     * MutableState into zapService, for iconToggleRowContent.
     */
    public ScreenComposableLambda2(ImageVector imageVector, String text, boolean enabled, MutableState mutableState) {
        this.classId = 2;
        this.modifier = imageVector;
        this.authValue = text;
        this.authOwnership = enabled;
        this.zapService = mutableState;
    }

    /**
     * For classId 0, the two actions go into modifier and zapService, which invoke() passes as the
     * first and second Function0 to actionButtonsContent.
     */
    public ScreenComposableLambda2(Function0 firstAction, Function0 secondAction, String text, boolean enabled) {
        this.classId = 0;
        this.modifier = firstAction;
        this.zapService = secondAction;
        this.authValue = text;
        this.authOwnership = enabled;
    }

    /**
     * For classId 1, the UserProfile is stored in zapService and the RevealedPrivateZap in
     * authValue.
     */
    public ScreenComposableLambda2(ZapService zapService, UserProfile userProfile, boolean enabled, RevealedPrivateZap revealedPrivateZap) {
        this.classId = 1;
        this.modifier = zapService;
        this.zapService = userProfile;
        this.authOwnership = enabled;
        this.authValue = revealedPrivateZap;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.classId) {
            case 0:
                return ManagementCommonKt.actionButtonsContent((Function0) this.modifier, (Function0) this.zapService, (String) this.authValue, this.authOwnership, (Composer) p1, ((Integer) p2).intValue());
            case 1:
                return RelayProfileDashboardKt.revealedZapContent((ZapService) this.modifier, (UserProfile) this.zapService, this.authOwnership, (RevealedPrivateZap) this.authValue, (Composer) p1, ((Integer) p2).intValue());
            default:
                return RelaySettingsScreenKt.iconToggleRowContent((ImageVector) this.modifier, (String) this.authValue, this.authOwnership, (MutableState) this.zapService, (Composer) p1, ((Integer) p2).intValue());
        }
    }
}
