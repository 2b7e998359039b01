/*
 * Flattens one FamilyStatusSerializer into an Android Parcel and rebuilds it, wrapping the
 * instance so it can be passed as a Parcelable. write and read share one IdentityCollection per
 * pass. The first time an instance is seen, write emits a fresh key and then its fields. Each
 * later time it emits only the key, and read returns the instance it already built for a known
 * key. Fields are laid out as name then id, and read consumes them in that order.
 */
package ca.lorvotro.seeyou.model.profile.familyStatus;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FamilyStatusSerializer$$Parcelable implements Parcelable, ParcelWrapper<FamilyStatusSerializer> {
    private FamilyStatusSerializer familyStatusSerializer;

    @SuppressWarnings("unused")
    public static final Creator<FamilyStatusSerializer$$Parcelable> CREATOR = new Creator<FamilyStatusSerializer$$Parcelable>() {
        public FamilyStatusSerializer$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel starts with an empty IdentityCollection, so keys never resolve against
            // objects from another parcel.
            return new FamilyStatusSerializer$$Parcelable(FamilyStatusSerializer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public FamilyStatusSerializer$$Parcelable[] newArray(int size) {
            return new FamilyStatusSerializer$$Parcelable[size];
        }
    };

    public FamilyStatusSerializer$$Parcelable(FamilyStatusSerializer familyStatusSerializer$$2) {
        this.familyStatusSerializer = familyStatusSerializer$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.familyStatusSerializer, parcel, flags, new IdentityCollection());
    }

    public static void write(FamilyStatusSerializer familyStatusSerializer$$1, Parcel parcel, int flags, IdentityCollection identity) {
        // Any result other than -1 means this instance was already written in this pass, so only
        // its key is emitted.
        int identityHash = identity.getKey(familyStatusSerializer$$1);
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
            return;
        }
        parcel.writeInt(identity.put(familyStatusSerializer$$1));
        parcel.writeString(familyStatusSerializer$$1.name);
        // Nullable Integer layout: null writes the single int -1, while an id of 7 writes 1 then
        // 7.
        if (familyStatusSerializer$$1.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(familyStatusSerializer$$1.id);
        }
    }

    public static FamilyStatusSerializer read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (FamilyStatusSerializer) identity.get(id);
        }
        // The empty instance is bound to a reserved key before its fields are read, then bound
        // again under the parcel's key once it is filled.
        int realId = identity.reserve();
        FamilyStatusSerializer familyStatusSerializer$$3 = new FamilyStatusSerializer();
        identity.put(realId, familyStatusSerializer$$3);
        familyStatusSerializer$$3.name = parcel.readString();
        // A negative marker yields null and reads nothing more; otherwise the following int is the
        // id.
        familyStatusSerializer$$3.id = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        identity.put(id, familyStatusSerializer$$3);
        return familyStatusSerializer$$3;
    }

    public FamilyStatusSerializer getParcel() {
        return this.familyStatusSerializer;
    }
}
