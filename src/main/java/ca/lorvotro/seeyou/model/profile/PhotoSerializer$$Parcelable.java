/*
 * Carries a PhotoSerializer through an Android Parcel. The static write emits an identity int,
 * then image, thumbnail and six boxed numbers, and the static read takes them back in exactly that
 * order. writeToParcel and CREATOR.createFromParcel each open a fresh IdentityCollection, so one
 * instance referenced twice in the same write is stored once and rebuilt as a single object.
 */
package ca.lorvotro.seeyou.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class PhotoSerializer$$Parcelable
    implements Parcelable, ParcelWrapper<PhotoSerializer>
{

    private PhotoSerializer photoSerializer;
    public final static Parcelable.Creator<PhotoSerializer$$Parcelable>  CREATOR = new Parcelable.Creator<PhotoSerializer$$Parcelable> () {


                @Override
                public PhotoSerializer$$Parcelable createFromParcel(Parcel parcel) {
                    return new PhotoSerializer$$Parcelable(read(parcel, new IdentityCollection()));
                }

                @Override
                public PhotoSerializer$$Parcelable[] newArray(int size) {
                    return new PhotoSerializer$$Parcelable[size] ;
                }

            };

    public PhotoSerializer$$Parcelable(PhotoSerializer serializer) {
        photoSerializer = serializer;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(photoSerializer, parcel, flags, new IdentityCollection());
    }

    /**
     * A repeated instance is written only as its identity. A new one gets the key from put,
     * followed by its fields.
     */
    public static void write(PhotoSerializer serializer, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap .getKey(serializer);
        if (identity != -1) {
            parcel .writeInt(identity);
        } else {
            parcel .writeInt(identityMap .put(serializer));
            parcel .writeString(serializer .image);
            parcel .writeString(serializer .thumbnail);
            // Each boxed number becomes a flag int, -1 for null or 1 for present, with the value
            // following only when present. So displayFactor 1.5 writes 1 then 1.5f, while a null
            // width writes just -1. The float fields use writeFloat and the integer ones writeInt,
            // and read must use the same type for each slot.
            if (serializer .displayFactor == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeFloat(serializer .displayFactor);
            }
            if (serializer .displayWeight == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeFloat(serializer .displayWeight);
            }
            if (serializer .width == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(serializer .width);
            }
            if (serializer .id == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(serializer .id);
            }
            if (serializer .position == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(serializer .position);
            }
            if (serializer .height == null) {
                parcel .writeInt(-1);
            } else {
                parcel .writeInt(1);
                parcel .writeInt(serializer .height);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public PhotoSerializer getParcel() {
        return photoSerializer;
    }

    /**
     * Rebuilds the photo from the stream that write produced. Returns the existing object for an
     * identity already seen, and throws if that identity is still reserved, which signals a loop.
     */
    public static PhotoSerializer read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel .readInt();
        if (identityMap .containsKey(identity)) {
            if (identityMap .isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((PhotoSerializer) identityMap .get(identity));
        }
        // Registering the empty instance before reading its fields keeps its slot taken while it
        // is being filled.
        int reservation = identityMap .reserve();
        PhotoSerializer serializer = new PhotoSerializer();
        identityMap .put(reservation, serializer);
        serializer .image = parcel .readString();
        serializer .thumbnail = parcel .readString();
        // Each line reads the presence flag and then, only if the flag is non-negative, the value.
        // So a null field consumes one int and a present one consumes two.
        serializer .displayFactor = parcel .readInt() < 0 ?null : parcel .readFloat();
        serializer .displayWeight = parcel .readInt() < 0 ?null : parcel .readFloat();
        serializer .width = parcel .readInt() < 0 ?null : parcel .readInt();
        serializer .id = parcel .readInt() < 0 ?null : parcel .readInt();
        serializer .position = parcel .readInt() < 0 ?null : parcel .readInt();
        serializer .height = parcel .readInt() < 0 ?null : parcel .readInt();
        // The finished instance is stored under the parcel identity for any later reference.
        identityMap .put(identity, serializer);
        return serializer;
    }

}
