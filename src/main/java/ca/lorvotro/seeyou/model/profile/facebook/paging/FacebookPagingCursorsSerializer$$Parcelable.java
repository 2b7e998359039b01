/*
 * Wraps a cursor pair of before and after strings so it can travel through an Android Parcel.
 * writeToParcel and CREATOR.createFromParcel each start a fresh IdentityCollection and pass it to
 * the static write and read. Other wrappers call write and read directly, with their own shared
 * collection, when a cursor pair is nested inside their objects. On the wire each object starts
 * with an identity int, and only its first occurrence is followed by before and then after, so
 * read must take the fields in that same order.
 */
package ca.lorvotro.seeyou.model.profile.facebook.paging;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FacebookPagingCursorsSerializer$$Parcelable
    implements Parcelable, ParcelWrapper<ca.lorvotro.seeyou.model.profile.facebook.paging.FacebookPagingCursorsSerializer>
{

    /**
     * Android requires a non-null static field named CREATOR on every Parcelable, so this field
     * must stay public, static and keep this name.
     */
    public final static Parcelable.Creator<FacebookPagingCursorsSerializer$$Parcelable> CREATOR = new Parcelable.Creator<FacebookPagingCursorsSerializer$$Parcelable>() {


        @Override
        public FacebookPagingCursorsSerializer$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            // Each top-level read starts a fresh IdentityCollection, so shared instances are tracked
            // only within one parcel.
            return new FacebookPagingCursorsSerializer$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public FacebookPagingCursorsSerializer$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new FacebookPagingCursorsSerializer$$Parcelable[size] ;
        }

    }
    ;
    /**
     * The wrapped instance; the constructor stores the reference as given, and getParcel returns
     * that same reference.
     */
    private FacebookPagingCursorsSerializer facebookPagingCursorsSerializer$$2;

    public FacebookPagingCursorsSerializer$$Parcelable(
        FacebookPagingCursorsSerializer facebookPagingCursorsSerializer$$2)
    {
        this.facebookPagingCursorsSerializer$$2 = facebookPagingCursorsSerializer$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        write(facebookPagingCursorsSerializer$$2, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(FacebookPagingCursorsSerializer facebookPagingCursorsSerializer$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityCache$$0) {
        // getKey returns -1 when this object has not yet been written through this collection; any
        // other value is the identity given on an earlier write.
        int identity$$3 = identityCache$$0 .getKey(facebookPagingCursorsSerializer$$1);
        if (identity$$3 != (-1)) {
            parcel$$1 .writeInt(identity$$3);
        }  else {
            // On first sight put assigns a new identity, which goes out before the fields so the
            // reader can register the object under the same key. A later reference to the same
            // object in this pass writes only that key and no strings.
            identity$$3 = identityCache$$0 .put(facebookPagingCursorsSerializer$$1);
            parcel$$1 .writeInt(identity$$3);
            parcel$$1 .writeString(facebookPagingCursorsSerializer$$1.before);
            parcel$$1 .writeString(facebookPagingCursorsSerializer$$1.after);
        }
    }

    public static FacebookPagingCursorsSerializer read(android.os.Parcel parcel$$3, IdentityCollection identityCache$$1) {
        FacebookPagingCursorsSerializer facebookPagingCursorsSerializer$$1;
        // The identity comes first; whether any fields follow depends on whether this key was
        // already seen in this read.
        int identity$$4 = parcel$$3 .readInt();
        if (identityCache$$1 .containsKey(identity$$4)) {
            if ((identityCache$$1 .isReserved(identity$$4))) {
                // A key that is only reserved has no finished object behind it, so reading stops
                // with this exception.
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
             else {
                facebookPagingCursorsSerializer$$1 = ((FacebookPagingCursorsSerializer) identityCache$$1 .get(identity$$4));
            }
        }  else {
            // The empty instance is registered under a reserved key before its strings are read.
            // Once filled, it is stored again under the key from the parcel, so later references
            // with that key return this same object.
            int i = identityCache$$1 .reserve();
            facebookPagingCursorsSerializer$$1 = new FacebookPagingCursorsSerializer();
            identityCache$$1 .put(i, facebookPagingCursorsSerializer$$1);
            facebookPagingCursorsSerializer$$1.before = parcel$$3 .readString();
            facebookPagingCursorsSerializer$$1.after = parcel$$3 .readString();
            identityCache$$1 .put(identity$$4, facebookPagingCursorsSerializer$$1);
        }
        return facebookPagingCursorsSerializer$$1;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public FacebookPagingCursorsSerializer getParcel() {
        return facebookPagingCursorsSerializer$$2;
    }

}
