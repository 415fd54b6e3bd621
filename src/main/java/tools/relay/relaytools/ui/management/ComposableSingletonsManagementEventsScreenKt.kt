package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Empty body of the "Needs moderation" card. */
internal val eventsNeedsModerationContent: @Composable () -> Unit = {
}

/** "Needs moderation" card item; report scanning is not connected, so it has no entries. */
internal val eventsNeedsModerationItem: @Composable LazyItemScope.() -> Unit = {
    ManagementSectionCard(
        "Needs moderation",
        subtitle = "Events flagged by kind-1984 reports. Report scanning is not wired in newlay yet, so this list is always empty for now.",
        content = eventsNeedsModerationContent
    )
}

/** Spacer item at the end of the events list. */
internal val eventsListBottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.size(16.dp))
}

/** "Ban" button label in the error color. */
internal val eventsBanLabel: @Composable RowScope.() -> Unit = {
    Text("Ban", color = MaterialTheme.colorScheme.error)
}

/** "Allow" button label. */
internal val eventsAllowLabel: @Composable RowScope.() -> Unit = {
    Text("Allow")
}
