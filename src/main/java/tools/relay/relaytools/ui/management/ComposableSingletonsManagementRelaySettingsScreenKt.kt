package tools.relay.relaytools.ui.management

import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Spacer item at the end of the relay settings list. */
internal val relaySettingsListBottomSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.size(16.dp))
}
