/*
 * Stores four loosely typed values plus a captured changed-flags int, and when invoked with a
 * Composer and a boxed changed Integer recomposes one of seven composables picked by kind. Each
 * branch casts subject, first, second and third to the parameter types of its target, so the
 * objects given to the constructor must match the kind they are paired with.
 */
package unnamed;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.service.blossom.AttachState;
import tools.relay.relaytools.ui.GroupInfoSheetKt;
import tools.relay.relaytools.ui.RelaySettings;
import tools.relay.relaytools.ui.attach.AttachmentSheetKt;
import tools.relay.relaytools.ui.components.TourAnchors;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;
import tools.relay.relaytools.ui.onboarding.SpotlightTourKt;
import tools.relay.relaytools.ui.onboarding.TourStep;

public final class ComposableSheetDispatcher implements Function2 {

    /**
     * The meaning and type of first, second and third depend on kind; for kind 6 they are the
     * primary action, the secondary action and the tour anchors.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object subject;
    // Selects which composable is recomposed with the captured arguments.
    public final int kind;
    /**
     * Captured changed bits from the creating call, passed before the Composer, separate from the
     * per-call changed Integer unboxed below.
     */
    public final int changed;

    @Override
    public final Object invoke(Object composerObject, Object changedObject) {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object subject = this.subject;
        switch (kind) {
            case 0:
                // Kinds 0 and 1 both take three Function0 callbacks; kind 0 needs the narrower
                // AttachState.Idle subject, kind 1 accepts any AttachState.
                return AttachmentSheetKt.IdleSheetUpdate((AttachState.Idle) subject, (Function0) first, (Function0) second, (Function0) third, changed, (Composer) composerObject, ((Integer) changedObject).intValue());
            case 1:
                return AttachmentSheetKt.AttachmentSheetUpdate((AttachState) subject, (Function0) first, (Function0) second, (Function0) third, changed, (Composer) composerObject, ((Integer) changedObject).intValue());
            case 2:
                return BasicTextContextMenuProviderKt.a((Modifier) subject, (ProvidableCompositionLocal) first, (Function5) second, (Function2) third, changed, (Composer) composerObject, ((Integer) changedObject).intValue());
            case 3:
                // Kind 3 passes all three values uncast to ComposableLambdaImpl.b, so only the
                // subject must be a ComposableLambdaImpl.
                return ComposableLambdaImpl.b((ComposableLambdaImpl) subject, first, second, third, changed, (Composer) composerObject, ((Integer) changedObject).intValue());
            case 4:
                return GroupInfoSheetKt.renderMemberRow((String) subject, (String) first, (UserProfile) second, (Function2) third, changed, (Composer) composerObject, ((Integer) changedObject).intValue());
            case 5:
                return ManagementUsersTiersScreenKt.renderTiersTab((RelayManagementController) subject, (RelaySettings) first, (Function1) second, (Function1) third, changed, (Composer) composerObject, ((Integer) changedObject).intValue());
            default:
                // Kind 6 and any other unlisted value land here; the argument order differs from
                // the fields, with third (the anchors) passed second and the two actions after it.
                return SpotlightTourKt.recomposeSpotlightTour((TourStep) subject, (TourAnchors) third, (Function0) first, (Function0) second, changed, (Composer) composerObject, ((Integer) changedObject).intValue());
        }
    }

    public ComposableSheetDispatcher(Object subject, Object first, Object second, Object third, int changed, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    /**
     * Sets kind to 6 so the instance always reaches the spotlight tour branch, and fills third
     * with the anchors so the default branch can pass them in its expected position.
     */
    public ComposableSheetDispatcher(TourStep step, TourAnchors anchors, Function0 primaryAction, Function0 secondaryAction, int changed) {
        this.kind = 6;
        this.subject = step;
        this.third = anchors;
        this.first = primaryAction;
        this.second = secondaryAction;
        this.changed = changed;
    }
}
