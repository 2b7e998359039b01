/*
 * Carries a LightProfileSerializer through an Android Parcel with the Parceler runtime. write
 * emits an identity key and then, for a first-seen instance, every field in a fixed order. It
 * hands the photo and category to their own wrappers with the same IdentityCollection, so shared
 * instances stay shared. read replays that order exactly. Nullable numbers and booleans are
 * written as a flag int followed by the value, so adding, removing or reordering a field on one
 * side without the other misaligns every later read.
 */
package ca.lorvotro.seeyou.model.profile.search;

import android.os.Parcel;
import android.os.Parcelable;

import ca.lorvotro.seeyou.model.profile.PartnerCategorySerializer$$Parcelable;
import ca.lorvotro.seeyou.model.profile.PhotoSerializer$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class LightProfileSerializer$$Parcelable
        implements Parcelable,
        ParcelWrapper<LightProfileSerializer> {
    private LightProfileSerializer lightProfileSerializer$$0;
    public static final Creator<LightProfileSerializer$$Parcelable> CREATOR
            = new Creator<LightProfileSerializer$$Parcelable>() {
        public LightProfileSerializer$$Parcelable createFromParcel(Parcel parcel) {
            // A fresh IdentityCollection per unmarshal keeps identity keys local to this parcel.
            return new LightProfileSerializer$$Parcelable(LightProfileSerializer$$Parcelable.read(parcel, new IdentityCollection()));
        }


        public LightProfileSerializer$$Parcelable[] newArray(int size) {
            return new LightProfileSerializer$$Parcelable[size];
        }

    };

    public LightProfileSerializer$$Parcelable(LightProfileSerializer lightProfileSerializer$$2) {
        lightProfileSerializer$$0 = lightProfileSerializer$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        LightProfileSerializer$$Parcelable.write(lightProfileSerializer$$0, parcel, flags, new IdentityCollection());
    }

    public static LightProfileSerializer read(Parcel parcel, IdentityCollection identityMap) {
        LightProfileSerializer lightProfileSerializer$$1;
        int identity = parcel.readInt();
        // A key seen before returns the already built profile. A reserved key means the profile is
        // still mid-read, so the code throws rather than hand back a partly filled object.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else return ((LightProfileSerializer) identityMap.get(identity));
        } else {
            // The slot is reserved and filled before the nested photo and category reads, which
            // take the same map and can meet this profile.
            int key = identityMap.reserve();
            lightProfileSerializer$$1 = new LightProfileSerializer();
            identityMap.put(key, lightProfileSerializer$$1);
            lightProfileSerializer$$1.lastName = parcel.readString();
            // The nested read consumes its own identity key and fields from the same position, so
            // it must stay between lastName and language.
            lightProfileSerializer$$1.mainPicture = PhotoSerializer$$Parcelable.read(parcel, identityMap);
            lightProfileSerializer$$1.language = parcel.readString();
            lightProfileSerializer$$1.webSite = parcel.readString();
            lightProfileSerializer$$1.firstName = parcel.readString();
            lightProfileSerializer$$1.promotionDescription = parcel.readString();
            lightProfileSerializer$$1.phoneNumber = parcel.readString();
            lightProfileSerializer$$1.fbId = parcel.readString();
            // The first readInt is the null flag and the second is the value. For example, the
            // pair -1 gives null, the pair 1, 1 gives true, and the pair 1, 0 gives false.
            lightProfileSerializer$$1.isLightProfile = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
            lightProfileSerializer$$1.id = parcel.readInt() < 0 ? null : parcel.readInt();
            lightProfileSerializer$$1.category = PartnerCategorySerializer$$Parcelable.read(parcel, identityMap);
            // The same flag scheme applies here, but the value after a non-negative flag is read
            // as a float, not an int.
            lightProfileSerializer$$1.distanceFromViewer = parcel.readInt() < 0 ? null : parcel.readFloat();
            lightProfileSerializer$$1.age = parcel.readInt() < 0 ? null : parcel.readInt();
            lightProfileSerializer$$1.sexOrientation = parcel.readInt() < 0 ? null : parcel.readInt();
            // Registering under the parcel's key lets later repeats of that key in this parcel
            // resolve to this object.
            identityMap.put(identity, lightProfileSerializer$$1);
        }
        return lightProfileSerializer$$1;
    }

    public static void write(LightProfileSerializer lightProfileSerializer$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(lightProfileSerializer$$2);
        // -1 from getKey means the instance is new to this parcel. Otherwise only its key is
        // written, and read returns the earlier object.
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(lightProfileSerializer$$2));
            parcel.writeString(lightProfileSerializer$$2.lastName);
            // The nested writers share identityMap, so a photo or category referenced twice in one
            // parcel is written in full once.
            PhotoSerializer$$Parcelable.write(lightProfileSerializer$$2.mainPicture, parcel, flags, identityMap);
            parcel.writeString(lightProfileSerializer$$2.language);
            parcel.writeString(lightProfileSerializer$$2.webSite);
            parcel.writeString(lightProfileSerializer$$2.firstName);
            parcel.writeString(lightProfileSerializer$$2.promotionDescription);
            parcel.writeString(lightProfileSerializer$$2.phoneNumber);
            parcel.writeString(lightProfileSerializer$$2.fbId);
            // Boxed fields need a flag because a bare writeInt cannot express null. Null writes
            // -1, and a value such as true writes 1 then 1.
            if (lightProfileSerializer$$2.isLightProfile == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(lightProfileSerializer$$2.isLightProfile ? 1 : 0);
            }
            if (lightProfileSerializer$$2.id == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(lightProfileSerializer$$2.id);
            }
            // Written between id and distanceFromViewer to match the order read expects.
            PartnerCategorySerializer$$Parcelable.write(lightProfileSerializer$$2.category, parcel, flags, identityMap);
            if (lightProfileSerializer$$2.distanceFromViewer == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                // For example, a distance of 2.5 is written as the int 1 and then the float 2.5,
                // and read turns that pair back into 2.5.
                parcel.writeFloat(lightProfileSerializer$$2.distanceFromViewer);
            }
            if (lightProfileSerializer$$2.age == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(lightProfileSerializer$$2.age);
            }
            // Same flag scheme: an orientation of 3 writes 1 then 3, and null writes only -1.
            if (lightProfileSerializer$$2.sexOrientation == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(lightProfileSerializer$$2.sexOrientation);
            }
        }
    }

    public LightProfileSerializer getParcel() {
        return lightProfileSerializer$$0;
    }

}
