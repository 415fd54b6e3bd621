/*
 * Packs twenty-two zero-argument actions into a single Function0 class. The constructor stores a
 * kind number and two untyped objects, and invoke switches on the kind to call a static helper
 * with both objects cast to the types that helper expects. Most targets are callbacks of the relay
 * tools screens (tier management, media posts, search, onboarding, the relay dashboard). A few go
 * to Compose runtime, text selection and serialization helpers. Apart from its three fields the
 * instance holds no state, so every invoke passes the same two objects and returns what the helper
 * returns.
 */
package unnamed;

import androidx.collection.MutableScatterSet;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.pager.PagerScope;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.runtime.ControlledComposition;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NextFrameEndCallbackQueue;
import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.platform.UriHandler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.serialization.internal.ObjectSerializer;

import tools.relay.relaytools.data.Article;
import tools.relay.relaytools.data.EnhancedRelayProfile;
import tools.relay.relaytools.data.GroupedTopics;
import tools.relay.relaytools.data.MediaPost;
import tools.relay.relaytools.data.Nip29Group;
import tools.relay.relaytools.data.SearchSort;
import tools.relay.relaytools.data.ThreadWithReplies;
import tools.relay.relaytools.data.TierAssignment;
import tools.relay.relaytools.data.TierObject;
import tools.relay.relaytools.data.TimeIncrement;
import tools.relay.relaytools.data.UserProfile;
import tools.relay.relaytools.ui.MediaComposeScreenKt;
import tools.relay.relaytools.ui.MediaComposeType;
import tools.relay.relaytools.ui.MediaPostDetailScreenKt;
import tools.relay.relaytools.ui.RelayProfileDashboardKt;
import tools.relay.relaytools.ui.RelayProfileViewModel;
import tools.relay.relaytools.ui.SearchScreenKt;
import tools.relay.relaytools.ui.ThreadDetailScreenKt;
import tools.relay.relaytools.ui.components.RelayStatusCardKt;
import tools.relay.relaytools.ui.components.TabbedTopicsViewKt;
import tools.relay.relaytools.ui.components.media.AudioPlayerController;
import tools.relay.relaytools.ui.management.ManagementProfiles;
import tools.relay.relaytools.ui.management.ManagementUsersTiersScreenKt;
import tools.relay.relaytools.ui.management.RelayManagementController;
import tools.relay.relaytools.ui.onboarding.OnboardingDeps;
import tools.relay.relaytools.ui.onboarding.OnboardingFlowKt;

public final class DispatchThunk2 implements Function0 {
    /**
     * Selects the branch in invoke. Values 0 to 20 pick a listed case, and any other value,
     * negatives included, reaches the default thread-screen call.
     */
    public final int kind;
    /**
     * First argument of the chosen helper, whose real type depends on kind: for example a
     * RelayManagementController for kind 0, or a Function1 callback for kinds 5, 15 to 18 and the
     * default.
     */
    public final Object subject;
    /**
     * Second argument, also typed by kind. It is a MutableState in kinds 1, 3, 11, 12, 13 and 20.
     */
    public final Object param;

    /**
     * Nothing checks here that subject and param fit kind. A mismatch shows up only as a
     * ClassCastException when invoke runs.
     */
    public DispatchThunk2(int kind, Object subject, Object param) {
        this.kind = kind;
        this.subject = subject;
        this.param = param;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Casts happen at call time, not at construction. Example: new DispatchThunk2(9, set,
        // composition).invoke() casts set to MutableScatterSet and composition to
        // ControlledComposition, then returns the result of Recomposer.d.
        switch (this.kind) {
            case 0:
                return ManagementUsersTiersScreenKt.reloadPersonTier$lambda$41((RelayManagementController) this.subject, (TierAssignment) this.param);
            case 1:
                return ManagementUsersTiersScreenKt.ManagementTierSelectSubscreen$lambda$12$lambda$11((TierObject) this.subject, (MutableState) this.param);
            case 2:
                return ManagementUsersTiersScreenKt.saveProfileAssignment$lambda$29((ManagementProfiles) this.subject, (TierAssignment) this.param);
            case 3:
                return MediaComposeScreenKt.MediaComposeTypeSelector$lambda$15$lambda$10$lambda$9((MediaComposeType) this.subject, (MutableState) this.param);
            case 4:
                return MediaPostDetailScreenKt.MediaPostCard$lambda$23$lambda$22((String) this.subject, (AudioPlayerController) this.param);
            case 5:
                return MediaPostDetailScreenKt.MediaPostCard$lambda$21$lambda$20((Function1) this.subject, (MediaPost) this.param);
            case 6:
                // Kinds 6, 7, 9, 19 and 20 call library classes rather than app screens, using the
                // same two-object shape. Kind 7 takes the String first and the serializer second,
                // so subject holds the String there.
                return NextFrameEndCallbackQueue.a((NextFrameEndCallbackQueue) this.subject, (Function0) this.param);
            case 7:
                return ObjectSerializer.a((String) this.subject, (ObjectSerializer) this.param);
            case 8:
                return OnboardingFlowKt.AmberLoginPage$lambda$16$lambda$13((PagerScope) this.subject, (OnboardingDeps) this.param);
            case 9:
                return Recomposer.d((MutableScatterSet) this.subject, (ControlledComposition) this.param);
            case 10:
                return RelayProfileDashboardKt.LazyColumn$lambda$45$lambda$44$lambda$43$lambda$42((RelayProfileViewModel) this.subject, (Nip29Group) this.param);
            case 11:
                return RelayProfileDashboardKt.LazyColumn$lambda$41$lambda$40((Article) this.subject, (MutableState) this.param);
            case 12:
                return RelayProfileDashboardKt.LazyColumn$lambda$36$lambda$35((UserProfile) this.subject, (MutableState) this.param);
            case 13:
                return RelayStatusCardKt.RelayStatusCard$lambda$20$lambda$18$lambda$17((EnhancedRelayProfile) this.subject, (MutableState) this.param);
            case 14:
                return SearchScreenKt.SearchBarWithFilter$lambda$41$lambda$21((ColumnScope) this.subject, (UriHandler) this.param);
            case 15:
                // Both objects are callbacks here: subject is a Function1 and param a Function0,
                // and both go to the tabbed-content helper of the search screen.
                return SearchScreenKt._TabbedContentView_$lambda$13$lambda$12((Function1) this.subject, (Function0) this.param);
            case 16:
                return SearchScreenKt.SearchBarWithFilter$lambda$31$lambda$26$lambda$25((Function1) this.subject, (SearchSort) this.param);
            case 17:
                return SearchScreenKt.SearchBarWithFilter$lambda$46$lambda$45((Function1) this.subject, (TimeIncrement) this.param);
            case 18:
                return TabbedTopicsViewKt.MarketByRelayContentView$lambda$39$lambda$38((Function1) this.subject, (GroupedTopics) this.param);
            case 19:
                return TextFieldSelectionManager_androidKt.g((CoroutineScope) this.subject, (Function1) this.param);
            case 20:
                return TextFieldSelectionManager_androidKt.k((TextFieldSelectionManager) this.subject, (MutableState) this.param);
            default:
                // The default branch serves kind 21 and every number outside 0 to 20. For such a
                // number it still makes this call, and fails only if subject or param cannot be
                // cast to Function1 and ThreadWithReplies.
                return ThreadDetailScreenKt.ThreadScreen$lambda$34$lambda$28((Function1) this.subject, (ThreadWithReplies) this.param);
        }
    }
}
