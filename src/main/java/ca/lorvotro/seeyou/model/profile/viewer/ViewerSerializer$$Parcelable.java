/*
 * Parcels a ViewerSerializer, which embeds a ViewerProfileSerializer, with Parceler's identity
 * scheme. On a first occurrence, write emits an identity and then the fields. The three ApiDate
 * fields go through Java serialization and the user message as a string. The nested profile goes
 * through ViewerProfileSerializer$$Parcelable.write with the same IdentityCollection. Each
 * nullable Boolean is a marker plus an optional 1 or 0 value. read consumes that exact sequence,
 * so both sides must keep date, matchRequested, userMessage, startDisplayTime, interaction,
 * matched, viewerProfile, endDisplayTime and isLucky in that order.
 */
package ca.lorvotro.seeyou.model.profile.viewer;

import android.os.Parcel;
import android.os.Parcelable;

import ca.lorvotro.seeyou.model.date.ApiDate;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ViewerSerializer$$Parcelable
        implements Parcelable, ParcelWrapper<ViewerSerializer> {
    private ViewerSerializer viewerSerializer$$0;

    public static final Parcelable.Creator<ViewerSerializer$$Parcelable> CREATOR = new Parcelable.Creator<ViewerSerializer$$Parcelable>() {
        @Override
        public ViewerSerializer$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ViewerSerializer$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ViewerSerializer$$Parcelable[] newArray(int size) {
            return new ViewerSerializer$$Parcelable[size];
        }
    };

    public ViewerSerializer$$Parcelable(ViewerSerializer viewerSerializer$$2) {
        viewerSerializer$$0 = viewerSerializer$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(viewerSerializer$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ViewerSerializer viewerSerializer$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // A result of -1 means this viewer record is new to the collection. Otherwise, only its
        // identity is written.
        int identity$$1 = identityMap$$1.getKey(viewerSerializer$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            parcel$$1.writeInt(identityMap$$1.put(viewerSerializer$$1));
            // writeSerializable accepts a null date and readSerializable returns it as null, so no
            // marker is needed.
            parcel$$1.writeSerializable(viewerSerializer$$1.date);
            // A null matchRequested is written as -1 alone. A value is written as 1 followed by 1
            // for true or 0 for false.
            if (viewerSerializer$$1.matchRequested == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(viewerSerializer$$1.matchRequested ? 1 : 0);
            }
            parcel$$1.writeString(viewerSerializer$$1.userMessage);
            parcel$$1.writeSerializable(viewerSerializer$$1.startDisplayTime);
            if (viewerSerializer$$1.interaction == null) {
                parcel$$1.writeInt(-1);
            }
            else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(viewerSerializer$$1.interaction ?
                        1 : 0);
            }
            if (viewerSerializer$$1.matched == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(viewerSerializer$$1.matched ?
                        1 : 0);
            }
            // The nested profile shares this identity collection. That lets its own nested objects
            // be recorded in the same numbering.
            ViewerProfileSerializer$$Parcelable.write(viewerSerializer$$1.viewerProfile,
                    parcel$$1, flags, identityMap$$1);
            parcel$$1.writeSerializable(viewerSerializer$$1.endDisplayTime);
            if (viewerSerializer$$1.isLucky == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(viewerSerializer$$1.isLucky ? 1 : 0);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ViewerSerializer getParcel() {
        return viewerSerializer$$0;
    }

    public static ViewerSerializer read(Parcel parcel$$3, IdentityCollection identityMap$$0) {
        int identity$$0 = parcel$$3.readInt();
        // A known identity is either rejected as an instance loop when reserved, or answered with
        // the instance built earlier.
        if (identityMap$$0.containsKey(identity$$0)) {
            if (identityMap$$0.isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ViewerSerializer) identityMap$$0.get(identity$$0);
        }
        // The new instance occupies a reserved slot while its fields, including the nested
        // profile, are read.
        int identity$$1 = identityMap$$0.reserve();

        ViewerSerializer serializer$$3 = new ViewerSerializer();
        identityMap$$0.put(identity$$1, serializer$$3);
        serializer$$3.date = (ApiDate) parcel$$3.readSerializable();
        // Nullable values are preceded by a marker; a negative marker means null
        serializer$$3.matchRequested = parcel$$3.readInt() < 0 ? null : (Boolean)
                Boolean.valueOf(parcel$$3.readInt() == 1);
        // userMessage comes after the matchRequested pair, so that pair must be consumed in full
        // before this string is read.
        serializer$$3.userMessage = parcel$$3.readString();
        serializer$$3.startDisplayTime = (ApiDate) parcel$$3.readSerializable();
        serializer$$3.interaction = parcel$$3.readInt() < 0 ? null : (Boolean)
                Boolean.valueOf(parcel$$3.readInt() == 1);
        serializer$$3.matched = parcel$$3.readInt() < 0 ? null : (Boolean)
                Boolean.valueOf(parcel$$3.readInt() == 1);
        // The nested read consumes the profile's whole field sequence before endDisplayTime is
        // read.
        serializer$$3.viewerProfile = ViewerProfileSerializer$$Parcelable.read(parcel$$3, identityMap$$0);
        serializer$$3.endDisplayTime = (ApiDate) parcel$$3.readSerializable();
        // isLucky is the last value. Its marker and optional value end this record in the parcel.
        serializer$$3.isLucky = parcel$$3.readInt() < 0 ? null : (Boolean)
                Boolean.valueOf(parcel$$3.readInt() == 1);
        // Storing the instance under the parcel's identity lets later references in the same
        // parcel resolve to it.
        identityMap$$0.put(identity$$0, serializer$$3);
        return serializer$$3;
    }
}
