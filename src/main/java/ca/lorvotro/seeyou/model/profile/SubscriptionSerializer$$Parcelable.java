/*
 * Copies a SubscriptionSerializer into and out of an Android Parcel as seven nullable Boolean
 * flags. write and read are two halves of one format: an identity int first, then, for an object
 * not yet written, each flag as a presence int (-1 for null, 1 otherwise) followed by 1 or 0 for
 * its value. An IdentityCollection shared across one write or one read lets a repeated reference
 * be sent as its identity alone and rebuilt as the same instance. writeToParcel and CREATOR each
 * start a fresh collection, so identities only hold within one parcel.
 */
package ca.lorvotro.seeyou.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SubscriptionSerializer$$Parcelable
    implements Parcelable, ParcelWrapper<SubscriptionSerializer>
{

    /**
     * The wrapped object, set by the constructor and handed back unchanged by getParcel.
     */
    private SubscriptionSerializer subscriptionSerializer$$0;

    public SubscriptionSerializer$$Parcelable(SubscriptionSerializer subscriptionserializer)
    {
        subscriptionSerializer$$0 = subscriptionserializer;
    }

    public static SubscriptionSerializer read(Parcel parcel, IdentityCollection identityMap)
    {
        // The first int is either the identity of an instance already read from this parcel or a
        // new one whose fields follow.
        int identity = parcel.readInt();
        if(identityMap.containsKey(identity)) {
            // A reserved identity means that instance is still being built further up the call
            // stack, so returning it would hand out a half-filled object.
            if(identityMap.isReserved(identity))
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            else
                return (SubscriptionSerializer)identityMap.get(identity);
        } else {
            // The empty instance is registered under a reservation before its fields are read,
            // which marks it as under construction while the fields are filled in.
            int reservation = identityMap.reserve();
            SubscriptionSerializer subscriptionserializer = new SubscriptionSerializer();
            identityMap.put(reservation, subscriptionserializer);
            // Fields must be read in exactly the order write writes them: gf, ghost mode, partner
            // mode, ole, diamond, regular, viewlist. For example, presence -1 gives null and
            // consumes one int, while presence 1 followed by 0 gives FALSE and consumes two.
            subscriptionserializer.gfRegularSubscriptionValid = parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt()==1) : null;
            subscriptionserializer.ghostModeSubscriptionValid = parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt()==1) : null;
            subscriptionserializer.partnerModeSubscriptionValid = parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt()==1) : null;
            subscriptionserializer.oleSubscriptionValid = parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt()==1) : null;
            subscriptionserializer.diamondSubscriptionValid = parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt()==1) : null;
            subscriptionserializer.regularSubscriptionValid = parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt()==1) : null;
            subscriptionserializer.viewlistSubscriptionValid = parcel.readInt() >= 0 ? Boolean.valueOf(parcel.readInt()==1) : null;
            // Registering under the identity read from the parcel lets later occurrences of that
            // id resolve to this same object.
            identityMap.put(identity, subscriptionserializer);
            return subscriptionserializer;
        }
    }

    public static void write(SubscriptionSerializer subscriptionserializer, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // getKey returns -1 for an instance not yet written in this pass.
        int identity = identityMap.getKey(subscriptionserializer);
        if(identity != -1)
        {
            // A repeated reference writes only its identity, and read resolves it from its map.
            parcel.writeInt(identity);
        } else
        {
            // put assigns and returns the new identity, which read later uses as its key.
            parcel.writeInt(identityMap.put(subscriptionserializer));
            // Each flag uses the presence-then-value pair that read expects; reordering or adding
            // a field here needs the same change in read.
            if(subscriptionserializer.gfRegularSubscriptionValid == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(subscriptionserializer.gfRegularSubscriptionValid ? 1 : 0);
            }
            if(subscriptionserializer.ghostModeSubscriptionValid == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(subscriptionserializer.ghostModeSubscriptionValid ? 1 : 0);
            }
            if(subscriptionserializer.partnerModeSubscriptionValid == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(subscriptionserializer.partnerModeSubscriptionValid ? 1 : 0);
            }
            if(subscriptionserializer.oleSubscriptionValid == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(subscriptionserializer.oleSubscriptionValid ? 1 : 0);
            }
            if(subscriptionserializer.diamondSubscriptionValid == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(subscriptionserializer.diamondSubscriptionValid ? 1 : 0);
            }
            if(subscriptionserializer.regularSubscriptionValid == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(subscriptionserializer.regularSubscriptionValid ? 1 : 0);
            }
            if(subscriptionserializer.viewlistSubscriptionValid == null)
                parcel.writeInt(-1);
            else
            {
                parcel.writeInt(1);
                parcel.writeInt(subscriptionserializer.viewlistSubscriptionValid ? 1 : 0);
            }
        }
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public SubscriptionSerializer getParcel()
    {
        return subscriptionSerializer$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // A new IdentityCollection per top-level write keeps identities from carrying over between
        // parcels.
        write(subscriptionSerializer$$0, parcel, i, new IdentityCollection());
    }

    public static final Parcelable.Creator<SubscriptionSerializer$$Parcelable> CREATOR = new Parcelable.Creator<SubscriptionSerializer$$Parcelable>() {

        @Override
        public SubscriptionSerializer$$Parcelable createFromParcel(Parcel parcel)
        {
            // Android calls this to rebuild the wrapper; the unwrapped object is then reached
            // through getParcel.
            return new SubscriptionSerializer$$Parcelable(SubscriptionSerializer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public SubscriptionSerializer$$Parcelable[] newArray(int i)
        {
            return new SubscriptionSerializer$$Parcelable[i];
        }

    }
;

}
