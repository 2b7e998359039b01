/*
 * Parcels a photo page: a list of photos followed by its paging record. write emits the identity,
 * then the list length or -1 for a null list, then each photo through the photo wrapper, and
 * finally the paging through the paging wrapper; read consumes exactly that sequence. One
 * IdentityCollection threads through all nested calls. A photo, image or cursor object referenced
 * twice within one parcel is therefore written once and read back as one shared instance.
 * writeToParcel and createFromParcel begin a new collection for each top-level call.
 */
package ca.lorvotro.seeyou.model.profile.facebook.photo;

import android.os.Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class FacebookPhotoArraySerializer$$Parcelable
        implements Parcelable, ParcelWrapper<ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoArraySerializer> {

  public static final Parcelable.Creator<FacebookPhotoArraySerializer$$Parcelable> CREATOR =
          new Parcelable.Creator<FacebookPhotoArraySerializer$$Parcelable>() {
            @Override
            public FacebookPhotoArraySerializer$$Parcelable createFromParcel(android.os.Parcel parcel$$0) {
              return new FacebookPhotoArraySerializer$$Parcelable(
                      read(parcel$$0, new IdentityCollection()));
            }

            @Override
            public FacebookPhotoArraySerializer$$Parcelable[] newArray(int size) {
              return new FacebookPhotoArraySerializer$$Parcelable[size];
            }
          };
  /**
   * The photo page this wrapper carries; getParcel returns it unchanged.
   */
  private FacebookPhotoArraySerializer facebookPhotoArraySerializer$$2;

  public FacebookPhotoArraySerializer$$Parcelable(
          FacebookPhotoArraySerializer facebookPhotoArraySerializer$$2) {
    this.facebookPhotoArraySerializer$$2 = facebookPhotoArraySerializer$$2;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$2, int flags) {
    write(facebookPhotoArraySerializer$$2, parcel$$2, flags, new IdentityCollection());
  }

  public static void write(FacebookPhotoArraySerializer facebookPhotoArraySerializer$$1, android.os.Parcel parcel$$1,
                           int flags$$0, IdentityCollection identityCache$$0) {
    int identity$$3 = identityCache$$0.getKey(facebookPhotoArraySerializer$$1);
    // -1 is the collection's marker for an object not yet written; any other value means this page
    // was already emitted and only its key is needed.
    if (identity$$3 != -1) {
      parcel$$1.writeInt(identity$$3);
    } else {
      identity$$3 = identityCache$$0.put(facebookPhotoArraySerializer$$1);
      parcel$$1.writeInt(identity$$3);
      // A null list and an empty one stay distinct on the wire: null writes -1 and an empty list
      // writes 0, so each is restored as it was.
      if (facebookPhotoArraySerializer$$1.data == null) {
        parcel$$1.writeInt(-1);
      } else {
        // The count comes before the elements so read can size the list and know when to stop.
        // Example: two photos give the int 2, then the two photo records, each beginning with its
        // own identity.
        parcel$$1.writeInt(facebookPhotoArraySerializer$$1.data.size());
        for (ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoSerializer facebookPhotoSerializer$$3 : facebookPhotoArraySerializer$$1.data) {
          ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoSerializer$$Parcelable.write(facebookPhotoSerializer$$3, parcel$$1, flags$$0, identityCache$$0);
        }
      }
      // Paging follows the whole list, so read must finish every photo record before it reaches
      // the paging.
      ca.lorvotro.seeyou.model.profile.facebook.paging.FacebookPagingSerializer$$Parcelable.write(facebookPhotoArraySerializer$$1.paging, parcel$$1, flags$$0, identityCache$$0);
    }
  }

  public static FacebookPhotoArraySerializer read(android.os.Parcel parcel$$3, IdentityCollection identityCache$$1) {
    FacebookPhotoArraySerializer facebookPhotoArraySerializer$$1;
    int identity$$4 = parcel$$3.readInt();
    // A known key means this page already exists in this read; it is returned as is, without
    // reading any fields.
    if (identityCache$$1.containsKey(identity$$4)) {
      if (identityCache$$1.isReserved(identity$$4)) {
        throw new ParcelerRuntimeException(
                "An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
      } else {
        facebookPhotoArraySerializer$$1 =
                ((FacebookPhotoArraySerializer) identityCache$$1.get(identity$$4));
      }
    } else {
      // The page is registered before its photos are read, so a nested reference back to it finds
      // this instance.
      int i = identityCache$$1.reserve();
      facebookPhotoArraySerializer$$1 = new FacebookPhotoArraySerializer();
      identityCache$$1.put(i, facebookPhotoArraySerializer$$1);
      java.util.ArrayList<ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoSerializer> facebookPhotoSerializerList$$0;
      int count$$0 = parcel$$3.readInt();
      // Any negative count restores a null list, matching the -1 written for null.
      if (count$$0 < 0) {
        facebookPhotoSerializerList$$0 = null;
      } else {
        // The list is sized from the count; a count of 0 yields an empty list and skips the loop.
        facebookPhotoSerializerList$$0 =
                new java.util.ArrayList<ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoSerializer>(
                        count$$0);
        for (int i$$0 = 0; i$$0 < count$$0; i$$0++) {
          ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoSerializer facebookPhotoSerializer =
                  ca.lorvotro.seeyou.model.profile.facebook.photo.FacebookPhotoSerializer$$Parcelable
                          .read(parcel$$3,
                                  identityCache$$1);
          facebookPhotoSerializerList$$0.add(facebookPhotoSerializer);
        }
      }
      facebookPhotoArraySerializer$$1.data = facebookPhotoSerializerList$$0;
      facebookPhotoArraySerializer$$1.paging =
              ca.lorvotro.seeyou.model.profile.facebook.paging.FacebookPagingSerializer$$Parcelable
                      .read(parcel$$3, identityCache$$1);
      // Stored under the key from the parcel once complete, so later references with this key
      // return this page.
      identityCache$$1.put(identity$$4, facebookPhotoArraySerializer$$1);
    }
    return facebookPhotoArraySerializer$$1;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public FacebookPhotoArraySerializer getParcel() {
    return facebookPhotoArraySerializer$$2;
  }

}
