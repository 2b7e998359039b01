/*
 * writeToParcel and CREATOR each start a fresh IdentityCollection that is shared by every nested
 * write or read in that parcel. Every object begins with an int identity. An object already
 * written in the parcel is written as that int alone, and its fields are skipped. read follows the
 * same scheme: it reserves a slot before filling fields, so a self-reference is detected, and then
 * files the object under the written identity so later references return the same instance. The
 * interlocutor is handled inline by private helpers, and its profile is delegated to
 * ProfileSerializer$$Parcelable with the same map.
 */
package ca.lorvotro.seeyou.model.messenger;

import android.os.Parcel;
import android.os.Parcelable;

import ca.lorvotro.seeyou.model.date.ApiDate;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Carries a MessengerDialogSerializer with its interlocutor and the interlocutor's profile. Field
 * order in write and read must stay in step.
 */
public class MessengerDialogSerializer$$Parcelable
        implements Parcelable,
        ParcelWrapper<MessengerDialogSerializer> {
    private MessengerDialogSerializer messengerDialogSerializer$$0;
    public static final Creator<MessengerDialogSerializer$$Parcelable> CREATOR
            = new Creator<MessengerDialogSerializer$$Parcelable>() {
        public MessengerDialogSerializer$$Parcelable createFromParcel(Parcel parcel) {
            // Each unparcel gets a new identity map, so shared references are resolved only within
            // a single parcel.
            return new MessengerDialogSerializer$$Parcelable(MessengerDialogSerializer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public MessengerDialogSerializer$$Parcelable[] newArray(int size) {
            return new MessengerDialogSerializer$$Parcelable[size];
        }
    };

    public MessengerDialogSerializer$$Parcelable(MessengerDialogSerializer messengerDialogSerializer$$2) {
        messengerDialogSerializer$$0 = messengerDialogSerializer$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        MessengerDialogSerializer$$Parcelable.write(messengerDialogSerializer$$0, parcel, flags, new IdentityCollection());
    }

    public static MessengerDialogSerializer read(Parcel parcel, IdentityCollection identityMap) {
        MessengerDialogSerializer messengerDialogSerializer$$1;
        // This int is the identity that write put first; if it is already known, the fields came
        // earlier and nothing else follows it here.
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved identity means an object that is still being built is referenced from
            // inside itself, which cannot be resolved.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else return ((MessengerDialogSerializer) identityMap.get(identity));
        } else {
            // The new instance is stored under a fresh key before its fields are read, and the
            // later put also files it under the identity from the parcel.
            int key = identityMap.reserve();
            messengerDialogSerializer$$1 = new MessengerDialogSerializer();
            identityMap.put(key, messengerDialogSerializer$$1);
            messengerDialogSerializer$$1.quickbloxId = parcel.readString();
            messengerDialogSerializer$$1.interlocutor = readInterlocutor(parcel, identityMap);
            // isGhosted is written as 1 or 0; any other int reads as false.
            messengerDialogSerializer$$1.isGhosted = parcel.readInt() == 1;
            // updated goes through Java serialization, so it comes back as an ApiDate or null.
            messengerDialogSerializer$$1.updated = (ApiDate) parcel.readSerializable();
            messengerDialogSerializer$$1.lastMessage = parcel.readString();
            // A negative flag means null, with no value int after it; otherwise a second int
            // follows, and 1 means true. For example, -1 reads null and 1, 0 reads false.
            messengerDialogSerializer$$1.hasUnreadMessage = parcel.readInt() < 0 ? null : parcel.readInt() == 1;
            identityMap.put(identity, messengerDialogSerializer$$1);
        }
        return messengerDialogSerializer$$1;
    }

    public static void write(MessengerDialogSerializer messengerDialogSerializer$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an object not yet written into this parcel.
        int identity = identityMap.getKey(messengerDialogSerializer$$2);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put registers the object and returns the identity that read will see first.
            parcel.writeInt(identityMap.put(messengerDialogSerializer$$2));
            parcel.writeString(messengerDialogSerializer$$2.quickbloxId);
            // The interlocutor is written inline in the slot where read expects it, using the same
            // identity map.
            writeInterlocutor(messengerDialogSerializer$$2.interlocutor, parcel, flags, identityMap);
            parcel.writeInt(messengerDialogSerializer$$2.isGhosted ? 1 : 0);
            parcel.writeSerializable(messengerDialogSerializer$$2.updated);
            parcel.writeString(messengerDialogSerializer$$2.lastMessage);
            if (messengerDialogSerializer$$2.hasUnreadMessage == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(messengerDialogSerializer$$2.hasUnreadMessage ? 1 : 0);
            }
        }
    }

    private static MessengerInterlocutorSerializer readInterlocutor(Parcel parcel, IdentityCollection identityMap) {
        MessengerInterlocutorSerializer interlocutor$$1;
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else return ((MessengerInterlocutorSerializer) identityMap.get(identity));
        } else {
            int key = identityMap.reserve();
            interlocutor$$1 = new MessengerInterlocutorSerializer();
            identityMap.put(key, interlocutor$$1);
            // The profile is read with the same identity map, so a profile already seen in this
            // parcel comes back as the same instance.
            interlocutor$$1.profile = ProfileSerializer$$Parcelable.read(parcel, identityMap);
            // A null chat id is a lone -1; otherwise the flag 1 comes first and then the value, so
            // 42 is written as 1, 42.
            interlocutor$$1.quickbloxId = parcel.readInt() < 0 ? null : parcel.readInt();
            identityMap.put(identity, interlocutor$$1);
        }
        return interlocutor$$1;
    }

    private static void writeInterlocutor(MessengerInterlocutorSerializer interlocutor$$2, Parcel parcel, int flags, IdentityCollection identityMap) {
        int identity = identityMap.getKey(interlocutor$$2);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            parcel.writeInt(identityMap.put(interlocutor$$2));
            ProfileSerializer$$Parcelable.write(interlocutor$$2.profile, parcel, flags, identityMap);
            if (interlocutor$$2.quickbloxId == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(interlocutor$$2.quickbloxId);
            }
        }
    }

    public MessengerDialogSerializer getParcel() {
        return messengerDialogSerializer$$0;
    }
}
