package app.replay3

/** A dialog button: the text resource it shows and what a click on it runs. */
class ButtonConfig(val text: Int, val onClick: Any)
