/*
 * Parcels a paging record made of a next string, a nested cursor pair and a previous string. The
 * static write and read keep the field order next, cursors, previous. They hand the cursors to the
 * cursor wrapper's own write and read with the same IdentityCollection, so identities stay
 * consistent across the nested object. writeToParcel and createFromParcel are the top-level entry
 * points and create the collection; wrappers that embed a paging record call write and read
 * directly.
 */
package ca.lorvotro.seeyou.model.profile.facebook.paging;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FacebookPagingSerializer$$Parcelable
    implements Parcelable, ParcelWrapper<ca.lorvotro.seeyou.model.profile.facebook.paging.FacebookPagingSerializer>
{

    public final static Parcelable.Creator<FacebookPagingSerializer$$Parcelable> CREATOR = new Parcelable.Creator<FacebookPagingSerializer$$Parcelable>() {


        @Override
        public FacebookPagingSerializer$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
            return new FacebookPagingSerializer$$Parcelable(read(parcel$$0, new IdentityCollection()));
        }

        @Override
        public FacebookPagingSerializer$$Parcelable[] newArray(int size) {
            return new FacebookPagingSerializer$$Parcelable[size] ;
        }

    }
    ;
    /**
     * The paging record being parceled; getParcel hands back this same reference.
     */
    private FacebookPagingSerializer facebookPagingSerializer$$2;

    public FacebookPagingSerializer$$Parcelable(FacebookPagingSerializer facebookPagingSerializer$$2) {
        this.facebookPagingSerializer$$2 = facebookPagingSerializer$$2;
    }

    @Override
    public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
        write(facebookPagingSerializer$$2, parcel$$2, flags, new IdentityCollection());
    }

    public static void write(FacebookPagingSerializer facebookPagingSerializer$$1, android.os.Parcel parcel$$1, int flags$$0, IdentityCollection identityCache$$0) {
        int identity$$3 = identityCache$$0 .getKey(facebookPagingSerializer$$1);
        // A key other than -1 means this paging object was already written in the current pass.
        // Only its identity goes out, and the reader resolves it from its cache.
        if (identity$$3 != (-1)) {
            parcel$$1 .writeInt(identity$$3);
        }  else {
            identity$$3 = identityCache$$0 .put(facebookPagingSerializer$$1);
            parcel$$1 .writeInt(identity$$3);
            parcel$$1 .writeString(facebookPagingSerializer$$1.next);
            // The cursors share the identity cache, so a cursor object reachable twice is written
            // in full once and then only by key.
            ca.lorvotro.seeyou.model.profile.facebook.paging.FacebookPagingCursorsSerializer$$Parcelable.write(facebookPagingSerializer$$1.cursors, parcel$$1, flags$$0, identityCache$$0);
            parcel$$1 .writeString(facebookPagingSerializer$$1.previous);
        }
    }

    public static FacebookPagingSerializer read(android.os.Parcel parcel$$3, IdentityCollection identityCache$$1) {
        FacebookPagingSerializer facebookPagingSerializer$$1;
        // This identity decides the branch: a known key returns the cached object, and an unknown
        // one means the full field sequence follows.
        int identity$$4 = parcel$$3 .readInt();
        if (identityCache$$1 .containsKey(identity$$4)) {
            // A key that is only reserved has no finished object behind it, so reading cannot
            // continue.
            if ((identityCache$$1 .isReserved(identity$$4))) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
             else {
                facebookPagingSerializer$$1 = ((FacebookPagingSerializer) identityCache$$1 .get(identity$$4));
            }
        }  else {
            // Registering the new instance before any nested data is read lets references back to
            // it from inside the cursors resolve to this object.
            int i = identityCache$$1 .reserve();
            facebookPagingSerializer$$1 = new FacebookPagingSerializer();
            identityCache$$1 .put(i, facebookPagingSerializer$$1);
            facebookPagingSerializer$$1.next = parcel$$3 .readString();
            // Must sit between next and previous to mirror write; moving it would shift every
            // later read in the parcel.
            facebookPagingSerializer$$1.cursors = ca.lorvotro.seeyou.model.profile.facebook.paging.FacebookPagingCursorsSerializer$$Parcelable.read(parcel$$3, identityCache$$1);
            facebookPagingSerializer$$1.previous = parcel$$3 .readString();
            identityCache$$1 .put(identity$$4, facebookPagingSerializer$$1);
        }
        return facebookPagingSerializer$$1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public FacebookPagingSerializer getParcel() {
        return facebookPagingSerializer$$2;
    }

}
