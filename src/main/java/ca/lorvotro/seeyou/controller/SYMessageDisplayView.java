/*
 * A frame view that inflates a title, a message and a restart label, and binds them with
 * ButterKnife. A tap on the restart label relaunches MainActivity as a new task. Every
 * setVisibility call hides the restart label again.
 */
package ca.lorvotro.seeyou.controller;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.controller.home.MainActivity;

import com.goseeyou.R;

public class SYMessageDisplayView extends FrameLayout {

    /**
     * Package-private so the generated binding class can assign these fields.
     */
    @BindView(R.id.textview_message_display_view_title)         TextView mTitleMessage;
    @BindView(R.id.textview_message_display_view_message)       TextView mDescriptionMessage;
    @BindView(R.id.textview_message_display_view_restart)       TextView textViewRestart;

    public SYMessageDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation must come before binding, because binding looks up the inflated children by
        // id.
        initView(attrs);
    }

    @OnClick(R.id.textview_message_display_view_restart)
    void onRestartClick() {
        Intent intent = new Intent(getContext(), MainActivity.class);
        // CLEAR_TASK with NEW_TASK discards the current task's activities and starts MainActivity
        // as the root of a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
    }

    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_message_display, this);
        ButterKnife.bind(this);
    }

    /**
     * Set the descriptionMessage of the view
     * @param descriptionMessage
     */
    public void setDescriptionMessage(String descriptionMessage){
        mDescriptionMessage.setText(descriptionMessage);
    }

    /**
     * Set if restart button is visible or not
     * The visibility will be automatically set to OFF when the setVisibility is called
     * @param isRestartButtonVisible
     */
    public void setIsRestartVisible(boolean isRestartButtonVisible){
        // The null check covers calls made before binding; INVISIBLE keeps the label's space in
        // the layout.
        if(textViewRestart != null) textViewRestart.setVisibility(isRestartButtonVisible? VISIBLE : INVISIBLE);
    }

    /**
     * Set the title message of the view
     * @param titleMessage
     */
    public void setTitleMessage(String titleMessage){
        mTitleMessage.setText(titleMessage);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Because this always hides the label, callers must call setIsRestartVisible(true) after
        // setVisibility, not before.
        setIsRestartVisible(false);
    }
}
