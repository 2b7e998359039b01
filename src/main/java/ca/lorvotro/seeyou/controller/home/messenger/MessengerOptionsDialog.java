/*
 * Bottom sheet with block and report actions. Tapping either one reports the choice to the host
 * and closes the sheet; cancel only closes it. The host context must implement the listener
 * interface. onAttach keeps the host and onDetach drops it, so a tap after detaching reports
 * nothing.
 */
package ca.lorvotro.seeyou.controller.home.messenger;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.goseeyou.R;

public class MessengerOptionsDialog extends BottomSheetDialogFragment {

    enum MessengerOption {
        BLOCK, REPORT;
    }

    interface MessengerOptionsListener {
        void onMessengerOptionSelected(MessengerOption option);
    }

    /**
     * Null outside the attached period, so the handlers check it before calling.
     */
    MessengerOptionsListener listener;

    private void onBlockClick(View view) {
        // The choice reaches the host before dismiss.
        if (listener != null) listener.onMessengerOptionSelected(MessengerOption.BLOCK);
        dismiss();
    }

    private void onReportClick(View view) {
        if (listener != null) listener.onMessengerOptionSelected(MessengerOption.REPORT);
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public static MessengerOptionsDialog newInstance() {
        return new MessengerOptionsDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host without the listener fails at attach time, before the sheet is shown.
        if (!(context instanceof MessengerOptionsListener)) {
            throw new RuntimeException(context.toString() + " must implement ClickOnMessengerOptionsListener");
        }

        listener = (MessengerOptionsListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_messenger_options, container, false);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The rows are wired here because they exist only once onCreateView has inflated the
        // layout.
        RelativeLayout shareLayout = view.findViewById(R.id.dialog_messenger_options_block_layout);
        shareLayout.setOnClickListener(l -> onBlockClick(l));

        RelativeLayout blockLayout = view.findViewById(R.id.dialog_messenger_options_report_layout);
        blockLayout.setOnClickListener(l -> onReportClick(l));

        RelativeLayout cancelLayout = view.findViewById(R.id.dialog_messenger_options_cancel_layout);
        cancelLayout.setOnClickListener(l -> onCancelClick(l));
    }

}
