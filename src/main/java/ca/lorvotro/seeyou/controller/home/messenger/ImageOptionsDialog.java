/*
 * Bottom sheet that offers an image source. Tapping the gallery or camera row reports that choice
 * to the host and closes the sheet; cancel only closes it. The host is the context the sheet
 * attaches to, and it must implement the listener interface. onAttach stores that host and
 * onDetach clears it, so a choice made while detached goes nowhere. Click handlers are wired in
 * onViewCreated, once onCreateView has inflated the layout.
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

public class ImageOptionsDialog extends BottomSheetDialogFragment {

    /**
     * The two sources the sheet can report.
     */
    enum ImageOption {
        GALLERY, CAMERA;
    }

    interface ImageOptionListener {
        void onImageOptionSelected(ImageOptionsDialog.ImageOption option);
    }

    /**
     * Set only while attached, so the click handlers check it for null before calling.
     */
    ImageOptionsDialog.ImageOptionListener listener;

    private void onGalleryClick(View view) {
        // The listener is called before dismiss, so the host receives the choice while the sheet
        // still exists.
        if (listener != null) listener.onImageOptionSelected(ImageOptionsDialog.ImageOption.GALLERY);
        dismiss();
    }

    private void onCameraClick(View view) {
        if (listener != null) listener.onImageOptionSelected(ImageOptionsDialog.ImageOption.CAMERA);
        dismiss();
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    public static ImageOptionsDialog newInstance() {
        return new ImageOptionsDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host without the listener fails here at attach time rather than at the first tap.
        if (!(context instanceof ImageOptionsDialog.ImageOptionListener)) {
            throw new RuntimeException(context.toString() + " must implement ClickOnMessengerOptionsListener");
        }

        listener = (ImageOptionsDialog.ImageOptionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messenger_image_options_bottom_dialog, container, false);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference here keeps the sheet from calling into a host it is no longer
        // attached to.
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        RelativeLayout shareLayout = view.findViewById(R.id.dialog_messenger_image_options_gallery_layout);
        shareLayout.setOnClickListener(l -> onGalleryClick(l));

        RelativeLayout blockLayout = view.findViewById(R.id.dialog_messenger_image_options_camera_layout);
        blockLayout.setOnClickListener(l -> onCameraClick(l));

        RelativeLayout cancelLayout = view.findViewById(R.id.dialog_messenger_image_options_cancel_layout);
        cancelLayout.setOnClickListener(l -> onCancelClick(l));
    }

}
