/*
 * Flattens a ProfileInterestSerializer into a Parcel and rebuilds it. After the instance key, the
 * nested interest is written first through InterestSerializer$$Parcelable with the shared
 * IdentityCollection, followed by id and value as marker-prefixed ints. read consumes the same
 * sequence. Sharing the identity keeps keys consistent across the record and its nested interest
 * within one parcel.
 */
package ca.lorvotro.seeyou.model.profile.interest;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProfileInterestSerializer$$Parcelable implements Parcelable, ParcelWrapper<ProfileInterestSerializer> {
    private ProfileInterestSerializer profileInterestSerializer;

    @SuppressWarnings("unused")
    public static final Creator<ProfileInterestSerializer$$Parcelable> CREATOR = new Creator<ProfileInterestSerializer$$Parcelable>() {
        public ProfileInterestSerializer$$Parcelable createFromParcel(Parcel parcel) {
            return new ProfileInterestSerializer$$Parcelable(ProfileInterestSerializer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ProfileInterestSerializer$$Parcelable[] newArray(int size) {
            return new ProfileInterestSerializer$$Parcelable[size];
        }
    };

    public ProfileInterestSerializer$$Parcelable(ProfileInterestSerializer profileInterestSerializer$$2) {
        this.profileInterestSerializer = profileInterestSerializer$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // A new IdentityCollection for each top-level write means key reuse only spans this one
        // parcel write.
        write(this.profileInterestSerializer, parcel, flags, new IdentityCollection());
    }

    public static void write(ProfileInterestSerializer profileInterestSerializer$$1, Parcel parcel, int flags, IdentityCollection identity) {
        int identityHash = identity.getKey(profileInterestSerializer$$1);
        // A repeat instance costs one int: the key from its earlier write.
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
            return;
        }
        parcel.writeInt(identity.put(profileInterestSerializer$$1));
        // The interest goes before id and value here, unlike the family status records; read must
        // keep this order or every later field shifts.
        InterestSerializer$$Parcelable.write(profileInterestSerializer$$1.interest, parcel, flags, identity);
        if (profileInterestSerializer$$1.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(profileInterestSerializer$$1.id);
        }
        if (profileInterestSerializer$$1.value == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // value is a plain Integer, so it is written as is: 5 becomes 1 then 5, and null
            // becomes -1.
            parcel.writeInt(profileInterestSerializer$$1.value);
        }
    }

    public static ProfileInterestSerializer read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProfileInterestSerializer) identity.get(id);
        }
        // The empty instance is bound to a reserved key before the nested interest is read, so
        // this record is already registered while its children are rebuilt.
        int realId = identity.reserve();
        ProfileInterestSerializer profileInterestSerializer$$3 = new ProfileInterestSerializer();
        identity.put(realId, profileInterestSerializer$$3);
        profileInterestSerializer$$3.interest = InterestSerializer$$Parcelable.read(parcel, identity);
        profileInterestSerializer$$3.id = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // A negative marker leaves value null; otherwise the next int is taken unchanged.
        profileInterestSerializer$$3.value = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        identity.put(id, profileInterestSerializer$$3);
        return profileInterestSerializer$$3;
    }

    public ProfileInterestSerializer getParcel() {
        return this.profileInterestSerializer;
    }
}
