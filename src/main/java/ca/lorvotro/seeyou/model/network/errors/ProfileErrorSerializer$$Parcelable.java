/*
 * Wraps a ProfileErrorSerializer so it can travel in an Android Parcel, writing and reading its
 * fields in one fixed order. writeToParcel and CREATOR.createFromParcel each start a fresh
 * IdentityCollection and pass it to the static write and read, which must stay in step. In the
 * stream, each object is preceded by an identity int and each string list by its size, or by -1
 * for null. The two plain strings sit between phoneNumber and promotion.
 */
package ca.lorvotro.seeyou.model.network.errors;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProfileErrorSerializer$$Parcelable
    implements Parcelable, ParcelWrapper<ProfileErrorSerializer>
{

    /**
     * The wrapped instance: writeToParcel serializes it and getParcel hands it back.
     */
    private ProfileErrorSerializer profileErrorSerializer;
    /**
     * Android looks up this static field by name to rebuild the wrapper. Each createFromParcel
     * call uses its own identity map, so references are shared only inside one top-level read.
     */
    public final static Parcelable.Creator<ProfileErrorSerializer$$Parcelable>  CREATOR = new Parcelable.Creator<ProfileErrorSerializer$$Parcelable> () {


                @Override
                public ProfileErrorSerializer$$Parcelable createFromParcel(Parcel parcel) {
                    return new ProfileErrorSerializer$$Parcelable(read(parcel, new IdentityCollection()));
                }

                @Override
                public ProfileErrorSerializer$$Parcelable[] newArray(int size) {
                    return new ProfileErrorSerializer$$Parcelable[size] ;
                }

            };

    public ProfileErrorSerializer$$Parcelable(ProfileErrorSerializer serializer) {
        profileErrorSerializer = serializer;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(profileErrorSerializer, parcel, flags, new IdentityCollection());
    }

    /**
     * An instance already in identityMap is written as just its identity int, so a second
     * reference to the same object costs one int. Otherwise the new key returned by put is
     * written, followed by every field.
     */
    public static void write(ProfileErrorSerializer serializer, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(serializer);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(serializer));
            // Lists are written as a count followed by that many strings, with -1 marking null. So
            // ["a","b"] becomes 2, "a", "b", while an empty list becomes 0 and reads back as an
            // empty list, not null.
            if (serializer .webSite == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(serializer .webSite.size());
                for (String value : serializer .webSite) {
                    parcel .writeString(value);
                }
            }
            if (serializer .firstName == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(serializer .firstName.size());
                for (String value : serializer .firstName) {
                    parcel .writeString(value);
                }
            }
            if (serializer .phoneNumber == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(serializer .phoneNumber.size());
                for (String value : serializer .phoneNumber) {
                    parcel .writeString(value);
                }
            }
            parcel .writeString(serializer .description);
            parcel .writeString(serializer .detail);
            if (serializer .promotion == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(serializer .promotion.size());
                for (String value : serializer .promotion) {
                    parcel .writeString(value);
                }
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public ProfileErrorSerializer getParcel() {
        return profileErrorSerializer;
    }

    /**
     * Reads back what write produced, in the same field order. Any change to one method's order
     * must be mirrored in the other, or later fields pick up the wrong values.
     */
    public static ProfileErrorSerializer read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        // An identity already seen returns the same object again. If that identity is still only
        // reserved, its fields are still being read, which means a reference loop, so the read
        // stops with an exception.
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ProfileErrorSerializer) identityMap .get(identity));
        }
        // The new instance is registered before its fields are read, so that nested lookups can
        // find it.
        int reservation = identityMap .reserve();
        ProfileErrorSerializer serializer = new ProfileErrorSerializer();
        identityMap .put(reservation, serializer);
        ArrayList<String> webSiteList;
        int webSiteSize = parcel .readInt();
        // A negative count is the null marker written by write.
        if (webSiteSize < 0) {
            webSiteList = null;
        } else {
            webSiteList = new ArrayList<String>(webSiteSize);
            for (int i = 0; i < webSiteSize; i ++) {
                String value = parcel .readString();
                webSiteList .add(value);
            }
        }
        serializer .webSite = webSiteList;
        ArrayList<String> firstNameList;
        int firstNameSize = parcel .readInt();
        if (firstNameSize < 0) {
            firstNameList = null;
        } else {
            firstNameList = new ArrayList<String>(firstNameSize);
            for (int i = 0; i < firstNameSize; i ++) {
                String value = parcel .readString();
                firstNameList .add(value);
            }
        }
        serializer .firstName = firstNameList;
        ArrayList<String> phoneNumberList;
        int phoneNumberSize = parcel .readInt();
        if (phoneNumberSize < 0) {
            phoneNumberList = null;
        } else {
            phoneNumberList = new ArrayList<String>(phoneNumberSize);
            for (int i = 0; i < phoneNumberSize; i ++) {
                String value = parcel .readString();
                phoneNumberList .add(value);
            }
        }
        serializer .phoneNumber = phoneNumberList;
        serializer .description = parcel .readString();
        serializer .detail = parcel .readString();
        ArrayList<String> promotionList;
        int promotionSize = parcel .readInt();
        if (promotionSize < 0) {
            promotionList = null;
        } else {
            promotionList = new ArrayList<String>(promotionSize);
            for (int i = 0; i < promotionSize; i ++) {
                String value = parcel .readString();
                promotionList .add(value);
            }
        }
        serializer .promotion = promotionList;
        // Once complete, the instance is also stored under the identity read from the parcel.
        identityMap .put(identity, serializer);
        return serializer;
    }

}
