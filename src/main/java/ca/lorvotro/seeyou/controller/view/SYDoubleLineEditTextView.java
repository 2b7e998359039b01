package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.AttrSets;
import ca.lorvotro.seeyou.center.DialogUtils;

import com.goseeyou.R;

/**
 * This Layout will be used in the Double line textView with Edittext.
 * You can add title and subtitle to layout.
 *
 * The styled attributes set the title, the subtitle, the placeholder
 * and whether the edit text wraps its text over several lines.
 */
public class SYDoubleLineEditTextView extends LinearLayout {

    @BindView(R.id.linearlayout_sy_double_container)
    LinearLayout linearLayout;

    @BindView(R.id.syedittextview_sy_double_title)
    SYEditText syEditTextTitle;

    @BindView(R.id.edittextview_sy_double_subtitle)
    TextView textviewSubtitle;

    private OnActionListener actionListener;

    /**
     * This delegate Interface will be responsible for the keyboard actions and text changes in the Edit text view.
     *
     */
    public interface OnActionListener {
        /**
         * Callback to be invoked when text changed.
         * @param text - The current string of edit text.
         */
        void onTextChanged2(String text);

        /**
         * Callback to be invoked when the next button on the keyboard clicked.
         * @param text - The string value of the edit text.
         */
        void onNext(String text);

        /**
         * Callback to be invoked when the done button on the keyboard clicked.
         * @param text - The string value of the edit text.
         */
        void onDone(String text);
    }

    public SYDoubleLineEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        inflate(getContext(), R.layout.edittextview_sy_double, this);
        ButterKnife.bind(this);

        // Index 3 feeds the title, 2 the subtitle, 0 the placeholder and 1 the wrapping flag.
        // These must match the order of entries in AttrSets.doubleLineEditTextView.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AttrSets.doubleLineEditTextView);
        // Attributes left out of the XML come back null, and the setters then leave the views
        // unchanged.
        setTitle(typedArray.getString(3));
        setSubtitle(typedArray.getString(2));
        setPlaceHolder(typedArray.getString(0));

        // Textwrapping attribute selection logic.
        boolean textWrappingValue = typedArray.getBoolean(1, false);
        // Wrapping mode turns off horizontal scrolling, allows unlimited lines and shows Done on
        // the keyboard.
        if (textWrappingValue) {
            syEditTextTitle.setHorizontallyScrolling(false);
            syEditTextTitle.setMaxLines(Integer.MAX_VALUE);
            syEditTextTitle.setImeOptions(EditorInfo.IME_ACTION_DONE);
            // setRawInputType is used because setInputType with a text class and no multi-line
            // flag would switch the view back to a single line.
            syEditTextTitle.setRawInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            syEditTextTitle.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
            // Without wrapping the field is one line with suggestions turned off.
            syEditTextTitle.setLines(1);
        }
        // Recycled after the last read. The TypedArray must not be touched afterwards.
        typedArray.recycle();

        syEditTextTitle.setOnKeyboardCloseListener(new SYEditText.OnKeyboardCloseListener() {
            @Override
            public void onKeyboardClosed() {
                // Back pressed while typing drops focus, and the focus listener below then hides
                // the keyboard.
                clearFocus();
            }
        });

        syEditTextTitle.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only Done is consumed. Returning false for Next lets the default handling move
                // focus to the next field.
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (actionListener != null) {
                        actionListener.onDone(v.getText().toString());
                    }
                    clearFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden using the edit text's window token, after focus is
                    // cleared.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                    handled = true;
                } else if(actionId == EditorInfo.IME_ACTION_NEXT) {
                    if (actionListener != null) {
                        actionListener.onNext(v.getText().toString());
                    }
                }
                return handled;
            }
        });

        syEditTextTitle.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus by any path, including the back key, hides the keyboard.
                if (!hasFocus) {
                    DialogUtils.hideKeyboardFromView(getContext(), v);
                }
            }
        });

        // This watcher is added after setTitle runs in init, so text from XML attributes is never
        // reported. Later setTitle calls are reported.
        syEditTextTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every edit with the whole current text, not only the changed part.
                if (actionListener != null) {
                    actionListener.onTextChanged2(s.toString());
                }
            }
        });

    }

    /**
     * get Edit-text views
     *
     * @return Edit-text
     */
    public EditText getSyEditTextTitle() {
        return syEditTextTitle;
    }

    /**
     * Callback Interface to return the keyboard's next and done action.
     * @param onActionListener - The callback interface.
     */
    public void setOnKeyboardActionListener(OnActionListener onActionListener) {
        this.actionListener = onActionListener;
    }
    /**
     * Set placeholder String
     * @param placeHolderString - The placeholder string to set to edittext hint.
     */
    public void setPlaceHolder(String placeHolderString) {
        // A null argument keeps the current hint. An empty string is applied.
        if (placeHolderString == null) {
            return;
        }
        syEditTextTitle.setHint(placeHolderString);
    }

    /**
     * Set edittext view's subtitle text.
     * @param subtitle - The text to be set to edittext subtitle.
     */
    public void setSubtitle(String subtitle) {
        if (subtitle == null) {
            return;
        }
        textviewSubtitle.setText(subtitle);
    }

    /**
     * Set the given String to EditText
     * @param titleString - The title to set as edittext text.
     */
    public void setTitle(String titleString) {
        // A null argument keeps the current text. An empty string clears it.
        if (titleString == null) {
            return;
        }
        syEditTextTitle.setText(titleString);
        // Puts the caret after the new text.
        syEditTextTitle.setSelection(syEditTextTitle.length());
    }
}
