package ca.lorvotro.seeyou;

import com.goseeyou.R;

/**
 * Attribute sets of the custom views, from res/values/attrs.xml. The views read them by index, so
 * each set keeps the order its view reads.
 */
public final class AttrSets {
    /** SYBaseLineSelectorView: 0 image, 1 layout mode, 2 text. */
    public static final int[] attrSetA = R.styleable.SYBaseLineSelectorView;
    /** SYBasePurchaseItemView: 1 subtitle, 2 title. */
    public static final int[] attrSetB = R.styleable.SYBasePurchaseItemView;
    /** SYButton: 0 background, 1 text, 2 text color. */
    public static final int[] attrSetC = R.styleable.SYButton;
    /** SYPurchaseSearchView: 0 subtitle, 1 title. */
    public static final int[] attrSetH = R.styleable.SYPurchaseSearchView;
    /** SYDoubleLineEditTextView: 0 placeholder, 1 wrapping, 2 subtitle, 3 title. */
    public static final int[] doubleLineEditTextView = R.styleable.SYDoubleLineEditTextView;
    /** SYDoubleLineTextView: 0 subtitle, 1 right drawable, 2 title. */
    public static final int[] doubleLineTextView = R.styleable.SYDoubleLineTextView;
    /** SYHeaderLinearLayout: 0 background image, 1 image. */
    public static final int[] headerLinearLayoutAttrs = R.styleable.SYHeaderLinearLayout;
    /** SYImageWithText: 0 image, 1 text, 2 text color resource. */
    public static final int[] imageWithTextAttrs = R.styleable.SYImageWithText;

    private AttrSets() {
    }
}
