/*
 * Wraps an InvoiceSerializer for Android Parcel transport, using Parceler's IdentityCollection so
 * that an instance written twice is stored once and read back as the same object. writeToParcel
 * and CREATOR each start a fresh identity map and hand off to the static write and read, which
 * must agree field for field. read always builds a plain InvoiceSerializer, and write sends only
 * the five fields declared there, so subclass fields such as startDate are not carried.
 */
package ca.lorvotro.seeyou.model.purchase;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class InvoiceSerializer$$Parcelable implements Parcelable, ParcelWrapper<InvoiceSerializer> {
    private InvoiceSerializer invoiceSerializer;

    public static final Creator<InvoiceSerializer$$Parcelable> CREATOR = new Creator<InvoiceSerializer$$Parcelable>() {
        @Override
        public InvoiceSerializer$$Parcelable createFromParcel(Parcel parcel) {
            return new InvoiceSerializer$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public InvoiceSerializer$$Parcelable[] newArray(int size) {
            return new InvoiceSerializer$$Parcelable[size];
        }
    };

    public InvoiceSerializer$$Parcelable(InvoiceSerializer serializer) {
        invoiceSerializer = serializer;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(invoiceSerializer, parcel, flags, new IdentityCollection());
    }

    public static void write(InvoiceSerializer serializer, Parcel parcel, int flags, IdentityCollection identityMap) {
        // getKey returns -1 for an instance not yet recorded in this map; an instance already
        // recorded is written only as its key, which read resolves back to the earlier object.
        int identity = identityMap.getKey(serializer);
        if (identity != -1) {
            parcel.writeInt(identity);
        } else {
            // A new instance is written as its freshly assigned key, then its fields in the fixed
            // order productId, purchasedAt, rawReceipt, transactionId, platform. read consumes
            // them in the same order, so both sides must change together.
            parcel.writeInt(identityMap.put(serializer));
            parcel.writeString(serializer.productId);
            parcel.writeString(serializer.purchasedAt);
            parcel.writeString(serializer.rawReceipt);
            parcel.writeString(serializer.transactionId);
            // The nullable platform goes out as -1 for null, or as 1 followed by the value; for
            // example, platform 30000 becomes the ints 1 and 30000.
            if (serializer.platform == null) {
                parcel.writeInt(-1);
            } else {
                parcel.writeInt(1);
                parcel.writeInt(serializer.platform);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public InvoiceSerializer getParcel() {
        return invoiceSerializer;
    }

    public static InvoiceSerializer read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity)) {
            // A reserved key means that object is still being built further up the same read, so
            // returning it would hand out a half-filled instance.
            if (identityMap.isReserved(identity)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (InvoiceSerializer) identityMap.get(identity);
        } else {
            // The reservation is registered before any fields are read so that nested reads can
            // detect a loop. The finished object is then stored under the key read from the
            // parcel, so later back-references resolve to it.
            int reservation = identityMap.reserve();
            InvoiceSerializer serializer = new InvoiceSerializer();
            identityMap.put(reservation, serializer);
            serializer.productId = parcel.readString();
            serializer.purchasedAt = parcel.readString();
            serializer.rawReceipt = parcel.readString();
            serializer.transactionId = parcel.readString();
            // The first readInt is the null marker; only a non-negative marker triggers the second
            // readInt for the value.
            serializer.platform = parcel.readInt() < 0 ? null : parcel.readInt();
            identityMap.put(identity, serializer);
            return serializer;
        }
    }
}
