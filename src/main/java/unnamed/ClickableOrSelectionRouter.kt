package unnamed

import androidx.compose.foundation.text.selection.SelectableInfo
import androidx.compose.ui.node.TraversableNode
import kotlin.jvm.internal.Ref

// Shared one-argument callback over a captured flag; [branch] selects the call site.
class ClickableOrSelectionRouter(
    @JvmField val captured: Ref.BooleanRef,
    @JvmField val branch: Int,
) : (Any?) -> Any? {

    /**
     * Both branches share the same captured BooleanRef; any branch other than 0 takes the
     * selection path.
     */
    override fun invoke(p1: Any?): Any? = when (branch) {
        0 -> androidx.compose.foundation.b(captured, p1 as TraversableNode)
        else -> androidx.compose.foundation.text.selection.a(captured, p1 as SelectableInfo)
    }
}
