/*
 * Captures a relay profile view model, a string and a signer manager, then acts as a Function1
 * that hands them, plus the incoming item, to one of five relay dashboard callbacks. Kinds 0 to 3
 * take a Kind11Note and pass the view model first. The default branch takes a MediaAttachment and
 * puts the signer first. The second constructor fixes the kind for that attachment branch.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.data.Kind11Note;
import tools.relay.relaytools.service.blossom.MediaAttachment;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;

public final class RelayAttachHandler implements Function1 {
    public final int kind;
    public final AmberSignerManager param;
    public final RelayProfileViewModel viewModel;
    /**
     * Passed on unchanged: as the second argument for kinds 0 to 3 and as the third for the
     * attachment branch.
     */
    public final String replyFilePath;

    /**
     * Meant for kinds 0 to 3. A value of 4 or more here also reaches the attachment branch, which
     * then needs a MediaAttachment argument.
     */
    public RelayAttachHandler(RelayProfileViewModel relayProfileViewModel, String str, AmberSignerManager amberSignerManager, int kind) {
        this.kind = kind;
        this.viewModel = relayProfileViewModel;
        this.replyFilePath = str;
        this.param = amberSignerManager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object arg) {
        // Each branch casts the argument itself, so passing a Kind11Note to the attachment branch
        // throws ClassCastException.
        switch (this.kind) {
            case 0:
                return RelayProfileDashboardKt.RelayProfileDashboard$lambda$9$lambda$5$lambda$4$lambda$3(this.viewModel, this.replyFilePath, this.param, (Kind11Note) arg);
            case 1:
                return RelayProfileDashboardKt.PendingReplyQueueCard$lambda$18$lambda$16$lambda$15$lambda$14(this.viewModel, this.replyFilePath, this.param, (Kind11Note) arg);
            case 2:
                return RelayProfileDashboardKt.PendingReplyQueueCard$lambda$16$lambda$15$lambda$14(this.viewModel, this.replyFilePath, this.param, (Kind11Note) arg);
            case 3:
                return RelayProfileDashboardKt.RelayInfoCard$lambda$26$lambda$24$lambda$23(this.viewModel, this.replyFilePath, this.param, (Kind11Note) arg);
            default:
                return RelayProfileDashboardKt.QueueAttachment$lambda$15$lambda$12$lambda$9(this.param, this.viewModel, this.replyFilePath, (MediaAttachment) arg);
        }
    }

    // Always dispatches to the media attachment handler.
    public RelayAttachHandler(AmberSignerManager amberSignerManager, RelayProfileViewModel relayProfileViewModel, String str) {
        // 4 is not a listed case, so invoke reaches the default branch.
        this.kind = 4;
        this.param = amberSignerManager;
        this.viewModel = relayProfileViewModel;
        this.replyFilePath = str;
    }
}
