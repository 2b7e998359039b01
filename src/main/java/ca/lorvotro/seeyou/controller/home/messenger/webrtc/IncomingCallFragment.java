/*
 * Shows an incoming audio or video call screen with the caller's name, an optional picture, a
 * call-type label and icon, and accept and reject buttons. newInstance packs the call type, name
 * and picture URL into the fragment arguments. onCreateView reads them back, or reads the values
 * saved by onSaveInstanceState when the fragment is re-created, and fills the views. Taps go to
 * the CallActionListener set through setListener. Accepting is held back until PermissionManager
 * reports the chat permissions as granted, and onAttach requests them early.
 */
package ca.lorvotro.seeyou.controller.home.messenger.webrtc;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.PermissionManager;
import ca.lorvotro.seeyou.controller.base.BaseFragment;

import com.goseeyou.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

public class IncomingCallFragment extends BaseFragment {

    /**
     * Passes the values through arguments rather than constructor fields, so they survive Android
     * re-creating the fragment through its empty constructor.
     */
    public static IncomingCallFragment newInstance(boolean isAudioCall, String opponentName, String opponentPictureUrl) {

        Bundle arguments = new Bundle();
        arguments.putBoolean(EXTRA_CALL_TYPE, isAudioCall);
        arguments.putString(EXTRA_OPPONENT_NAME, opponentName);
        arguments.putString(EXTRA_OPPONENT_IMAGE, opponentPictureUrl);

        IncomingCallFragment fragment = new IncomingCallFragment();
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Receives the user's choice; when no listener is set, both buttons do nothing.
     */
    public interface CallActionListener {

        void onAccept();

        void onReject();
    }

    //Constants
    private static final String EXTRA_CALL_TYPE = "EXTRA_CALL_TYPE";
    private static final String EXTRA_OPPONENT_NAME = "EXTRA_OPPONENT_NAME";
    private static final String EXTRA_OPPONENT_IMAGE = "EXTRA_OPPONENT_IMAGE";

    /**
     * Keys for the state written in onSaveInstanceState; onCreateView reads these instead of the
     * argument keys whenever a saved bundle exists.
     */
    private static final String SAVED_CALL_TYPE = "SAVED_CALL_TYPE";
    private static final String SAVED_OPPONENT_NAME = "SAVED_OPPONENT_NAME";
    private static final String SAVED_OPPONENT_IMAGE = "SAVED_OPPONENT_IMAGE";

    //Variables
    private boolean isAudioCall;
    private String opponentName;
    private String opponentImageUrl;


    //Listener
    private CallActionListener listener;

    //View
    @BindView(R.id.circleimageview_incoming_call_opponent)
    CircleImageView circleImageViewOpponent;
    @BindView(R.id.imageview_fragment_incoming_call_type)
    ImageView imageViewCallType;
    @BindView(R.id.textview_fragment_incoming_call_opponent)
    TextView textViewOpponent;
    @BindView(R.id.textview_fragment_incoming_call_type)
    TextView textViewCallType;

    //==============================================================================================
    //  Bindings
    //==============================================================================================

    @BindString(R.string.incoming_audio_call_description)
    String stringCallAudioType;

    @BindString(R.string.incoming_video_call_description)
    String stringCallVideoType;

    @BindDrawable(R.drawable.icone_call_pagecall)
    Drawable drawableCallAudioType;

    @BindDrawable(R.drawable.icone_video_pagevideo)
    Drawable drawableCallVideoType;

    @BindDrawable(R.drawable.place_holder)
    Drawable resourcePlaceHolder;

    //==============================================================================================
    //  Events
    //==============================================================================================

    @OnClick(R.id.imageview_fragment_incoming_call_accept)
    void onAcceptCallClick() {
        // Without the permissions, this tap only starts the permission request and is not
        // forwarded to the listener; a later tap after the grant is.
        if (!PermissionManager.hasChatPermissions(getContext())) {

            PermissionManager.requestChatPermissions(getActivity());
            return;
        }
        if (null != listener) {

            listener.onAccept();
        }
    }

    @OnClick(R.id.imageview_fragment_incoming_call_reject)
    void onRejectCallClick() {
        if (null != listener) {

            listener.onReject();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = createView(inflater, R.layout.fragment_incoming_call);

        // Defaults used when a key is absent: an audio call with an empty name and no picture.
        isAudioCall = true;
        opponentName = "";
        opponentImageUrl = "";

        // A saved bundle means the fragment is being re-created, so the values written by
        // onSaveInstanceState win over the original arguments.
        if (null == savedInstanceState) {

            isAudioCall = getArguments().getBoolean(EXTRA_CALL_TYPE, isAudioCall);
            opponentName = getArguments().getString(EXTRA_OPPONENT_NAME, opponentName);
            opponentImageUrl = getArguments().getString(EXTRA_OPPONENT_IMAGE, opponentImageUrl);
        } else {

            isAudioCall = savedInstanceState.getBoolean(SAVED_CALL_TYPE, true);
            opponentName = savedInstanceState.getString(SAVED_OPPONENT_NAME, opponentName);
            opponentImageUrl = savedInstanceState.getString(SAVED_OPPONENT_IMAGE, opponentImageUrl);
        }

        // An empty URL skips the Picasso request and leaves the image view as the layout defines
        // it; otherwise the placeholder shows until the picture loads, scaled by fit() to the
        // view's measured size.
        if (false == opponentImageUrl.equals("")) {

            RequestCreator requestCreator = Picasso.get().load(opponentImageUrl);
            requestCreator.placeholder(resourcePlaceHolder);
            requestCreator.fit();
            requestCreator.into(circleImageViewOpponent);
        }
        textViewOpponent.setText(opponentName);

        // For example, newInstance(false, name, url) selects the video description string and the
        // video icon, while true selects the audio pair.
        textViewCallType.setText(isAudioCall ? stringCallAudioType : stringCallVideoType);
        imageViewCallType.setImageDrawable(isAudioCall ? drawableCallAudioType : drawableCallVideoType);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Asks for the chat permissions as soon as the fragment attaches, so the prompt can appear
        // before accept is pressed; the accept handler still checks again.
        if (!PermissionManager.hasChatPermissions(getActivity())) {

            PermissionManager.requestChatPermissions(getActivity());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Stores the values being displayed, so a re-created fragment shows the same call without
        // relying on its arguments.
        outState.putBoolean(SAVED_CALL_TYPE, isAudioCall);
        outState.putString(SAVED_OPPONENT_NAME, opponentName);
        outState.putString(SAVED_OPPONENT_IMAGE, opponentImageUrl);
    }

    //==============================================================================================
    //  Public Interface
    //==============================================================================================

    public void setListener(CallActionListener listener) {

        // Held only in a plain field, so every new instance, including one re-created by the
        // system, needs the listener set again.
        this.listener = listener;
    }
}
