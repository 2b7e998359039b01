/*
 * Builds a square tile that shows one PurchaseDetails entry as a title, a subtitle and a total
 * price, and colors itself by whether the entry is active and selected. setPurchaseItem stores the
 * entry, routes its prices and transaction id to the three text views through setTextOrHide, and
 * then calls setSelected. setSelected picks one of three visual states, which setState applies.
 * refreshItem takes in an updated billing result only when its id matches the stored one, and then
 * re-renders the tile. Until an entry is set, setSelected does nothing and the tile keeps state 0,
 * which is applied at construction.
 */
package ca.lorvotro.seeyou.controller.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import ca.lorvotro.seeyou.AttrSets;
import ca.lorvotro.seeyou.center.billing.util.BillingPurchaseResult;
import ca.lorvotro.seeyou.model.purchase.PurchaseDetails;

import com.goseeyou.R;

public class SYBasePurchaseItemView extends FrameLayout {
    @BindView(R.id.linearlayout_base_purchase_item_on) LinearLayout linearLayoutItemOn;
    @BindView(R.id.textview_base_purchase_item_on_title) TextView textViewItemTitleOn;
    @BindView(R.id.textview_base_purchase_item_on_subtitle) TextView textViewItemSubtitleTitleOn;
    @BindView(R.id.view_base_purchase_item_line) View viewLine;
    @BindView(R.id.textview_base_purchase_item_price_total) TextView textViewPriceTotal;


    /**
     * Stays null until setPurchaseItem runs; isAvailable reads through it, so that call must come
     * first.
     */
    private PurchaseDetails purchaseItem;

    public SYBasePurchaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(attrs);
    }

    private void applyAttributes(AttributeSet attrs) {
        inflate(getContext(), R.layout.view_base_purchase_item, this);
        ButterKnife.bind(this);

        int minSize;
        int maxSize;
        int granularity;

        minSize = 14;
        maxSize = 24;
        granularity = 1;
        // The title shrinks from 24 sp down to 14 sp in 1 sp steps to fit its box; the subtitle
        // uses 8 to 18 sp and the price 8 to 14 sp.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textViewItemTitleOn, minSize, maxSize, granularity, TypedValue.COMPLEX_UNIT_SP);

        minSize = 8;
        maxSize = 18;
        granularity = 1;
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textViewItemSubtitleTitleOn, minSize, maxSize, granularity, TypedValue.COMPLEX_UNIT_SP);

        minSize = 8;
        maxSize = 14;
        granularity = 1;
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textViewPriceTotal, minSize, maxSize, granularity, TypedValue.COMPLEX_UNIT_SP);

        // Custom attr
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, AttrSets.attrSetB);
        // Index 2 is read as the title and index 1 as the subtitle; both are positions in
        // AttrSets.attrSetB.
        setTitle(attributes.getString(2));
        setSubTitle(attributes.getString(1));
        attributes.recycle();

        // Applies the default look directly, because setSelected returns early while purchaseItem
        // is still null.
        setState(0);
    }

    private void setTextOrHide(String text, TextView textView) {
        if (textView == null) {
            return;
        }
        // Null and empty text both hide the view with GONE, so it takes up no space; any other
        // text shows it.
        textView.setVisibility((text == null || text.equals("")) ? View.GONE : View.VISIBLE);
        // The visibility changes at once, but the text is set later from the view's message queue;
        // null text is written as an empty string.
        textView.post(new Runnable() {
            @Override
            public void run() {
                textView.setText(text == null ? "" : text);
            }
        });
    }

    private int getAccentColor() {
        int currentApiVersion = Build.VERSION.SDK_INT;
        int accentColorTheme;
        // From API 21 the platform's colorAccent attribute is used; on earlier versions, the app's
        // own attribute of that name is looked up by name at run time.
        if (currentApiVersion >= Build.VERSION_CODES.LOLLIPOP) {
            accentColorTheme = android.R.attr.colorAccent;
        } else {
            accentColorTheme = getContext().getResources().getIdentifier("colorAccent", "attr", getContext().getPackageName());
        }
        TypedValue accentColor = new TypedValue();
        // With resolveRefs true, references are followed, so data holds the final color; if the
        // attribute does not resolve, data keeps its initial 0.
        getContext().getTheme().resolveAttribute(accentColorTheme, accentColor, true);
        return accentColor.data;
    }

    /**
     * State 0 means active and unselected, 1 active and selected, and 2 inactive; any other value
     * changes nothing.
     */
    private void setState(int state) {
        switch (state) {
            case 0:
                // Default look: dark text with a gray price, the theme accent for the line, and
                // the container activated but not selected.
                textViewItemTitleOn.setTextColor(Color.parseColor("#000000"));
                textViewItemSubtitleTitleOn.setTextColor(Color.parseColor("#000000"));
                textViewPriceTotal.setTextColor(Color.parseColor("#6c6c6c"));
                viewLine.setBackgroundColor(getAccentColor());
                linearLayoutItemOn.setActivated(true);
                linearLayoutItemOn.setSelected(false);
                break;
            case 1:
                // Selected look: all text and the line turn white, and the container is both
                // activated and selected.
                textViewItemTitleOn.setTextColor(Color.parseColor("#ffffff"));
                textViewItemSubtitleTitleOn.setTextColor(Color.parseColor("#ffffff"));
                textViewPriceTotal.setTextColor(Color.parseColor("#ffffff"));
                viewLine.setBackgroundColor(Color.parseColor("#ffffff"));
                linearLayoutItemOn.setActivated(true);
                linearLayoutItemOn.setSelected(true);
                break;
            case 2:
                textViewItemTitleOn.setTextColor(Color.parseColor("#ffffff"));
                textViewItemSubtitleTitleOn.setTextColor(Color.parseColor("#ffffff"));
                textViewPriceTotal.setTextColor(Color.parseColor("#ffffff"));
                viewLine.setBackgroundColor(Color.parseColor("#ffffff"));
                // Inactive look: the same white colors as state 1, but the container is neither
                // activated nor selected.
                linearLayoutItemOn.setActivated(false);
                linearLayoutItemOn.setSelected(false);
                break;
            default:
                break;
        }
    }

    public boolean isAvailable() {
        return purchaseItem.isActive();
    }

    public boolean isSameItem(BillingPurchaseResult purchase) {
        // Returns false if any link in the chain is null; the ids are compared with equals, so two
        // distinct objects carrying the same id still match.
        return purchase != null && purchaseItem != null && purchaseItem.getPurchase() != null && purchaseItem.getPurchase().getId() != null && purchaseItem.getPurchase().getId().equals(purchase.getId());
    }

    public void refreshItem(BillingPurchaseResult purchase) {
        if (!isSameItem(purchase)) {
            return;
        }

        // Replaces only the purchase inside the stored details and then re-renders everything,
        // which also resets the selection to isFree.
        purchaseItem.setPurchase(purchase);
        setPurchaseItem(purchaseItem);
    }

    public PurchaseDetails getPurchaseItem() { return purchaseItem; }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // The height is forced to the measured width, so the tile is square whatever height spec
        // it was given.
        setMeasuredDimension(width, width);
    }

    public void setPriceTotal(String title) {
        setTextOrHide(title, textViewPriceTotal);
    }

    public void setPurchaseItem(PurchaseDetails purchaseDetails) {
        purchaseItem = purchaseDetails;
        // An empty total moves the monthly price into the price slot and blanks the title. For
        // example, a total of "" with a monthly price of "4.99" shows no title and "4.99" as the
        // price. Otherwise the monthly price becomes the title and the total goes in the price
        // slot.
        if (purchaseItem.getTotalPrice().equals("")) {
            setTitle("");
            setSubTitle(purchaseItem.getTransactionId());
            setPriceTotal(purchaseItem.getMonthlyPrice());
        } else {
            setSubTitle(purchaseItem.getTransactionId());
            setTitle(purchaseItem.getMonthlyPrice());
            setPriceTotal(purchaseItem.getTotalPrice());
        }
        // Free entries are shown as selected; this call also applies the matching state colors.
        setSelected(purchaseItem.isFree());
    }

    @Override
    public void setSelected(boolean selected) {
        // Without details there is no active flag to choose a state from, so even the View's own
        // selected flag is left unchanged.
        if (purchaseItem == null) {
            return;
        }
        super.setSelected(selected);
        // Being inactive outranks selection: an inactive entry shows state 2 even when selected is
        // true.
        if (!purchaseItem.isActive()) {
            setState(2);
        } else if (selected) {
            setState(1);
        } else {
            setState(0);
        }
    }

    public void setSubTitle(String title) {
        setTextOrHide(title, textViewItemSubtitleTitleOn);
    }

    public void setTitle(String title) {
        setTextOrHide(title, textViewItemTitleOn);
    }

}
