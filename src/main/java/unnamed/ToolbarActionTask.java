/*
 * Wraps one of two Toolbar operations as a Runnable for later execution: 0 collapses the expanded
 * action view, and any other value invalidates the menu.
 */
package unnamed;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarActionTask implements Runnable {
    public final int switching_field;
    public final Toolbar toolbar;

    /**
     * The int named toggles is the selector; only zero is special, and every other value
     * invalidates the menu.
     */
    public ToolbarActionTask(Toolbar toolbar, int toggles) {
        this.switching_field = toggles;
        this.toolbar = toolbar;
    }

    @Override
    public final void run() {
        int i = this.switching_field;
        Toolbar toolbar = this.toolbar;
        switch (i) {
            case 0:
                toolbar.collapseActionView();
                return;
            default:
                toolbar.invalidateMenu();
                return;
        }
    }
}
