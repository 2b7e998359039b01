/*
 * Moves an InterestSerializer in and out of an Android Parcel through CREATOR and writeToParcel.
 * write stores each object once under a key taken from the IdentityCollection, and writes only
 * that key when the same object comes again. read maps keys back, so a repeated key yields the
 * same instance.
 */
package ca.lorvotro.seeyou.model.profile.interest;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps a InterestSerializer so it can go into a Parcel. write and read must handle the fields
 * in the same order, or every later value is read from the wrong slot.
 */
public class InterestSerializer$$Parcelable implements Parcelable, ParcelWrapper<InterestSerializer> {
    private InterestSerializer interestSerializer;

    @SuppressWarnings("unused")
    public static final Creator<InterestSerializer$$Parcelable> CREATOR = new Creator<InterestSerializer$$Parcelable>() {
        public InterestSerializer$$Parcelable createFromParcel(Parcel parcel) {
            return new InterestSerializer$$Parcelable(InterestSerializer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public InterestSerializer$$Parcelable[] newArray(int size) {
            return new InterestSerializer$$Parcelable[size];
        }
    };

    public InterestSerializer$$Parcelable(InterestSerializer interestSerializer$$2) {
        this.interestSerializer = interestSerializer$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.interestSerializer, parcel, flags, new IdentityCollection());
    }

    public static void write(InterestSerializer interestSerializer$$1, Parcel parcel, int flags, IdentityCollection identity) {
        // A key other than -1 means this object was already written into this parcel, so writing
        // its key is enough.
        int identityHash = identity.getKey(interestSerializer$$1);
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
            return;
        }
        // A new object: its key first, then name, then id.
        parcel.writeInt(identity.put(interestSerializer$$1));
        parcel.writeString(interestSerializer$$1.name);
        // The id can be null, so -1 marks null and 1 marks that a value follows; for id 7 the
        // parcel gets 1 then 7.
        if (interestSerializer$$1.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(interestSerializer$$1.id);
        }
    }

    public static InterestSerializer read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            // A reserved key belongs to an object that is still being read, so meeting it again is
            // a loop that cannot be resolved.
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (InterestSerializer) identity.get(id);
        }
        int realId = identity.reserve();
        InterestSerializer interestSerializer$$3 = new InterestSerializer();
        identity.put(realId, interestSerializer$$3);
        interestSerializer$$3.name = parcel.readString();
        // The first readInt is the null marker from write and the second is the id itself, so the
        // order of the two calls matters.
        interestSerializer$$3.id = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        identity.put(id, interestSerializer$$3);
        return interestSerializer$$3;
    }

    public InterestSerializer getParcel() {
        return this.interestSerializer;
    }
}
