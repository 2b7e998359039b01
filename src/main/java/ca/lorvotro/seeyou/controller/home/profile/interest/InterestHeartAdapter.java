/*
 * Displays a given number of identical heart views, used by compact interest rows to show a
 * rating. It holds no per-row data, only a count.
 */
package ca.lorvotro.seeyou.controller.home.profile.interest;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.goseeyou.R;

public class InterestHeartAdapter extends RecyclerView.Adapter
{
    private int itemCount = 0;

    public InterestHeartAdapter()
    {
        super();
    }

    /**
     * Replaces the count and redraws every row; for example, a value of 3 yields three heart
     * views. The count starts at zero, so a fresh adapter shows nothing until this is called.
     */
    public void setItemCount(int count )
    {
        itemCount = count;
        this.notifyDataSetChanged();
    }
    @Override
    public int getItemCount()
    {
        return itemCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_interest_heart, parent, false);
        return new InterestHeartViewHolder(view);
    }

    /**
     * Rows carry no data, so there is nothing to fill in.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {

    }

    public class InterestHeartViewHolder extends RecyclerView.ViewHolder
    {
        private View view;

        public InterestHeartViewHolder(View itemView)
        {
            super(itemView);
            view = itemView;
        }

    }

}
