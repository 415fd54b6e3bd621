package tools.relay.relaytools.ui

/** Filter choice in the picker, each with its display label. */
enum class PickerFilter(val label: String) {
    /**
     * The label is the text shown in the picker, separate from the constant name.
     */
    Favorites("Favorites"),
    Sets("Sets"),
    Chats("Chats")
}
