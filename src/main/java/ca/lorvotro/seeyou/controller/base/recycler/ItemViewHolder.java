/*
 * Base RecyclerView view holder with a protected constructor and an empty recycle() hook that
 * subclasses can override.
 */
package ca.lorvotro.seeyou.controller.base.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemViewHolder extends RecyclerView.ViewHolder {

    protected ItemViewHolder(View itemView) {
        super(itemView);
    }

    public void recycle() {

    }

}
