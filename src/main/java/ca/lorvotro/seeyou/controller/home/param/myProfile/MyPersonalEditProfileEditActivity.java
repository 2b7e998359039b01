/*
 * Lets the user edit a profile passed in by intent. It shows a type-specific info fragment above a
 * draggable panel, a grid of the profile's photos, and a bottom sheet for adding, replacing or
 * deleting a photo from the camera, the gallery or Facebook. Clicks in ProfilePhotoAdapter set or
 * clear selectedPhoto and open the sheet. The chosen source comes back in onActivityResult, where
 * camera and gallery images go through PhotoLoadTask, which writes them to a PNG and hands a
 * multipart part to onResult. Whether selectedPhoto is null decides between adding and replacing.
 * The ProfileCenter photo calls shown here all report to uploadCallback, which reloads the
 * profile, refreshes the UI, hides the loading dialog and collapses the sheet.
 */
package ca.lorvotro.seeyou.controller.home.param.myProfile;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ca.lorvotro.seeyou.SYApplication;
import ca.lorvotro.seeyou.center.FacebookGraphHelper;
import ca.lorvotro.seeyou.center.PermissionManager;
import ca.lorvotro.seeyou.center.ProfileCenter;
import ca.lorvotro.seeyou.center.ProfileUpdateEvent;
import ca.lorvotro.seeyou.center.api.ApiCallback;
import ca.lorvotro.seeyou.center.api.ApiService;
import ca.lorvotro.seeyou.controller.base.LoggedBaseActivity;
import ca.lorvotro.seeyou.controller.home.param.myProfile.facebook.FacebookAlbumsActivity;
import ca.lorvotro.seeyou.controller.home.profile.PartnerInfoFragment;
import ca.lorvotro.seeyou.controller.home.profile.ProfileEditFragment;
import ca.lorvotro.seeyou.controller.home.profile.ProfileInfoFragment;
import ca.lorvotro.seeyou.controller.home.profile.ProfilePhotoAdapter;
import ca.lorvotro.seeyou.controller.ole.CreateOleProfileActivity;
import ca.lorvotro.seeyou.controller.ole.OleProfileInfoFragment;
import ca.lorvotro.seeyou.controller.view.SYDragView;
import ca.lorvotro.seeyou.model.profile.PhotoSerializer;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoSerializer;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.goseeyou.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;
import org.parceler.Parcels;

public class MyPersonalEditProfileEditActivity extends LoggedBaseActivity implements ProfilePhotoAdapter.PhotoActionListener, PhotoCallback {
    @BindView(R.id.nestedscrollview_personal_profile_bottom_sheet) NestedScrollView nestedScrollViewBottomSheet;
    @BindView(R.id.relativelayout_personal_profile_to_drag) RelativeLayout linearLayoutFragmentContainerToDrag;
    @BindView(R.id.coordinatorlayout_personal_profile) CoordinatorLayout coordinatorLayout;
    @BindView(R.id.sydragview_personal_profile) SYDragView syDragView;
    @BindView(R.id.fab_personal_profile) FloatingActionButton floatingActionButton;
    @BindView(R.id.recyclerview_personal_profile) RecyclerView recyclerViewPhoto;
    @BindView(R.id.button_personal_profile_facebook) Button buttonFacebookPhoto;
    @BindView(R.id.button_personal_profile_delete) Button buttonDeletePhoto;
    @BindView(R.id.view_personal_profile_dynamic_shade) View viewDynamicShade;
    @BindView(R.id.view_personal_profile_bottoms_sheet_shade) View viewBottomSheetShade;
    @BindView(R.id.my_personal_profile_bottom_sheet_header) TextView textViewBottomSheetHeader;
    /**
     * Arrow icons swapped on the floating button to follow the panel's open or peek state.
     */
    @BindDrawable(R.drawable.fleche_slidebar_down) Drawable fabFlecheDown;
    @BindDrawable(R.drawable.fleche_slidebar_up) Drawable fabFlecheUp;
    @BindString(R.string.general_error) String resourceError;
    @BindString(R.string.my_personal_profile_bottom_sheet_add_title) public String resourceBottomSheetAddTitle;
    @BindString(R.string.my_personal_profile_bottom_sheet_modify_title) public String resourceBottomSheetModifyTitle;
    @BindString(R.string.my_personal_profile_modify_my_profile) public String resourceToolBarNormalProfile;
    @BindString(R.string.my_personal_profile_modify_partner) public String resourceToolBarPartnerProfile;
    @BindView(R.id.take_picture_intent) ImageView imageView;
    /**
     * Profile being edited; replaced by the copy held in ProfileCenter after each successful photo
     * operation or profile event.
     */
    private ProfileSerializer profile;
    private ProfilePhotoAdapter photoAdapter;
    private BottomSheetBehavior bottomSheet;
    /**
     * Mirrors the panel state so the floating button knows which way to slide; it is also updated
     * when a drag ends.
     */
    private boolean isDragViewOpen;
    /**
     * Null means the sheet is in add mode, and results are uploaded as new photos; non-null means
     * replace mode, and results modify this photo.
     */
    private PhotoSerializer selectedPhoto;
    /**
     * Fragment placed in onCreate; its class follows profile.type, and refreshUi casts it by the
     * same mapping.
     */
    private Fragment contentFragment;
    /**
     * Path of the file handed to the camera app, with a "file:" prefix; saved in
     * onSaveInstanceState so it survives recreation while the camera is in front.
     */
    private String cameraImagePath;
    /**
     * One callback shared by delete, upload, modify and Facebook calls, and reused by onResult to
     * report local image failures.
     */
    private ApiCallback<Object> uploadCallback;

    /**
     * Reads isDragViewOpen before flipping it: when open, the panel slides to peek and shows the
     * down arrow; otherwise it opens and shows the up arrow.
     */
    @OnClick(R.id.fab_personal_profile)
    public void onFloatingActionButtonClick() {
        if (isDragViewOpen) {
            syDragView.slideToPeek();
            floatingActionButton.setImageDrawable(fabFlecheDown);
        }
        else {
            syDragView.slideToOpen();
            floatingActionButton.setImageDrawable(fabFlecheUp);
        }
        isDragViewOpen = !isDragViewOpen;
    }

    @OnClick(R.id.button_personal_profile_delete)
    public void onDeletePhotoClick(View view) {
        // Does something only in replace mode; after onAddImageClick selectedPhoto is null and the
        // delete button is hidden. The loading dialog shown here is dismissed by uploadCallback.
        if (profile != null && selectedPhoto != null) {
            showLoadingDialog();
            ProfileCenter.deletePhoto(profile, selectedPhoto, uploadCallback);
        }
    }

    @OnClick(R.id.view_personal_profile_bottoms_sheet_shade)
    public void onBottomSheetShadeClick(View view) {
        setBottomSheetOpen(false);
    }

    @OnClick(R.id.button_personal_profile_gallery)
    public void onModifyPhotoGalleryClick(View view) {
        // Any image type from a content picker; the result comes back under request code 2.
        Intent galleryIntent = new Intent();
        galleryIntent.setType("image/*");
        galleryIntent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(galleryIntent, 2);
    }

    @OnClick(R.id.button_personal_profile_camera)
    public void onModifyPhotoCameraClick(View view) {
        // The camera button reacts only while the sheet is fully expanded; the gallery button has
        // no such check.
        if (!isBottomSheetExpanded()) {
            return;
        }

        if (PermissionManager.hasCameraPermissions(this)) {
            openCamera();
        } else {
            // The answer arrives in onRequestPermissionsResult, which opens the camera once
            // permission is granted.
            PermissionManager.requestCameraPermissions(this);
        }
    }

    @OnClick(R.id.button_personal_profile_facebook)
    public void onModifyPhotoFacebookClick(View view) {
        // When not logged in the click does nothing; setBottomSheetOpen also disables and greys
        // this button in that case.
        if (FacebookGraphHelper.isLoggedIn()) {
            Intent intent = new Intent(this, FacebookAlbumsActivity.class);
            // The user id extra is added only when the profile has a non-empty fbId. The picked
            // photo returns under request code 3.
            if (profile.fbId != null && !profile.fbId.isEmpty()) {
                intent.putExtra("EXTRA_FB_USER_ID", profile.fbId);
            }
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void onAddImageClick() {
        Log.wtf("seeyou", "my personal edit profile activity: add image");
        // Switches the sheet to add mode: add title, no delete button.
        textViewBottomSheetHeader.setText(resourceBottomSheetAddTitle);
        buttonDeletePhoto.setVisibility(View.GONE);
        // Cleared so that the next camera, gallery or Facebook result is added rather than
        // replacing an earlier selection.
        selectedPhoto = null;
        // Toggles: opens the sheet when it is not expanded, collapses it when it is.
        setBottomSheetOpen(!isBottomSheetExpanded());
    }

    @Override
    public void onPhotoClick(PhotoSerializer photo, ImageView imageView) {

    }

    @Override
    public void onPhotoModifyClick(PhotoSerializer photo) {
        // Switches the sheet to modify mode with the delete button visible.
        textViewBottomSheetHeader.setText(resourceBottomSheetModifyTitle);
        buttonDeletePhoto.setVisibility(View.VISIBLE);
        setBottomSheetOpen(!isBottomSheetExpanded());
        // Set after toggling; setBottomSheetOpen does not read it, so the order does not matter.
        // It stays set even when this click collapsed the sheet.
        selectedPhoto = photo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_profile_edit);
        // Must run before any bound view or string below is used.
        ButterKnife.bind(this);

        // Restores the camera path so that a camera result delivered after recreation can still
        // find its file.
        if (savedInstanceState != null && savedInstanceState.containsKey("SAVED_PHOTO_CAMERA_PATH"))
            cameraImagePath = savedInstanceState.getString("SAVED_PHOTO_CAMERA_PATH");

        if (getIntent().hasExtra("EXTRA_PROFILE")) {
            // De-parcel object
            profile = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_PROFILE"));
            if (profile != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                contentFragment = null;

                // The type picks both the fragment and the toolbar title; 10000 and 20000 share
                // the normal title. refreshUi relies on this same mapping for its casts.
                if (profile.type == 10000) {
                    contentFragment = ProfileInfoFragment.newInstance(profile);
                    setToolbarTitle(resourceToolBarNormalProfile);
                } else if (profile.type == 30000) {
                    contentFragment = PartnerInfoFragment.newInstance(profile);
                    setToolbarTitle(resourceToolBarPartnerProfile);
                } else if (profile.type == 20000) {
                    contentFragment = OleProfileInfoFragment.newInstance(profile);
                    setToolbarTitle(resourceToolBarNormalProfile);
                }

                // An unknown or null type leaves no fragment: the case is recorded when Firebase
                // is set up, the activity finishes, and the return skips the rest of setup.
                if (contentFragment == null) {
                        // Crashlytics is only available once Firebase is initialized
                        if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                            FirebaseCrashlytics.getInstance().recordException(new Exception("The edit Profile Activity was called with a profile type invalid : " + (profile.type == null ? "[null]" : profile.type)));
                        }
                        finish();
                        return;
                }
                ft.replace(R.id.framelayout_personal_profile_fragment_holder, contentFragment);
                ft.commit();
            }
        }

        // Get the display metrics of the device
        DisplayMetrics metrics = new DisplayMetrics();
        // Screen metrics are handed to the photo adapter below.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        // Create an adapter to add photos to the recycler view
        photoAdapter = new ProfilePhotoAdapter(1, metrics, 3);
        // The activity is the listener, so grid clicks land in onAddImageClick, onPhotoClick and
        // onPhotoModifyClick.
        photoAdapter.setListener(this);
        recyclerViewPhoto.setLayoutManager(photoAdapter.createLayoutManager(this));
        recyclerViewPhoto.setAdapter(photoAdapter);
        photoAdapter.setPhotos(profile.getSortedPhotos());

        // Registers the coordinator and the fragment container so the drag view can move the
        // container within the coordinator.
        syDragView.setDragViews(coordinatorLayout, linearLayoutFragmentContainerToDrag);

        syDragView.setOnDragAnimationEndListener(new SYDragView.OnDragEndListener() {
            @Override
            public void onDragEnd(View dragView) {
                // Keeps the floating button and isDragViewOpen in step after a manual drag: a top
                // edge above half the coordinator height counts as not open and shows the down
                // arrow.
                if (dragView.getTop() < coordinatorLayout.getHeight() / 2) {
                    floatingActionButton.setImageDrawable(fabFlecheDown);
                    isDragViewOpen = false;
                }
                else {
                    floatingActionButton.setImageDrawable(fabFlecheUp);
                    isDragViewOpen = true;
                }
            }
        });

        // Fade the dynamic shade while the drag view scrolls
        syDragView.setOnScrollAnimationListener(new SYDragView.OnScrollListener() {
            @Override
            public void onOpenRatioChanged(View dragView, float openRatio) {
                // Ratios below 0.5 are raised to 0.5. For 0.5: 1 - 0.5 = 0.5, (1 - 0.65) * 255 =
                // 89.25, so alpha is 255 - 89 = 166. For 0.75: 0.25 * 1.3 = 0.325, 0.675 * 255 =
                // 172.125, so alpha is 83. For 1: alpha is 0.
                float easedRatio = openRatio < 0.5f? 0.5f: openRatio;
                easedRatio = 1f - easedRatio;
                easedRatio = (1f - easedRatio * 1.3f) * 255f;
                int alpha = 255 - (int) easedRatio;
                // Clamps alpha to a valid drawable range; a ratio above 1 would otherwise give a
                // negative value.
                if (alpha < 0) alpha = 0;
                if (alpha > 255) alpha = 255;
                viewDynamicShade.getBackground().setAlpha(alpha);
            }
        });

        // Starts open with a transparent shade, which matches the alpha of 0 that a ratio of 1
        // gives.
        isDragViewOpen = true;
        viewDynamicShade.getBackground().setAlpha(0);

        bottomSheet = BottomSheetBehavior.from(nestedScrollViewBottomSheet);
        // With a peek height of 0, the collapsed sheet is fully out of view until
        // setBottomSheetOpen(true) expands it.
        bottomSheet.setPeekHeight(0);
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        bottomSheet.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                final View bottomSheetShade = viewBottomSheetShade;
                // Leaves the shade alone when there is no shade view.
                if (bottomSheetShade == null) return;

                // The shade is shown in every other state (dragging, settling, expanded), and
                // clicking it collapses the sheet through onBottomSheetShadeClick.
                if (newState == BottomSheetBehavior.STATE_HIDDEN || newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    bottomSheetShade.setVisibility(View.GONE);
                    viewBottomSheetShade.invalidate();
                } else {
                    bottomSheetShade.setVisibility(View.VISIBLE);
                    viewBottomSheetShade.invalidate();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {

            }
        });


        uploadCallback = new ApiCallback<Object>() {
            @Override
            public void onSuccess(Object object, Integer statusCode) {
                Log.wtf("seeyou", "my personal edit profile activity: photo operation success");
                // Re-reads the profile from ProfileCenter so the grid shows the new photos; an
                // index of -1 leaves the UI as it was.
                int profileIndex = ProfileCenter.indexOf(profile);
                if (profileIndex != -1) {
                    updateProfile(ProfileCenter.getProfiles().get(profileIndex));
                }
                dismissLoadingDialog();
                setBottomSheetOpen(false);
            }

            @Override
            public void onError(@Nullable String responseString, @Nullable Integer statusCode, @Nullable ApiService.ErrorInfo errorInfo) {
                Log.wtf("seeyou", "my personal edit profile activity: photo operation failure");
                logError("my personal edit profile activity", responseString, statusCode, errorInfo);

                dismissLoadingDialog();
                setBottomSheetOpen(false);

                // The alert is skipped when the activity is finishing.
                if (!isFinishing()) {
                    showAlert(resourceError, responseString);
                }
            }
        };
    }

    @Override
    public void onBackPressed() {
        ProfileEditFragment fragment = null;

        if (contentFragment != null && contentFragment instanceof ProfileEditFragment) {
            fragment = (ProfileEditFragment)contentFragment;
        }

        // When the content is a ProfileEditFragment that reports itself complete, back calls
        // initialize on it and is consumed; otherwise back behaves as usual.
        if (fragment != null && fragment.isProfileComplete()) {
            fragment.initialize();
            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled; a cancelled pick leaves selectedPhoto and the sheet
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                try {
                    // The camera writes into the file named by cameraImagePath, so the image is
                    // loaded from that path; fromCamera is passed on to PhotoLoader.
                    Uri selectedImageUri = Uri.parse(cameraImagePath);
                    PhotoLoadTask loadTask = new PhotoLoadTask(this, true);
                    loadTask.execute(selectedImageUri);
                } catch (Exception e) {
                    // Parsing or starting the load failed: the user gets a generic alert and the
                    // exception is recorded when Firebase is set up.
                    showAlert(getString(R.string.general_error), getString(R.string.general_error_description));

                    // Crashlytics is only available once Firebase is initialized
                    if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                        FirebaseCrashlytics.getInstance().recordException(e);
                        FirebaseCrashlytics.getInstance().log("Here is the error while parsing the photo camera image path");
                    }
                }
            } else if (requestCode == 2) {
                if (data != null) {
                    Uri selectedImageUri = data.getData();
                    // A gallery pick drops any earlier camera path, so a later recreation does not
                    // restore it.
                    cameraImagePath = null;
                    PhotoLoadTask loadTask = new PhotoLoadTask(this, false);
                    loadTask.execute(selectedImageUri);
                }
            } else if (requestCode == 3) {
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    // The picked photo comes back as a parcel under "RESULT_IMAGE"; selectedPhoto
                    // decides between replacing and adding, with no PhotoLoadTask step.
                    FacebookPhotoSerializer fbPhoto = Parcels.unwrap(bundle.getParcelable("RESULT_IMAGE"));
                    if (selectedPhoto != null) {
                        replaceWithFacebookPhoto(fbPhoto);
                    }
                    else {
                        uploadFacebookPhoto(fbPhoto);
                    }
                }
            } else if (requestCode == 10000) {
                // Request code 10000 finishes this screen and then opens CreateOleProfileActivity.
                Intent intent = new Intent(this, CreateOleProfileActivity.class);
                finish();
                startActivity(intent);
            }
        }

        // Runs for every result, OK or not, after this activity's own handling.
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Request code 2 is handled as the camera permission answer: show the rationale dialog if
        // asked for, collapse the sheet if still denied, or open the camera if granted.
        switch (requestCode) {
            case 2:
                if (PermissionManager.shouldShowCameraRationale(this)) {
                    PermissionManager.showPhotoPermissionDialog(this);
                } else {
                    if (!PermissionManager.hasCameraPermissions(this)) {
                        setBottomSheetOpen(false);
                    } else if (PermissionManager.hasCameraPermissions(this)) {
                        openCamera();
                    }
                }
                break;
        }
    }

    @Subscribe
    public void onProfileEvent(ProfileUpdateEvent event) {
        // Same refresh as uploadCallback's success path, run whenever a ProfileUpdateEvent is
        // delivered.
        int profileIndex = ProfileCenter.indexOf(profile);
        if (profileIndex != -1) {
            updateProfile(ProfileCenter.getProfiles().get(profileIndex));
        }
        dismissLoadingDialog();
        setBottomSheetOpen(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Runs the base save first, then adds the camera path to the same bundle.
        super.onSaveInstanceState(outState);

        // Save the path of the current camera photo
        outState.putString("SAVED_PHOTO_CAMERA_PATH", cameraImagePath);
    }

    @Override
    public void onResult(MultipartBody.Part body, String error) {
        // A null part means PhotoLoadTask failed; error carries its message.
        if (body == null) {
            if (uploadCallback != null) {
                // Crashlytics is only available once Firebase is initialized
                if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                    FirebaseCrashlytics.getInstance().recordException(new Exception("Failure handling photo : " + error));
                }

                // Builds an ErrorInfo with status -1 and sends it through uploadCallback.onError,
                // which dismisses the dialog from onPreExecute, collapses the sheet and shows the
                // alert.
                ApiService.ErrorInfo errorInfo = new ApiService.ErrorInfo();
                errorInfo.display = getString(R.string.general_error_description);
                errorInfo.detail = "onMultipartTaskComplete process error : " + error;
                uploadCallback.onError(errorInfo.display, -1, errorInfo);
            }
        } else {
            // A non-null part is either modified in place of selectedPhoto or uploaded as a new
            // photo.
            if (selectedPhoto != null)
                replacePhoto(body);
            else
                uploadNewPhoto(body);
        }
    }

    /**
     * Shows no loading dialog itself; it is reached from onResult after PhotoLoadTask.onPreExecute
     * has already shown one.
     */
    private void uploadNewPhoto(MultipartBody.Part part) {
        if (profile != null && part != null)
            ProfileCenter.uploadProfilePhoto(profile, part, uploadCallback);
    }

    /**
     * Replaces selectedPhoto with the new image; it needs the profile, a selection and a part, and
     * does nothing otherwise.
     */
    private void replacePhoto(MultipartBody.Part part) {
        if (profile != null && selectedPhoto != null && part != null)
            ProfileCenter.modifyPhoto(profile, selectedPhoto, part, uploadCallback);
    }

    /**
     * Facebook photos skip PhotoLoadTask, so this method shows the loading dialog itself.
     */
    private void uploadFacebookPhoto(FacebookPhotoSerializer fbPhoto) {
        if (profile != null && fbPhoto != null) {
            showLoadingDialog();
            ProfileCenter.addFacebookPhoto(profile, fbPhoto, uploadCallback);
        }
    }

    /**
     * Like uploadFacebookPhoto, but replaces selectedPhoto instead of adding.
     */
    private void replaceWithFacebookPhoto(FacebookPhotoSerializer fbPhoto) {
        if (profile != null && selectedPhoto != null && fbPhoto != null) {
            showLoadingDialog();
            ProfileCenter.modifyFacebookPhoto(profile, selectedPhoto, fbPhoto, uploadCallback);
        }
    }

    /**
     * Turns an image URI into a multipart "image" part off the UI thread. onPreExecute and
     * onPostExecute run on the UI thread, doInBackground on a worker thread. As an inner class it
     * reads the activity's content resolver and files dir directly.
     */
    private class PhotoLoadTask extends AsyncTask<Uri, Integer, MultipartBody.Part> {
        private PhotoCallback listener;
        private boolean fromCamera;
        /**
         * Written by doInBackground when it returns null, and passed to the listener with the null
         * part in onPostExecute.
         */
        private String errorMessage = null;

        public PhotoLoadTask(PhotoCallback listener, boolean fromCamera) {
            this.listener = listener;
            this.fromCamera = fromCamera;
        }

        @Override
        public void onPreExecute() {
            showLoadingDialog();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected MultipartBody.Part doInBackground(Uri... params) {
            Uri uri = params[0];
            // The content resolver may not know the type; in that case the part is sent as
            // image/png.
            String type = getContentResolver().getType(uri);

            if (type == null) {
                type = "image/png";
            }

            // The same file name is used for every load, so each load overwrites the previous
            // image.
            File temp = new File(getFilesDir().getAbsolutePath(), "temp_image.png");

            Bitmap image = null;
            try {
                // Any IOException or NullPointerException while decoding ends the load with a
                // message instead of crashing the task.
                image = PhotoLoader.handleSamplingAndRotationBitmap(getBaseContext(), uri, this.fromCamera);
            } catch (IOException | NullPointerException e) {
                if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                    FirebaseCrashlytics.getInstance().log("Error during the handleSamplingAndRotationBitmap call");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                errorMessage = "Error during handleSamplingAndRotationBitmap : " + e + " : " + e.getMessage();
                return null;
            }

            // A null bitmap without an exception is also reported as a failure.
            if (image == null) {
                errorMessage = "The bitmap returned from handleSamplingAndRotationBitmap was null without triggering an exception";
                return null;
            }

            OutputStream os;
            try {
                os = new FileOutputStream(temp);
            } catch (FileNotFoundException e) {
                if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                    FirebaseCrashlytics.getInstance().log("Error after handleSamplingAndRotationBitmap could not open FileOutStream to the temp file");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                errorMessage = "Error during FileOutputStream creation : " + e + " : " + e.getMessage();
                return null;
            }
            // Writes the bitmap as PNG into the temp file; the stream is closed before the file is
            // read for the request body.
            image.compress(Bitmap.CompressFormat.PNG, 20, os);

            try {
                os.close();
            } catch (IOException e) {
                if (!FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                    FirebaseCrashlytics.getInstance().log("Error trying to close the outputStream of the temp file");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                errorMessage = "Error closing the outputStream : " + e + " : " + e.getMessage();
                return null;
            }

            RequestBody requestFile = RequestBody.create(MediaType.parse(type), temp);
            // The form field is "image" and the file name sent is the temp file's absolute path.
            return MultipartBody.Part.createFormData("image", temp.getAbsolutePath(), requestFile);
        }

        @Override
        protected void onPostExecute(MultipartBody.Part body) {
            // Hands the result to the listener, which here is the activity's onResult.
            listener.onResult(body, errorMessage);
        }
    }

    private File createCameraImageFile() throws IOException {
        // Create the file the camera application will write the picture into
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());

        // createTempFile adds its own characters between the timestamp prefix and the suffix, so
        // two pictures in the same second still get different files in the app's files dir.
        File temp = File.createTempFile(timeStamp + "_", ".png", getApplication().getFilesDir());

        // Keep the path of the new image to load it once the picture is taken
        cameraImagePath = "file:" + temp.getAbsolutePath();

        // The caller gets the File; cameraImagePath has been set as a side effect with a "file:"
        // prefix, so Uri.parse in onActivityResult gives a file URI.
        return temp;
    }

    private void openCamera() {
        // When no app can handle the capture intent, the method returns without feedback.
        Intent pictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Start an intent to launch the camera application
        if (pictureIntent.resolveActivity(getPackageManager()) != null) {
            // Create the File where the photo should be saved, if it can't, we can't go further
            File photoFile = null;
            try {
                // On failure the error is logged and photoFile stays null, so no camera is
                // started.
                photoFile = createCameraImageFile();
            } catch (IOException ex) {
                Log.wtf("seeyou", "my personal edit profile activity: could not create the camera image file holder");
                ex.printStackTrace();
            }

            // Continue if we were able to create a File
            if (photoFile != null) {
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
                // The authority is built from the package name and must match a FileProvider
                // declared in the manifest.
                Uri uri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".center.GenericFileProvider", photoFile);

                pictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // Intent extras are keyed by name, so this replaces the file URI put above; the
                // camera app receives the FileProvider URI, with read access granted by the flag.
                pictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                startActivityForResult(pictureIntent, 1);
            } else {
                Log.wtf("seeyou", "my personal edit profile activity: the camera image file holder is null");
            }
        }
    }

    /**
     * Returns false for a null array or any null element, and true for an empty call; for example
     * allNonNull(a, null) is false.
     */
    private boolean allNonNull(Object... fields) {
        if (fields == null) return false;
        for (Object field : fields) {
            if (field == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Takes the new profile object and redraws everything that depends on it.
     */
    private void updateProfile(ProfileSerializer profile) {
        this.profile = profile;
        refreshUi();
    }

    private void refreshUi() {
        if (profile == null) return;

        // Checking profile.type first keeps the switch from unboxing a null Integer.
        if (allNonNull(profile.type, resourceToolBarNormalProfile, resourceToolBarPartnerProfile)) {
            switch (profile.type) {
                case 10000:
                    if (resourceToolBarNormalProfile != null)
                        setToolbarTitle(resourceToolBarNormalProfile);
                    break;

                case 30000:
                    if (resourceToolBarPartnerProfile != null)
                        setToolbarTitle(resourceToolBarPartnerProfile);
                    break;

                case 20000:
                    if (resourceToolBarNormalProfile != null)
                        setToolbarTitle(resourceToolBarNormalProfile);
                    break;
            }
        }

        // The casts follow the same type mapping as onCreate, so each fragment gets the profile
        // kind it was created for.
        if (allNonNull(contentFragment, profile.type)) {
            switch (profile.type) {
                case 10000:
                    ((ProfileInfoFragment) contentFragment).setCurrentProfile(profile);
                    break;

                case 30000:
                    ((PartnerInfoFragment) contentFragment).setCurrentProfile(profile);
                    break;

                case 20000:
                    ((OleProfileInfoFragment) contentFragment).setCurrentProfile(profile);
                    break;
            }
        }

        if (photoAdapter != null) {
            // Refills the grid from the updated profile's sorted photos.
            photoAdapter.setPhotos(profile.getSortedPhotos());
        }
    }

    /**
     * Expanding re-checks the Facebook login each time, so the Facebook button's state is fresh
     * whenever the sheet opens.
     */
    private void setBottomSheetOpen(boolean b) {
        if (bottomSheet == null) return;

        if (b) {
            if (FacebookGraphHelper.isLoggedIn()) {
                buttonFacebookPhoto.setEnabled(true);

                // Index 1 of getCompoundDrawables is the top drawable; it is greyed with SRC_IN
                // when disabled and its filter is cleared when enabled.
                if(buttonFacebookPhoto.getCompoundDrawables()[1] != null) {
                    buttonFacebookPhoto.getCompoundDrawables()[1].clearColorFilter();
                }
            }
            else {
                buttonFacebookPhoto.setEnabled(false);
                
                if(buttonFacebookPhoto.getCompoundDrawables()[1] != null) {
                    buttonFacebookPhoto.getCompoundDrawables()[1].setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                }
            }
            bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    private boolean isBottomSheetExpanded() {
        // False before bottomSheet is set in onCreate and in every state other than expanded,
        // including dragging and settling.
        return bottomSheet != null && bottomSheet.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }
}
