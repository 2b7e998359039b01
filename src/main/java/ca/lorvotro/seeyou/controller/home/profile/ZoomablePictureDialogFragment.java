/*
 * Shows a swipeable, full-size pager of profile photos, with one child fragment per photo, and
 * jumps to the selected photo. setPhotos may run before or after the view exists: it copies the
 * list and bumps a generation counter, and refreshes the pager if it is ready. onCreateView
 * installs the adapter and repeats the selection. Closing is reported through one listener, used
 * by the close button, the background and each page's swipe. The shared-element enter transition
 * is held back in onCreate and released in onViewCreated.
 */
package ca.lorvotro.seeyou.controller.home.profile;

import android.os.Build;
import android.os.Bundle;
import android.transition.TransitionInflater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import ca.lorvotro.seeyou.SYApplication;
import ca.lorvotro.seeyou.controller.home.profile.photo.ProfilePhotoFragment;
import ca.lorvotro.seeyou.model.profile.PhotoSerializer;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.goseeyou.R;

import java.util.ArrayList;

public class ZoomablePictureDialogFragment extends Fragment {
    private Unbinder unbinder;
    private View.OnClickListener closeListener;
    private ArrayList<PhotoSerializer> photos = new ArrayList();
    private PhotoSerializer selectedPhoto;
    /**
     * Raised by each setPhotos call and placed in the high bits of every page id, so pages from an
     * earlier list are not mistaken for pages of the new one.
     */
    private int photosGeneration;
    @BindView(R.id.viewpager_zoomable_picture_dialog_fragment)
    ViewPager viewPager;

    class PhotoPagerAdapter extends FragmentPagerAdapter {
        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public int getCount() {
            return ZoomablePictureDialogFragment.this.photos.size();
        }

        public long getItemId(int position) {
            // The generation goes in the upper 32 bits and the position in the lower: generation 2
            // and position 3 give 2 × 2^32 + 3. FragmentPagerAdapter tags its cached fragments by
            // this id, so a new generation makes it create fresh pages.
            return (((long) ZoomablePictureDialogFragment.this.photosGeneration) << 32) + position;
        }

        public int getItemPosition(Object object) {
            // Treats every existing page as gone on notifyDataSetChanged, so the pager rebuilds
            // all pages after the list changes.
            return POSITION_NONE;
        }

        /**
         * A null or blank image URL is still handed to the page, but it is first logged to
         * Crashlytics together with a recorded exception.
         */
        public Fragment getItem(int position) {
            ProfilePhotoFragment photoFragment = new ProfilePhotoFragment();
            String imageUrl = ZoomablePictureDialogFragment.this.photos.get(position).image;
            // Crashlytics can only be used once Firebase has been initialized
            if ((imageUrl == null || imageUrl.trim().equals("")) && !FirebaseApp.getApps(SYApplication.getInstance()).isEmpty()) {
                FirebaseCrashlytics.getInstance().log("Format invalide pour une photo. Lien reçu du serveur : " + imageUrl);
                FirebaseCrashlytics.getInstance().recordException(new Exception("Une photo avait un format invalide, voir le log précédent pour détail"));
            }
            photoFragment.setPhotoUrl(imageUrl);
            photoFragment.setSwipeListener(ZoomablePictureDialogFragment.this.closeListener);
            return photoFragment;
        }
    }

    private void selectCurrentPhoto() {
        // Does nothing until the view is bound and a selected photo with an image URL has been
        // given. Matching is by image URL: the first match wins, and with no match the current
        // page stays as it is.
        if (this.viewPager != null && this.photos != null && this.selectedPhoto != null && this.selectedPhoto.image != null) {
            int index = 0;
            while (index < this.photos.size()) {
                if (this.selectedPhoto.image.equals(this.photos.get(index).image)) {
                    this.viewPager.setCurrentItem(index);
                    return;
                }
                index++;
            }
        }
    }

    public void setCloseListener(View.OnClickListener listener) {
        this.closeListener = listener;
    }

    /**
     * The selection runs here and again in onCreateView, because before the view is created
     * viewPager is null and the call returns early.
     */
    public void setPhotos(ArrayList<PhotoSerializer> photos, PhotoSerializer selectedPhoto) {
        this.photos.clear();
        this.photos.addAll(photos);
        this.selectedPhoto = selectedPhoto;
        this.photosGeneration++;
        if (!(this.viewPager == null || this.viewPager.getAdapter() == null)) {
            this.viewPager.getAdapter().notifyDataSetChanged();
        }
        selectCurrentPhoto();
    }

    @OnClick({R.id.textview_zoomable_picture_dialog_fragment_close})
    public void onClickCloseButton(View view) {
        if (this.closeListener != null) {
            // The listener receives null here rather than the button, unlike the background tap,
            // which passes the root view.
            this.closeListener.onClick(null);
        }
    }

    public void onPhotoUrlUpdated(String photoUrl) {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        postponeEnterTransition();
        if (Build.VERSION.SDK_INT >= 21) {
            // Shared-element transitions need API 21, so older devices show the photo without the
            // move animation.
            setSharedElementEnterTransition(TransitionInflater.from(getContext()).inflateTransition(android.R.transition.move));
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_zoomable_pictire, container, false);
        this.unbinder = ButterKnife.bind((Object) this, view);
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ZoomablePictureDialogFragment.this.closeListener != null) {
                    ZoomablePictureDialogFragment.this.closeListener.onClick(v);
                }
            }
        });
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        this.viewPager.setAdapter(new PhotoPagerAdapter(getChildFragmentManager()));
        selectCurrentPhoto();
        return view;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Releases the Butterknife bindings, so viewPager is null again until the next
        // onCreateView.
        this.unbinder.unbind();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The enter transition postponed in onCreate starts once the view exists; until then the
        // fragment stays hidden.
        startPostponedEnterTransition();
    }
}
