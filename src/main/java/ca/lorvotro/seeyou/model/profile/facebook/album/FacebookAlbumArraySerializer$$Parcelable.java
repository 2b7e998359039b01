/*
 * Parcels a FacebookAlbumArraySerializer: its identity, then the album list as a size followed by
 * each album, then the paging object. Albums and paging go through their own Parcelable helpers,
 * which share the same IdentityCollection, so an album appearing twice is written once and read
 * back as one instance. read must mirror the order write uses exactly.
 */
package ca.lorvotro.seeyou.model.profile.facebook.album;

import android.os.Parcel;
import android.os.Parcelable;

import ca.lorvotro.seeyou.model.profile.facebook.paging.FacebookPagingSerializer$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FacebookAlbumArraySerializer$$Parcelable
    implements Parcelable, ParcelWrapper<FacebookAlbumArraySerializer>
{

    private FacebookAlbumArraySerializer facebookAlbumArraySerializer$$0;

    public FacebookAlbumArraySerializer$$Parcelable(FacebookAlbumArraySerializer facebookalbumarrayserializer)
    {
        facebookAlbumArraySerializer$$0 = facebookalbumarrayserializer;
    }

    public static FacebookAlbumArraySerializer read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity)) {
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (FacebookAlbumArraySerializer)identityMap.get(identity);
        } else {
            int reservation = identityMap.reserve();
            FacebookAlbumArraySerializer facebookalbumarrayserializer = new FacebookAlbumArraySerializer();
            identityMap.put(reservation, facebookalbumarrayserializer);
            // Size -1 stands for a null list; size 0 gives an empty list, which read keeps
            // distinct from null.
            int size = parcel.readInt();
            ArrayList<FacebookAlbumSerializer> list;
            if(size < 0)
                list = null;
            else
            {
                list = new ArrayList<>(size);
                // Each album read advances the parcel, so the loop count must match what write
                // wrote; for example size 3 reads three album records in order.
                for(int index = 0; index < size; index++)
                    list.add(FacebookAlbumSerializer$$Parcelable.read(parcel, identityMap));
            }

            facebookalbumarrayserializer.data = list;
            // Paging is read after all albums because write places it after them.
            facebookalbumarrayserializer.paging = FacebookPagingSerializer$$Parcelable.read(parcel, identityMap);
            identityMap.put(identity, facebookalbumarrayserializer);
            return facebookalbumarrayserializer;
        }
    }

    public static void write(FacebookAlbumArraySerializer facebookalbumarrayserializer, Parcel parcel, int i, IdentityCollection identityMap)
    {
        int identity = identityMap.getKey(facebookalbumarrayserializer);
        if(identity != -1)
        {
            parcel.writeInt(identity);
        } else
        {
            parcel.writeInt(identityMap.put(facebookalbumarrayserializer));
            // A null list is written as -1 rather than 0 so read can restore null instead of an
            // empty list.
            if(facebookalbumarrayserializer.data == null)
            {
                parcel.writeInt(-1);
            } else
            {
                parcel.writeInt(facebookalbumarrayserializer.data.size());
                // Each album shares this identity map, so an album already written in this pass
                // costs only its identity.
                for(FacebookAlbumSerializer facebookalbumserializer : facebookalbumarrayserializer.data)
                    FacebookAlbumSerializer$$Parcelable.write(facebookalbumserializer, parcel, i, identityMap);

            }
            // The paging helper writes into the same stream with the same map, so read calls its
            // reader at the same point.
            FacebookPagingSerializer$$Parcelable.write(facebookalbumarrayserializer.paging, parcel, i, identityMap);
        }
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public FacebookAlbumArraySerializer getParcel()
    {
        return facebookAlbumArraySerializer$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        write(facebookAlbumArraySerializer$$0, parcel, i, new IdentityCollection());
    }

    public static final Parcelable.Creator<FacebookAlbumArraySerializer$$Parcelable> CREATOR = new Parcelable.Creator<FacebookAlbumArraySerializer$$Parcelable>() {

        @Override
        public FacebookAlbumArraySerializer$$Parcelable createFromParcel(Parcel parcel)
        {
            return new FacebookAlbumArraySerializer$$Parcelable(FacebookAlbumArraySerializer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public FacebookAlbumArraySerializer$$Parcelable[] newArray(int i)
        {
            return new FacebookAlbumArraySerializer$$Parcelable[i];
        }

    }
;

}
