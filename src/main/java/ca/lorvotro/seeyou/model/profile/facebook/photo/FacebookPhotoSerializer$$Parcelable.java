/*
 * Parcels one photo: its list of image entries, then its id and picture strings. write emits the
 * identity, the image count or -1 for a null list, and each image through the image wrapper with
 * the shared IdentityCollection, then id and picture. read mirrors that order and rebuilds the
 * list one element at a time. writeToParcel and createFromParcel start a new collection. The photo
 * page wrapper calls the static write and read for each element of its list, so identities carry
 * across the whole tree.
 */
package ca.lorvotro.seeyou.model.profile.facebook.photo;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FacebookPhotoSerializer$$Parcelable
    implements Parcelable, ParcelWrapper<ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoSerializer>
{

    public final static Parcelable.Creator<FacebookPhotoSerializer$$Parcelable> CREATOR = new Parcelable.Creator<FacebookPhotoSerializer$$Parcelable>() {


        @Override
        public FacebookPhotoSerializer$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            return new FacebookPhotoSerializer$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public FacebookPhotoSerializer$$Parcelable[] newArray(int size) {
            return new FacebookPhotoSerializer$$Parcelable[size] ;
        }

    }
    ;
    /**
     * The photo carried by this wrapper; getParcel returns it.
     */
    private FacebookPhotoSerializer facebookPhotoSerializer$$2;

    public FacebookPhotoSerializer$$Parcelable(FacebookPhotoSerializer facebookPhotoSerializer$$2) {
        this.facebookPhotoSerializer$$2 = facebookPhotoSerializer$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        write(facebookPhotoSerializer$$2, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(FacebookPhotoSerializer facebookPhotoSerializer$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityCache$$0) {
        int identity$$3 = identityCache$$0 .getKey(facebookPhotoSerializer$$1);
        // A key other than -1 marks a photo already written in this pass; only its identity is
        // written and no fields follow.
        if (identity$$3 != (-1)) {
            parcel$$1 .writeInt(identity$$3);
        }  else {
            identity$$3 = identityCache$$0 .put(facebookPhotoSerializer$$1);
            parcel$$1 .writeInt(identity$$3);
            // -1 marks a null list so it reads back as null, while an empty list writes 0 and
            // reads back as an empty list.
            if ((facebookPhotoSerializer$$1.images) == null) {
                parcel$$1 .writeInt((-1));
            }  else {
                // Example: a photo with three image sizes writes 3, then three image records, each
                // starting with its own identity int.
                parcel$$1 .writeInt((facebookPhotoSerializer$$1.images .size()));
                for (FacebookPhotoImageSerializer facebookPhotoImageSerializer$$3 : facebookPhotoSerializer$$1.images) {
                    ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoImageSerializer$$Parcelable.write(facebookPhotoImageSerializer$$3, parcel$$1, flags$$0, identityCache$$0);
                }
            }
            // id and picture follow the full image list, and read takes them in this same order.
            parcel$$1 .writeString(facebookPhotoSerializer$$1.id);
            parcel$$1 .writeString(facebookPhotoSerializer$$1.picture);
        }
    }

    public static FacebookPhotoSerializer read(android.os.Parcel parcel$$3, IdentityCollection identityCache$$1) {
        FacebookPhotoSerializer facebookPhotoSerializer$$1;
        int identity$$4 = parcel$$3 .readInt();
        // A cached key returns the photo object already built in this read; a key that is still
        // only reserved throws instead.
        if (identityCache$$1 .containsKey(identity$$4)) {
            if ((identityCache$$1 .isReserved(identity$$4))) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
             else {
                facebookPhotoSerializer$$1 = ((FacebookPhotoSerializer) identityCache$$1 .get(identity$$4));
            }
        }  else {
            // Registered before the images are read, so nested references back to this photo
            // resolve to it. The parcel's key is stored after all fields are set.
            int i = identityCache$$1 .reserve();
            facebookPhotoSerializer$$1 = new FacebookPhotoSerializer();
            identityCache$$1 .put(i, facebookPhotoSerializer$$1);
            java.util.ArrayList<FacebookPhotoImageSerializer> facebookPhotoImageSerializerList$$0;
            int count$$0 = parcel$$3 .readInt();
            // A negative count restores null; only a count of zero or more builds a list.
            if (count$$0 < 0) {
                facebookPhotoImageSerializerList$$0 = null;
            }  else {
                facebookPhotoImageSerializerList$$0 = new java.util.ArrayList<FacebookPhotoImageSerializer>(count$$0);
                for (int i$$0 = 0; i$$0 < count$$0; i$$0 ++) {
                    // Each image is read with the same collection, so an image whose identity was
                    // already seen is the same instance as earlier in the parcel.
                    FacebookPhotoImageSerializer facebookPhotoImageSerializer = ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoImageSerializer$$Parcelable.read(parcel$$3, identityCache$$1);
                    facebookPhotoImageSerializerList$$0 .add(facebookPhotoImageSerializer);
                }
            }
            facebookPhotoSerializer$$1.images = (facebookPhotoImageSerializerList$$0);
            facebookPhotoSerializer$$1.id = parcel$$3 .readString();
            facebookPhotoSerializer$$1.picture = parcel$$3 .readString();
            identityCache$$1 .put(identity$$4, facebookPhotoSerializer$$1);
        }
        return facebookPhotoSerializer$$1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FacebookPhotoSerializer getParcel() {
        return facebookPhotoSerializer$$2;
    }

}
