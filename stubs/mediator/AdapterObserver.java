// Stand-in for the tab layout mediator's adapter observer (Material's TabLayoutMediator internals, not
// accessible): any change to the pager's pages rebuilds the tabs.
package mediator;

import androidx.recyclerview.widget.RecyclerView;

import query.DatabaseQuery;

public final class AdapterObserver extends RecyclerView.AdapterDataObserver {
    private final DatabaseQuery mediator;

    public AdapterObserver(DatabaseQuery mediator) {
        this.mediator = mediator;
    }

    @Override
    public void onChanged() {
        mediator.refresh();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        mediator.refresh();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        mediator.refresh();
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        mediator.refresh();
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        mediator.refresh();
    }
}
