/*
 * Lets a PartnerCategorySerializer travel in an Android Parcel as an identity int followed by name
 * and id. The static write and read must keep the same field order. writeToParcel and CREATOR each
 * start a new IdentityCollection, so a repeated reference within one write is sent as its identity
 * only and comes back as the same object.
 */
package ca.lorvotro.seeyou.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PartnerCategorySerializer$$Parcelable
    implements Parcelable, ParcelWrapper<PartnerCategorySerializer>
{

    private PartnerCategorySerializer partnerCategorySerializer;
    public final static Parcelable.Creator<PartnerCategorySerializer$$Parcelable>  CREATOR = new Parcelable.Creator<PartnerCategorySerializer$$Parcelable> () {


                @Override
                public PartnerCategorySerializer$$Parcelable createFromParcel(Parcel parcel) {
                    return new PartnerCategorySerializer$$Parcelable(read(parcel, new IdentityCollection()));
                }

                @Override
                public PartnerCategorySerializer$$Parcelable[] newArray(int size) {
                    return new PartnerCategorySerializer$$Parcelable[size] ;
                }

            };

    public PartnerCategorySerializer$$Parcelable(PartnerCategorySerializer serializer) {
        partnerCategorySerializer = serializer;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(partnerCategorySerializer, parcel, flags, new IdentityCollection());
    }

    /**
     * For an instance already seen, writes just its known identity. Otherwise writes the key from
     * put, the name string, then id as a flag of -1 for null, or 1 followed by the value, so id 7
     * becomes 1, 7.
     */
    public static void write(PartnerCategorySerializer serializer, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(serializer);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(serializer));
            parcel .writeString(serializer .name);
            if (serializer .id == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(serializer .id);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PartnerCategorySerializer getParcel() {
        return partnerCategorySerializer;
    }

    /**
     * An identity that is still reserved means that instance is mid-read, which signals a loop, so
     * an exception is thrown. An identity that is already finished returns the existing object as
     * is.
     */
    public static PartnerCategorySerializer read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((PartnerCategorySerializer) identityMap .get(identity));
        }
        int reservation = identityMap .reserve();
        PartnerCategorySerializer serializer = new PartnerCategorySerializer();
        identityMap .put(reservation, serializer);
        serializer .name = parcel .readString();
        // The flag is read first, and the value int is read only when the flag is non-negative,
        // matching the one or two ints that write produced.
        serializer .id = parcel .readInt() < 0 ?null : parcel .readInt();
        identityMap .put(identity, serializer);
        return serializer;
    }

}
