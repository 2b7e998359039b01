/*
 * Wires IncomingCallFragment to its inflated layout for ButterKnife. The constructor looks up the
 * four views by id and stores them in the fragment's fields. It attaches click listeners that call
 * the accept and reject handlers, and it resolves the drawables and strings from the layout's
 * context. unbind undoes the view and listener part and may run only once.
 */
package ca.lorvotro.seeyou.controller.home.messenger.webrtc;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goseeyou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class IncomingCallFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the binding as already released.
     */
    private IncomingCallFragment target;

    /**
     * The clickable views are kept so unbind can detach their listeners after the fragment's
     * fields are cleared.
     */
    private View rejectView;
    private View acceptView;

    public IncomingCallFragment_ViewBinding(final IncomingCallFragment target, View source) {
        this.target = target;

        View view;
        // Each lookup throws, naming the field, when the layout lacks that id or holds a view of
        // another type, so the layout and the fields must stay in step.
        target.circleImageViewOpponent = Utils.findRequiredViewAsType(source, R.id.circleimageview_incoming_call_opponent, "field 'circleImageViewOpponent'", CircleImageView.class);
        target.textViewOpponent = Utils.findRequiredViewAsType(source, R.id.textview_fragment_incoming_call_opponent, "field 'textViewOpponent'", TextView.class);
        target.textViewCallType = Utils.findRequiredViewAsType(source, R.id.textview_fragment_incoming_call_type, "field 'textViewCallType'", TextView.class);
        target.imageViewCallType = Utils.findRequiredViewAsType(source, R.id.imageview_fragment_incoming_call_type, "field 'imageViewCallType'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.imageview_fragment_incoming_call_reject, "method 'onRejectCallClick'");
        rejectView = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a quick double tap does not call reject twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {

                target.onRejectCallClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.imageview_fragment_incoming_call_accept, "method 'onAcceptCallClick'");
        acceptView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {

                target.onAcceptCallClick();
            }
        });

        Context context = source.getContext();
        Resources resources = context.getResources();

        // Resources are resolved once at bind time from the source view's context; unbind leaves
        // these fields set because they hold no view references.
        target.drawableCallAudioType = ContextCompat.getDrawable(context, R.drawable.icone_call_pagecall);
        target.drawableCallVideoType = ContextCompat.getDrawable(context, R.drawable.icone_video_pagevideo);
        target.resourcePlaceHolder = ContextCompat.getDrawable(context, R.drawable.place_holder);

        target.stringCallAudioType = resources.getString(R.string.incoming_audio_call_description);
        target.stringCallVideoType = resources.getString(R.string.incoming_video_call_description);
    }

    @Override
    public void unbind() {
        IncomingCallFragment target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.circleImageViewOpponent = null;
        target.textViewOpponent = null;
        target.textViewCallType = null;
        target.imageViewCallType = null;

        rejectView.setOnClickListener(null);
        rejectView = null;
        acceptView.setOnClickListener(null);
        acceptView = null;
    }
}
