package app.swipe;

import app.core3.DispatchHolder;
import app.reminders.list.ReminderListAdapter;
import app.reminders.list.ReminderViewHolder;

import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * Touch listener that handles swipe interactions on list items.
 * This class is not meant to be subclassed.
 */
public final class SwipeTouchListener implements View.OnTouchListener {

    /** Starting X coordinate of the active touch gesture. */
    public float downX;

    /** Starting Y coordinate of the active touch gesture. */
    public float downY;

    /** Flag indicating whether a horizontal swipe gesture is currently active. */
    public boolean swiping = false;

    /** Width (in pixels) of the action area revealed by swiping horizontally. */
    public final int actionWidth;

    /** Holder of the adapter that tracks which item is swiped open. */
    public final DispatchHolder callback;

    /** Position of this item in the list. */
    public final int position;

    /** Horizontal drag distance (in pixels) required to keep an item open. */
    public final int threshold;

    /** ViewHolder for the item being swiped. */
    public final ReminderViewHolder holder;

    /**
     * Constructor for SwipeTouchListener
     *
     * @param holder The ViewHolder for the item
     * @param position The position of this item in the list
     * @param density Screen density for converting dp to pixels
     * @param adapter The holder of the adapter managing the list
     */
    public SwipeTouchListener(final ReminderViewHolder holder, final int position, final float density, final DispatchHolder adapter) {
        // All fields are final except the gesture state, which resets on each ACTION_DOWN.
        super();
        this.holder = holder;
        this.position = position;
        this.callback = adapter;
        final float actionWidthDp = 80f;
        // At density 2.75 the 80 dp area is 220 px and the threshold is 110 px.
        this.actionWidth = (int) (actionWidthDp * density);
        this.threshold = (int) (this.actionWidth * 0.5f);
    }

    /** Hides both action buttons and moves the item back to its original position. */
    public final void resetPosition() {
        // Hiding both buttons and zeroing the translation together keeps a closed item showing no
        // action.
        holder.editButton.setVisibility(View.GONE);
        holder.deleteButton.setVisibility(View.GONE);
        // A running open animation is cancelled first so it cannot move the item back out after
        // the reset.
        holder.foreground.animate().cancel();
        holder.foreground.setTranslationX(0f);
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        final int action = event.getAction();

        // Returning true on down is needed to receive the later move and up events.
        if (action == MotionEvent.ACTION_DOWN) {
            this.downX = event.getX();
            this.downY = event.getY();
            this.swiping = false;
            // The parent may intercept again until a horizontal swipe is recognised.
            v.getParent().requestDisallowInterceptTouchEvent(false);
            return true;

        } else if (action == MotionEvent.ACTION_MOVE) {
            final float deltaX = event.getX() - this.downX;
            final float deltaY = event.getY() - this.downY;

            // Determine if horizontal or vertical gesture
            if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) > 10) {
                this.swiping = true;
                // Keeps the scrolling parent from taking over the gesture while the item is
                // dragged sideways.
                v.getParent().requestDisallowInterceptTouchEvent(true);

                // Dragging right reveals the edit button
                if (deltaX > 0) {
                    this.holder.deleteButton.setVisibility(View.GONE);
                    this.holder.editButton.setVisibility(View.VISIBLE);
                    // Translation is clamped, so the item never moves past the action width, e.g.
                    // 220 px.
                    this.holder.foreground.setTranslationX(Math.min(deltaX, this.actionWidth));
                }
                // Dragging left reveals the delete button
                else {
                    this.holder.editButton.setVisibility(View.GONE);
                    this.holder.deleteButton.setVisibility(View.VISIBLE);
                    this.holder.foreground.setTranslationX(Math.max(deltaX, -this.actionWidth));
                }
                return true;
            }
            return false;

        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            final ReminderListAdapter adapter = (ReminderListAdapter) this.callback.value;
            // A swipe opens only past half the action width; shorter drags snap back closed.
            if (this.swiping) {
                final float deltaX = event.getX() - this.downX;
                // Determine if we should open or close
                if (Math.abs(deltaX) > this.threshold) {
                    // Open
                    if (deltaX > 0) {
                        this.holder.deleteButton.setVisibility(View.GONE);
                        this.holder.editButton.setVisibility(View.VISIBLE);
                        this.holder.foreground.animate()
                                .translationX(this.actionWidth)
                                .setDuration(200)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();
                    } else {
                        this.holder.editButton.setVisibility(View.GONE);
                        this.holder.deleteButton.setVisibility(View.VISIBLE);
                        this.holder.foreground.animate()
                                .translationX(-this.actionWidth)
                                .setDuration(200)
                                .setInterpolator(new DecelerateInterpolator())
                                .start();
                    }
                    // Records this item as the open one; -1 means no item is open.
                    adapter.openedPosition = this.position;
                } else {
                    // Close
                    this.resetPosition();
                    adapter.openedPosition = -1;
                }
            } else {
                // It was a click, not a swipe
                // Check if click was on action buttons
                final float clickX = event.getX();
                final float clickY = event.getY();
                // Taps only matter on the open item; taps on closed items are ignored here.
                if (adapter.openedPosition == this.position) {
                    // Hit tests compare tap coordinates with each visible button's bounds.
                    final boolean clickedEdit = this.holder.editButton.getVisibility() == View.VISIBLE
                            && clickX >= this.holder.editButton.getLeft() && clickX <= this.holder.editButton.getRight()
                            && clickY >= this.holder.editButton.getTop() &&
                            clickY <= this.holder.editButton.getBottom();

                    final boolean clickedDelete = this.holder.deleteButton.getVisibility() == View.VISIBLE
                            && clickX >= this.holder.deleteButton.getLeft() && clickX <= this.holder.deleteButton.getRight()
                            && clickY >= this.holder.deleteButton.getTop() &&
                            clickY <= this.holder.deleteButton.getBottom();

                    // Taps on the action buttons are left to the buttons themselves
                    if (!clickedEdit && !clickedDelete) {
                        this.resetPosition();
                        adapter.openedPosition = -1;
                    }
                }
            }
            // Always hands interception back to the parent when the gesture ends.
            v.getParent().requestDisallowInterceptTouchEvent(false);
            return true;
        }
        return false;
    }
}
