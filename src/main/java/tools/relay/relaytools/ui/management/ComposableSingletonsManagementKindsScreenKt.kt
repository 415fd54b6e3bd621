package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** "Web of Trust" button label. */
internal val kindsWebOfTrustLabel: @Composable RowScope.() -> Unit = {
    Text("Web of Trust")
}

/** Spacer item at the end of the kinds list. */
internal val kindsListBottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.size(16.dp))
}
