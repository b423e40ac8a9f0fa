package scroll;

/** What InteractiveScrollView holds to hear that its content's bottom was reached. */
public interface OnBottomReachedListener {
}
