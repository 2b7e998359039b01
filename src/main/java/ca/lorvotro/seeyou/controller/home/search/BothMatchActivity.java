/*
 * Shows a mutual match. It reads a MatchResponseSerializer and the viewer's id from the intent,
 * loads each side's main picture into a circular image, and offers two buttons. Discuss posts the
 * match's dialog as a sticky EventBus event and closes; browse more just closes. If either extra
 * is missing, or a profile fails isLightProfileOk, the images are left unloaded and
 * MessengerCenter is not called.
 */
package ca.lorvotro.seeyou.controller.home.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.DialogSerializerHolder;
import ca.lorvotro.seeyou.center.MessengerCenter;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.model.profile.search.LightProfileSerializer;
import ca.lorvotro.seeyou.model.profile.search.MatchResponseSerializer;

import com.goseeyou.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;
import org.parceler.Parcels;

public class BothMatchActivity extends LoggedBaseActivity
{
    /************************
     ************************
     * PRIVATE
     ************************
     **********************/

    @BindView(R.id.circleimageview_activity_both_match_you)
    public CircleImageView circleImageViewYou;

    @BindView(R.id.circleimageview_activity_both_match_other)
    public CircleImageView circleImageViewOther;

    @BindView(R.id.textview_activity_both_match_names)
    public TextView textViewNames;

    @BindDrawable(R.drawable.place_holder)
    Drawable resourcePlaceHolder;

    @BindString(R.string.both_match_activity_title)
    public String resourceTitle;

    /**
     * Boxed so that null means the intent did not carry ARGS_MY_ID.
     */
    Integer myId;

    private MatchResponseSerializer matchResponse;

    /************************
     ************************
     * LIFECYCLE
     ************************
     **********************/

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        super.setContentView(R.layout.activity_both_match);

        ButterKnife.bind(this);

        // resourceTitle is only filled by ButterKnife.bind, so the title must be set after
        // binding.
        setToolbarTitle(resourceTitle);

        // Both extras are required; if either is absent, matchResponse and myId stay null and the
        // check below skips all loading.
        if(getIntent().hasExtra("ARGS_MATCH_RESPONSE_SERIALIZER") && getIntent().hasExtra("ARGS_MY_ID"))
        {
            matchResponse = Parcels.unwrap(getIntent().getParcelableExtra("ARGS_MATCH_RESPONSE_SERIALIZER"));
            // The -1 default applies only if the extra exists but is not stored as an int.
            myId = getIntent().getIntExtra("ARGS_MY_ID", -1);
        }

        // Both profiles must pass isLightProfileOk before myId is used to pick which profile is
        // the viewer's and which is the other's.
        if(matchResponse != null && (myId != null && matchResponse.isLightProfileOk(matchResponse.applicantProfile)) &&  matchResponse.isLightProfileOk(matchResponse.requestedProfile))
        {
            // getMyProfile and getOtherProfile split the pair by myId, so a myId matching neither
            // profile can yield null and skip the images.
            LightProfileSerializer myProfile = matchResponse.getMyProfile(myId);
            LightProfileSerializer otherProfile = matchResponse.getOtherProfile(myId);

            if(myProfile != null && otherProfile != null)
            {
                // The viewer's picture is cropped to fill the circular view, with the bound
                // placeholder shown while it loads.
                RequestCreator image1 = Picasso.get().load(myProfile.mainPicture.image);
                image1.placeholder(resourcePlaceHolder);
                image1.fit();
                image1.centerCrop();
                image1.into(circleImageViewYou);

                // Other
                RequestCreator image2 = Picasso.get().load(otherProfile.mainPicture.image);
                image2.placeholder(resourcePlaceHolder);
                image2.fit();
                image2.centerCrop();
                image2.into(circleImageViewOther);


                // Runs only when both profiles were resolved and both picture loads were queued.
                MessengerCenter.logUser();
            }
        }

    }

    /************************
     ************************
     * INTERFACE
     ************************
     **********************/

    @OnClick(R.id.sybutton_activity_both_match_discuss)
    public void onDiscussClick(View v)
    {
        // The event is sticky, so a subscriber that registers after this activity has finished
        // still receives the dialog.
        EventBus.getDefault().postSticky((new DialogSerializerHolder(matchResponse.dialog)));

        this.finish();
    }

    @OnClick(R.id.sybutton_activity_both_match_browse_more)
    public void onBrowseMoreClick(View v)
    {
        // Closes without posting anything, so no dialog is opened.
        this.finish();
    }
}
