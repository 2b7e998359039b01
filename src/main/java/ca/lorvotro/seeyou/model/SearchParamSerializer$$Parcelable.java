/*
 * Flattens a SearchParamSerializer into an Android Parcel and rebuilds it from one. The static
 * write puts the fields in a fixed order, and read must take them back in exactly that order
 * because the parcel carries no field names. Both methods pass an IdentityCollection down to the
 * nested category, interest and family status readers and writers, so an object already seen
 * travels as just its identity key. writeToParcel and CREATOR each start a fresh identity map and
 * then delegate to write and read.
 */
package ca.lorvotro.seeyou.model;

import android.os.Parcel;
import android.os.Parcelable;

import ca.lorvotro.seeyou.model.profile.SearchCategorySerializer;
import ca.lorvotro.seeyou.model.profile.SearchCategorySerializer$$Parcelable;
import ca.lorvotro.seeyou.model.profile.familyStatus.ProfileFamilyStatusSerializer;
import ca.lorvotro.seeyou.model.profile.familyStatus.ProfileFamilyStatusSerializer$$Parcelable;
import ca.lorvotro.seeyou.model.profile.interest.SearchInterestSerializer;
import ca.lorvotro.seeyou.model.profile.interest.SearchInterestSerializer$$Parcelable;

import java.util.ArrayList;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class SearchParamSerializer$$Parcelable
    implements Parcelable, ParcelWrapper<SearchParamSerializer>
{

    /**
     * The object this wrapper writes out and returns from getParcel.
     */
    private SearchParamSerializer searchParamSerializer$$0;
    /**
     * Android's Parcelable contract needs this public static CREATOR field to rebuild instances
     * from a parcel.
     */
    public static final Parcelable.Creator<SearchParamSerializer$$Parcelable> CREATOR = new Parcelable.Creator<SearchParamSerializer$$Parcelable>() {

        @Override
        public SearchParamSerializer$$Parcelable createFromParcel(Parcel parcel)
        {
            // Starts a fresh IdentityCollection for each top-level read, matching the fresh one
            // that writeToParcel passes to write.
            return new SearchParamSerializer$$Parcelable(SearchParamSerializer$$Parcelable.read(parcel, new IdentityCollection()));
        }

        @Override
        public SearchParamSerializer$$Parcelable[] newArray(int i)
        {
            // Only allocates an array of i null slots.
            return new SearchParamSerializer$$Parcelable[i];
        }

    }
;

    public SearchParamSerializer$$Parcelable(SearchParamSerializer searchparamserializer)
    {
        searchParamSerializer$$0 = searchparamserializer;
    }

    /**
     * Rebuilds one object from the parcel position that write left. The first int is an identity
     * key, and a key already in the map returns the instance built earlier instead of a new copy.
     */
    public static SearchParamSerializer read(Parcel parcel, IdentityCollection identityMap)
    {
        int identity = parcel.readInt();
        if (identityMap.containsKey(identity))
        {
            // A reserved entry marks an instance that is still under construction, so reaching it
            // again is treated as a loop and aborts the read.
            if (identityMap.isReserved(identity))
            {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            } else
            {
                return (SearchParamSerializer)identityMap.get(identity);
            }
        }
        // Registers the new instance under a reserved slot before any field is read, and again
        // under the parcel's identity key once all fields are filled.
        int reservation = identityMap.reserve();
        SearchParamSerializer searchparamserializer = new SearchParamSerializer();
        identityMap.put(reservation, searchparamserializer);
        // Each nullable Integer is a marker int followed by the value. A negative marker means
        // null and consumes no value, so -1 reads as null while 1, 42 reads as 42.
        searchparamserializer.ageMin = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        // A list is written as its size followed by its elements. A negative size stands for a
        // null list and size 0 for an empty one, and each element carries its own marker, so [5,
        // null] arrives as 2, 1, 5, -1.
        int scheduleSize = parcel.readInt();
        ArrayList<Integer> scheduleList;
        if (scheduleSize < 0)
        {
            scheduleList = null;
        } else
        {
            scheduleList = new ArrayList<Integer>(scheduleSize);
            for (int i = 0; i < scheduleSize; i++)
            {
                scheduleList.add(parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
            }
        }
        searchparamserializer.scheduleType = scheduleList;
        searchparamserializer.distance = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        searchparamserializer.ageMax = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        int sexSize = parcel.readInt();
        ArrayList<Integer> sexList;
        if (sexSize < 0)
        {
            sexList = null;
        } else
        {
            sexList = new ArrayList<Integer>(sexSize);
            for (int i = 0; i < sexSize; i++)
            {
                sexList.add(parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
            }
        }
        searchparamserializer.sex = sexList;
        searchparamserializer.id = parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt());
        int categorySize = parcel.readInt();
        ArrayList<SearchCategorySerializer> categoryList;
        if (categorySize < 0)
        {
            categoryList = null;
        } else
        {
            categoryList = new ArrayList<SearchCategorySerializer>(categorySize);
            for (int i = 0; i < categorySize; i++)
            {
                // Nested readers share identityMap, so a category written twice comes back as one
                // shared instance.
                categoryList.add(SearchCategorySerializer$$Parcelable.read(parcel, identityMap));
            }
        }
        searchparamserializer.categories = categoryList;
        // A Boolean uses the same marker, then 1 for true and any other value for false.
        searchparamserializer.advancedSubscription = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        int interestSize = parcel.readInt();
        ArrayList<SearchInterestSerializer> interestList;
        if (interestSize < 0)
        {
            interestList = null;
        } else
        {
            interestList = new ArrayList<SearchInterestSerializer>(interestSize);
            for (int i = 0; i < interestSize; i++)
            {
                interestList.add(SearchInterestSerializer$$Parcelable.read(parcel, identityMap));
            }
        }
        searchparamserializer.interests = interestList;
        int familyStatusSize = parcel.readInt();
        ArrayList<ProfileFamilyStatusSerializer> familyStatusList;
        if (familyStatusSize < 0)
        {
            familyStatusList = null;
        } else
        {
            familyStatusList = new ArrayList<ProfileFamilyStatusSerializer>(familyStatusSize);
            for (int i = 0; i < familyStatusSize; i++)
            {
                familyStatusList.add(ProfileFamilyStatusSerializer$$Parcelable.read(parcel, identityMap));
            }
        }
        searchparamserializer.familyStatus = familyStatusList;
        searchparamserializer.seriousOnly = parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1);
        // Also stores the finished object under the key read from the parcel, so later
        // back-references with that key resolve to it.
        identityMap.put(identity, searchparamserializer);
        return searchparamserializer;
    }

    /**
     * Writes the fields in the same order that read expects, and i is only passed on to the nested
     * writers. Reordering, adding or removing a field here needs the same change in read, or every
     * later value lands in the wrong field.
     */
    public static void write(SearchParamSerializer searchparamserializer, Parcel parcel, int i, IdentityCollection identityMap)
    {
        // getKey gives -1 for an object not yet in this map. An object met before is written as
        // its key alone, with no fields after it.
        int identity = identityMap.getKey(searchparamserializer);
        if (identity != -1)
        {
            parcel.writeInt(identity);
            return;
        }
        // put registers the object and returns its new key, which leads the field data.
        parcel.writeInt(identityMap.put(searchparamserializer));
        // A null ageMin writes -1, while 30 writes 1 then 30.
        if (searchparamserializer.ageMin == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(searchparamserializer.ageMin.intValue());
        }
        if (searchparamserializer.scheduleType == null)
        {
            parcel.writeInt(-1);
        } else
        {
            // The list size doubles as its null marker, so a null list writes -1 and an empty one
            // writes 0 with no elements.
            parcel.writeInt(searchparamserializer.scheduleType.size());
            for (Integer integer : searchparamserializer.scheduleType)
            {
                if (integer == null)
                {
                    parcel.writeInt(-1);
                } else
                {
                    parcel.writeInt(1);
                    parcel.writeInt(integer.intValue());
                }
            }
        }
        if (searchparamserializer.distance == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(searchparamserializer.distance.intValue());
        }
        if (searchparamserializer.ageMax == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(searchparamserializer.ageMax.intValue());
        }
        if (searchparamserializer.sex == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(searchparamserializer.sex.size());
            for (Integer integer1 : searchparamserializer.sex)
            {
                if (integer1 == null)
                {
                    parcel.writeInt(-1);
                } else
                {
                    parcel.writeInt(1);
                    parcel.writeInt(integer1.intValue());
                }
            }
        }
        if (searchparamserializer.id == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(searchparamserializer.id.intValue());
        }
        if (searchparamserializer.categories == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(searchparamserializer.categories.size());
            for (SearchCategorySerializer searchcategoryserializer : searchparamserializer.categories)
            {
                // Passing the same identityMap lets a nested object that appears in several places
                // be written once and referenced by key afterwards.
                SearchCategorySerializer$$Parcelable.write(searchcategoryserializer, parcel, i, identityMap);
            }
        }
        if (searchparamserializer.advancedSubscription == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            // After the marker, true goes out as 1 and false as 0.
            parcel.writeInt(searchparamserializer.advancedSubscription.booleanValue() ? 1 : 0);
        }
        if (searchparamserializer.interests == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(searchparamserializer.interests.size());
            for (SearchInterestSerializer searchinterestserializer : searchparamserializer.interests)
            {
                SearchInterestSerializer$$Parcelable.write(searchinterestserializer, parcel, i, identityMap);
            }
        }
        if (searchparamserializer.familyStatus == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(searchparamserializer.familyStatus.size());
            for (ProfileFamilyStatusSerializer profilefamilystatusserializer : searchparamserializer.familyStatus)
            {
                ProfileFamilyStatusSerializer$$Parcelable.write(profilefamilystatusserializer, parcel, i, identityMap);
            }
        }
        if (searchparamserializer.seriousOnly == null)
        {
            parcel.writeInt(-1);
        } else
        {
            parcel.writeInt(1);
            parcel.writeInt(searchparamserializer.seriousOnly.booleanValue() ? 1 : 0);
        }
    }

    @Override
    public int describeContents()
    {
        // No file descriptors are written, so no special contents flags are reported.
        return 0;
    }

    @Override
    public SearchParamSerializer getParcel()
    {
        // Returns the wrapped object itself, as set by the constructor or by CREATOR.
        return searchParamSerializer$$0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        // Each top-level write uses a fresh identity map, so keys are never shared across separate
        // parcels.
        write(searchParamSerializer$$0, parcel, i, new IdentityCollection());
    }

}
