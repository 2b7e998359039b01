/*
 * Introduction slide that inflates the onboarding_hide layout and keeps the view in a field.
 */
package ca.lorvotro.seeyou.controller.home.onboarding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.goseeyou.R;

public class OnboardingHideFragment extends Fragment
{
    View view;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated with no parent, so the layout's root layout_ attributes are not resolved
        // against the container.
        view = inflater.inflate(R.layout.onboarding_hide, null);
        return view;
    }
}
