package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 *
 * Custom Edit text class.
 * We will initialize our custom back key listener on this class.
 *
 */
public class SYEditText extends AppCompatEditText {

    public SYEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private OnKeyboardCloseListener keyboardCloseListener;

    /**
     * Back key event interceptor method.
     * @param keyCode - the key event
     * @param event - that caused the action.
     * @return always false, so the event is never consumed here.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

        // This runs before the keyboard sees the key. Acting only on ACTION_UP notifies once per
        // press. Returning false lets the key go on and close the keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyboardCloseListener != null) {
                    keyboardCloseListener.onKeyboardClosed();
                }
            }
        }

        return false;
    }

    /**
     * set the keyboard close listener.
     * @param listener  - The listener interface.
     */
    public void setOnKeyboardCloseListener(OnKeyboardCloseListener listener) {
        this.keyboardCloseListener = listener;
    }


    public interface OnKeyboardCloseListener {
        public void onKeyboardClosed();
    }

}
