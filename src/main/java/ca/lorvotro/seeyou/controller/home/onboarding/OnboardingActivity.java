/*
 * Runs a five-slide introduction on top of the AppIntro2 activity: onCreate fixes orientation on
 * older Android versions, turns on fades, adds the slides in display order and paints a shared
 * background behind them. Each time the visible slide changes, onSlideChanged picks paddings for
 * the root view by the slide's exact class. Pressing done turns partner mode on in AppPreferences
 * and closes the activity.
 */
package ca.lorvotro.seeyou.controller.home.onboarding;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.center.DialogUtils;

import com.github.paolorotolo.appintro.AppIntro2;
import com.goseeyou.R;

public class OnboardingActivity extends AppIntro2
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The portrait lock is applied only below API 26; from Android O on, the activity keeps
        // whatever orientation the manifest and system give it.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
        {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setFadeAnimation();

        // Slides appear in the order they are added here.
        addSlide(new OnboardingBrowseFragment());
        addSlide(new OnboardingHideFragment());
        addSlide(new OnboardingMatchFragment());
        addSlide(new OnboardingLuckyFragment());
        addSlide(new OnboardingSearchFragment());

        setImageSkipButton(null);

        setCustomTransformer(null);

        // The root view is the first child of the content frame. It only exists after
        // super.onCreate has set a content view; before that, getChildAt(0) returns null and the
        // cast and setBackground would fail.
        ViewGroup contentView = findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup)contentView.getChildAt(0);
        rootView.setBackground(ContextCompat.getDrawable(this, R.drawable.onboarding_background));
    }

    @Override
    public void onDonePressed(Fragment currentFragment)
    {
        super.onDonePressed(currentFragment);
        // Stored before finish() so the choice is already saved when the next screen reads
        // preferences.
        AppPreferences.setPartnerMode(true);
        finish();
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment)
    {
        super.onSlideChanged(oldFragment, newFragment);

        // With no incoming slide, the paddings from the previous slide stay as they were.
        if (newFragment == null) {
            return;
        }

        ViewGroup contentView = findViewById(android.R.id.content);
        ViewGroup rootView = (ViewGroup)contentView.getChildAt(0);

        // Matching is by exact class, so a subclass or any other fragment type matches no branch
        // and keeps the previous paddings.
        Class fragmentType = newFragment.getClass();
        if (fragmentType.equals(OnboardingBrowseFragment.class))
        {
            // Only a bottom padding of 50dp, converted to pixels for the current screen density.
            rootView.setPadding(0, 0, 0, DialogUtils.dpToPx(50, this));
        }
        else if (fragmentType.equals(OnboardingHideFragment.class) ||
                fragmentType.equals(OnboardingMatchFragment.class) ||
                fragmentType.equals(OnboardingLuckyFragment.class))
        {
            // These three slides share a larger 137dp bottom padding.
            rootView.setPadding(0, 0 , 0, DialogUtils.dpToPx(137, this));
        }
        else if (fragmentType.equals(OnboardingSearchFragment.class))
        {
            int topPadding = 0;
            TypedValue tv = new TypedValue();
            // If the theme defines no actionBarSize, the top padding stays 0; otherwise the
            // dimension, such as 56dp, becomes pixels at the display density.
            if (getTheme().resolveAttribute(R.attr.actionBarSize, tv, true))
            {
                topPadding = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
            }

            rootView.setPadding(0, topPadding , 0, DialogUtils.dpToPx(50, this));
        }
    }
}
