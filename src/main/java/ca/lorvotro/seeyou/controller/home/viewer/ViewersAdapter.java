/*
 * Shows the users who viewed the current profile as a RecyclerView list and lets the user accept
 * "lucky" viewers as matches. The viewer list feeds getItemViewType, which picks a plain or lucky
 * row layout and holder. Each bind copies one ViewerSerializer into the row. Row taps go to the
 * ViewerClickListener. A lucky row's accept button sends a match request through the API. The
 * first accept shows a one-time popup before the request is sent. API results update the button,
 * open a follow-up activity or show an error, and matchListener marks the matched profile in the
 * shared viewer list.
 */
package ca.lorvotro.seeyou.controller.home.viewer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.base.recycler.ItemList;
import ca.lorvotro.seeyou.controller.base.recycler.ItemViewHolder;
import ca.lorvotro.seeyou.controller.home.diamond.DiamondMoreSeeyouActivity;
import ca.lorvotro.seeyou.controller.home.search.BothMatchActivity;
import ca.lorvotro.seeyou.controller.home.search.SearchProfileFragment;
import ca.lorvotro.seeyou.model.date.ApiDate;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.search.MatchRequestSerializer;
import ca.lorvotro.seeyou.model.profile.search.MatchResponseSerializer;
import ca.lorvotro.seeyou.model.profile.viewer.ViewerProfileSerializer;
import ca.lorvotro.seeyou.model.profile.viewer.ViewerSerializer;

import com.goseeyou.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Locale;

import org.parceler.Parcels;

public class ViewersAdapter extends RecyclerView.Adapter {

    /**
     * Called from a row tap with the serializer captured at that row's last bind, which can be
     * null.
     */
    public interface ViewerClickListener {

        void onViewerClick(ViewerSerializer viewer);
    }

    /**
     * May be null, in which case row taps do nothing.
     */
    private ViewerClickListener clickListener;

    public ViewersAdapter(ViewerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * A null list is ignored. New items go at the end, so with 3 existing viewers and 2 added,
     * rows 3 and 4 are reported as inserted.
     */
    public void addViewers(ArrayList<ViewerSerializer> viewers) {
        if (viewers == null) return;
        int numberOfCurrentViewers = this.viewers.size();
        this.viewers.addAll(viewers);
        notifyItemRangeInserted(numberOfCurrentViewers, viewers.size());
    }

    /**
     * Replaces the whole list and refreshes every row. Unlike addViewers, it has no null guard.
     */
    public void setViewers(ArrayList<ViewerSerializer> viewers) {
        this.viewers.clear();
        this.viewers.addAll(viewers);
        notifyDataSetChanged();
    }

    /**
     * Backs every row and is also searched by matchListener and read by onAcceptClick.
     */
    private ItemList<ViewerSerializer> viewers = new ItemList<>();

    @Override
    public int getItemCount() {
        return this.viewers.size();
    }

    /**
     * A null entry or a non-lucky viewer gives type 0, the plain row. A lucky viewer gives type 1.
     * onCreateViewHolder relies on exactly these two values.
     */
    @Override
    public int getItemViewType(int position) {
        ViewerSerializer serializer = this.viewers.get(position);
        if(serializer == null || !serializer.isLucky()) return 0;
        return 1;
    }

    /**
     * Both holder types extend ViewerProfileViewHolder, so the first branch handles every row. A
     * lucky holder's overridden bind adds the message and button state.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewerProfileViewHolder) {
            ViewerProfileViewHolder viewerHolder = (ViewerProfileViewHolder) holder;
            viewerHolder.bind(this.viewers.get(position));
        } else if(holder instanceof ItemViewHolder){
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.recycle();
        }
    }

    /**
     * Type 0 gets the plain layout and holder. Any other type gets the lucky layout and holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 0 ? R.layout.viewholder_viewer_profile_item : R.layout.viewholder_viewer_profile_item_lucky, parent, false);
        return viewType == 0 ? new ViewerProfileViewHolder(view) : new ViewerProfileLuckyViewHolder(view);
    }

    /**
     * Resets the image and texts so a reused row shows no stale data before its next bind.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (holder != null && holder instanceof ViewerProfileViewHolder) {
            ((ViewerProfileViewHolder) holder).clear();
        }
    }

    /**
     * Plain viewer row. It shows thumbnail, name, last-visit time and a marker for a requested
     * match, and reports taps to the adapter's clickListener.
     */
    public class ViewerProfileViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.circleimageview_viewer_profile_item_thumbnail)
        CircleImageView circleImageViewThumbnail;

        @BindView(R.id.imageview_viewer_profile_is_seeyou)
        ImageView imageViewIsSeeYou;

        @BindView(R.id.textview_viewer_profile_item_name)
        TextView textViewName;

        @BindView(R.id.textview_viewer_profile_last_visit)
        TextView textViewLastVisit;

        /**
         * Kept so getContext and the row tap listener can reach the item view.
         */
        private View rootView;

        public ViewerProfileViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            // ButterKnife picks the binding for the runtime class, so a lucky holder's extra views
            // are also bound here. Field initializers added in the subclass would run after this
            // and overwrite those bindings.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Resets only the thumbnail and texts. The marker visibility is set again on every bind.
         */
        void clear() {
            if(circleImageViewThumbnail != null) circleImageViewThumbnail.setImageResource(R.drawable.place_holder);
            if(textViewName != null) textViewName.setText("");
            if(textViewLastVisit != null) textViewLastVisit.setText("");
        }

        @Nullable
        protected Context getContext() {
            return rootView == null ? null : rootView.getContext();
        }

        /**
         * Each widget is filled only if bound. Missing data leads to empty text, a hidden marker
         * or the placeholder image.
         */
        void bind(final ViewerSerializer serializer) {
            ViewerProfileSerializer viewerProfileSerializer = serializer == null ? null : serializer.viewerProfile;
            if(getContext() != null) {
                if(circleImageViewThumbnail != null) {
                    // When picture data is missing, the literal "x" is used so load always gets a
                    // non-null, non-empty path.
                    String urlThumbnail = viewerProfileSerializer == null || viewerProfileSerializer.mainPicture == null || viewerProfileSerializer.mainPicture.image == null ? "x" : viewerProfileSerializer.mainPicture.image;
                    RequestCreator requestCreator = Picasso.get().load(urlThumbnail);
                    requestCreator.placeholder(R.drawable.place_holder);
                    requestCreator.fit();
                    requestCreator.centerCrop();
                    requestCreator.into(circleImageViewThumbnail);
                }
            }

            if(imageViewIsSeeYou != null) {
                // Only an explicit true shows the marker. A null or false value keeps its space
                // but hides it.
                imageViewIsSeeYou.setVisibility((serializer == null || serializer.matchRequested == null || !serializer.matchRequested) ? View.INVISIBLE : View.VISIBLE);
            }

            if(textViewName != null) {
                String str = viewerProfileSerializer == null || viewerProfileSerializer.firstName == null ? "" : viewerProfileSerializer.firstName;
                textViewName.setText(str);
            }

            if(textViewLastVisit != null) {
                    String str = "";
                    if(serializer != null && serializer.date != null) {
                        ApiDate date = serializer.date;
                        // Formats month abbreviation, day, 24-hour hour and minute. In an English
                        // locale, 5 March at 14:07 gives "Mar 5, 14h07".
                        str = String.format(Locale.getDefault(), "%tb %te, %tHh%tM", date, date, date, date);
                    }
                    textViewLastVisit.setText(str);
            }

            // The listener is replaced on every bind, so a tap always reports the serializer from
            // the latest bind.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListener != null) clickListener.onViewerClick(serializer);
                }
            });
        }
    }

    /**
     * Updates only the model. It marks the first viewer whose profile id matches and notifies no
     * rows, so the change appears when a row is bound again.
     */
    private SearchProfileFragment.MatchListener matchListener = new SearchProfileFragment.MatchListener() {

        @Override
        public void onMatched(int id) {
            for (ViewerSerializer serializer : viewers) {
                if(serializer == null) continue;
                if (serializer.viewerProfile != null && serializer.viewerProfile.id == id) {
                    serializer.viewerProfile.isMatched = true;
                    break;
                }
            }
        }

        @Override
        public void onLuckySent(int id) {
            for (ViewerSerializer serializer : viewers) {
                if(serializer == null) continue;
                if (serializer.viewerProfile != null && serializer.viewerProfile.id == id) {
                    // A lucky send also counts as a match, so both flags are set.
                    serializer.viewerProfile.isLuckyMatched = true;
                    serializer.viewerProfile.isMatched = true;
                    break;
                }
            }
        }
    };

    /**
     * Lucky viewer row. It adds the viewer's message, an accept button that sends a match request,
     * and a progress bar shown while the request runs.
     */
    public class ViewerProfileLuckyViewHolder extends ViewerProfileViewHolder {

        @BindView(R.id.textview_viewer_profile_lucky_message)
        TextView textViewMessage;

        @BindView(R.id.button_viewer_profile_lucky_accept)
        Button button;

        @BindView(R.id.progress_bar_viewer_profile_lucky)
        ProgressBar progressBar;

        /**
         * Filled from resources by the binding when the holder is created.
         */
        @BindString(R.string.search_fragment_first_match_popup_title)
        String resourceFirstMatchTitle;

        @BindString(R.string.search_fragment_first_match_popup_description)
        String resourceFirstMatchDescription;

        @BindString(R.string.general_error)
        String resourceError;


        public ViewerProfileLuckyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void clear() {
            super.clear();
            if(textViewMessage != null) textViewMessage.setText("");
        }

        /**
         * The accept button is hidden and disabled once the viewer is matched, and shown and
         * enabled otherwise. An empty message collapses its view with GONE.
         */
        @Override
        void bind(ViewerSerializer serializable) {
            super.bind(serializable);
            if(textViewMessage != null) {
                String message = serializable == null || serializable.userMessage == null ? "" : serializable.userMessage;
                textViewMessage.setText(message);
                textViewMessage.setVisibility(message.equals("") ? View.GONE : View.VISIBLE);
            }
            boolean seeYou = serializable != null && serializable.matched();
            setAcceptVisible(seeYou);
            setAcceptEnabled(!seeYou);
        }

        void hideProgress() {
            if(progressBar != null) progressBar.setVisibility(View.GONE);
        }

        void setAcceptEnabled(boolean enabled) {
            if(button != null) button.setEnabled(enabled);
        }

        // true hides the accept button
        void setAcceptVisible(boolean visible) {
            if(button != null) button.setVisibility(visible ? View.GONE : View.VISIBLE);
        }

        void showProgress() {
            if(progressBar != null) progressBar.setVisibility(View.VISIBLE);
        }

        void showError(String title, String message) {
            showDialog(title, message, null);
        }

        /**
         * Does nothing without a context. The dialog cannot be cancelled, so it closes only
         * through its single OK button. A null listener just dismisses it.
         */
        void showDialog(String title, String message, final DialogInterface.OnClickListener clickListener) {
            if(getContext() == null) return;
            final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle(title).setCancelable(false).setMessage(message).setNegativeButton(R.string.general_ok, clickListener);
            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        void launchActivity(Intent intent) {
            if(getContext() != null) {
                getContext().startActivity(intent);
            }
        }

        /**
         * Wired to the button's debounced click listener by the binding class.
         */
        @OnClick(R.id.button_viewer_profile_lucky_accept)
        void onAcceptClick() {
            ViewerSerializer serializer = viewers.get(getAdapterPosition());
            if(serializer != null && serializer.viewerProfile != null) {
                requestMatch(serializer.viewerProfile);
            }
        }

        private void requestMatch(final ViewerProfileSerializer serializer) {
            // The button is disabled for the whole request, so a tap during a request stops here.
            if (button != null && !button.isEnabled()) return;
            final ProfileSerializer me = ProfileCenter.getCurrentProfile();
            if (me == null || serializer == null) return;
            // The first accept only shows the popup. Pressing OK stores that it was shown and
            // calls requestMatch again, which then passes this check and sends the request.
            if (!AppPreferences.isFirstMatchPopupShown()) {
                showDialog(resourceFirstMatchTitle, serializer.firstName + " " + resourceFirstMatchDescription, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppPreferences.setFirstMatchPopupShown(true);
                        requestMatch(serializer);
                    }
                });
                return;
            }
            // From here to the callback the button stays disabled. Only the error path, other than
            // code 201, enables it again.
            showProgress();
            final MatchRequestSerializer request = new MatchRequestSerializer();
            request.applicantProfileId = me.id;
            request.requestedProfileId = serializer.id;
            setAcceptEnabled(false);
            ApiCallback callback = new ApiCallback<MatchResponseSerializer>() {

                // Hides the button but leaves it disabled, so the row cannot send again until it
                // is bound.
                @Override
                public void onSuccess(MatchResponseSerializer serializer, final Integer code) {
                    hideProgress();
                    setAcceptVisible(true);
                    // request.requestedProfileId is used here because the parameter named serializer now
                    // refers to the response.
                    if(matchListener != null) matchListener.onMatched(request.requestedProfileId);
                    // The match screen opens only when the response carries a dialog. It receives
                    // the response and the current user's id.
                    if (serializer.dialog != null && getContext() != null) {
                        Intent intent = new Intent(getContext(), BothMatchActivity.class);
                        intent.putExtra("ARGS_MATCH_RESPONSE_SERIALIZER", Parcels.wrap(serializer));
                        intent.putExtra("ARGS_MY_ID", me.id);
                        launchActivity(intent);
                    }
                }

                // Code 201 is treated as a match: the button is hidden and the profile is marked
                // matched, but no match screen opens. Code 402 opens the diamond purchase screen.
                // Any other code shows the server message in an error dialog.
                @Override
                public void onError(final String message, final Integer code, ApiService.ErrorInfo errorInfo) {
                    hideProgress();
                    if(code == 201) {
                        setAcceptVisible(true);
                        if(matchListener != null) matchListener.onMatched(request.requestedProfileId);
                    } else {
                        setAcceptEnabled(true);
                        if(code == 402) {
                            if(getContext() != null) {
                                Intent intent = new Intent(getContext(), DiamondMoreSeeyouActivity.class);
                                launchActivity(intent);
                            }
                        } else {
                            showError(resourceError, message);
                        }
                    }
                }
            };
            // The target profile id is sent both as a path argument and inside the request body.
            // The callback runs when the call completes.
            ApiClient.getApiService().requestMatch(request.requestedProfileId, request).enqueue(callback);
        }
    }
}
