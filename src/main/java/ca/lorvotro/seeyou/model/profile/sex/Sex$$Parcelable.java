/*
 * Converts a Sex to an Android Parcel and back under the Parceler wrapper contract. writeToParcel
 * and CREATOR each start a fresh IdentityCollection and pass it to the static write and read.
 * Those two methods can also be called with a shared collection. Each instance is written as an
 * identity number followed, on its first occurrence only, by its int, string and boolean fields,
 * and read must consume them in that same order.
 */
package ca.lorvotro.seeyou.model.profile.sex;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class Sex$$Parcelable
        implements Parcelable, ParcelWrapper<Sex> {
    /**
     * Wrapped instance, set by the constructor and returned by getParcel.
     */
    private Sex sex$$0;

    public static final Parcelable.Creator<Sex$$Parcelable> CREATOR = new Parcelable.Creator<Sex$$Parcelable>() {
        @Override
        public Sex$$Parcelable createFromParcel(Parcel parcel$$2) {
            // Identity numbers only mean something within one parcel, so each top-level read
            // starts an empty collection.
            return new Sex$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public Sex$$Parcelable[] newArray(int size) {
            return new Sex$$Parcelable[size];
        }
    };

    public Sex$$Parcelable(Sex sex$$2) {
        sex$$0 = sex$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(sex$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(Sex sex$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // getKey gives -1 for an object not yet written with this collection. An object already
        // written is emitted as its identity alone.
        int identity$$1 = identityMap$$1.getKey(sex$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            // put registers the object and returns its new identity, which goes ahead of the
            // fields so read can key on it.
            parcel$$1.writeInt(identityMap$$1.put(sex$$1));
            parcel$$1.writeInt(sex$$1.sex);
            parcel$$1.writeString(sex$$1.name);
            // The boolean is stored as 1 for true and 0 for false, and read treats only 1 as true.
            parcel$$1.writeInt(sex$$1.value ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public Sex getParcel() {
        return sex$$0;
    }

    public static Sex read(Parcel parcel$$3, IdentityCollection identityMap$$0) {
        int identity$$0 = parcel$$3.readInt();
        // An identity already in the collection means this object was read earlier from the same
        // parcel, so no fields follow it.
        if (identityMap$$0.containsKey(identity$$0)) {
            // A reserved identity is treated as an instance loop, and the read stops with an
            // exception instead of returning an object.
            if (identityMap$$0.isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (Sex) identityMap$$0.get(identity$$0);
        }
        // A slot is reserved and holds the new instance while its fields are read. The instance is
        // then stored under the identity taken from the parcel.
        int identity$$1 = identityMap$$0.reserve();

        Sex sex$$3 = new Sex();
        identityMap$$0.put(identity$$1, sex$$3);
        sex$$3.sex = parcel$$3.readInt();
        sex$$3.name = parcel$$3.readString();
        sex$$3.value = parcel$$3.readInt() == 1;
        identityMap$$0.put(identity$$0, sex$$3);
        return sex$$3;
    }
}
