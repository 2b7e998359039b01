/*
 * Custom header view that inflates its own layout into itself and passes a tap on its detail
 * button to an optional KnowMoreListener. The constructor binds the click through ButterKnife, and
 * the hosting screen registers the listener later through the setter; until then a tap does
 * nothing.
 */
package ca.lorvotro.seeyou.controller.home.diamond;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.goseeyou.R;

public class DiamondHeaderView extends RelativeLayout {

    public interface KnowMoreListener {
        void onKnowMore();
    }

    private KnowMoreListener knowMoreListener;


    public DiamondHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiamondHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot is true, so this RelativeLayout becomes the parent of the inflated content.
        // Binding has to come after inflation so that the button can be found.
        LayoutInflater.from(context).inflate(R.layout.view_header_diamond, this, true);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.button_header_diamond_view_detail)
    public void onClickDetailButton(View view) {
        // A null listener is allowed and turns the click into a no-op.
        if (knowMoreListener != null) {
            knowMoreListener.onKnowMore();
        }
    }

    public void setOnClickDiamondHeaderKnowMoreButtonListener(KnowMoreListener knowMoreListener) {
        this.knowMoreListener = knowMoreListener;
    }
}
