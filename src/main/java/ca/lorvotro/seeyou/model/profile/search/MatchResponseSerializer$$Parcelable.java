/*
 * Moves a MatchResponseSerializer through an Android Parcel with the Parceler runtime. write emits
 * an identity key, then the dialog, the requested profile, the applicant profile and an isLucky
 * flag in that order, and read must mirror it. The nested writers and readers all share one
 * IdentityCollection. Because of that, a profile object referenced by both profile fields is
 * written in full only once and comes back as one shared instance.
 */
package ca.lorvotro.seeyou.model.profile.search;

import android.os.Parcel;
import android.os.Parcelable;

import ca.lorvotro.seeyou.model.messenger.MessengerDialogSerializer$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class MatchResponseSerializer$$Parcelable
        implements Parcelable,
        ParcelWrapper<MatchResponseSerializer> {
    private MatchResponseSerializer matchResponseSerializer$$0;
    public static final Creator<MatchResponseSerializer$$Parcelable> CREATOR
            = new Creator<MatchResponseSerializer$$Parcelable>() {
        public MatchResponseSerializer$$Parcelable createFromParcel(Parcel parcel) {
            // A new IdentityCollection per unmarshal scopes identity keys to this parcel.
            return new MatchResponseSerializer$$Parcelable(MatchResponseSerializer$$Parcelable.read(parcel, new IdentityCollection()));
        }


        public MatchResponseSerializer$$Parcelable[] newArray(int size) {
            return new MatchResponseSerializer$$Parcelable[size];
        }

    };

    public MatchResponseSerializer$$Parcelable(MatchResponseSerializer matchResponseSerializer$$2) {
        matchResponseSerializer$$0 = matchResponseSerializer$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        MatchResponseSerializer$$Parcelable.write(matchResponseSerializer$$0, parcel, flags, new IdentityCollection());
    }

    public static MatchResponseSerializer read(Parcel parcel, IdentityCollection identityMap) {
        MatchResponseSerializer matchResponseSerializer$$1;
        int identity = parcel.readInt();
        // A repeat key returns the earlier object. A reserved key means this response is still
        // being read, so the code throws rather than return it half built.
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else return ((MatchResponseSerializer) identityMap.get(identity));
        } else {
            // Reserving and storing the new object before the nested reads lets those reads
            // recognize it if they meet it again.
            int key = identityMap.reserve();
            matchResponseSerializer$$1 = new MatchResponseSerializer();
            identityMap.put(key, matchResponseSerializer$$1);
            // The order of these reads must match the writes: dialog, requested, applicant, then
            // the flag.
            matchResponseSerializer$$1.dialog = MessengerDialogSerializer$$Parcelable.read(parcel, identityMap);
            matchResponseSerializer$$1.requestedProfile = LightProfileSerializer$$Parcelable.read(parcel, identityMap);
            // If applicantProfile was the same object as requestedProfile when written, only its
            // key is read here, and the shared instance comes back.
            matchResponseSerializer$$1.applicantProfile = LightProfileSerializer$$Parcelable.read(parcel, identityMap);
            // A negative flag gives null. Otherwise the next int is 1 for true or 0 for false.
            matchResponseSerializer$$1.isLucky = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
            identityMap.put(identity, matchResponseSerializer$$1);
        }
        return matchResponseSerializer$$1;
    }

    public static void write(MatchResponseSerializer matchResponseSerializer$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means the response is new to this parcel, so its fields follow its key. Otherwise
        // only the key is written.
        int identity = identityMap.getKey(matchResponseSerializer$$2);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(matchResponseSerializer$$2));
            MessengerDialogSerializer$$Parcelable.write(matchResponseSerializer$$2.dialog, parcel, flags, identityMap);
            // The two profile writes share identityMap with the dialog write, so any object
            // reachable from more than one of them is serialized once.
            LightProfileSerializer$$Parcelable.write(matchResponseSerializer$$2.requestedProfile, parcel, flags, identityMap);
            LightProfileSerializer$$Parcelable.write(matchResponseSerializer$$2.applicantProfile, parcel, flags, identityMap);
            // For example, null writes -1, true writes 1 then 1, and false writes 1 then 0.
            if (matchResponseSerializer$$2.isLucky == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(matchResponseSerializer$$2.isLucky ? 1 : 0);
            }
        }
    }

    public MatchResponseSerializer getParcel() {
        return matchResponseSerializer$$0;
    }

}
