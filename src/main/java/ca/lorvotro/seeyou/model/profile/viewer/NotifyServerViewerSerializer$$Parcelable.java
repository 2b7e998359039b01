/*
 * Moves a NotifyServerViewerSerializer through an Android Parcel with Parceler's identity scheme.
 * The first write of an instance emits a new identity and then its fields, and a repeat emits only
 * the identity. The nullable Integer and Boolean fields are written as a -1 or 1 marker, with the
 * value following only when it is present. The two ApiDate fields go through Java serialization.
 * read mirrors write field for field, so watchedProfileId, startDisplayTime, interaction and
 * endDisplayTime must keep the same order on both sides.
 */
package ca.lorvotro.seeyou.model.profile.viewer;

import android.os.Parcel;
import android.os.Parcelable;

import ca.lorvotro.seeyou.model.date.ApiDate;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class NotifyServerViewerSerializer$$Parcelable
        implements Parcelable, ParcelWrapper<NotifyServerViewerSerializer> {
    private NotifyServerViewerSerializer notifyServerViewerSerializer$$0;

    public static final Parcelable.Creator<NotifyServerViewerSerializer$$Parcelable> CREATOR = new Parcelable.Creator<NotifyServerViewerSerializer$$Parcelable>() {
        @Override
        public NotifyServerViewerSerializer$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new NotifyServerViewerSerializer$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public NotifyServerViewerSerializer$$Parcelable[] newArray(int size) {
            return new NotifyServerViewerSerializer$$Parcelable[size];
        }
    };

    public NotifyServerViewerSerializer$$Parcelable(NotifyServerViewerSerializer notifyServerViewerSerializer$$2) {
        notifyServerViewerSerializer$$0 = notifyServerViewerSerializer$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(notifyServerViewerSerializer$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(NotifyServerViewerSerializer notifyServerViewerSerializer$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // A result of -1 means this collection has not seen the object, so it is written in full.
        int identity$$1 = identityMap$$1.getKey(notifyServerViewerSerializer$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            parcel$$1.writeInt(identityMap$$1.put(notifyServerViewerSerializer$$1));
            // writeInt cannot take a null Integer, so -1 marks null and 1 marks a value that
            // follows. For example, 42 becomes 1, 42, while null becomes just -1.
            if (notifyServerViewerSerializer$$1.watchedProfileId ==
                    null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(notifyServerViewerSerializer$$1.watchedProfileId);
            }
            // Parcel.writeSerializable accepts null and readSerializable gives it back as null, so
            // the dates need no marker.
            parcel$$1.writeSerializable(notifyServerViewerSerializer$$1.startDisplayTime);
            if (notifyServerViewerSerializer$$1.interaction == null) {
                parcel$$1.writeInt(-1);
            }
            else {
                parcel$$1.writeInt(1);
                // true is written as 1 and false as 0.
                parcel$$1.writeInt(notifyServerViewerSerializer$$1.interaction ?
                        1 : 0);
            }
            parcel$$1.writeSerializable(notifyServerViewerSerializer$$1.endDisplayTime);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public NotifyServerViewerSerializer getParcel() {
        return notifyServerViewerSerializer$$0;
    }

    public static NotifyServerViewerSerializer read(Parcel parcel$$3, IdentityCollection identityMap$$0) {
        int identity$$0 = parcel$$3.readInt();
        // A known identity is either rejected as an instance loop when it is reserved, or returned
        // as the instance already built.
        if (identityMap$$0.containsKey(identity$$0)) {
            if (identityMap$$0.isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (NotifyServerViewerSerializer) identityMap$$0.get(identity$$0);
        }
        // The new instance sits in a reserved slot until its fields are read, and only then is it
        // stored under the parcel's identity.
        int identity$$1 = identityMap$$0.reserve();

        NotifyServerViewerSerializer serializer$$3 = new NotifyServerViewerSerializer();
        identityMap$$0.put(identity$$1, serializer$$3);
        // Nullable values are preceded by a marker; a negative marker means null
        serializer$$3.watchedProfileId = parcel$$3.readInt() < 0 ? null : parcel$$3.readInt();
        serializer$$3.startDisplayTime = (ApiDate)
                parcel$$3.readSerializable();
        // The value int is read only when the marker is not negative. Reading it without checking
        // the marker would shift endDisplayTime and everything after it.
        serializer$$3.interaction = parcel$$3.readInt() < 0 ? null : (Boolean)
                Boolean.valueOf(parcel$$3.readInt() == 1);
        serializer$$3.endDisplayTime = (ApiDate)
                parcel$$3.readSerializable();
        // Storing the instance under the identity read at the start lets later references in the
        // same parcel resolve to it.
        identityMap$$0.put(identity$$0, serializer$$3);
        return serializer$$3;
    }
}
