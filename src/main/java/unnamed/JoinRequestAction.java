/*
 * Defers an approve or reject decision on one pending join request into a no-argument Function0,
 * so a button can run it later. The callback and request captured at construction are passed
 * unchanged to the group info sheet helper that the selector picks, and that helper's return value
 * is returned.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import tools.relay.relaytools.data.PendingJoinRequest;
import tools.relay.relaytools.ui.GroupInfoSheetKt;

public final class JoinRequestAction implements Function0 {
    // 0 approves the request, anything else rejects it.
    public final int kind;
    public final Function1 callback;
    public final PendingJoinRequest request;

    /**
     * The callback and request are stored as given, without null checks.
     */
    public JoinRequestAction(final Function1 callback, final PendingJoinRequest request, final int kind) {
        this.kind = kind;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public final Object invoke() {
        final int kind = this.kind;
        final PendingJoinRequest request = this.request;
        final Function1 callback = this.callback;
        switch (kind) {
            default: {
                return GroupInfoSheetKt.rejectJoinRequest(callback, request);
            }
            case 0: {
                return GroupInfoSheetKt.approveJoinRequest(callback, request);
            }
        }
    }
}
