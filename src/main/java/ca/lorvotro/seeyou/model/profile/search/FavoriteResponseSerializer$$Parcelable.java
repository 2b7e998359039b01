/*
 * Lets a FavoriteResponseSerializer travel in an Android Parcel through the Parceler runtime.
 * writeToParcel and CREATOR each start a fresh IdentityCollection and pass control to the static
 * write and read. Other wrappers can call those two methods directly with a shared collection. The
 * parcel holds an int identity key and, the first time an instance appears, its response string
 * after it; read must consume exactly what write produced.
 */
package ca.lorvotro.seeyou.model.profile.search;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FavoriteResponseSerializer$$Parcelable
    implements Parcelable,
        ParcelWrapper<FavoriteResponseSerializer>
{
    /**
     * The wrapped instance: set by the constructor, returned as is by getParcel, and what
     * writeToParcel serializes.
     */
    private FavoriteResponseSerializer favoriteResponseSerializer$$0;
    public static final Parcelable.Creator<FavoriteResponseSerializer$$Parcelable> CREATOR
            = new Parcelable.Creator<FavoriteResponseSerializer$$Parcelable>()
    {
        public FavoriteResponseSerializer$$Parcelable createFromParcel(Parcel parcel)
        {
            // Each unmarshal gets its own IdentityCollection, so identity keys are only matched
            // within this one parcel.
            return new FavoriteResponseSerializer$$Parcelable(FavoriteResponseSerializer$$Parcelable.read(parcel, new IdentityCollection()));
        }


        public FavoriteResponseSerializer$$Parcelable[] newArray(int size)
        {
            return new FavoriteResponseSerializer$$Parcelable[size];
        }

    };

    public FavoriteResponseSerializer$$Parcelable(FavoriteResponseSerializer favoriteResponseSerializer$$2) {
        favoriteResponseSerializer$$0 = favoriteResponseSerializer$$2;
    }

    public int describeContents() {
        // Zero tells Android that the parcel carries no special objects such as file descriptors.
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        FavoriteResponseSerializer$$Parcelable.write(favoriteResponseSerializer$$0, parcel, flags, new IdentityCollection());
    }

    public static FavoriteResponseSerializer read(Parcel parcel, IdentityCollection identityMap) {
        FavoriteResponseSerializer favoriteResponseSerializer$$1;
        int identity = parcel.readInt();
        // A known key means this instance was already read from this parcel, so the same object is
        // returned. A key that is only reserved belongs to an object still being built, and that
        // loop is reported instead.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else return ((FavoriteResponseSerializer) identityMap.get(identity));
        } else {
            // The slot is reserved before any field is read, so a nested read that meets this
            // object can detect it.
            int key = identityMap.reserve();
            favoriteResponseSerializer$$1 = new FavoriteResponseSerializer();
            identityMap.put(key, favoriteResponseSerializer$$1);
            favoriteResponseSerializer$$1.response = parcel.readString();
            // Registering under the key read from the parcel lets a later repeat of that key
            // resolve to this same object.
            identityMap.put(identity, favoriteResponseSerializer$$1);
        }
        return favoriteResponseSerializer$$1;
    }

    public static void write(FavoriteResponseSerializer favoriteResponseSerializer$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(favoriteResponseSerializer$$2);
        // getKey returns -1 for an instance not yet written. A repeat writes only its key, so each
        // instance's fields appear once per parcel.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(favoriteResponseSerializer$$2));
            parcel.writeString(favoriteResponseSerializer$$2.response);
        }
    }

    public FavoriteResponseSerializer getParcel() {
        return favoriteResponseSerializer$$0;
    }

}
