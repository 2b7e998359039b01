/*
 * Settings screen that shows subscription and ghost-mode status, the member number, the app
 * version and one row per profile, with buttons to the app's other screens. The profile comes from
 * ProfileCenter in onCreateView and is taken again in onResume and on every ProfileCenterEvent;
 * each path ends in refreshView, which a sticky PurchaseEvent also calls. Tapping a profile row
 * fetches the full profile from the API before opening it. Account deactivation walks through
 * three confirm dialogs before calling the API and logging out. The static demoMode flag replaces
 * all of this with a single made-up personal row.
 */
package ca.lorvotro.seeyou.controller.home.param;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.ProfileCenterEvent;
import ca.lorvotro.seeyou.center.PurchaseCenter;
import ca.lorvotro.seeyou.center.PurchaseEvent;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService.ErrorInfo;
import ca.lorvotro.seeyou.controller.base.BaseFragment;
import ca.lorvotro.seeyou.controller.base.login.TermsAndConditionsActivity;
import ca.lorvotro.seeyou.controller.home.MainActivity;
import ca.lorvotro.seeyou.controller.home.PurchaseGhostModeActivity;
import ca.lorvotro.seeyou.controller.home.param.favorite.FavoritePartnerActivity;
import ca.lorvotro.seeyou.controller.home.param.myProfile.MyPersonnalProfileActivity;
import ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner.CreatePartnerActivity;
import ca.lorvotro.seeyou.controller.view.SYArrowButton;
import ca.lorvotro.seeyou.controller.view.SYDoubleLineTextView;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;

import com.google.gson.JsonObject;
import com.goseeyou.R;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

import java.util.Locale;

public class ParamFragment extends BaseFragment
{
	@BindView(R.id.textview_param_fragment_who_seen_profile_subtitle) TextView textViewWhoSeenProfileSubtitle;
	@BindView(R.id.textview_param_fragment_ghost_mode_status) TextView textViewGhostModeStatus;
	@BindView(R.id.textview_param_fragment_ghost_mode_inscription) TextView textViewGhostModeInscription;
	@BindView(R.id.syarrowbutton_param_fragment_ghost_mode_inscription) SYArrowButton syArrowButtonGhostModeInscription;
	@BindView(R.id.imageview_param_fragment_menu_ghost_mode) ImageView imageViewGhostModeStatus;
	@BindView(R.id.textview_param_fragment_build_version) TextView buildVersionTextview;
	@BindView(R.id.textview_param_fragment_member_number) TextView memberNumberTextView;
	@BindView(R.id.linearlayout_param_fragment_additionnal_profile_list) LinearLayout additionnalProfileLinearlayout;
	@BindView(R.id.relativelayout_param_fragment_change_ghost_mode) RelativeLayout relativeLayoutChangeGhostMode;

	@BindDrawable(R.drawable.icone_modeghost_off) Drawable drawableGhostModeOff;
	@BindDrawable(R.drawable.icone_modeghost_menu) Drawable drawableGhostModeOn;

	@BindString(R.string.general_error) String resourceError;
	@BindString(R.string.menu_ghost_mode_active) String resourceGhostActive;
	@BindString(R.string.menu_ghost_mode_inactive) String resourceGhostInactive;
	@BindString(R.string.menu_ghost_loading) String resourceGhostLoading;
	@BindString(R.string.param_profile_personnel) String resourceSubtitlePersonal;
	@BindString(R.string.param_profile_partenaire) String resourceSubstitlePartner;

	/**
	 * Read from the fragment arguments in onCreateView; when true, the current profile opens right
	 * after the view is built.
	 */
	private boolean openProfileOnStart;

	private ProfileSerializer profile;

	/**
	 * Static, so one value is shared by every instance of this fragment.
	 */
	public static boolean demoMode = false;

	/**
	 * The flag travels in the arguments Bundle, which Android hands back when it re-creates the
	 * fragment.
	 */
	public static ParamFragment newInstance(boolean openProfileOnStart)
	{
		Bundle bundle = new Bundle();
		bundle.putBoolean("OPEN_PROFILE_ON_START", openProfileOnStart);

		ParamFragment fragment = new ParamFragment();
		fragment.setArguments(bundle);

		return fragment;
	}

	private void openProfile(final ProfileSerializer profile)
	{
		// Demo mode opens the given profile right away, with no null check and no network fetch.
		if (demoMode)
		{
			Intent myProfileIntent = new Intent(getActivity(), MyPersonnalProfileActivity.class);
			myProfileIntent.putExtra("EXTRA_PROFILE", Parcels.wrap(profile));
			getActivity().startActivity(myProfileIntent);

			return;
		}

		if (profile == null)
		{
			return;
		}

		/*
		 * À chaque fois qu'on ouvre le profil, il faut aller chercher le profil complet.
		 */

		showLoadingDialog();

		// The row holds a partial profile, so the full one is fetched by id; the callback's
		// profile parameter hides the outer one, and the fetched copy is the one passed on.
		ApiClient.getApiService().getProfile(profile.id).enqueue(new ApiCallback<ProfileSerializer>()
        {
            @Override
            public void onSuccess(ProfileSerializer profile, Integer statusCode)
            {
                dismissLoadingDialog();

                // The response can come back after the fragment has left its activity; the launch
                // is then skipped, though the loading dialog is still dismissed.
                if (getActivity() != null)
                {
                    Intent myProfileIntent = new Intent(getActivity(), MyPersonnalProfileActivity.class);
                    myProfileIntent.putExtra("EXTRA_PROFILE", Parcels.wrap(profile));
                    getActivity().startActivity(myProfileIntent);
                }
            }

            @Override
            public void onError(String message, Integer statusCode, ErrorInfo errorInfo)
            {
                dismissLoadingDialog();

				logError("Param Fragment", message, statusCode, errorInfo);
                showAlert(resourceError, message);
            }
        });
	}

	/**
	 * With twoLettersButtons set, the dialog shows Yes and No; otherwise it shows a single OK.
	 * Only the positive button runs actionRunnable; No or dismissing does nothing.
	 */
	private void showConfirmDialog(int titleResourceId, int messageResourceId,
								   boolean twoLettersButtons, Runnable actionRunnable)
    {
        AlertDialog.Builder builder;
        AlertDialog dialog;

        builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(titleResourceId);
        builder.setMessage(messageResourceId);

        if (twoLettersButtons) {
            builder.setPositiveButton(R.string.general_yes, (dialogInterface, which) -> actionRunnable.run());
            builder.setNegativeButton(R.string.general_no, null);
        }
        else {
            builder.setPositiveButton(R.string.general_ok, (dialogInterface, which) -> actionRunnable.run());
        }

        dialog = builder.create();

        // The tint is applied in the show listener because the dialog's buttons can only be
        // reached once it is shown.
        dialog.setOnShowListener(dialogInterface -> {
            tintPositiveButton(dialog, dialogInterface);
        });

        dialog.show();
    }

    /**
     * The loading dialog opens just after the request is queued, and both outcomes close it; a
     * success then logs out through AppPreferences.
     */
    private void deactivateAccount() {
        ApiClient.getApiService().deactivate().enqueue(new ApiCallback<JsonObject>() {
            @Override
            public void onSuccess(JsonObject data, Integer statusCode) {
                dismissLoadingDialog();

                AppPreferences.logout();
            }

            @Override
            public void onError(String message, Integer statusCode, ErrorInfo errorInfo) {
                dismissLoadingDialog();
                showAlert(getString(R.string.general_error), message);
            }
        });

        showLoadingDialog();
    }

    /**
     * Last step: a Yes/No question, where Yes runs the callback.
     */
    private void showDeactivateStep3(Runnable actionCallback) {
        showConfirmDialog(R.string.param_deactivate_step3_title,
                R.string.param_deactivate_step3_message, true, actionCallback);
    }

    /**
     * Middle step: a single OK button that moves on to the next step.
     */
    private void showDeactivateStep2(Runnable actionCallback) {
        showConfirmDialog(R.string.param_deactivate_step2_title,
                R.string.param_deactivate_step2_message, false, actionCallback);
    }

    private void tintPositiveButton(AlertDialog dialog, DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                .setTextColor(getResources().getColor(R.color.popup_header));
    }

	/**
	 * Every profile change goes through here so the view always matches the stored profile.
	 */
	public void setProfile(ProfileSerializer profile)
	{
		this.profile = profile;
		refreshView();
	}

	public void refreshView()
	{
		// Demo mode shows one made-up row with type 10000, which addProfileRow labels with the
		// personal subtitle.
		if (demoMode) {
			ProfileSerializer p = new ProfileSerializer();
			p.type = 10000;

			if (additionnalProfileLinearlayout != null) {
				additionnalProfileLinearlayout.removeAllViews();
			}

			addProfileRow(p);
			return;
		}

		// Guarded because refreshView can run from events or setProfile while this view is not
		// bound.
		if (textViewWhoSeenProfileSubtitle != null)
		{
			// getString needs an attached context; when detached, the subtitle is blanked instead.
			if (getContext() != null)
			{
				int stringResource = PurchaseCenter.hasViewlistSubscription() ? R.string.param_subscription_yes : R.string.param_subscription_no;
				textViewWhoSeenProfileSubtitle.setText(getString(stringResource));
			}
			else
			{
				textViewWhoSeenProfileSubtitle.setText("");
			}
		}

		/*
		 * Button ghost mode inscription.
		 */
		textViewGhostModeInscription.setVisibility(PurchaseCenter.isGhostModeSubscribed() ? View.GONE : View.VISIBLE);
		// A ghost-mode subscription hides the sign-up text and button, and the status block just
		// below is shown in their place.
		syArrowButtonGhostModeInscription.setVisibility(PurchaseCenter.isGhostModeSubscribed() ? View.GONE : View.VISIBLE);

		/*
		 * Ghost mode status container.
		 */
		relativeLayoutChangeGhostMode.setVisibility(PurchaseCenter.isGhostModeSubscribed() ? View.VISIBLE : View.GONE);

		// The label and icon both follow whether ghost mode is active right now, not just
		// subscribed.
		textViewGhostModeStatus.setText(PurchaseCenter.isGhostModeActive() ? resourceGhostActive : resourceGhostInactive);
		imageViewGhostModeStatus.setImageDrawable(PurchaseCenter.isGhostModeActive() ? drawableGhostModeOn : drawableGhostModeOff);

		// With no profile, only the subscription and ghost-mode views are updated; the member
		// number and rows keep their old content.
		if (profile == null)
		{
			return;
		}

		// For example an id of 42 shows as #42, with digits in the default locale.
		memberNumberTextView.setText(String.format(Locale.getDefault(), "#%d", profile.id));

		// Cleared before rebuilding so rows are not added twice when refreshView runs again.
		if (additionnalProfileLinearlayout != null)
		{
			additionnalProfileLinearlayout.removeAllViews();
		}

		// The current profile always comes first.
		addProfileRow(profile);

		if (additionnalProfileLinearlayout != null)
		{
			// Other profiles follow in ProfileCenter order, with the current one skipped by id;
			// for ids 5, 7, 9 and current 7, rows read 7, 5, 9.
			for (ProfileSerializer p : ProfileCenter.getProfiles()) {
				if (p.id.equals(profile.id)) {
					continue;
				}

				addProfileRow(p);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = createView(inflater, R.layout.fragment_param);

		// Starts from the current profile; onResume and events may replace it later.
		profile = ProfileCenter.getCurrentProfile();
		openProfileOnStart = false;

		// Without the argument, the flag keeps its default of false.
		if (getArguments() != null && getArguments().containsKey("OPEN_PROFILE_ON_START"))
		{
			openProfileOnStart = getArguments().getBoolean("OPEN_PROFILE_ON_START", openProfileOnStart);
		}

		// Fills the status views and profile rows before any profile is opened.
		setProfile(profile);

		if (openProfileOnStart)
		{
			// Starts the API fetch and opens the profile screen once the response arrives.
			openProfile(profile);
		}

		PackageInfo pInfo = null;

		try
		{
			// If the package lookup throws, pInfo stays null and the fallbacks below are used.
			pInfo = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		String versionName = "(unknown)";
		int versionCode = -1;

		if (pInfo != null)
		{
			versionName = pInfo.versionName;
			versionCode = pInfo.versionCode;
		}

		// Shows, for example, Version 2.3 (41), or Version (unknown) (-1) when the lookup failed.
		buildVersionTextview.setText("Version " + versionName + " (" + versionCode + ")");

		return view;
	}

	@OnClick(R.id.rl_change_ghost_mode)
	public void onChangeGhostModeClick()
	{
		// The label shows the loading text until refreshView runs again, such as on a
		// PurchaseEvent, and then shows the new state.
		textViewGhostModeStatus.setText(resourceGhostLoading);
		// Asks PurchaseCenter for the opposite of the current ghost-mode state.
		PurchaseCenter.setGhostMode(!PurchaseCenter.isGhostModeActive());
	}

	@OnClick(R.id.btn_faq)
	public void onFaqButtonClick(View view)
	{
		Intent faqIntent = new Intent(getContext(), WebviewActivity.class);
		faqIntent.putExtra("TITLE", getString(R.string.param_favoris_faq));
		// WebviewActivity reads the screen title and page address from the TITLE and URL extras.
		faqIntent.putExtra("URL", "https://app.example/faq/");
		startActivity(faqIntent);
	}

	@OnClick(R.id.sv_add_partner_button)
	public void onClickAddPartnerButton(View view)
	{
		Intent myProfileIntent = new Intent(getActivity(), CreatePartnerActivity.class);
		getActivity().startActivity(myProfileIntent);
	}

	@OnClick(R.id.sybutton_param_fragment_logout)
	public void onClickLogoutButton(View view)
	{
		// Logs out at once, with no confirmation dialog.
		AppPreferences.logout();
	}

	@OnClick(R.id.tv_terme_and_condition_param_button)
	public void onClickTermeAndCondition(View view)
	{
		startActivity(new Intent(getContext(), TermsAndConditionsActivity.class));
	}

    @OnClick(R.id.tv_disable_param_button)
    public void onDisableButtonClick(View view) {
        // Runnables are built from the last step backward because each one needs the next: step 1
        // OK, then step 2 OK, then step 3 Yes, and only then deactivateAccount.
        Runnable step3Callback = () -> {
            Runnable action = () -> deactivateAccount();
            showDeactivateStep3(action);
        };
        Runnable step2Callback = () -> {
            showDeactivateStep2(step3Callback);
        };

        showConfirmDialog(R.string.param_deactivate_step1_title,
                            R.string.param_deactivate_step1_message, false, step2Callback);
    }

	@OnClick(R.id.btn_partner_favori)
	public void onFavoritePartnersClick(View view)
	{
		startActivity(new Intent(getContext(), FavoritePartnerActivity.class));
	}

	@OnClick(R.id.btn_ghost_mode)
	public void onGhostClick(View view)
	{
		startActivity(new Intent(getContext(), PurchaseGhostModeActivity.class));
	}

	@Subscribe
	@SuppressWarnings("unused")
	public void onProfileCenterEvent(ProfileCenterEvent event)
	{
		// The event does not carry the profile, so the current one is read again from
		// ProfileCenter.
		profile = ProfileCenter.getCurrentProfile();
		refreshView();
	}

	/**
	 * Sticky, so a PurchaseEvent posted before this subscriber registers is still delivered when
	 * it registers.
	 */
	@Subscribe(sticky = true)
	@SuppressWarnings("unused")
	public void onPurchaseEvent(PurchaseEvent event)
	{
		refreshView();
	}

	@Override
	public void onResume()
	{
		// Takes ProfileCenter's newer copy of the shown profile; if it returns null, the profile
		// on screen is kept.
		ProfileSerializer updatedProfile = ProfileCenter.getProfile(profile);
		if (updatedProfile != null)
		{
			setProfile(updatedProfile);
		}

		super.onResume();
	}

	@OnClick(R.id.btn_skip)
	public void onShowOnboardingClick()
	{
		// Partner mode is turned off here, the reverse of what finishing onboarding does, before
		// the activity switches to search.
		AppPreferences.setPartnerMode(false);
        FragmentActivity activity = getActivity();
        if (activity instanceof MainActivity) {
            ((MainActivity)activity).onClickSearchButton();
        }
	}

	@OnClick(R.id.syarrowbutton_param_fragment_who_seen_profile)
	public void onWhoHasSeenMyProfileClick(View view)
	{
		FragmentActivity activity = getActivity();
		// Only MainActivity can open the viewers screen; inside any other activity the tap does
		// nothing.
		if (activity != null && activity instanceof MainActivity)
		{
			MainActivity mainActivity = (MainActivity)activity;
			mainActivity.openViewers();
		}
	}

	/**
	 * Adds one tappable row for the profile, with no subtitle unless the type is 10000 (personal)
	 * or 30000 (partner).
	 */
	public void addProfileRow(final ProfileSerializer profile)
	{
		if (additionnalProfileLinearlayout == null)
		{
			return;
		}

		SYDoubleLineTextView syDoubleLineTextView = new SYDoubleLineTextView(getContext());
		syDoubleLineTextView.setTitle(profile.getName());

		if (profile.type.intValue() == 10000)
		{
			syDoubleLineTextView.setSubTitle(resourceSubtitlePersonal);
		}
		else if (profile.type.intValue() == 30000)
		{
			syDoubleLineTextView.setSubTitle(resourceSubstitlePartner);
		}

		SYArrowButton syArrowButton = new SYArrowButton(getContext());
		syArrowButton.addView(syDoubleLineTextView);

		syArrowButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Goes through openProfile, so tapping a row fetches the full profile first,
				// unless demo mode is on.
				openProfile(profile);
			}
		});

		additionnalProfileLinearlayout.addView(syArrowButton);
	}
}
