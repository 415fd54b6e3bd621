/*
 * Forwards a platform back-invoked event to target, whose expected type depends on variant, so one
 * class serves two callback shapes.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import androidx.navigationevent.OnBackInvokedInput;

public final class BackInvokedAdapter implements OnBackInvokedCallback {
    public final int variant;
    public final Object target;

    public BackInvokedAdapter(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (this.variant) {
            case 0:
                // Variant 0 requires target to be an OnBackInvokedInput, which is handed to that
                // class's static a.
                OnBackInvokedInput.a((OnBackInvokedInput) this.target);
                return;
            // Any other variant treats target as a Runnable; a target of the wrong type fails with
            // ClassCastException at the cast.
            default:
                ((Runnable) this.target).run();
                return;
        }
    }
}
