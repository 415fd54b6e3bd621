/*
 * Captures a view model and a boolean so that a one-argument callback can pass a received string
 * to a single static helper, with the view model first and the flag last.
 */
package tools.relay.relaytools.ui;

import kotlin.jvm.functions.Function1;

public final class PublishAudioCallback implements Function1 {
    public final RelayProfileViewModel viewModel;
    public final boolean flag;

    public PublishAudioCallback(RelayProfileViewModel relayProfileViewModel, boolean z) {
        this.viewModel = relayProfileViewModel;
        this.flag = z;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return RelayProfileViewModel$publishAudioPost$1.onAudioPostPublished(this.viewModel, (String) obj, this.flag);
    }
}
