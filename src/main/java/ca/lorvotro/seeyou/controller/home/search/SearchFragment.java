/*
 * Shows profile search results as a swipeable pager of pages, one page per profile. When the view
 * is created it fetches the saved search parameters. The first successful fetch starts search,
 * which checks location settings, replaces the pager adapter and requests a first page. When the
 * user settles within three pages of the end, loadMoreProfiles requests the page in
 * profilesResult.next and appends it. Each time the settled profile changes, a viewer session is
 * started for it; the session ends and is sent to the server when another one starts, and also on
 * pause. The server callbacks share searchParam, profilesResult, pagerAdapter, currentProfile and
 * loadingInProgress with each other.
 */
package ca.lorvotro.seeyou.controller.home.search;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;

import ca.lorvotro.seeyou.center.AppPreferences;
import ca.lorvotro.seeyou.center.DialogUtils;
import ca.lorvotro.seeyou.center.LocationTracker;
import ca.lorvotro.seeyou.center.PermissionManager;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiClient;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.base.BaseFragment;
import ca.lorvotro.seeyou.controller.home.onboarding.OnboardingActivity;
import ca.lorvotro.seeyou.controller.home.profile.ProfilFragment;
import ca.lorvotro.seeyou.model.PagedResponse;
import ca.lorvotro.seeyou.model.SearchParamSerializer;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.viewer.NotifyServerViewerSerializer;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.JsonObject;
import com.goseeyou.R;

import java.util.ArrayList;
import retrofit2.Call;
import retrofit2.Response;


/**
 * Registers itself with the pager for scroll state, and with each profile page for profile updates
 * and hide events.
 */
public class SearchFragment extends BaseFragment implements ViewPager.OnPageChangeListener, ProfilFragment.ProfileUpdateListener, SearchProfileFragment.HideListener {

	@BindView(R.id.viewpager_search_fragment) public ViewPager viewPager;

	@BindString(R.string.general_oups) String resourceError;
	@BindString(R.string.search_fragment_no_profiles_found_title) String resourceNoProfilesTitle;
	@BindString(R.string.search_fragment_no_profiles_found_description) String resourceNoProfilesDescription;
	@BindString(R.string.search_fragment_loading) String resourceLoading;

	/**
	 * Holds the latest page returned by the server, and its next value drives loadMoreProfiles. It
	 * is null before any result arrives and after an empty search, which stops paging and lets
	 * onActivityResult retry.
	 */
	private PagedResponse<ProfileSerializer> profilesResult;
	/**
	 * Set from the fragment arguments in onCreateView. It picks the profile type and which parameter
	 * screen opens.
	 */
	private boolean normalSearch = true;
	/**
	 * Blocks a second page request while one is pending, and both callbacks clear it again.
	 */
	private boolean loadingInProgress = false;
	/**
	 * The profile on the settled page, which is the one the viewer session is recorded for.
	 */
	private ProfileSerializer currentProfile;
	private ProfilePagerAdapter pagerAdapter;
	/**
	 * The parameters of the last search. It stays null until the first parameter fetch succeeds,
	 * and that fetch only starts a search while it is still null.
	 */
	private SearchParamSerializer searchParam;
	/**
	 * Created lazily by startViewerRecording and set back to null when a new search succeeds.
	 */
	private NotifyServerViewerSerializer viewerNotifier;

	/**
	 * Requests a page only when nothing is loading, parameters and a token exist, and a result
	 * with a non-null next is present. No loading dialog is shown, and errors only clear the flag.
	 */
	private void loadMoreProfiles() {
		int nextPage;
		int profileType;
		if (!loadingInProgress
				&& searchParam != null
				&& AppPreferences.hasToken()
				&& profilesResult != null
				&& profilesResult.next != null) {
			loadingInProgress = true;
			nextPage = profilesResult.next;
			// Uses the same profile type as search, so later pages match the first load.
			profileType = normalSearch ? 10000 : 30000;
			final ArrayList<Integer> sexIds = searchParam.getSex();
			final ArrayList<Integer> searchTypeIds = searchParam.getScheduleType();
			final int distance = searchParam.getDistance();
			final int ageMax = searchParam.getAgeMax();
			final int ageMin = searchParam.getAgeMin();
			final ArrayList<Integer> categoryIds = searchParam.getCategoryIds();
			// Captures the adapter in use when the request starts. A search that runs meanwhile
			// creates a new adapter, so onSuccess can detect a page that no longer belongs.
			final ProfilePagerAdapter requestAdapter = pagerAdapter;
			ApiClient.getApiService().searchProfiles(nextPage, profileType, sexIds, searchTypeIds, distance, ageMax, ageMin,	searchParam.getFamilyStatusIds(),
					searchParam.getInterestIds(), searchParam.isSeriousOnly(), categoryIds, PermissionManager.hasLocationPermissions(getActivity())).enqueue(new ApiCallback<PagedResponse<ProfileSerializer>>() {
				@Override
				public void onError(String errorMessage, Integer httpCode, ApiService.ErrorInfo errorInfo) {
					loadingInProgress = false;
				}

				@Override
				public void onSuccess(PagedResponse<ProfileSerializer> response, Integer responseCode) {
					// A page requested for an earlier search does not belong to the current result.
					if (requestAdapter != pagerAdapter) {
						loadingInProgress = false;
						return;
					}
					// The new page replaces the old result, so its own next value decides whether
					// and what to load after it.
					SearchFragment.this.profilesResult = response;
					if (profilesResult != null) {
						// Stores the page just reached, which a later first load offers to
						// continue from.
						AppPreferences.setSavedCount(profilesResult.getCurrentPage());

						if (pagerAdapter != null) {
							pagerAdapter.addProfiles(profilesResult.results);
						}
					}
					loadingInProgress = false;
				}
			});

		}
	}

	@SuppressLint("MissingPermission")
	private void search(final SearchParamSerializer params, final Integer nPageToSearch, final boolean forceSearch) {
		final int numberOfProfilesToReload;
		if (nPageToSearch == null) {
			numberOfProfilesToReload = 1;
		} else {
			numberOfProfilesToReload = nPageToSearch;
		}
		if (forceSearch || PermissionManager.hasLocationPermissions(getContext())) {
            // The settings check decides the location flag sent with the request. The search only
            // runs if there is a token, the parameters are non-null and the view still exists.
            LocationTracker.checkLocationSettings(getActivity(), new LocationTracker.LocationCheckCallback() {
                @Override
                public void onResult(boolean locationAvailable) {
                    if (AppPreferences.hasToken() && params != null) {
                        if (viewPager != null) {
                            showLoadingDialog();

                            // Each search gets a fresh adapter. Detaching the pager first makes it
                            // drop the old adapter's pages before the empty new one is attached. A
                            // pending loadMoreProfiles response for the old adapter is then
                            // ignored.
                            pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager());
                            viewPager.setAdapter(null);
                            viewPager.setAdapter(pagerAdapter);
                            int profileType = normalSearch ? 10000 : 30000;
                            final ArrayList<Integer> sexIds = params.getSex();
                            final ArrayList<Integer> searchTypeIds = params.getScheduleType();
                            final int distance = params.getDistance();
                            final int ageMax = params.getAgeMax();
                            final int ageMin = params.getAgeMin();
                            final ArrayList<Integer> categoryIds = params.getCategoryIds();

                            // searchParam is stored only once the request is about to be sent, so
                            // later pages use exactly these parameters.
                            searchParam = params;

                            DialogUtils.logDebug(searchParam);

                            ApiClient.getApiService().searchProfiles(numberOfProfilesToReload, profileType, sexIds, searchTypeIds, distance, ageMax, ageMin, searchParam.getFamilyStatusIds(),
                                    searchParam.getInterestIds(), searchParam.isSeriousOnly(), categoryIds, locationAvailable).
                                    enqueue(new ApiCallback<PagedResponse<ProfileSerializer>>() {
                                        @Override
                                        public void onError(String errorMessage, Integer httpCode, ApiService.ErrorInfo errorInfo) {
                                            logError("SearchFragment", errorMessage, httpCode, errorInfo);
                                            showMessage(resourceError, errorMessage);
                                            dismissLoadingDialog();
                                        }

                                        @Override
                                        public void onSuccess(PagedResponse<ProfileSerializer> response, Integer responseCode) {
                                            hideMessage();
                                            // A null or empty result clears the pager, shows the
                                            // no-profiles message and sets profilesResult to null,
                                            // so no further pages are requested.
                                            if (response != null && response.results.size() > 0) {
                                                if(!AppPreferences.isPartnerMode() && getContext() != null){
                                                    //Lance l'onboarding si nécessaire
                                                    Intent intent = new Intent(getContext(), OnboardingActivity.class);
                                                    startActivity(intent);
                                                }

                                                SearchFragment.this.profilesResult = response;
                                                AppPreferences.setSavedCount(profilesResult.getCurrentPage());

                                                if (pagerAdapter != null) {
                                                    pagerAdapter.setProfiles(profilesResult.results);
                                                    // Position 0 is the first profile left after type
                                                    // 40000 is filtered out. It is null if every profile
                                                    // was filtered.
                                                    currentProfile = pagerAdapter.getProfile(0);
                                                }
                                                // The running session is sent first, then
                                                // startViewerRecording creates a fresh notifier
                                                // for the first profile.
                                                stopViewerRecording();
                                                viewerNotifier = null;
                                                startViewerRecording();
                                                dismissLoadingDialog();
                                            } else {
                                                SearchFragment.this.profilesResult = null;
                                                if (pagerAdapter != null) {
                                                    pagerAdapter.setProfiles(new ArrayList<ProfileSerializer>());
                                                }
                                                showMessage(resourceNoProfilesTitle, resourceNoProfilesDescription);
                                                dismissLoadingDialog();
                                            }
                                        }
                                    });
                        } else {
                            dismissLoadingDialog();
                        }
                    }else {
                        dismissLoadingDialog();
                    }
                }
            });
        } else {
				// Kept so the search after the permission answer (refresh) uses these parameters.
				searchParam = params;
				PermissionManager.requestLocationPermissions(getActivity());
				return;
		}
	}

	public static SearchFragment newInstance(boolean normalSearch) {
		SearchFragment f = new SearchFragment();
		Bundle args = new Bundle();
		args.putBoolean("EXTRA_SEARCH_TYPE", normalSearch);
		f.setArguments(args);
		f.setHasOptionsMenu(true);
		return f;
	}

	public SearchFragment() {}

	public void stopViewerRecording(){
		ProfileSerializer me = ProfileCenter.getCurrentProfile();
		if (me != null && viewerNotifier != null && viewerNotifier.watchedProfileId != null) {
			viewerNotifier.endRecording();
			ApiCallback apiCallback = new ApiCallback<JsonObject>() {
				@Override
				public void onError(String errorMessage, Integer httpCode, ApiService.ErrorInfo errorInfo) {
					logError("SearchFragment", errorMessage, httpCode, errorInfo);
				}

				@Override
				public void onSuccess(JsonObject response, Integer responseCode) {

				}
			};
			ApiClient.getApiService().notifyServerViewer(me.id, viewerNotifier).enqueue(apiCallback);
			viewerNotifier.resetValues();
		}
	}

	public boolean isNormalSearch(){
		return normalSearch;
	}

	public void refresh() {
		// Forces a search with the last parameters, bypassing the permission check. If searchParam
		// is still null, search does nothing.
		search(searchParam, null, true);
	}

	public void openSearchParams() {
		// The flag chooses between the two parameter screens and is also passed to the chosen
		// screen. The result comes back to onActivityResult under request code 9874.
		boolean normalProfileParams = isNormalSearch();
		Intent intent;
		if (normalProfileParams) {
			intent = new Intent(getActivity(), SearchParamActivity.class);
		} else {
			intent = new Intent(getActivity(), PartnerSearchActivity.class);
		}
		intent.putExtra("EXTRA_NORMAL_PROFILE_PARAMS", normalProfileParams);
		startActivityForResult(intent, 9874);
	}

	public void startViewerRecording(){
		// A session needs a profile with an id. A session still running is ended and sent before
		// the next one starts for currentProfile.id.
		if (currentProfile != null && currentProfile.id != null) {
			if (viewerNotifier == null) {
				viewerNotifier = new NotifyServerViewerSerializer();
			}
			if (viewerNotifier.isRecording()) {
				viewerNotifier.endRecording();
				stopViewerRecording();
			}
			viewerNotifier.startNextRecording(currentProfile.id);
		}
	}

	@Override
	public void onProfileHidden(int profileId) {
		if (viewPager == null) {
			return;
		}
		// Skips to the next page without animation. On the last page ViewPager clamps the index,
		// so the page stays where it is.
		viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (9874 == requestCode){
			// New parameters from the screen start a normal, permission-checked search. Any result
			// other than OK retries the known parameters, but only if nothing has loaded yet.
			if (Activity.RESULT_OK == resultCode && data.hasExtra("EXTRA_SEARCH_PARAM")) {
				SearchParamSerializer parcel = org.parceler.Parcels.unwrap(data.getParcelableExtra("EXTRA_SEARCH_PARAM"));
				search(parcel, null, false);
			} else if (Activity.RESULT_OK != resultCode && profilesResult == null && searchParam != null){
				// Oops, could not search yet, retry
				search(searchParam, null, false);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

	 	View rootView = createView(inflater, R.layout.fragment_search);

		if (getArguments() != null) {
			// With arguments present but no flag, the value becomes false; with no arguments at
			// all, the field keeps its default of true.
			normalSearch = getArguments().getBoolean("EXTRA_SEARCH_TYPE", false);
		}
		// Clearing listeners first keeps a recreated view from reporting each scroll twice to this
		// fragment.
		viewPager.clearOnPageChangeListeners();
		viewPager.addOnPageChangeListener(this);

		// Gives the pager an empty adapter until the first search replaces it.
		pagerAdapter = new ProfilePagerAdapter(getChildFragmentManager());
		viewPager.setAdapter(pagerAdapter);

		showLoadingDialogWithMessage(resourceLoading);

		final ApiCallback<SearchParamSerializer> callback = new ApiCallback<SearchParamSerializer>() {

			// Keeps the raw response because onError only receives a message and a code. The
			// HTTP_CREATED branch reads the body content from it.
			Response<ApiService.ApiResponse<SearchParamSerializer>> lastResponse = null;

			@Override
			public void onResponse(Call<ApiService.ApiResponse<SearchParamSerializer>> call, Response<ApiService.ApiResponse<SearchParamSerializer>> response) {
				// Stored before delegating to super.onResponse, so it is already set if onError or
				// onSuccess is called from there.
				lastResponse = response;
				super.onResponse(call, response);
			}

			@Override
			public void onError(String errorMessage, Integer httpCode, ApiService.ErrorInfo errorInfo) {
                // No context means the fragment is detached, so nothing is shown or started.
                if(getContext() == null){
                    return;
                }

				dismissLoadingDialog();

                if(HTTP_CREATED.equals(httpCode)) { // Reprend les paramètres reçus puis ouvre l'écran des préférences de recherche
                    if(lastResponse != null && lastResponse.body() != null) {
                        searchParam = lastResponse.body().content;
                    }
                    openSearchParams();
                }else{
                    // Other errors leave default parameters in place, so the retry in
                    // onActivityResult has something to search with.
                    searchParam = new SearchParamSerializer();
                    logError("SearchFragment", errorMessage, httpCode, errorInfo);
                    showMessage(resourceError, errorMessage);
                }
			}

			@Override
			public void onSuccess(SearchParamSerializer profile, Integer httpCode) {
                if(getContext() == null){
                    return;
                }

				if (searchParam == null) {
					searchParam = profile;
					// A saved page above 1 offers a choice in normal search mode. For example, a
					// saved count of 3 lets Continue request page 3, while Restart passes null and
					// requests page 1. The loading dialog is dismissed so the choice is visible;
					// search shows it again.
					if (AppPreferences.getSavedCount() > 1 && SearchFragment.this.isNormalSearch()) {
						new AlertDialog.Builder(getActivity())
								.setTitle(R.string.search_profile_fragment_continue_research_title)
								.setCancelable(false)
								.setMessage(R.string.search_profile_fragment_continue_research_message)
								.setPositiveButton(R.string.search_profile_fragment_continue_research_continue_button, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										search(searchParam, AppPreferences.getSavedCount(), false);
										dialog.dismiss();
									}
								})
								.setNegativeButton(R.string.search_profile_fragment_continue_research_restart_button, new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										search(searchParam, null, false);
										dialog.dismiss();
									}
								})
								.create().show();
						dismissLoadingDialog();
					} else {
						search(searchParam, null, false);
					}
				}else{
				    // Checks that a Firebase app is initialized before getting the Crashlytics
				    // instance. This branch runs when parameters already exist while this callback
				    // succeeds again.
				    if(!FirebaseApp.getApps(getContext()).isEmpty()) {
                        FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
                        crashlytics.recordException(new Exception("an infinite loading may have happened"));
                    }
                }
			}
		};
		ApiClient.getApiService().getSearchParams().enqueue(callback);

		setHasOptionsMenu(true);
		getActivity().invalidateOptionsMenu();

		
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any loading dialog still shown so it does not outlive the fragment.
		dismissLoadingDialog();
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

	@Override
	public void onPageSelected(int position) {}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (this.pagerAdapter == null) {
			return;
		}
		if (state == 0) {
			try {
				ProfileSerializer profile = pagerAdapter.getProfile(viewPager.getCurrentItem());

				// A new session starts only when the settled profile's id differs from the one
				// being watched, so swiping back to the same page keeps the current session.
				if (currentProfile == null) {
					currentProfile = profile;
					startViewerRecording();
				} else if (profile != null && !profile.id.equals(currentProfile.id)) {
					currentProfile = profile;
					startViewerRecording();
				}
			} catch (Exception ignored){}

			// Requests more when the settled page is among the last three. With 10 pages, index 7
			// qualifies because 7 >= 10 - 3.
			if (viewPager.getCurrentItem() >= pagerAdapter.getCount() - 3) {
				loadMoreProfiles();
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends and sends the running session when the screen leaves the foreground.
		stopViewerRecording();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Resumes recording for the profile that was current before, if there is one.
		startViewerRecording();
	}

	@Override
	public void onProfileUpdated(ProfileSerializer profile) {
		// Marks an interaction only when the updated profile is the one in the current session.
		if (profile != null && profile.id != null && viewerNotifier != null && viewerNotifier.watchedProfileId != null && viewerNotifier.watchedProfileId.equals(profile.id)) {
			viewerNotifier.interaction = true;
		}
	}

	/**
	 * Holds the displayed profiles with type 40000 removed and builds one SearchProfileFragment
	 * per position.
	 */
	public class ProfilePagerAdapter extends FragmentStatePagerAdapter {

		private ArrayList<ProfileSerializer> profiles = new ArrayList<>();

		public ProfilePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void addProfiles(ArrayList<ProfileSerializer> profilesToAdd) {
			// Type 40000 is dropped here too, as in setProfiles.
			for (ProfileSerializer profile : profilesToAdd) {
				if (profile.type != 40000) {
					this.profiles.add(profile);
				}
			}
			notifyDataSetChanged();
		}

		/**
		 * Positions out of range return null; for example, index 0 of an empty list gives null.
		 */
		public ProfileSerializer getProfile(int position) {
			if (position >= 0 && position < profiles.size()) {
				return this.profiles.get(position);
			}
			return null;
		}

		public void setProfiles(ArrayList<ProfileSerializer> profiles) {
			// Builds a new list instead of clearing the old one, so the caller's list is never
			// filtered.
			this.profiles = new ArrayList<>();
			for (ProfileSerializer profile : profiles) {
				if (profile.type != 40000) {
					this.profiles.add(profile);
				}
			}
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return profiles.size();
		}
	       
	    @Override
		public Fragment getItem(int position) {

	    	SearchProfileFragment profile = SearchProfileFragment.newInstance(profiles.get(position));
			profile.setProfileListener(SearchFragment.this);
			profile.setHideListener(SearchFragment.this);
			profile.setMatchListener(new SearchProfileFragment.MatchListener() {
				@Override
				public void onMatched(int profileId) {
					for (ProfileSerializer profileSerializer : profiles) {
						if (profileSerializer.isEqualsToProfileId(profileId)) {
							profileSerializer.isMatched = true;
							break;
						}
					}
				}

				@Override
				public void onLuckySent(int profileId) {
					for (ProfileSerializer profileSerializer : profiles) {
						if (profileSerializer.isEqualsToProfileId(profileId)) {
							// The chained assignment sets both isLuckyMatched and isMatched to
							// true.
							profileSerializer.isLuckyMatched =
									profileSerializer.isMatched = true;
							break;
						}
					}
				}
			});
			return profile;
		}

	    @Override
	    public int getItemPosition(Object object) {
	        // The PagerAdapter default, which this defers to, reports every page as unchanged.
	        // notifyDataSetChanged therefore keeps existing pages and only affects how many pages
	        // there are.
	        return super.getItemPosition(object);
	    }


	    @Override
	    public Parcelable saveState() {
	        // Puts null in place of the per-page fragment states that FragmentStatePagerAdapter
	        // saves under "states", so restored pages start without their saved state.
	        Bundle bundle = (Bundle) super.saveState();
	        if (bundle != null) {
	            bundle.putParcelableArray("states", null); // Never saveState
	        }
	        return bundle;
	    }
	}
}
