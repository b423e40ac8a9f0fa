/*
 * A ScrollView that marks a tenant screening form as read to the end. On each scroll change it
 * checks whether the last child's bottom edge is exactly at the visible bottom, and if so it sets
 * scrolledToBottom on the form held by the listener.
 */
package com.TelleTor.TelleTor2.Misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import app.core3.DispatchHolder;

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningRequiredFields;

import scroll.OnBottomReachedListener;

public class InteractiveScrollView extends ScrollView {
    public OnBottomReachedListener onBottomReachedListener;

    public InteractiveScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OnBottomReachedListener getOnBottomReachedListener() {
        return onBottomReachedListener;
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    @Override
    public final void onScrollChanged(int l, int t, int oldl, int oldt) {
        View view = getChildAt(getChildCount() - 1);
        // Example: a last-child bottom of 2000, a height of 800 and a scrollY of 1200 give a diff
        // of 0; any gap makes it nonzero.
        int diff = (view.getBottom() - (getHeight() + getScrollY()));

        // the last child's bottom edge is visible
        if (diff == 0) {
            if (onBottomReachedListener!=null) {
                // The listener must be a DispatchHolder holding a TenantScreeningRequiredFields,
                // or this cast throws a ClassCastException.
                TenantScreeningRequiredFields screening = (TenantScreeningRequiredFields) ((DispatchHolder) onBottomReachedListener).value;
                if (!screening.scrollView.canScrollVertically(1*1)) {
                    screening.scrolledToBottom = true;
                }
            }
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
