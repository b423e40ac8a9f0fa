package viewstate

/** The invitation screen's state; PellaTiaViewModel keeps its first value. */
class ViewState
