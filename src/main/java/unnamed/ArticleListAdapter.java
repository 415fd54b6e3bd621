/*
 * One-argument callback that binds an Article and a variant, then receives a LazyListScope when
 * invoked and passes both to a list-building function. Variant 0 adds the article detail content,
 * and any other value adds hashtag items.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListScope;

import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.Article;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.PublicationsStreamScreenKt;

public final class ArticleListAdapter implements Function1 {
    public final int variant;
    public final Article article;

    public ArticleListAdapter(Article article, int i) {
        this.variant = i;
        this.article = article;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The argument is cast to LazyListScope, so passing any other non-null type throws
                // ClassCastException.
                return ArticleDetailScreenKt.addArticleContent(this.article, (LazyListScope) obj);
            default:
                return PublicationsStreamScreenKt.addHashtagItems(this.article, (LazyListScope) obj);
        }
    }
}
