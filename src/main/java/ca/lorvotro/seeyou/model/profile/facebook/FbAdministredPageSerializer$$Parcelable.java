/*
 * Writes an FbAdministredPageSerializer to an Android Parcel and rebuilds it, as an identity int
 * followed by the three strings name, id and single line address. write and read must agree on
 * that order. A per-parcel IdentityCollection means an instance already written is sent as its
 * identity only and read back as the same object.
 */
package ca.lorvotro.seeyou.model.profile.facebook;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FbAdministredPageSerializer$$Parcelable
    implements Parcelable, ParcelWrapper<FbAdministredPageSerializer>
{

    private FbAdministredPageSerializer fbAdministredPageSerializer$$0;

    public FbAdministredPageSerializer$$Parcelable(FbAdministredPageSerializer fbadministredpageserializer)
    {
        fbAdministredPageSerializer$$0 = fbadministredpageserializer;
    }

    public static FbAdministredPageSerializer read(Parcel parcel, IdentityCollection identityMap)
    {
        // A known, non-reserved identity returns the instance already built from this parcel
        // instead of reading fields again.
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity)) {
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (FbAdministredPageSerializer)identityMap.get(identity);
        } else {
            // Reserving before reading fields marks this instance as under construction for loop
            // detection.
            int reservation = identityMap.reserve();
            FbAdministredPageSerializer fbadministredpageserializer = new FbAdministredPageSerializer();
            identityMap.put(reservation, fbadministredpageserializer);
            // Strings come back in write order; Parcel writeString and readString carry null
            // through, so null fields stay null.
            fbadministredpageserializer.name = parcel.readString();
            fbadministredpageserializer.id = parcel.readString();
            fbadministredpageserializer.singleLineAddress = parcel.readString();
            identityMap.put(identity, fbadministredpageserializer);
            return fbadministredpageserializer;
        }
    }

    public static void write(FbAdministredPageSerializer fbadministredpageserializer, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // -1 means this instance has not been written yet in this pass.
        int identity = identityMap.getKey(fbadministredpageserializer);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            // The identity returned by put is written first so read can key the rebuilt object by
            // it.
            parcel.writeInt(identityMap.put(fbadministredpageserializer));
            parcel.writeString(fbadministredpageserializer.name);
            parcel.writeString(fbadministredpageserializer.id);
            parcel.writeString(fbadministredpageserializer.singleLineAddress);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public FbAdministredPageSerializer getParcel()
    {
        return fbAdministredPageSerializer$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // A fresh collection per call keeps identities local to one parcel.
        write(fbAdministredPageSerializer$$0, parcel, i, new IdentityCollection());
    }

    public static final Parcelable.Creator<FbAdministredPageSerializer$$Parcelable> CREATOR = new Parcelable.Creator<FbAdministredPageSerializer$$Parcelable>() {

        @Override
        public FbAdministredPageSerializer$$Parcelable createFromParcel(Parcel parcel)
        {
            // Reading also starts with a fresh collection, matching the one writeToParcel used.
            return new FbAdministredPageSerializer$$Parcelable(FbAdministredPageSerializer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public FbAdministredPageSerializer$$Parcelable[] newArray(int i)
        {
            return new FbAdministredPageSerializer$$Parcelable[i];
        }

    }
;

}
