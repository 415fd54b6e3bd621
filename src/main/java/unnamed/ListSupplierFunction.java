/*
 * Holds one list and, when called with no arguments, passes it to one of five static functions
 * chosen by an integer code fixed at construction, then returns that function's result.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

import kotlinx.serialization.SerializersCacheKt;

import okhttp3.Handshake;

import tools.relay.relaytools.ui.MediaStreamScreenKt;
import tools.relay.relaytools.ui.components.ImageViewerKt;

public final class ListSupplierFunction implements Function0 {
    public final int kind;
    public final List items;

    public ListSupplierFunction(List list, int kind) {
        this.kind = kind;
        this.items = list;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        List items = this.items;
        // Codes 1 to 3 each pick their own target. Code 4 and every value outside 0 to 3 reach the
        // default branch.
        switch (kind) {
            case 0:
                return ((Handshake.Companion) null).a(items);
            case 1:
                return ImageViewerKt.e(items);
            case 2:
                return MediaStreamScreenKt.e(items);
            case 3:
                return SerializersCacheKt.d(items);
            default:
                return SerializersCacheKt.b(items);
        }
    }
}
