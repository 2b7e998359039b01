/*
 * Parcels one image entry with a nullable width, a source string and a nullable height. Each
 * Integer is written as a presence flag, followed by the value only when it is present. The static
 * read consumes width, source and height in that same order. Each object is tagged with an
 * identity from the shared IdentityCollection, so an image referenced twice in one parcel is
 * written once and read back as one instance. The photo wrapper calls write and read directly for
 * every element of its image list.
 */
package ca.lorvotro.seeyou.model.profile.facebook.photo;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FacebookPhotoImageSerializer$$Parcelable
    implements Parcelable, ParcelWrapper<ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoImageSerializer>
{

    public final static Parcelable.Creator<FacebookPhotoImageSerializer$$Parcelable> CREATOR = new Parcelable.Creator<FacebookPhotoImageSerializer$$Parcelable>() {


        @Override
        public FacebookPhotoImageSerializer$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            return new FacebookPhotoImageSerializer$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public FacebookPhotoImageSerializer$$Parcelable[] newArray(int size) {
            return new FacebookPhotoImageSerializer$$Parcelable[size] ;
        }

    }
    ;
    /**
     * The wrapped image; getParcel returns this same reference.
     */
    private FacebookPhotoImageSerializer facebookPhotoImageSerializer$$2;

    public FacebookPhotoImageSerializer$$Parcelable(FacebookPhotoImageSerializer facebookPhotoImageSerializer$$2) {
        this.facebookPhotoImageSerializer$$2 = facebookPhotoImageSerializer$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        write(facebookPhotoImageSerializer$$2, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(FacebookPhotoImageSerializer facebookPhotoImageSerializer$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityCache$$0) {
        int identity$$3 = identityCache$$0 .getKey(facebookPhotoImageSerializer$$1);
        // Already written through this collection: only the identity is emitted, so the reader can
        // return its cached instance.
        if (identity$$3 != (-1)) {
            parcel$$1 .writeInt(identity$$3);
        }  else {
            identity$$3 = identityCache$$0 .put(facebookPhotoImageSerializer$$1);
            parcel$$1 .writeInt(identity$$3);
            // A null Integer cannot go to writeInt, so a flag int marks presence: -1 for null, or
            // 1 followed by the value. Example: a width of 640 writes 1 then 640, a width of 0
            // writes 1 then 0, and a null width writes only -1.
            if ((facebookPhotoImageSerializer$$1.width) == null) {
                parcel$$1 .writeInt((-1));
            }  else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt((facebookPhotoImageSerializer$$1.width));
            }
            // The source sits between width and height, and read depends on this exact position.
            parcel$$1 .writeString(facebookPhotoImageSerializer$$1.source);
            if ((facebookPhotoImageSerializer$$1.height) == null) {
                parcel$$1 .writeInt((-1));
            }  else {
                parcel$$1 .writeInt(1);
                parcel$$1 .writeInt((facebookPhotoImageSerializer$$1.height));
            }
        }
    }

    public static FacebookPhotoImageSerializer read(android.os.Parcel parcel$$3, IdentityCollection identityCache$$1) {
        FacebookPhotoImageSerializer facebookPhotoImageSerializer$$1;
        int identity$$4 = parcel$$3 .readInt();
        // A key already in the cache returns the existing image, unless the key is only reserved,
        // in which case reading cannot continue.
        if (identityCache$$1 .containsKey(identity$$4)) {
            if ((identityCache$$1 .isReserved(identity$$4))) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
             else {
                facebookPhotoImageSerializer$$1 = ((FacebookPhotoImageSerializer) identityCache$$1 .get(identity$$4));
            }
        }  else {
            // Registered before its fields are read, then stored under the parcel's key once
            // complete.
            int i = identityCache$$1 .reserve();
            facebookPhotoImageSerializer$$1 = new FacebookPhotoImageSerializer();
            identityCache$$1 .put(i, facebookPhotoImageSerializer$$1);
            Integer int$$0 ;
            // Reads the presence flag; the value int is read only when the flag is non-negative.
            // Reading it in any other case would misalign every later read in the parcel.
            if ((parcel$$3 .readInt())< 0) {
                int$$0 = null;
            }  else {
                int$$0 = parcel$$3 .readInt();
            }
            // A null here replaces the constructor's default of 0; getWidth still reports 0 for
            // it.
            facebookPhotoImageSerializer$$1.width = (int$$0);
            facebookPhotoImageSerializer$$1.source = parcel$$3 .readString();
            Integer int$$1 ;
            // Height uses the same flag scheme: a negative flag means null, otherwise the next int
            // is the height.
            if ((parcel$$3 .readInt())< 0) {
                int$$1 = null;
            }  else {
                int$$1 = parcel$$3 .readInt();
            }
            facebookPhotoImageSerializer$$1.height = (int$$1);
            identityCache$$1 .put(identity$$4, facebookPhotoImageSerializer$$1);
        }
        return facebookPhotoImageSerializer$$1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FacebookPhotoImageSerializer getParcel() {
        return facebookPhotoImageSerializer$$2;
    }

}
