/*
 * Parcels a ViewerProfileSerializer, including its nested photo and category objects, with
 * Parceler's identity scheme. On a first occurrence, write emits an identity and then every field
 * in a fixed order. Strings are written directly. Nested objects go through the photo and category
 * wrappers' static write with the same IdentityCollection. Each nullable Integer, Float or Boolean
 * is a -1 or 1 marker, followed by the value only when present. read consumes exactly this
 * sequence, so any field added, removed or moved must change identically in both methods.
 */
package ca.lorvotro.seeyou.model.profile.viewer;

import android.os.Parcel;
import android.os.Parcelable;

import ca.lorvotro.seeyou.model.profile.PartnerCategorySerializer$$Parcelable;
import ca.lorvotro.seeyou.model.profile.PhotoSerializer$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ViewerProfileSerializer$$Parcelable
        implements Parcelable, ParcelWrapper<ViewerProfileSerializer> {
    private ViewerProfileSerializer viewerProfileSerializer$$0;

    public static final Parcelable.Creator<ViewerProfileSerializer$$Parcelable> CREATOR = new Parcelable.Creator<ViewerProfileSerializer$$Parcelable>() {
        @Override
        public ViewerProfileSerializer$$Parcelable createFromParcel(Parcel parcel$$2) {
            return new ViewerProfileSerializer$$Parcelable(read(parcel$$2, new IdentityCollection()));
        }

        @Override
        public ViewerProfileSerializer$$Parcelable[] newArray(int size) {
            return new ViewerProfileSerializer$$Parcelable[size];
        }
    };

    public ViewerProfileSerializer$$Parcelable(ViewerProfileSerializer viewerProfileSerializer$$2) {
        viewerProfileSerializer$$0 = viewerProfileSerializer$$2;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(viewerProfileSerializer$$0, parcel$$0, flags, new IdentityCollection());
    }

    public static void write(ViewerProfileSerializer viewerProfileSerializer$$1, Parcel parcel$$1, int flags, IdentityCollection identityMap$$1) {
        // A result of -1 means the profile has not been written with this collection yet.
        int identity$$1 = identityMap$$1.getKey(viewerProfileSerializer$$1);
        if (identity$$1 != -1) {
            parcel$$1.writeInt(identity$$1);
        } else {
            parcel$$1.writeInt(identityMap$$1.put(viewerProfileSerializer$$1));
            // Parcel.writeString handles null by itself, so the string fields carry no marker.
            parcel$$1.writeString(viewerProfileSerializer$$1.lastName);
            // The photo is written inline here, after lastName and with the shared identity
            // collection. read calls PhotoSerializer$$Parcelable.read at the same point.
            PhotoSerializer$$Parcelable.write(viewerProfileSerializer$$1.mainPicture,
                    parcel$$1, flags, identityMap$$1);
            parcel$$1.writeString(viewerProfileSerializer$$1.language);
            parcel$$1.writeString(viewerProfileSerializer$$1.webSite);
            parcel$$1.writeString(viewerProfileSerializer$$1.firstName);
            parcel$$1.writeString(viewerProfileSerializer$$1.promotionDescription);
            parcel$$1.writeString(viewerProfileSerializer$$1.phoneNumber);
            // Boolean pattern: null is -1 alone, true is 1 followed by 1, and false is 1 followed
            // by 0.
            if (viewerProfileSerializer$$1.isMatched == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(viewerProfileSerializer$$1.isMatched ? 1 : 0);
            }
            parcel$$1.writeString(viewerProfileSerializer$$1.fbId);
            if (viewerProfileSerializer$$1.isLuckyMatched == null) {
                parcel$$1.writeInt(-1);
            }
            else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(viewerProfileSerializer$$1.isLuckyMatched ?
                        1 : 0);
            }
            if (viewerProfileSerializer$$1.isLightProfile ==
                    null) {
                parcel$$1.writeInt(-1);
            }
            else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(viewerProfileSerializer$$1.isLightProfile ? 1 : 0);
            }
            if (viewerProfileSerializer$$1.id == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(viewerProfileSerializer$$1.id);
            }
            // The category sits between id and distanceFromViewer, and read keeps it in that spot.
            PartnerCategorySerializer$$Parcelable.write(viewerProfileSerializer$$1.category, parcel$$1, flags, identityMap$$1);
            if (viewerProfileSerializer$$1.distanceFromViewer == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                // After its marker the distance is written as a float, and read uses readFloat for
                // it.
                parcel$$1.writeFloat(viewerProfileSerializer$$1.distanceFromViewer);
            }
            if (viewerProfileSerializer$$1.age == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(viewerProfileSerializer$$1.age);
            }
            if (viewerProfileSerializer$$1.isFavorite == null) {
                parcel$$1.writeInt(-1);
            }
            else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(viewerProfileSerializer$$1.isFavorite ?
                        1 : 0);
            }
            if (viewerProfileSerializer$$1.sexOrientation == null) {
                parcel$$1.writeInt(-1);
            } else {
                parcel$$1.writeInt(1);
                parcel$$1.writeInt(viewerProfileSerializer$$1.sexOrientation);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ViewerProfileSerializer getParcel() {
        return viewerProfileSerializer$$0;
    }

    public static ViewerProfileSerializer read(Parcel parcel$$3, IdentityCollection identityMap$$0) {
        int identity$$0 = parcel$$3.readInt();
        // A known identity is either rejected as an instance loop when reserved, or returned as
        // the stored instance without reading any fields.
        if (identityMap$$0.containsKey(identity$$0)) {
            if (identityMap$$0.isReserved(identity$$0)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (ViewerProfileSerializer) identityMap$$0.get(identity$$0);
        }
        // The new instance is placed in a reserved slot before any fields or nested objects are
        // read.
        int identity$$1 = identityMap$$0.reserve();

        ViewerProfileSerializer serializer$$3 = new ViewerProfileSerializer();
        identityMap$$0.put(identity$$1, serializer$$3);
        serializer$$3.lastName = parcel$$3.readString();
        // The nested read consumes the photo's data here, matching the write position right after
        // lastName.
        serializer$$3.mainPicture = PhotoSerializer$$Parcelable.read(parcel$$3, identityMap$$0);
        serializer$$3.language =
                parcel$$3.readString();
        serializer$$3.webSite = parcel$$3.readString();
        serializer$$3.firstName = parcel$$3.readString();
        serializer$$3.promotionDescription = parcel$$3.readString();
        serializer$$3.phoneNumber = parcel$$3.readString();
        // Nullable values are preceded by a marker; a negative marker means null
        serializer$$3.isMatched = parcel$$3.readInt() < 0 ? null : (Boolean)
                Boolean.valueOf(parcel$$3.readInt() == 1);
        // fbId is a plain string between isMatched and isLuckyMatched, matching the write order.
        serializer$$3.fbId = parcel$$3.readString();
        serializer$$3.isLuckyMatched = parcel$$3.readInt() < 0 ? null : (Boolean)
                Boolean.valueOf(parcel$$3.readInt() == 1);
        serializer$$3.isLightProfile = parcel$$3.readInt() < 0 ? null : (Boolean)
                Boolean.valueOf(parcel$$3.readInt() == 1);
        // id uses the same marker scheme as the Booleans, but the value is a plain int.
        serializer$$3.id = parcel$$3.readInt() < 0 ? null : parcel$$3.readInt();
        // The nested category is read with the same collection, so its identities share one
        // numbering with this profile's.
        serializer$$3.category = PartnerCategorySerializer$$Parcelable.read(parcel$$3, identityMap$$0);
        // Float branch: read the marker int, then call readFloat only when the value is present.
        serializer$$3.distanceFromViewer = parcel$$3.readInt() < 0 ? null : parcel$$3.readFloat();
        serializer$$3.age = parcel$$3.readInt() < 0 ? null : parcel$$3.readInt();
        serializer$$3.isFavorite = parcel$$3.readInt() < 0 ? null : (Boolean)
                Boolean.valueOf(parcel$$3.readInt() == 1);
        // sexOrientation is the last field. Anything after it in the parcel belongs to whatever
        // the caller wrote next.
        serializer$$3.sexOrientation = parcel$$3.readInt() < 0 ? null : parcel$$3.readInt();
        // Storing the instance under the parcel's identity lets later back-references resolve to
        // this profile.
        identityMap$$0.put(identity$$0, serializer$$3);
        return serializer$$3;
    }
}
