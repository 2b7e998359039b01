/*
 * Same full-size image dialog as the URL version, but for a local Uri set before showing.
 */
package ca.lorvotro.seeyou.controller.home.messenger;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.goseeyou.R;

public class ShowImageUriDialog extends Dialog {

    Uri imageUri;

    public ShowImageUriDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Read only in onCreate, so set it before the first show; later changes are not picked up.
     */
    protected void setImageUri(Uri uri) {
        this.imageUri = uri;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.dialog_messenger_show_image);

        TextView button = findViewById(R.id.dialog_messenger_image_button_close);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        if (imageUri != null) {

            ImageView imageView = findViewById(R.id.dialog_messenger_image_view);

            // The ImageView loads the Uri directly, without Picasso, so there is no placeholder
            // and no fitting step.
            imageView.setImageURI(imageUri);
        }

    }
}
