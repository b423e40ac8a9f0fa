package app.ui.button.style

/** How a button is drawn: filled with its colour, or outlined. */
enum class ButtonStyle {
    Filled,
    Outlined,
}
