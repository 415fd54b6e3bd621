/*
 * Stands in for many one-argument callbacks in a single Function1 class, selected by the integer
 * kind fixed at construction. Most branches cast the argument to TagArrayBuilder and pass it to a
 * method on an event type's companion. A few take a String, a SemanticsPropertyReceiver or an
 * uncast object instead. Each branch returns the called method's result unchanged, and a
 * mismatched argument type fails as a ClassCastException at the cast. No state is held besides
 * kind, so the same kind and argument always follow the same path.
 */
package unnamed;

import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.runtime.snapshots.GlobalSnapshot;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import com.bririria.quartz.experimental.agora.FundraiserEvent;
import com.bririria.quartz.experimental.graperank.GrapeRankCrawler;
import com.bririria.quartz.experimental.nip95.data.FileStorageEvent;
import com.bririria.quartz.experimental.nip95.header.FileStorageHeaderEvent;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip18Reposts.GenericRepostEvent;
import com.bririria.quartz.nip34Git.issue.GitIssueEvent;
import com.bririria.quartz.nip34Git.patch.GitPatchEvent;
import com.bririria.quartz.nip34Git.pr.GitPullRequestEvent;
import com.bririria.quartz.nip34Git.pr.GitPullRequestUpdateEvent;
import com.bririria.quartz.nip34Git.reply.GitReplyEvent;
import com.bririria.quartz.nip34Git.repository.GitRepositoryEvent;
import com.bririria.quartz.nip34Git.state.GitRepositoryStateEvent;
import com.bririria.quartz.nip34Git.status.GitStatusAppliedEvent;
import com.bririria.quartz.nip34Git.status.GitStatusBuilders;
import com.bririria.quartz.nip34Git.status.GitStatusClosedEvent;
import com.bririria.quartz.nip34Git.status.GitStatusDraftEvent;
import com.bririria.quartz.nip34Git.status.GitStatusOpenEvent;
import com.bririria.quartz.nip51Lists.followList.FollowListEvent;
import com.bririria.quartz.nip51Lists.geohashList.GeohashListEvent;
import com.bririria.quartz.nip75ZapGoals.GoalEvent;
import com.bririria.quartz.nip94FileMetadata.FileHeaderEvent;
import com.bririria.quartz.nip96FileStorage.config.FileServersEvent;

import kotlin.jvm.functions.Function1;

public final class TagMapperFunction implements Function1 {
    // Selects which lambda body invoke() runs.
    public final int kind;

    /**
     * kind is not range-checked. Values 0 to 28 reach named cases, and any other value reaches the
     * GrapeRankCrawler branch.
     */
    public TagMapperFunction(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke(Object object) {
        // Example: kind 13 casts the argument to TagArrayBuilder and returns the result of
        // GitPatchEvent's companion b, while kind 12 on the same builder calls a instead.
        switch (this.kind) {
            case 0:
                return ((FileHeaderEvent.Companion) null).a((TagArrayBuilder) object);
            case 1:
                return ((FileHeaderEvent.Companion) null).b((TagArrayBuilder) object);
            case 2:
                return ((FileServersEvent.Companion) null).b((TagArrayBuilder) object);
            case 3:
                return ((FileServersEvent.Companion) null).a((TagArrayBuilder) object);
            case 4:
                return ((FileStorageEvent.Companion) null).a((TagArrayBuilder) object);
            case 5:
                return ((FileStorageHeaderEvent.Companion) null).a((TagArrayBuilder) object);
            case 6:
                // Case 6 expects the receiver of a Compose semantics block rather than a tag
                // builder.
                return FloatingActionButtonKt.c((SemanticsPropertyReceiver) object);
            case 7:
                return ((FollowListEvent.Companion) null).a((TagArrayBuilder) object);
            case 8:
                // Cases 8 and the default cast to String, so a TagArrayBuilder passed under these
                // kinds fails at the cast.
                return FundraiserEvent.a((String) object);
            case 9:
                return ((GenericRepostEvent.Companion) null).a((TagArrayBuilder) object);
            case 10:
                return ((GeohashListEvent.Companion) null).a((TagArrayBuilder) object);
            case 11:
                return ((GitIssueEvent.Companion) null).a((TagArrayBuilder) object);
            case 12:
                return ((GitPatchEvent.Companion) null).a((TagArrayBuilder) object);
            case 13:
                return ((GitPatchEvent.Companion) null).b((TagArrayBuilder) object);
            case 14:
                return ((GitPullRequestEvent.Companion) null).a((TagArrayBuilder) object);
            case 15:
                return ((GitPullRequestUpdateEvent.Companion) null).a((TagArrayBuilder) object);
            case 16:
                return ((GitReplyEvent.Companion) null).b((TagArrayBuilder) object);
            case 17:
                return ((GitReplyEvent.Companion) null).a((TagArrayBuilder) object);
            case 18:
                return ((GitReplyEvent.Companion) null).c((TagArrayBuilder) object);
            case 19:
                return ((GitRepositoryEvent.Companion) null).a((TagArrayBuilder) object);
            case 20:
                return ((GitRepositoryEvent.Companion) null).b((TagArrayBuilder) object);
            case 21:
                return ((GitRepositoryStateEvent.Companion) null).a((TagArrayBuilder) object);
            case 22:
                return ((GitStatusAppliedEvent.Companion) null).a((TagArrayBuilder) object);
            case 23:
                // Case 23 calls a static method on GitStatusBuilders rather than going through a
                // companion.
                return GitStatusBuilders.a((TagArrayBuilder) object);
            case 24:
                return ((GitStatusClosedEvent.Companion) null).a((TagArrayBuilder) object);
            case 25:
                return ((GitStatusDraftEvent.Companion) null).a((TagArrayBuilder) object);
            case 26:
                return ((GitStatusOpenEvent.Companion) null).a((TagArrayBuilder) object);
            case 27:
                // Case 27 is the only branch without a cast, so any argument type, including null,
                // reaches GlobalSnapshot.a unchanged.
                return GlobalSnapshot.a(object);
            case 28:
                return ((GoalEvent.Companion) null).a((TagArrayBuilder) object);
            default:
                // Catches every kind outside 0 to 28, for example 29 or -1.
                return GrapeRankCrawler.a((String) object);
        }
    }
}
