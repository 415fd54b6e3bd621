/*
 * Defers one of three hash computations over a captured TagNameValueHasher until invoke is called,
 * and boxes the long result.
 */
package unnamed;

import com.bririria.quartz.nip01Core.store.sqlite.TagNameValueHasher;

import kotlin.jvm.functions.Function0;

public final class HashValueLambda implements Function0 {
    /**
     * 0 and 1 pick explicit helpers; every other value uses the remaining one.
     */
    public final int selector;
    public final TagNameValueHasher hasher;

    public HashValueLambda(TagNameValueHasher hasher, int selector) {
        this.selector = selector;
        this.hasher = hasher;
    }

    @Override
    public Object invoke() {
        long hash;
        switch (this.selector) {
            case 0:
                hash = TagNameValueHasher.c(this.hasher);
                break;
            case 1:
                hash = TagNameValueHasher.b(this.hasher);
                break;
            default:
                hash = TagNameValueHasher.a(this.hasher);
                break;
        }
        // Long.valueOf may reuse cached boxes for small values, so callers should compare results
        // with equals, not identity.
        return Long.valueOf(hash);
    }
}
