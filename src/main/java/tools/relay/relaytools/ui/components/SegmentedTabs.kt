/*
 * Draws a single-choice row of segmented buttons, one per tab, each with an icon, a label and a
 * count. The caller holds the selected index; a tap only reports the index through onTabSelected,
 * so the highlight moves when the caller passes a new selectedTab.
 */
package tools.relay.relaytools.ui.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** One segment: its label, icon and the number of items behind it. */
data class SegmentedTab(val label: String, val icon: ImageVector, val count: Int)

/** A row of segments of which one is selected, each showing its icon, label and count. */
@Composable
fun SegmentedTabs(
    tabs: List<SegmentedTab>,
    selectedTab: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    SingleChoiceSegmentedButtonRow(modifier.padding(horizontal = 12.dp, vertical = 6.dp)) {
        // A selectedTab outside 0 until tabs.size matches no segment, so none is highlighted.
        tabs.forEachIndexed { index, tab ->
            SegmentedButton(
                selected = index == selectedTab,
                onClick = { onTabSelected(index) },
                shape = SegmentedButtonDefaults.itemShape(index, tabs.size),
                icon = {},
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon has no description because the label text next to it already names
                    // the tab.
                    Icon(tab.icon, contentDescription = null, modifier = Modifier.size(16.dp))
                    Spacer(Modifier.width(4.dp))
                    // Label and count share one text, for example "Posts 12"; a count of 0 still
                    // shows.
                    Text("${tab.label} ${tab.count}")
                }
            }
        }
    }
}
