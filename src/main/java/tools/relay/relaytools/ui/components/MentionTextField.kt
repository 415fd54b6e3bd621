/*
 * Provides a Compose note field that watches each edit for an "@" mention being typed, shows
 * matching profiles in a dropdown, and on a pick replaces the typed mention with a "nostr:"
 * reference. Each edit goes through detectMention and then onSearch. A pick goes through
 * applyMention and appends the profile's pubkey to the caller-owned list. The same list feeds the
 * "Mentioning" card, where lookup supplies names and pictures and the remove button takes pubkeys
 * back out, so the caller and this composable share that list as mutable state.
 */
package tools.relay.relaytools.ui.components

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.bririria.quartz.nip19Bech32.entities.NPub
import tools.relay.relaytools.data.UserProfile
import java.util.Locale

@Composable
fun MentionTextField(value: TextFieldValue, onValueChange: (TextFieldValue) -> Unit, list: MutableList<String>, onSearch: ((String) -> List<UserProfile>)? = null, lookup: (String) -> UserProfile? = { null }, label: String = "Write your note...", requester: FocusRequester = remember { FocusRequester() }, modifier: Modifier = Modifier) {
    // These three states are remembered across recompositions: whether the dropdown shows, the
    // current matches, and the index of the active '@', which stays -1 until a mention is found.
    var showSuggestions = remember { mutableStateOf(false) }
    var suggestions = remember { mutableStateOf(emptyList<UserProfile>()) }
    var mentionStart = remember { mutableIntStateOf(-1) }

    Column(modifier = modifier) {
        OutlinedTextField(value = value, onValueChange = { newValue -> var query: MentionQuery?
                onValueChange(newValue)
                query = detectMention(newValue)
                if (query != null && onSearch != null && query.query.length > 0) {
                    // This position is saved for onSelect, which needs it to know where the
                    // replacement begins.
                    mentionStart.intValue = query.start
                    suggestions.value = onSearch(query.query)
                    // The dropdown opens only when the search actually returned profiles.
                    showSuggestions.value = suggestions.value.isNotEmpty()
                } else {
                    showSuggestions.value = false
                } }, modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 120.0.dp, max = 200.0.dp)
                .focusRequester(requester), placeholder = { Text(label) }, keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences, imeAction = ImeAction.Default), colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = MaterialTheme.colorScheme.primary, unfocusedBorderColor = MaterialTheme.colorScheme.outline))
        if (showSuggestions.value && suggestions.value.isNotEmpty()) {
            MentionSuggestionsList(list = suggestions.value, onSelect = { profile -> var str: String
                    onValueChange(applyMention(value, mentionStart.intValue, profile))
                    str = profile.pubkey
                    if (!list.contains(str)) {
                        list.add(str)
                    }
                    showSuggestions.value = false }, modifier = Modifier
                    .padding(top = 4.0.dp))
        }
        // The card shows only while at least one pubkey is listed, so removing the last entry
        // hides it.
        if (list.isNotEmpty()) {
            Spacer(modifier = Modifier.height(8.0.dp))
            Card(colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.primaryContainer.copy(alpha = 0.3f))) {
                Column(modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.0.dp)) {
                    Text(text = "Mentioning:", style = MaterialTheme.typography.labelSmall, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f), fontWeight = FontWeight.Medium)
                    Spacer(modifier = Modifier.height(4.0.dp))
                    for (ref in list) {
                        // lookup may return null, and its default always does. The fallbacks below
                        // then use the raw pubkey string.
                        var profile = lookup(ref)
                        Row(modifier = Modifier
                                .fillMaxWidth()
                                .padding(vertical = 2.0.dp), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
                            Row(modifier = Modifier.weight(1.0f), verticalAlignment = Alignment.CenterVertically) {
                                if (profile?.picture != null && profile.picture.isNotBlank()) {
                                    AppImage(profile.picture, "Profile picture", modifier = Modifier
                                            .size(20.0.dp)
                                            .clip(CircleShape))
                                }
                                else {
                                    Box(modifier = Modifier
                                            .size(20.0.dp)
                                            .clip(CircleShape)
                                            .background(MaterialTheme.colorScheme.primary), contentAlignment = Alignment.Center) {
                                        // The initial is uppercased with Locale.ROOT so it does
                                        // not follow device-specific case rules. The pubkey's
                                        // first character is used only when no profile was found.
                                        Text(text = profile?.displayNameOrName?.take(1)?.uppercase(Locale.ROOT) ?: ref.take(1).uppercase(Locale.ROOT), color = MaterialTheme.colorScheme.onPrimary, fontSize = 10.sp, style = MaterialTheme.typography.labelSmall)
                                    }
                                }
                                Spacer(modifier = Modifier.size(8.0.dp))
                                // When there is no profile, the first 8 characters of the pubkey
                                // stand in for a name.
                                Text(text = profile?.displayNameOrName ?: ref.take(8), style = MaterialTheme.typography.bodySmall, overflow = TextOverflow.Ellipsis, maxLines = 1)
                            }
                            // The pubkey is removed straight from the caller's list, and the log
                            // line may print null for the name when lookup found nothing.
                            IconButton(onClick = { list.remove(ref)
                                    Log.d("MentionTextField", "➖ Removed mention: ${profile?.displayNameOrName} (${ref.take(8)})") }, modifier = Modifier.size(20.0.dp)) {
                                Text("x")
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders the matches as a scrollable card capped at 200dp, with one clickable row per profile
 * that passes that profile to onSelect.
 */
@Composable
fun MentionSuggestionsList(list: List<UserProfile>, onSelect: (UserProfile) -> Unit, modifier: Modifier = Modifier) {
    Card(modifier = modifier
            .fillMaxWidth()
            .heightIn(max = 200.0.dp), colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surfaceVariant), elevation = CardDefaults.cardElevation(defaultElevation = 4.0.dp)) {
        LazyColumn(modifier = Modifier.fillMaxWidth(), contentPadding = PaddingValues(vertical = 4.0.dp)) {
            items(list) { profile ->
                MentionSuggestionItem(profile = profile, onClick = { onSelect(profile) })
            }
        }
    }
}

/**
 * Draws one suggestion row: the avatar or an initial circle, then the name, with the nip05 line
 * underneath when present.
 */
@Composable
private fun MentionSuggestionItem(profile: UserProfile, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Row(modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 12.0.dp, vertical = 8.0.dp), verticalAlignment = Alignment.CenterVertically) {
        // A blank picture URL is handled the same way as a missing one, so an initial circle is
        // drawn.
        if (profile.picture != null && profile.picture.isNotBlank()) {
            AppImage(profile.picture, "Profile picture", modifier = Modifier
                    .size(32.0.dp)
                    .clip(CircleShape))
        }
        else {
            Box(modifier = Modifier
                    .size(32.0.dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary), contentAlignment = Alignment.Center) {
                Text(text = profile.displayNameOrName.take(1).uppercase(Locale.ROOT), color = MaterialTheme.colorScheme.onPrimary, style = MaterialTheme.typography.bodyMedium)
            }
        }
        Spacer(modifier = Modifier.size(12.0.dp))
        Column(modifier = Modifier.weight(1.0f)) {
            Text(text = profile.displayNameOrName, fontWeight = FontWeight.Medium, overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.bodyMedium)
            // The nip05 line is skipped when it is null or blank, leaving only the name.
            if (profile.nip05 != null && profile.nip05.isNotBlank()) {
                Text(text = profile.nip05, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

// Finds an "@query" right before the cursor that starts a word and holds no space.
fun detectMention(value: TextFieldValue): MentionQuery? {
    var text = value.text
    // The start edge of the selection is treated as the cursor, so with a range selected, the
    // query ends where the range begins.
    var cursor = value.selection.start
    // The search starts just before the cursor, so only an '@' to its left counts. With the cursor
    // at 0 the start index is negative and no match is found.
    var at = text.lastIndexOf('@', (cursor - 1))
    if (at == -1) {
        return null
    }
    // The '@' must open the text or follow whitespace, so text such as "a@b" is not treated as a
    // mention.
    if (at != 0 && !text[at - 1].isWhitespace()) {
        return null
    }
    // The query is the text between the '@' and the cursor. It is empty when the cursor sits right
    // after the '@'.
    var query = text.substring((at + 1), cursor)
    // A space ends the mention, so "@al ice" with the cursor after "ice" returns null.
    if (query.contains(' ')) {
        return null
    }
    return MentionQuery(start = at, query = query)
}

fun applyMention(value: TextFieldValue, mentionStart: Int, profile: UserProfile): TextFieldValue {
    var text = value.text
    // This expects mentionStart to be no greater than the cursor and within the text, or substring
    // throws.
    var before = text.substring(0, mentionStart)
    var after = text.substring(value.selection.start)
    var mention: String
    try {
        // The pubkey is encoded as an npub with a "nostr:" prefix so the note carries a standard
        // reference rather than a display name.
        mention = "nostr:${NPub.create(profile.pubkey)}"
    }
    catch (e: Exception) {
        Log.w("MentionTextField", "⚠️ npub encode failed for ${profile.pubkey.take(8)}", e)
        // If encoding throws, the fallback is a plain "@name", which reads fine but is not a nostr
        // reference.
        mention = "@${profile.displayNameOrName}"
    }
    var newText = before + "$mention " + after
    // The +1 accounts for the added space, so the cursor lands after it. With before "hi " (3) and
    // a 69-character mention, the cursor is 73.
    var cursor = (before.length + mention.length + 1)
    return TextFieldValue(newText, TextRange(cursor))
}
