/*
 * Copies a SearchCategorySerializer into an Android Parcel and back using Parceler's identity
 * tracking. The parcel holds an identity int first, then the nested partner category through its
 * own helper, then the value as a null flag followed by 1 or 0. read must consume these in the
 * same order write produces them.
 */
package ca.lorvotro.seeyou.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SearchCategorySerializer$$Parcelable
    implements Parcelable, ParcelWrapper<SearchCategorySerializer>
{
  private SearchCategorySerializer searchCategorySerializer;
  public static final Parcelable.Creator<SearchCategorySerializer$$Parcelable> CREATOR = new Parcelable.Creator<SearchCategorySerializer$$Parcelable>()
  {
    @Override
    public SearchCategorySerializer$$Parcelable createFromParcel(Parcel parcel)
    {
      // Each top-level rebuild uses a fresh identity map, so identities only link objects within
      // this parcel.
      return new SearchCategorySerializer$$Parcelable(SearchCategorySerializer$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    @Override
    public SearchCategorySerializer$$Parcelable[] newArray(int size)
    {
      return new SearchCategorySerializer$$Parcelable[size];
    }
  };
  
  public SearchCategorySerializer$$Parcelable(SearchCategorySerializer serializer)
  {
    this.searchCategorySerializer = serializer;
  }
  
  /**
   * Returns the instance already rebuilt for this identity, or throws if that identity is still
   * being built. Otherwise it builds a new one and maps the identity to it when done.
   */
  public static SearchCategorySerializer read(Parcel parcel, IdentityCollection identityMap)
  {
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity))
    {
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      return (SearchCategorySerializer)identityMap.get(identity);
    }
    // Reserve a slot first so that a reference back to this instance is detected as a loop
    int reservation = identityMap.reserve();
    SearchCategorySerializer serializer = new SearchCategorySerializer();
    identityMap.put(reservation, serializer);
    // The partner category is read before value because write emits it first. It shares
    // identityMap, so a category seen elsewhere in the parcel resolves to the same instance.
    serializer.partnerCategorySerializer = PartnerCategorySerializer$$Parcelable.read(parcel, identityMap);
    if (parcel.readInt() < 0) {
      serializer.value = null;
    } else {
      serializer.value = Boolean.valueOf(parcel.readInt() == 1);
    }
    identityMap.put(identity, serializer);
    return serializer;
  }
  
  public static void write(SearchCategorySerializer serializer, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(serializer);
    // The object was already written in this parcel, so only its identity is emitted.
    if (identity != -1 )
    {
      parcel.writeInt(identity);
      return;
    }
    parcel.writeInt(identityMap.put(serializer));
    PartnerCategorySerializer$$Parcelable.write(serializer.partnerCategorySerializer, parcel, flags, identityMap);
    // A null value writes only -1 and returns. Otherwise 1 is written, then 1 for true or 0 for
    // false, so value = false writes 1, 0.
    if (serializer.value == null)
    {
      parcel.writeInt(-1);
      return;
    }
    parcel.writeInt(1);
    parcel.writeInt(serializer.value.booleanValue() ? 1 : 0);
  }
  
  @Override
  public int describeContents()
  {
    return 0;
  }
  
  @Override
  public SearchCategorySerializer getParcel()
  {
    return this.searchCategorySerializer;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Each top-level write uses a fresh identity map.
    write(this.searchCategorySerializer, parcel, flags, new IdentityCollection());
  }
}
