/*
 * An EditText that asks for the soft keyboard whenever it gains focus and gives up focus when Back
 * is pressed, so focus and keyboard stay in step.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.AppCompatEditText;

public class SYKeyboardFixEditText extends AppCompatEditText {

    public SYKeyboardFixEditText(final Context context, AttributeSet attrs) {

        super(context, attrs);

        // The listener is installed here, and a later setOnFocusChangeListener call replaces it
        // because a view keeps only one.
        setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager)
                            context.getSystemService(Context.INPUT_METHOD_SERVICE);

                    // SHOW_IMPLICIT marks the request as not made explicitly by the user.
                    imm.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // Back clears focus before the input method sees the key, and passing the event on to
        // super still lets the keyboard close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearFocus();
        }

        return super.onKeyPreIme(keyCode, event);
    }
}
