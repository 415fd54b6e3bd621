/*
 * Captures every parameter of one composable call so that Compose can rerun it later with a fresh
 * Composer and an Integer, which invoke unboxes. The first constructor fixes kind 0, an article
 * detail call with an int, two flags and two Function0 callbacks. The second fixes kind 1, a
 * search screen call with a String and a SearchType. Both forms share modifier and the two
 * trailing ints.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import tools.relay.relaytools.data.SearchType;
import tools.relay.relaytools.ui.ArticleDetailScreenKt;
import tools.relay.relaytools.ui.SearchScreenKt;

public final class ArticleOrSearchFunction2 implements Function2 {

    public final int kind;

    public final int firstInt;
    public final boolean flagOne;
    public final boolean flagTwo;
    /**
     * Holds the first Function0 for kind 0 and the String for kind 1; secondRef likewise holds the
     * second Function0 or the SearchType.
     */
    public final Object firstRef;

    public final Modifier modifier;
    public final Object secondRef;
    public final int thirdInt;
    public final int fourthInt;

    public ArticleOrSearchFunction2(int i, boolean z, boolean z2, Function0 function0, Function0 function02, Modifier modifier, int i2, int i3) {
        this.kind = 0;
        this.firstInt = i;
        this.flagOne = z;
        this.flagTwo = z2;
        this.firstRef = function0;
        this.secondRef = function02;
        this.modifier = modifier;
        this.thirdInt = i2;
        this.fourthInt = i3;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                return ArticleDetailScreenKt.O(this.firstInt, this.flagOne, this.flagTwo, ((Function0) this.firstRef), ((Function0) this.secondRef), this.modifier, this.thirdInt, this.fourthInt, ((Composer) p0), ((Integer) p1).intValue());
            default:
                // Passes firstInt fifth here rather than first, matching the search call's own
                // parameter order.
                return SearchScreenKt.a0(((String) this.firstRef), ((SearchType) this.secondRef), this.flagOne, this.flagTwo, this.firstInt, this.modifier, this.thirdInt, this.fourthInt, ((Composer) p0), ((Integer) p1).intValue());
        }
    }

    public ArticleOrSearchFunction2(String str, SearchType searchType, boolean z, boolean z2, int i, Modifier modifier, int i2, int i3) {
        this.kind = 1;

        this.firstRef = str;
        this.secondRef = searchType;
        this.flagOne = z;
        this.flagTwo = z2;
        this.firstInt = i;
        this.modifier = modifier;
        this.thirdInt = i2;
        this.fourthInt = i3;
    }
}
