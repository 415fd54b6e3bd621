/*
 * Binds one Article to a kind code and, when called as a three-argument Kotlin function with a
 * scope, a Composer and a boxed changed-flags Integer, hands the article and those arguments to
 * one of two article composables picked by kind.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function3;

import tools.relay.relaytools.data.Article;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;

public final class ArticleLazyItemDispatcher implements Function3 {

    public final Article article;
    // Selects which article content is composed.
    public final int kind;

    @Override
    public final Object invoke(Object scope, Object composerObject, Object changedObject) {
        int kind = this.kind;
        Article article = this.article;
        // Kind 0 needs a ColumnScope receiver; every other value, negatives included, takes the
        // hashtag path and needs a LazyItemScope, so the caller must pass the scope type that
        // matches the stored kind or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                return ArticleDetailScreenKt.composeArticleSection(article, (ColumnScope) scope, (Composer) composerObject, ((Integer) changedObject).intValue());
            default:
                return PublicationsStreamScreenKt.renderHashtagOverflow(article, (LazyItemScope) scope, (Composer) composerObject, ((Integer) changedObject).intValue());
        }
    }

    public ArticleLazyItemDispatcher(Article article, int kind) {
        this.kind = kind;
        this.article = article;
    }
}
