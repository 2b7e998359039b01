/*
 * Copies a ProfileSerializer into an Android Parcel and rebuilds it from one, using the Parceler
 * library's wrapper and identity-tracking types. write and read walk the same fields in the same
 * fixed order, so the two must be changed together. Each nullable number or boolean goes as a flag
 * int and then its value, and each list goes as a size (or -1) and then its items. Nested photos,
 * subscription, category, interests and family statuses go through their own read and write
 * helpers with the same IdentityCollection. That shared map lets an object reached twice be sent
 * once, and later references resolve to the same rebuilt instance.
 */
package ca.lorvotro.seeyou.model.profile;

import android.os.Parcel;
import android.os.Parcelable;

import ca.lorvotro.seeyou.model.date.SimpleDate;
import ca.lorvotro.seeyou.model.profile.familyStatus.ProfileFamilyStatusSerializer;
import ca.lorvotro.seeyou.model.profile.familyStatus.ProfileFamilyStatusSerializer$$Parcelable;
import ca.lorvotro.seeyou.model.profile.interest.ProfileInterestSerializer;
import ca.lorvotro.seeyou.model.profile.interest.ProfileInterestSerializer$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

/**
 * Wraps one ProfileSerializer so it can travel wherever Android expects a Parcelable, and
 * getParcel hands the wrapped object back.
 */
public class ProfileSerializer$$Parcelable
    implements Parcelable, ParcelWrapper<ProfileSerializer>
{
  /**
   * The wrapped profile: writeToParcel serializes it and getParcel returns it as is.
   */
  private ProfileSerializer profileSerializer;
  /**
   * Android uses this creator to rebuild the wrapper from a Parcel and to size arrays of wrappers.
   */
  public static final Parcelable.Creator<ProfileSerializer$$Parcelable> CREATOR = new Parcelable.Creator<ProfileSerializer$$Parcelable>()
  {
    @Override
    public ProfileSerializer$$Parcelable createFromParcel(Parcel parcel)
    {
      // Each top-level rebuild starts with an empty IdentityCollection, so identities only link
      // objects within the one parcel being read.
      return new ProfileSerializer$$Parcelable(ProfileSerializer$$Parcelable.read(parcel, new IdentityCollection()));
    }
    
    @Override
    public ProfileSerializer$$Parcelable[] newArray(int size)
    {
      return new ProfileSerializer$$Parcelable[size];
    }
  };
  
  public ProfileSerializer$$Parcelable(ProfileSerializer serializer)
  {
    this.profileSerializer = serializer;
  }
  
  /**
   * Rebuilds one profile from the parcel's current position, reading fields in exactly the order
   * write emits them. Nested helpers read from the same parcel and share identityMap, so one
   * misread field shifts every later read.
   */
  public static ProfileSerializer read(Parcel parcel, IdentityCollection identityMap)
  {
    // This is the identity int that write puts first. It is either a new identity followed by the
    // full field data, or one already seen in this parcel with nothing after it.
    int identity = parcel.readInt();
    if (identityMap.containsKey(identity))
    {
      // A reserved identity means its object is still being built higher up the call stack, so it
      // cannot be returned yet and reading stops with an exception.
      if (identityMap.isReserved(identity)) {
        throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      }
      // The object was already rebuilt earlier in this parcel, so that same instance is returned
      // to keep shared references shared, and no further fields are read for it.
      return (ProfileSerializer)identityMap.get(identity);
    }
    // Reserve a slot first so that a reference back to this instance is detected as a loop
    int reservation = identityMap.reserve();
    ProfileSerializer serializer = new ProfileSerializer();
    identityMap.put(reservation, serializer);
    // birthday was written with writeSerializable, so it comes back as a Serializable and is cast
    // to SimpleDate.
    serializer.birthday = ((SimpleDate)parcel.readSerializable());
    serializer.lastName = parcel.readString();
    serializer.profileDescription = parcel.readString();
    // Nullable numbers and booleans use a flag int. A negative flag means null with no value
    // following; otherwise one more int (or float) holds the value.
    if (parcel.readInt() < 0) {
      serializer.luckyMatchBoughtLeft = null;
    } else {
      serializer.luckyMatchBoughtLeft = Integer.valueOf(parcel.readInt());
    }
    serializer.mainPicture = PhotoSerializer$$Parcelable.read(parcel, identityMap);
    serializer.language = parcel.readString();
    serializer.subscription = SubscriptionSerializer$$Parcelable.read(parcel, identityMap);
    if (parcel.readInt() < 0) {
      serializer.type = null;
    } else {
      serializer.type = Integer.valueOf(parcel.readInt());
    }
    // Lists are preceded by their size, and -1 means the list was null. For example, a size of 2
    // is followed by two photo records, each starting with its own identity.
    int size = parcel.readInt();
    ArrayList<PhotoSerializer> photos;
    if (size < 0)
    {
      photos = null;
    }
    else
    {
      photos = new ArrayList<>(size);
      for (int index = 0; index < size; index++) {
        photos.add(PhotoSerializer$$Parcelable.read(parcel, identityMap));
      }
    }
    serializer.photos = photos;
    if (parcel.readInt() < 0) {
      serializer.referedBy = null;
    } else {
      serializer.referedBy = Integer.valueOf(parcel.readInt());
    }
    serializer.webSite = parcel.readString();
    if (parcel.readInt() < 0) {
      serializer.isMatched = null;
    } else {
      // Booleans travel as ints, and only 1 reads back as true.
      serializer.isMatched = Boolean.valueOf(parcel.readInt() == 1);
    }
    size = parcel.readInt();
    ArrayList<Integer> lookForSex;
    if (size < 0)
    {
      lookForSex = null;
    }
    else
    {
      lookForSex = new ArrayList<>(size);
      for (int index = 0; index < size; index++) {
        // Each Integer in lookForSex carries its own null flag, so null entries survive the round
        // trip.
        if (parcel.readInt() < 0) {
          lookForSex.add(null);
        } else {
          lookForSex.add(Integer.valueOf(parcel.readInt()));
        }
      }
    }
    serializer.lookForSex = lookForSex;
    serializer.fbId = parcel.readString();
    if (parcel.readInt() < 0) {
      serializer.serious = null;
    } else {
      serializer.serious = Boolean.valueOf(parcel.readInt() == 1);
    }
    if (parcel.readInt() < 0) {
      serializer.id = null;
    } else {
      serializer.id = Integer.valueOf(parcel.readInt());
    }
    if (parcel.readInt() < 0) {
      serializer.matchBoughtLeft = null;
    } else {
      serializer.matchBoughtLeft = Integer.valueOf(parcel.readInt());
    }
    if (parcel.readInt() < 0) {
      serializer.visibility = null;
    } else {
      serializer.visibility = Boolean.valueOf(parcel.readInt() == 1);
    }
    if (parcel.readInt() < 0) {
      serializer.sex = null;
    } else {
      serializer.sex = Integer.valueOf(parcel.readInt());
    }
    if (parcel.readInt() < 0) {
      serializer.isGhostModeActive = null;
    } else {
      serializer.isGhostModeActive = Boolean.valueOf(parcel.readInt() == 1);
    }
    serializer.firstName = parcel.readString();
    serializer.phoneNumber = parcel.readString();
    if (parcel.readInt() < 0) {
      serializer.scheduleType = null;
    } else {
      serializer.scheduleType = Integer.valueOf(parcel.readInt());
    }
    if (parcel.readInt() < 0) {
      serializer.isAcknowledged = null;
    } else {
      serializer.isAcknowledged = Boolean.valueOf(parcel.readInt() == 1);
    }
    if (parcel.readInt() < 0) {
      serializer.isLuckyMatched = null;
    } else {
      serializer.isLuckyMatched = Boolean.valueOf(parcel.readInt() == 1);
    }
    if (parcel.readInt() < 0) {
      serializer.isLightProfile = null;
    } else {
      serializer.isLightProfile = Boolean.valueOf(parcel.readInt() == 1);
    }
    serializer.category = PartnerCategorySerializer$$Parcelable.read(parcel, identityMap);
    size = parcel.readInt();
    ArrayList<ProfileInterestSerializer> interests;
    if (size < 0)
    {
      interests = null;
    }
    else
    {
      interests = new ArrayList<>(size);
      for (int index = 0; index < size; index++) {
        interests.add(ProfileInterestSerializer$$Parcelable.read(parcel, identityMap));
      }
    }
    serializer.interests = interests;
    size = parcel.readInt();
    ArrayList<String> favorite;
    if (size < 0)
    {
      favorite = null;
    }
    else
    {
      favorite = new ArrayList<>(size);
      for (int index = 0; index < size; index++) {
        favorite.add(parcel.readString());
      }
    }
    serializer.favorite = favorite;
    if (parcel.readInt() < 0) {
      serializer.distanceFromViewer = null;
    } else {
      // distanceFromViewer is the only field sent as a float after its flag.
      serializer.distanceFromViewer = Float.valueOf(parcel.readFloat());
    }
    serializer.age = parcel.readString();
    if (parcel.readInt() < 0) {
      serializer.isFavorite = null;
    } else {
      serializer.isFavorite = Boolean.valueOf(parcel.readInt() == 1);
    }
    size = parcel.readInt();
    ArrayList<ProfileFamilyStatusSerializer> familyStatus;
    if (size < 0)
    {
      familyStatus = null;
    }
    else
    {
      familyStatus = new ArrayList<>(size);
      for (int index = 0; index < size; index++) {
        familyStatus.add(ProfileFamilyStatusSerializer$$Parcelable.read(parcel, identityMap));
      }
    }
    serializer.familyStatus = familyStatus;
    serializer.promotion = parcel.readString();
    // Maps the identity from the parcel to the finished object, so later references to this
    // identity in the same parcel return it.
    identityMap.put(identity, serializer);
    return serializer;
  }
  
  /**
   * Writes one profile, mirroring read field for field. identityMap is shared with the nested
   * write helpers, so an object already written anywhere in this parcel is sent only as its
   * identity.
   */
  public static void write(ProfileSerializer serializer, Parcel parcel, int flags, IdentityCollection identityMap)
  {
    int identity = identityMap.getKey(serializer);
    // A result of -1 from getKey means the object is not yet in the map. Any other value means it
    // was already written, so only that identity is emitted and the reader will reuse the earlier
    // instance.
    if (identity != -1)
    {
      parcel.writeInt(identity);
      return;
    }
    // Registers the profile and writes the new identity before any field, since that is the first
    // int read expects.
    parcel.writeInt(identityMap.put(serializer));
    parcel.writeSerializable(serializer.birthday);
    parcel.writeString(serializer.lastName);
    parcel.writeString(serializer.profileDescription);
    // The flag and the value are written in separate checks. For luckyMatchBoughtLeft = 5 the
    // parcel gets 1 then 5; for null it gets only -1.
    if (serializer.luckyMatchBoughtLeft == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.luckyMatchBoughtLeft != null) {
      parcel.writeInt(serializer.luckyMatchBoughtLeft.intValue());
    }
    PhotoSerializer$$Parcelable.write(serializer.mainPicture, parcel, flags, identityMap);
    parcel.writeString(serializer.language);
    SubscriptionSerializer$$Parcelable.write(serializer.subscription, parcel, flags, identityMap);
    if (serializer.type == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.type != null) {
      parcel.writeInt(serializer.type.intValue());
    }
    // A null list writes -1 and no items, while an empty list writes 0, so read gives back null
    // lists and empty lists as they were.
    if (serializer.photos == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(serializer.photos.size());
    }
    if (serializer.photos != null)
    {
      for (PhotoSerializer photo : serializer.photos) {
        PhotoSerializer$$Parcelable.write(photo, parcel, flags, identityMap);
      }
    }
    if (serializer.referedBy == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.referedBy != null) {
      parcel.writeInt(serializer.referedBy.intValue());
    }
    parcel.writeString(serializer.webSite);
    if (serializer.isMatched == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.isMatched != null) {
      // true becomes 1 and false becomes 0, matching read's == 1 test.
      parcel.writeInt(serializer.isMatched.booleanValue() ? 1 : 0);
    }
    if (serializer.lookForSex == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(serializer.lookForSex.size());
    }
    if (serializer.lookForSex != null)
    {
      // Each element gets its own flag; for example, [7, null] writes 2, then 1 and 7, then -1.
      for (Integer sexValue : serializer.lookForSex) {
        if (sexValue == null) {
          parcel.writeInt(-1);
        } else {
          parcel.writeInt(1);
          parcel.writeInt(sexValue.intValue());
        }
      }
    }
    parcel.writeString(serializer.fbId);
    if (serializer.serious == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.serious != null) {
      parcel.writeInt(serializer.serious.booleanValue() ? 1 : 0);
    }
    if (serializer.id == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.id != null) {
      parcel.writeInt(serializer.id.intValue());
    }
    if (serializer.matchBoughtLeft == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.matchBoughtLeft != null) {
      parcel.writeInt(serializer.matchBoughtLeft.intValue());
    }
    if (serializer.visibility == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.visibility != null) {
      parcel.writeInt(serializer.visibility.booleanValue() ? 1 : 0);
    }
    if (serializer.sex == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.sex != null) {
      parcel.writeInt(serializer.sex.intValue());
    }
    if (serializer.isGhostModeActive == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.isGhostModeActive != null) {
      parcel.writeInt(serializer.isGhostModeActive.booleanValue() ? 1 : 0);
    }
    parcel.writeString(serializer.firstName);
    parcel.writeString(serializer.phoneNumber);
    if (serializer.scheduleType == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.scheduleType != null) {
      parcel.writeInt(serializer.scheduleType.intValue());
    }
    if (serializer.isAcknowledged == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.isAcknowledged != null) {
      parcel.writeInt(serializer.isAcknowledged.booleanValue() ? 1 : 0);
    }
    if (serializer.isLuckyMatched == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.isLuckyMatched != null) {
      parcel.writeInt(serializer.isLuckyMatched.booleanValue() ? 1 : 0);
    }
    if (serializer.isLightProfile == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.isLightProfile != null) {
      parcel.writeInt(serializer.isLightProfile.booleanValue() ? 1 : 0);
    }
    // The category is written here, between isLightProfile and interests, because read expects it
    // at that point.
    PartnerCategorySerializer$$Parcelable.write(serializer.category, parcel, flags, identityMap);
    if (serializer.interests == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(serializer.interests.size());
    }
    if (serializer.interests != null)
    {
      for (ProfileInterestSerializer interest : serializer.interests) {
        ProfileInterestSerializer$$Parcelable.write(interest, parcel, flags, identityMap);
      }
    }
    if (serializer.favorite == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(serializer.favorite.size());
    }
    if (serializer.favorite != null)
    {
      // Strings are written without a flag because writeString carries null on its own.
      for (String str : serializer.favorite) {
        parcel.writeString(str);
      }
    }
    if (serializer.distanceFromViewer == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.distanceFromViewer != null) {
      parcel.writeFloat(serializer.distanceFromViewer.floatValue());
    }
    parcel.writeString(serializer.age);
    if (serializer.isFavorite == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(1);
    }
    if (serializer.isFavorite != null) {
      parcel.writeInt(serializer.isFavorite.booleanValue() ? 1 : 0);
    }
    if (serializer.familyStatus == null) {
      parcel.writeInt(-1);
    } else {
      parcel.writeInt(serializer.familyStatus.size());
    }
    if (serializer.familyStatus != null)
    {
      for (ProfileFamilyStatusSerializer status : serializer.familyStatus) {
        ProfileFamilyStatusSerializer$$Parcelable.write(status, parcel, flags, identityMap);
      }
    }
    // promotion is the last field, and read also ends with it.
    parcel.writeString(serializer.promotion);
  }
  
  @Override
  public int describeContents()
  {
    // No special contents such as file descriptors are reported.
    return 0;
  }
  
  @Override
  public ProfileSerializer getParcel()
  {
    // Returns the object this wrapper was built with, or the one rebuilt by CREATOR.
    return this.profileSerializer;
  }
  
  @Override
  public void writeToParcel(Parcel parcel, int flags)
  {
    // Each top-level write starts a fresh IdentityCollection, so identities are numbered per
    // parcel.
    write(this.profileSerializer, parcel, flags, new IdentityCollection());
  }
}
