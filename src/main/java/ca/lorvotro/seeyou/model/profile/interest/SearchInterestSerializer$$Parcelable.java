/*
 * Flattens a SearchInterestSerializer into a Parcel and rebuilds it. After the instance key, the
 * layout holds the nested interest, written by InterestSerializer$$Parcelable with the shared
 * IdentityCollection. A marker-prefixed id and a marker-prefixed boolean value follow. read walks
 * the same sequence, registering the new instance before its children so keys from the nested read
 * line up with this pass.
 */
package ca.lorvotro.seeyou.model.profile.interest;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SearchInterestSerializer$$Parcelable implements Parcelable, ParcelWrapper<SearchInterestSerializer> {
    private SearchInterestSerializer searchInterestSerializer;

    @SuppressWarnings("unused")
    public static final Creator<SearchInterestSerializer$$Parcelable> CREATOR = new Creator<SearchInterestSerializer$$Parcelable>() {
        public SearchInterestSerializer$$Parcelable createFromParcel(Parcel parcel) {
            // With an empty IdentityCollection, the first key read can match nothing, so it always
            // builds a new instance.
            return new SearchInterestSerializer$$Parcelable(SearchInterestSerializer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        public SearchInterestSerializer$$Parcelable[] newArray(int size) {
            return new SearchInterestSerializer$$Parcelable[size];
        }
    };

    public SearchInterestSerializer$$Parcelable(SearchInterestSerializer searchInterestSerializer$$2) {
        this.searchInterestSerializer = searchInterestSerializer$$2;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        write(this.searchInterestSerializer, parcel, flags, new IdentityCollection());
    }

    public static void write(SearchInterestSerializer searchInterestSerializer$$1, Parcel parcel, int flags, IdentityCollection identity) {
        int identityHash = identity.getKey(searchInterestSerializer$$1);
        // This instance was seen before in this pass, so only the earlier key is written.
        if (identityHash != -1) {
            parcel.writeInt(identityHash);
            return;
        }
        parcel.writeInt(identity.put(searchInterestSerializer$$1));
        // Interest first, then id, then value; read relies on this exact order.
        InterestSerializer$$Parcelable.write(searchInterestSerializer$$1.interest, parcel, flags, identity);
        if (searchInterestSerializer$$1.id == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(searchInterestSerializer$$1.id);
        }
        if (searchInterestSerializer$$1.value == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // Boolean encoding: null is -1, true is 1 then 1, and false is 1 then 0.
            parcel.writeInt(searchInterestSerializer$$1.value ? 1 : 0);
        }
    }

    public static SearchInterestSerializer read(Parcel parcel, IdentityCollection identity) {
        int id = parcel.readInt();
        if (identity.containsKey(id)) {
            // A still-reserved key means this instance is reached again before its own read has
            // finished, which aborts with the instance-loop error.
            if (identity.isReserved(id)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return (SearchInterestSerializer) identity.get(id);
        }
        int realId = identity.reserve();
        SearchInterestSerializer searchInterestSerializer$$3 = new SearchInterestSerializer();
        identity.put(realId, searchInterestSerializer$$3);
        searchInterestSerializer$$3.interest = InterestSerializer$$Parcelable.read(parcel, identity);
        searchInterestSerializer$$3.id = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // After a non-negative marker, only an int of 1 gives true; 0 or any other int gives
        // false.
        searchInterestSerializer$$3.value = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        identity.put(id, searchInterestSerializer$$3);
        return searchInterestSerializer$$3;
    }

    public SearchInterestSerializer getParcel() {
        // Returns the wrapped instance exactly as given to the constructor, including null.
        return this.searchInterestSerializer;
    }
}
