/*
 * Responds to app bar offset changes by moving a collapsing toolbar's children and updating its
 * collapsing text helper. It stores the offset on the toolbar and shifts each child according to
 * its CollapsingLayoutParams mode. It then calls the toolbar's d and derives the text's fade and
 * scale values from the toolbar height, top insets and scrim trigger. Every child must carry
 * CollapsingLayoutParams, or the cast throws ClassCastException.
 */
package ui.layout;

import android.view.View;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import compat.CaptureSession;
import compat.ToDoAlertOption;

import collapsing.TextCollapseHelper;

import util.ListBuilder;

import formatting.BooleanFormatter;

/**
 * Offsets the children of a {@link CollapsingToolbarLayout} and updates its collapsing text as
 * the app bar scrolls.
 */
public final class CollapsingOffsetListener implements OffsetChangedListener {

    public final CollapsingToolbarLayout toolbar;

    public CollapsingOffsetListener(CollapsingToolbarLayout collapsingToolbarLayout) {
        this.toolbar = collapsingToolbarLayout;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        final CollapsingToolbarLayout collapsingToolbar = this.toolbar;
        // Stored on the toolbar because fadeStart below is computed from it.
        collapsingToolbar.y = verticalOffset;
        final ToDoAlertOption lastInsets = collapsingToolbar.q1;
        // When no insets are recorded, the top inset counts as zero.
        final int appBarInset = lastInsets != null ? lastInsets.getTopInset() : 0;

        // Offset each of the children
        final int childCount = collapsingToolbar.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = collapsingToolbar.getChildAt(i);
            final CollapsingLayoutParams lp = (CollapsingLayoutParams) child.getLayoutParams();
            final ChildOffsetHelper offsetHelper = CollapsingToolbarLayout.b(child);

            switch (lp.collapseMode) {
                case 1: {
                    final ChildOffsetHelper offsetHelper2 = CollapsingToolbarLayout.b(child);
                    final CollapsingLayoutParams lp2 = (CollapsingLayoutParams) child.getLayoutParams();
                    final int targetHeight = -verticalOffset;
                    // The room below the child is toolbar height minus the child's layoutTop, its
                    // height and its bottom margin; for example, 300 - 40 - 60 - 0 gives 200.
                    final int minHeight = collapsingToolbar.getHeight() - offsetHelper2.layoutTop - child.getHeight() - lp2.bottomMargin;
                    final int finalHeight = ListBuilder.clamp(targetHeight, 0, minHeight);
                    offsetHelper.setVerticalOffset(finalHeight);
                    break;
                }
                case 2:
                    // Parallax child
                    offsetHelper.setVerticalOffset(Math.round(-verticalOffset * lp.parallaxMultiplier));
                    break;
                default:
                    break;
            }
        }

        collapsingToolbar.d();

        // Refreshes the toolbar only when p is set and there is a positive top inset.
        if (collapsingToolbar.p != null && appBarInset > 0) {
            CaptureSession.refresh(collapsingToolbar);
        }

        final int height = collapsingToolbar.getHeight();
        final int insetTop = CaptureSession.getInset(collapsingToolbar) + appBarInset;
        final int i1 = height - collapsingToolbar.getScrimVisibleHeightTrigger();
        final int scrollRange = height - insetTop;
        // scrollRange is the height minus the total top inset; a zero range makes the float
        // divisions below give infinity or NaN.
        final float availableScrollRange = scrollRange;
        final float scrollFraction2 = i1;
        // The percentage is (height - scrim trigger) / scrollRange, capped at 1, and does not
        // depend on verticalOffset; for example, height 400, trigger 200 and insetTop 50 give
        // 200/350, about 0.57.
        final float scrollPercentage = Math.min(1.0F, scrollFraction2 / availableScrollRange);
        final TextCollapseHelper collapsingTextHelper = collapsingToolbar.k;
        collapsingTextHelper.fadeFraction = scrollPercentage;
        float scaledProgress = BooleanFormatter.interpolate(1.0F, scrollPercentage, 0.5F, scrollPercentage);
        collapsingTextHelper.scaledFraction = scaledProgress;
        // fadeStart is the stored offset plus scrollRange; for example, offset -100 and range 350
        // give 250.
        int fadeStart = collapsingToolbar.y + scrollRange;
        collapsingTextHelper.fadeStart = fadeStart;
        // Progress is the scrolled distance over the range: offset -175 with range 350 gives 0.5.
        float fadeProgress = Math.abs(verticalOffset) / availableScrollRange;
        collapsingTextHelper.setProgress(fadeProgress);
    }
}
