/*
 * Parcels a FacebookAlbumSerializer as an identity int, then name, a nullable count, id and the
 * album's photos. The photos object goes through its own Parcelable helper with the same
 * IdentityCollection, so objects shared across the album tree are sent once. read rebuilds fields
 * in the same order write emits them.
 */
package ca.lorvotro.seeyou.model.profile.facebook.album;

import android.os.Parcel;
import android.os.Parcelable;

import ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoArraySerializer$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FacebookAlbumSerializer$$Parcelable
    implements Parcelable, ParcelWrapper<FacebookAlbumSerializer>
{

    private FacebookAlbumSerializer facebookAlbumSerializer$$0;

    public FacebookAlbumSerializer$$Parcelable(FacebookAlbumSerializer facebookalbumserializer)
    {
        facebookAlbumSerializer$$0 = facebookalbumserializer;
    }

    public static FacebookAlbumSerializer read(Parcel parcel, IdentityCollection identityMap)
    {
        // A known identity returns the earlier instance, unless it is still reserved, which means
        // a reference loop.
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity)) {
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (FacebookAlbumSerializer)identityMap.get(identity);
        } else {
            // The reservation is put in the map before any field is read, so the nested photos
            // read can detect a loop back to this album.
            int reservation = identityMap.reserve();
            FacebookAlbumSerializer facebookalbumserializer = new FacebookAlbumSerializer();
            identityMap.put(reservation, facebookalbumserializer);
            facebookalbumserializer.name = parcel.readString();
            // Count takes one int when the presence flag is negative (null) and two when present;
            // for example count 12 is stored as 1 then 12.
            facebookalbumserializer.count = parcel.readInt() >= 0 ? Integer.valueOf(parcel.readInt()) : null;
            facebookalbumserializer.id = parcel.readString();
            // Photos are read last, with the shared map, to match write and keep shared instances
            // shared.
            facebookalbumserializer.photos = FacebookPhotoArraySerializer$$Parcelable.read(parcel, identityMap);
            identityMap.put(identity, facebookalbumserializer);
            return facebookalbumserializer;
        }
    }

    public static void write(FacebookAlbumSerializer facebookalbumserializer, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(facebookalbumserializer);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            parcel.writeInt(identityMap.put(facebookalbumserializer));
            parcel.writeString(facebookalbumserializer.name);
            // A null count writes -1 alone, so read consumes no value int for it.
            if(facebookalbumserializer.count == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(1);
                parcel.writeInt(facebookalbumserializer.count.intValue());
            }
            parcel.writeString(facebookalbumserializer.id);
            // Photos follow id in the stream, which is where read expects them.
            FacebookPhotoArraySerializer$$Parcelable.write(facebookalbumserializer.photos, parcel, i, identityMap);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public FacebookAlbumSerializer getParcel()
    {
        return facebookAlbumSerializer$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Each top-level write gets a new collection, so identities start over per parcel.
        write(facebookAlbumSerializer$$0, parcel, i, new IdentityCollection());
    }

    public static final Parcelable.Creator<FacebookAlbumSerializer$$Parcelable> CREATOR = new Parcelable.Creator<FacebookAlbumSerializer$$Parcelable>() {

        @Override
        public FacebookAlbumSerializer$$Parcelable createFromParcel(Parcel parcel)
        {
            return new FacebookAlbumSerializer$$Parcelable(FacebookAlbumSerializer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public FacebookAlbumSerializer$$Parcelable[] newArray(int i)
        {
            return new FacebookAlbumSerializer$$Parcelable[i];
        }

    }
;

}
