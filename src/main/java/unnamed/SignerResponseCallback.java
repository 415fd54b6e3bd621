/*
 * Packs thirty single-argument functions into one class. Kind picks which static helper receives
 * the argument, which is first cast to that helper's expected type. Kinds 0, 4, 11 to 17, 28 and
 * the default take a TagArrayBuilder for an event companion. Kinds 2, 3, 9 and 10 take a semantics
 * receiver. Kinds 5 to 7 go to the signer manager, and kinds 18 to 26 to article handling. No
 * state besides kind is held.
 */
package unnamed;

import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.material3.internal.AccessibilityUtilKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.lifecycle.Lifecycle;

import coil3.compose.AsyncImagePainter;

import com.bririria.quartz.experimental.attestations.attestation.AttestationEvent;
import com.bririria.quartz.nip01Core.core.TagArrayBuilder;
import com.bririria.quartz.nip51Lists.appCurationSet.AppCurationSetEvent;
import com.bririria.quartz.nip51Lists.articleCurationSet.ArticleCurationSetEvent;
import com.bririria.quartz.nip58Badges.accepted.AcceptedBadgeSetEvent;
import com.bririria.quartz.nip78AppData.AppDataEvent;
import com.bririria.quartz.nip78AppData.AppSpecificDataEvent;
import com.bririria.quartz.nip85TrustedAssertions.addressables.AddressableAssertionEvent;
import com.bririria.quartz.nip89AppHandlers.definition.AppDefinitionEvent;
import com.bririria.quartz.nip89AppHandlers.recommendation.AppRecommendationEvent;

import java.util.Map;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

import tools.relay.relaytools.AmberSignerManager;
import tools.relay.relaytools.data.Article;
import tools.relay.relaytools.data.Kind1111Reply;
import tools.relay.relaytools.service.ArticlesEventProcessor;
import tools.relay.relaytools.service.RelayInfoService;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;

public final class SignerResponseCallback implements Function1 {
    public final int kind;

    /**
     * Kind has no range check. Anything outside 0 to 28 uses the default branch.
     */
    public SignerResponseCallback(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument type differs per case, so a caller must pair kind with the right argument.
        // A mismatch throws ClassCastException at the cast, before the helper runs.
        switch (this.kind) {
            case 0:
                return ((AcceptedBadgeSetEvent.Companion) null).a((TagArrayBuilder) obj);
            case 1:
                return AccessibilityServiceStateProvider_androidKt.c((Lifecycle.Event) obj);
            case 2:
                return AccessibilityUtilKt.c((SemanticsPropertyReceiver) obj);
            case 3:
                return AccessibilityUtilKt.a((SemanticsPropertyReceiver) obj);
            case 4:
                return ((AddressableAssertionEvent.Companion) null).a((TagArrayBuilder) obj);
            // Kinds 5 and 7 expect a Map.Entry and kind 6 a String. Passing a String with kind 5,
            // for example, fails at the cast.
            case 5:
                return AmberSignerManager.formatEntry((Map.Entry) obj);
            case 6:
                return AmberSignerManager.prefixValue((String) obj);
            case 7:
                return AmberSignerManager.formatEncodedEntry((Map.Entry) obj);
            case 8:
                return AnnotatedStringKt.a((AnnotatedString.Annotation) obj);
            case 9:
                return AppBarKt.i((SemanticsPropertyReceiver) obj);
            case 10:
                return AppBarKt.e((SemanticsPropertyReceiver) obj);
            case 11:
                return ((AppCurationSetEvent.Companion) null).a((TagArrayBuilder) obj);
            case 12:
                return ((AppDataEvent.Companion) null).a((TagArrayBuilder) obj);
            case 13:
                return ((AppDefinitionEvent.Companion) null).a((TagArrayBuilder) obj);
            case 14:
                return ((AppRecommendationEvent.Companion) null).a((TagArrayBuilder) obj);
            case 15:
                return ((AppRecommendationEvent.Companion) null).b((TagArrayBuilder) obj);
            case 16:
                return ((AppSpecificDataEvent.Companion) null).a((TagArrayBuilder) obj);
            case 17:
                return ((ArticleCurationSetEvent.Companion) null).a((TagArrayBuilder) obj);
            // Kinds 18 to 25 call into the article detail screen with three argument shapes. Kinds
            // 18 and 22 take a MatchResult; kinds 19 to 21 and 23 take a String; kinds 24 and 25
            // take a reply and a zapper entry.
            case 18:
                return ArticleDetailScreenKt.replaceMatch((MatchResult) obj);
            case 19:
                return ArticleDetailScreenKt.handleLink((String) obj);
            case 20:
                return ArticleDetailScreenKt.handleStringClick((String) obj);
            case 21:
                return ArticleDetailScreenKt.handleMention((String) obj);
            case 22:
                return ArticleDetailScreenKt.replaceMentionMatch((MatchResult) obj);
            case 23:
                return ArticleDetailScreenKt.handleQuoteTap((String) obj);
            case 24:
                return ArticleDetailScreenKt.toggleReplyExpanded((Kind1111Reply) obj);
            case 25:
                return ArticleDetailScreenKt.matchesZapper((RelayInfoService.ArticleZapSummary.ZapperEntry) obj);
            case 26:
                return ArticlesEventProcessor.matchesArticle((Article) obj);
            case 27:
                return AsyncImagePainter.a((AsyncImagePainter.State) obj);
            case 28:
                return ((AttestationEvent.Companion) null).b((TagArrayBuilder) obj);
            // Any kind of 29 or more, or negative, calls the attestation companion's c.
            default:
                return ((AttestationEvent.Companion) null).c((TagArrayBuilder) obj);
        }
    }
}
