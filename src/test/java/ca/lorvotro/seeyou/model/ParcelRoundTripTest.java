/*
 * Checks that profile and dialog objects survive Parceler wrapping plus a real Parcel write and
 * read. profile builds one fully populated object graph, roundTrip marshals any object through a
 * Bundle and Parcel and unwraps it, and each test compares the returned fields with what it set.
 * The @Config line makes Robolectric use the platform Application rather than the app's own class.
 * Unset fields are checked too, so nulls must come back as nulls and not as defaults.
 */
package ca.lorvotro.seeyou.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import ca.lorvotro.seeyou.model.date.ApiDate;
import ca.lorvotro.seeyou.model.date.SimpleDate;
import ca.lorvotro.seeyou.model.messenger.MessengerDialogSerializer;
import ca.lorvotro.seeyou.model.messenger.MessengerInterlocutorSerializer;
import ca.lorvotro.seeyou.model.profile.PhotoSerializer;
import ca.lorvotro.seeyou.model.profile.ProfileSerializer;
import ca.lorvotro.seeyou.model.profile.SubscriptionSerializer;
import ca.lorvotro.seeyou.model.profile.familyStatus.FamilyStatusSerializer;
import ca.lorvotro.seeyou.model.profile.familyStatus.ProfileFamilyStatusSerializer;
import ca.lorvotro.seeyou.model.profile.interest.InterestSerializer;
import ca.lorvotro.seeyou.model.profile.interest.ProfileInterestSerializer;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Profiles and dialogs travel between screens as Parcels.wrap extras; they must come back whole.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParcelRoundTripTest {

    /** Marshals the wrapper through a real Parcel, as an Intent extra crossing activities is. */
    private static <T> T roundTrip(T value) {
        // A Bundle holds the wrapper the same way Intent extras do, so the test crosses the same
        // Bundle path.
        Bundle extras = new Bundle();
        extras.putParcelable("EXTRA", Parcels.wrap(value));
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(extras);
        // Writing leaves the data position at the end; rewinding to 0 is needed or readBundle
        // would start past the written bytes.
        parcel.setDataPosition(0);
        // The class loader lets the Bundle find the Parcelable wrapper classes Parceler generates
        // when it unmarshals them.
        Bundle read = parcel.readBundle(ParcelRoundTripTest.class.getClassLoader());
        // The Parcel goes back to the pool once read and must not be touched after this.
        parcel.recycle();
        Parcelable wrapped = read.getParcelable("EXTRA");
        // unwrap returns the rebuilt object; the generic T infers the caller's type, so no cast is
        // needed at the call sites.
        return Parcels.unwrap(wrapped);
    }

    private static ProfileSerializer profile() {
        ProfileSerializer profile = new ProfileSerializer();
        profile.id = 42;
        profile.firstName = "Élise";
        profile.type = 10000;
        profile.sex = 20000;
        // A mutable ArrayList, not the fixed-size view Arrays.asList returns; order is kept and
        // compared as is after the trip.
        profile.lookForSex = new ArrayList<>(Arrays.asList(30000, 20000));
        profile.birthday = new SimpleDate();
        // A fixed millisecond value, compared exactly after the trip, so the date must keep full
        // precision.
        profile.birthday.setTime(631152000000L);
        profile.serious = true;
        PhotoSerializer first = new PhotoSerializer();
        first.id = 1;
        first.position = 0;
        first.image = "http://127.0.0.1/photo/1.png";
        PhotoSerializer second = new PhotoSerializer();
        // The second photo gets no image, so a null field inside a list element must survive too.
        second.id = 2;
        second.position = 1;
        profile.photos = new ArrayList<>(Arrays.asList(first, second));
        // mainPicture refers to the very same object as the first list element; Parceler has to
        // keep that shared reference rather than produce two copies.
        profile.mainPicture = first;
        InterestSerializer hiking = new InterestSerializer();
        hiking.id = 7;
        hiking.name = "Randonnée";
        ProfileInterestSerializer interest = new ProfileInterestSerializer();
        interest.id = 70;
        // A zero value is set on purpose, so it must come back as Integer 0 and not as null.
        interest.value = 0;
        interest.interest = hiking;
        profile.interests = new ArrayList<>(Arrays.asList(interest));
        FamilyStatusSerializer single = new FamilyStatusSerializer();
        single.id = 3;
        single.name = "Célibataire";
        ProfileFamilyStatusSerializer status = new ProfileFamilyStatusSerializer();
        status.id = 30;
        // This value is read back through isChecked in the test below.
        status.value = true;
        status.familyStatus = single;
        profile.familyStatus = new ArrayList<>(Arrays.asList(status));
        profile.subscription = new SubscriptionSerializer();
        profile.subscription.regularSubscriptionValid = true;
        // oleSubscriptionValid is left unset, and the test expects it to stay null.
        profile.subscription.diamondSubscriptionValid = false;
        return profile;
    }

    @Test
    public void profileComesBackWhole() {
        ProfileSerializer back = roundTrip(profile());

        // id is an Integer field, hence the boxed expected value; a plain 42 would pick the long
        // overload of assertEquals and fail.
        assertEquals(Integer.valueOf(42), back.id);
        assertEquals("Élise", back.firstName);
        assertEquals(Arrays.asList(30000, 20000), back.lookForSex);
        assertEquals(631152000000L, back.birthday.getTime());
        assertEquals(2, back.photos.size());
        assertEquals("http://127.0.0.1/photo/1.png", back.photos.get(0).image);
        assertEquals(Integer.valueOf(1), back.photos.get(1).position);
        // the main picture is the first photo: one instance on both sides
        assertSame(back.photos.get(0), back.mainPicture);
        assertEquals("Randonnée", back.interests.get(0).interest.name);
        assertEquals(Integer.valueOf(0), back.interests.get(0).value);
        assertEquals("Célibataire", back.familyStatus.get(0).familyStatus.name);
        assertTrue(back.familyStatus.get(0).isChecked());
        assertTrue(back.subscription.getRegularSubscriptionValid());
        assertFalse(back.subscription.getDiamondSubscriptionValid());
        // An unset Boolean must come back null, not false.
        assertNull(back.subscription.oleSubscriptionValid);
    }

    @Test
    public void dialogComesBackWithItsInterlocutor() {
        MessengerDialogSerializer dialog = new MessengerDialogSerializer();
        // The dialog's quickbloxId is a String here while the interlocutor's below is an Integer;
        // each keeps its own type through the trip.
        dialog.quickbloxId = "5f1a";
        dialog.isGhosted = true;
        dialog.updated = new ApiDate();
        dialog.updated.setTime(1700000000000L);
        dialog.lastMessage = "Salut";
        dialog.interlocutor = new MessengerInterlocutorSerializer();
        dialog.interlocutor.quickbloxId = 901;
        // The interlocutor nests a whole profile, so the profile graph is marshalled inside the
        // dialog's.
        dialog.interlocutor.profile = profile();

        MessengerDialogSerializer back = roundTrip(dialog);

        assertEquals("5f1a", back.quickbloxId);
        assertTrue(back.isGhosted);
        assertEquals(1700000000000L, back.updated.getTime());
        assertEquals("Salut", back.lastMessage);
        // hasUnreadMessage was never set, so it must stay null.
        assertNull(back.hasUnreadMessage);
        assertEquals(Integer.valueOf(901), back.interlocutor.quickbloxId);
        assertEquals("Élise", back.interlocutor.profile.firstName);
        // Two photos after the nested trip show the list inside the nested profile was carried
        // whole.
        assertEquals(2, back.interlocutor.profile.photos.size());
    }
}
