/*
 * Plain dialog that shows one remote image at full size, with a close button. The caller sets the
 * URL, then shows the dialog; onCreate reads the URL once and loads it with Picasso.
 */
package ca.lorvotro.seeyou.controller.home.messenger;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.goseeyou.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ShowImageDialog extends Dialog {


    String imageUrl;

    public ShowImageDialog(@NonNull Context context) {
        super(context);
    }

    /**
     * Call before the first show. onCreate reads the field once, so a later change is not applied.
     */
    protected void setImageUrl(String url) {
        this.imageUrl = url;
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

        // With no URL, the dialog opens with an empty image view and only the close button works.
        if (imageUrl != null) {

             ImageView imageView = findViewById(R.id.dialog_messenger_image_view);

            RequestCreator creator = Picasso.get().load(imageUrl);
            creator.placeholder(R.drawable.place_holder);
            creator.fit();
            creator.centerInside();
            creator.into(imageView);
        }

    }
}
