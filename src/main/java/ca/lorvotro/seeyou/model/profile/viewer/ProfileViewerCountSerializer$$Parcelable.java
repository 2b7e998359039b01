/*
 * Parcels a ProfileViewerCountSerializer with Parceler's identity scheme. write emits an identity
 * and, on a first occurrence, the view count behind a null marker. read rebuilds the instance for
 * a new identity, or returns the one already built for that identity. Each top-level write or
 * CREATOR read starts its own IdentityCollection, while the static methods let a caller share one.
 */
package ca.lorvotro.seeyou.model.profile.viewer;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProfileViewerCountSerializer$$Parcelable
        implements Parcelable, ParcelWrapper<ProfileViewerCountSerializer> {
    private ProfileViewerCountSerializer profileViewerCountSerializer$$0;

    public static final Parcelable.Creator<ProfileViewerCountSerializer$$Parcelable> CREATOR = new Parcelable.Creator<ProfileViewerCountSerializer$$Parcelable>() {
        @Override
        public ProfileViewerCountSerializer$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ProfileViewerCountSerializer$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ProfileViewerCountSerializer$$Parcelable[] newArray(int size) {
            return new ProfileViewerCountSerializer$$Parcelable[size];
        }
    };

    public ProfileViewerCountSerializer$$Parcelable(ProfileViewerCountSerializer profileViewerCountSerializer$$2) {
        profileViewerCountSerializer$$0 = profileViewerCountSerializer$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(profileViewerCountSerializer$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ProfileViewerCountSerializer profileViewerCountSerializer$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // A result of -1 means the object is new to this collection. Otherwise, only the earlier
        // identity is written.
        int identity$$1 = identityMap$$1.getKey(profileViewerCountSerializer$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            parcel$$1.writeInt(identityMap$$1.put(profileViewerCountSerializer$$1));
            // A null count is written as the single int -1. A value is written as 1 followed by
            // the count, so 7 becomes 1, 7.
            if (profileViewerCountSerializer$$1.numberOfView == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(profileViewerCountSerializer$$1.numberOfView);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ProfileViewerCountSerializer getParcel() {
        return profileViewerCountSerializer$$0;
    }

    public static ProfileViewerCountSerializer read(Parcel parcel$$3, IdentityCollection identityMap$$0) {
        int identity$$0 = parcel$$3.readInt();
        // A repeated identity returns the instance already built. A reserved identity is treated
        // as an instance loop and stops the read with an exception.
        if (identityMap$$0.containsKey(identity$$0)) {
            if (identityMap$$0.isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ProfileViewerCountSerializer) identityMap$$0.get(identity$$0);
        }
        // This slot holds the new instance while its field is being read.
        int identity$$1 = identityMap$$0.reserve();

        ProfileViewerCountSerializer serializer$$3 = new ProfileViewerCountSerializer();
        // The count is read only when the marker before it is not negative, which keeps the read
        // aligned with what write produced.
        identityMap$$0.put(identity$$1, serializer$$3);
        // A negative marker means the value is null
        serializer$$3.numberOfView = parcel$$3.readInt() < 0 ? null : parcel$$3.readInt();
        // Registering the instance under the parcel's identity lets back-references in the same
        // parcel resolve to it.
        identityMap$$0.put(identity$$0, serializer$$3);
        return serializer$$3;
    }
}
