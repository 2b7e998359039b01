package ca.lorvotro.seeyou.controller.base.recycler;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Passes a null item view to the RecyclerView.ViewHolder constructor.
     */
    protected ItemViewHolder() {
        super(null);
    }

    /**
     * Empty hook. Calling it has no effect unless a subclass overrides it.
     */
    public void recycle() {

    }

}
