/*
 * Ties a compose view to a pooling container: when the container reports release, the stored
 * view's composition is disposed instead of staying alive with the pooled view.
 */
package unnamed;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.customview.poolingcontainer.PoolingContainerListener;

public final class ComposeViewPoolingListener
implements PoolingContainerListener {
    private final AbstractComposeView view;

    public ComposeViewPoolingListener(AbstractComposeView abstractComposeView) {
        this.view = abstractComposeView;
    }

    @Override
    public void onRelease() {
        this.view.disposeComposition();
    }
}
