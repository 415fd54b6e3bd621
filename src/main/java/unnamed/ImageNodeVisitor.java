/*
 * Handles a Markdown image node by casting the node to Image and passing it, with the visitor, to
 * the core plugin's static handler.
 */
package unnamed;

import dev.jeziellago.compose.markdowntext.plugins.core.MardownCorePlugin;

import io.noties.markwon.MarkwonVisitor;

import org.commonmark.node.Image;
import org.commonmark.node.Node;

public final class ImageNodeVisitor implements MarkwonVisitor.NodeVisitor {
    @Override
    public final void visit(MarkwonVisitor visitor, Node node) {
        // The cast throws ClassCastException if this visitor is ever registered for a node type
        // other than Image.
        MardownCorePlugin.a(visitor, (Image) node);
    }
}
