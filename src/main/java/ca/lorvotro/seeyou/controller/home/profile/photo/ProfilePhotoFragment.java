/*
 * Shows one profile photo in a horizontal RecyclerView and turns a downward swipe on it into a
 * call to a click listener. onCreateView binds the layout, installs SwipeProfilePhotoAdapter and
 * an ItemTouchHelper, then pushes any URL stored earlier into the adapter. setPhotoUrl can be
 * called before or after the view exists, because it keeps the URL in a field and forwards it only
 * once the adapter has been created.
 */
package ca.lorvotro.seeyou.controller.home.profile.photo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import ca.lorvotro.seeyou.controller.base.BaseFragment;

import com.goseeyou.R;

public class ProfilePhotoFragment extends BaseFragment
{
    /************************
     ************************
     * PRIVATE
     ************************
     **********************/

    Unbinder unbinder2;

    /**
     * Stays null until onCreateView runs, which is why setPhotoUrl checks it before forwarding.
     */
    private SwipeProfilePhotoAdapter adapter;

    private String photoUrl;

    private View.OnClickListener swipeListener;

    @BindView(R.id.recyclerview_profile_photo_fragment)
    RecyclerView recyclerView;

    /************************
     ************************
     * OVERRIDE
     ************************
     **********************/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View v = inflater.inflate(R.layout.fragment_profile_photo,null);
        unbinder2 = ButterKnife.bind(this,v);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,false);
        recyclerView.setLayoutManager(layoutManager);

        this.adapter = new SwipeProfilePhotoAdapter();
        recyclerView.setAdapter(adapter);

        // Drag flags of 0 turn off reordering, so DOWN is the only gesture this callback reports.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.DOWN)
        {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target)
            {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction)
            {
                if(swipeListener != null)
                {
                    // The swiped item is not removed from the adapter; the listener just receives
                    // the fragment's root view as the clicked view.
                    swipeListener.onClick(getView());
                }
            }
        };
        (new ItemTouchHelper(simpleItemTouchCallback)).attachToRecyclerView(recyclerView);

        // Replays a URL that was set before the view existed; null becomes "" so the adapter still
        // gets one item and shows its placeholder.
        setPhotoUrl(photoUrl != null ? photoUrl : "");

        return v;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The null check covers the case where the fragment is destroyed without onCreateView ever
        // having bound it.
        if(unbinder2 != null)unbinder2.unbind();
    }

    /************************
     ************************
     * PUBLIC
     ************************
     **********************/

    public void setSwipeListener(View.OnClickListener swipeListener)
    {
        this.swipeListener = swipeListener;
    }

    public void setPhotoUrl(String photoUrl)
    {
        this.photoUrl = photoUrl;

        if(adapter != null)adapter.setPhotoUrl(photoUrl);
    }
}
