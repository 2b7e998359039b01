/*
 * Flattens a ProfileFamilyStatusSerializer into a Parcel and rebuilds it, including its nested
 * FamilyStatusSerializer. The record's id and value are written as marker-prefixed ints. The
 * nested status is then handed to FamilyStatusSerializer$$Parcelable with the same
 * IdentityCollection and flags. read mirrors that order exactly: id, value, then the nested
 * status.
 */
package ca.lorvotro.seeyou.model.profile.familyStatus;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProfileFamilyStatusSerializer$$Parcelable implements Parcelable, ParcelWrapper<ProfileFamilyStatusSerializer> {
    private ProfileFamilyStatusSerializer profileFamilyStatusSerializer;

    @SuppressWarnings("unused")
    public static final Creator<ProfileFamilyStatusSerializer$$Parcelable> CREATOR = new Creator<ProfileFamilyStatusSerializer$$Parcelable>() {
        public ProfileFamilyStatusSerializer$$Parcelable createFromParcel(Parcel parcel) {
            return new ProfileFamilyStatusSerializer$$Parcelable(ProfileFamilyStatusSerializer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public ProfileFamilyStatusSerializer$$Parcelable[] newArray(int size) {
            return new ProfileFamilyStatusSerializer$$Parcelable[size];
        }
    };

    public ProfileFamilyStatusSerializer$$Parcelable(ProfileFamilyStatusSerializer profileFamilyStatusSerializer$$2) {
        this.profileFamilyStatusSerializer = profileFamilyStatusSerializer$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.profileFamilyStatusSerializer, parcel, flags, new IdentityCollection());
    }

    public static void write(ProfileFamilyStatusSerializer profileFamilyStatusSerializer$$1, Parcel parcel, int flags, IdentityCollection identity) {
        int identityHash = identity.getKey(profileFamilyStatusSerializer$$1);
        // A known instance is written as its key alone; read maps that key back to the object it
        // already built.
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
            return;
        }
        parcel.writeInt(identity.put(profileFamilyStatusSerializer$$1));
        if (profileFamilyStatusSerializer$$1.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(profileFamilyStatusSerializer$$1.id);
        }
        // Boolean layout: null writes -1, true writes 1 then 1, and false writes 1 then 0.
        if (profileFamilyStatusSerializer$$1.value == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(profileFamilyStatusSerializer$$1.value ? 1 : 0);
        }
        // Passing the same identity keeps keys consistent across the outer record and the nested
        // status within one parcel.
        FamilyStatusSerializer$$Parcelable.write(profileFamilyStatusSerializer$$1.familyStatus, parcel, flags, identity);
    }

    public static ProfileFamilyStatusSerializer read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            // A key that is still reserved means this object was reached again while its own
            // fields were being read, which read treats as an instance loop.
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProfileFamilyStatusSerializer) identity.get(id);
        }
        int realId = identity.reserve();
        ProfileFamilyStatusSerializer profileFamilyStatusSerializer$$3 = new ProfileFamilyStatusSerializer();
        identity.put(realId, profileFamilyStatusSerializer$$3);
        profileFamilyStatusSerializer$$3.id = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // Reads the marker, then maps a following 1 to true and any other int to false.
        profileFamilyStatusSerializer$$3.value = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        // The nested status must be read last, matching where write placed it.
        profileFamilyStatusSerializer$$3.familyStatus = FamilyStatusSerializer$$Parcelable.read(parcel, identity);
        identity.put(id, profileFamilyStatusSerializer$$3);
        return profileFamilyStatusSerializer$$3;
    }

    public ProfileFamilyStatusSerializer getParcel() {
        return this.profileFamilyStatusSerializer;
    }
}
