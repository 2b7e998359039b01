/*
 * Tests the own-profile editor reached from settings: text fields, birthday, schedule, interests,
 * family status, photos from the gallery and from Facebook albums, and the partner profile made
 * from a Facebook page. Each test seeds a member on the server, plus a Facebook identity, albums
 * or pages where needed, logs in by email or Facebook, and opens the screens under test through
 * the helpers. It then reads the stored result back through profile, pictures or partner. Native
 * graphics mode makes Bitmap encode real PNG bytes, so image widths survive the upload and can be
 * asserted. Gallery picks are faked by answering the editor's ACTION_GET_CONTENT request with a
 * file Uri from the cache directory. Each helper idles the main looper after acting, and the list
 * helpers also advance it 50 ms so RecyclerView rows exist before they are looked up.
 */
package ca.lorvotro.seeyou.profile;

import static ca.lorvotro.seeyou.Harness.idle;
import static ca.lorvotro.seeyou.Harness.server;
import static ca.lorvotro.seeyou.Harness.settle;
import static ca.lorvotro.seeyou.Harness.texts;
import static ca.lorvotro.seeyou.Harness.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.Profile;

import ca.lorvotro.seeyou.Harness;
import ca.lorvotro.seeyou.controller.home.MainActivity;
import ca.lorvotro.seeyou.controller.home.param.myProfile.MyPersonalEditProfileEditActivity;
import ca.lorvotro.seeyou.controller.home.param.myProfile.MyPersonnalProfileActivity;
import ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner.CreatePartnerActivity;
import ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner.EditCreatedPartnerActivity;
import ca.lorvotro.seeyou.controller.home.param.myProfile.createPartner.PurchasePartnerActivity;
import ca.lorvotro.seeyou.controller.home.param.myProfile.facebook.FacebookAlbumPhotosActivity;
import ca.lorvotro.seeyou.controller.home.param.myProfile.facebook.FacebookAlbumsActivity;
import ca.lorvotro.seeyou.controller.home.profile.category.PartnerCategoryActivity;
import ca.lorvotro.seeyou.controller.home.profile.familyStatus.FamilyStatusActivity;
import ca.lorvotro.seeyou.controller.home.profile.interest.InterestActivity;
import ca.lorvotro.seeyou.controller.view.SYDoubleLineEditTextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.goseeyou.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * One's own profile from the settings: its fields, interests, family status, photos
 * (gallery and Facebook albums) and the partner profile, against the backend replacement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OwnProfileTest {

    @After
    public void tearDown() {
        // Shared Harness state is reset after every test, since all tests reach it through static
        // calls.
        Harness.reset();
    }

    @Test
    public void editFieldsThenBackSaves() {
        Harness.member("edith@example.com", "Edith", 20000, 30000);
        Activity editor = openEditor(login("edith@example.com"));
        // With done set, the keyboard's done action is sent, and the name is submitted without
        // leaving the editor.
        type(editor, R.id.sydoublelineedittextview_profile_info_change_name, "Édith", true);
        settle();
        click(editor.findViewById(R.id.sybutton_profile_info_change_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1991, 0, 9);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        settle();
        click(editor.findViewById(R.id.togglebutton_profile_info_fragment_schedule_atypical));
        settle();
        click(editor.findViewById(R.id.sycheckbutton_profile_info_serious));
        settle();
        // serious is already stored on the server right after the checkbox click, before leaving
        // the editor.
        assertTrue(profile("edith@example.com").get("serious").getAsBoolean());

        // The description is typed without done; it only reaches the server through the back
        // press, as the final check shows.
        type(editor, R.id.sydoublelineedittextview_profile_info_description, "Nouvelle description", false);
        editor.onBackPressed();
        waitUntil("the editor closed", editor::isFinishing);
        JsonObject saved = profile("edith@example.com");
        assertEquals("Édith", saved.get("first_name").getAsString());
        // updateDate(1991, 0, 9) uses a 0-based month, so it is stored as "1991-01-09".
        assertEquals("1991-01-09", saved.get("birthday").getAsString());
        assertEquals(30000, saved.get("schedule_type").getAsInt());
        assertEquals("Nouvelle description", saved.get("description").getAsString());
    }

    @Test
    public void incompleteProfileIsRefused() {
        Harness.member("ines@example.com", "Ines", 20000, 30000);
        Activity editor = openEditor(login("ines@example.com"));
        type(editor, R.id.sydoublelineedittextview_profile_info_change_name, "", true);
        settle();
        // An empty first name shows this error dialog instead of being saved.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Le prénom ne peut pas être vide."));
        assertEquals("Ines", profile("ines@example.com").get("first_name").getAsString());
        // The server keeps the old name and the field is put back to it.
        assertEquals("Ines", field(editor, R.id.sydoublelineedittextview_profile_info_change_name).getText().toString());

        // Back with an empty description leaves without saving it.
        ShadowDialog.getLatestDialog().dismiss();
        type(editor, R.id.sydoublelineedittextview_profile_info_description, "", false);
        editor.onBackPressed();
        settle();
        assertTrue(editor.isFinishing());
        // The description stored before stays as it was, so leaving with an empty description sent
        // nothing.
        assertEquals("Bonjour !", profile("ines@example.com").get("description").getAsString());
    }

    @Test
    public void interestsAndFamilyStatus() {
        Harness.member("iris@example.com", "Iris", 20000, 30000);
        Activity editor = openEditor(login("iris@example.com"));
        click(editor.findViewById(R.id.syarrowbutton_profile_info_fragment_interest));
        Activity interests = Harness.openNext(InterestActivity.class);
        RecyclerView list = interests.findViewById(R.id.recyclerview_interest_activity);
        ((RatingBar) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.ratingbar_interest)).setRating(3);
        click(interests.findViewById(R.id.sybutton_interest_activity_save));
        Harness.returnResult(editor, interests);

        click(editor.findViewById(R.id.syarrowbutton_profile_info_fragment_family_state));
        Activity family = Harness.openNext(FamilyStatusActivity.class);
        list = family.findViewById(R.id.recyclerview_family_status_activity);
        // The row clicked at adapter position 2 is expected as index 1 of family_status, the same
        // offset as for interests.
        click(list.findViewHolderForAdapterPosition(2).itemView);
        click(family.findViewById(R.id.sybutton_family_status_activity_save));
        Harness.returnResult(editor, family);
        settle();

        JsonObject saved = profile("iris@example.com");
        assertEquals(3, saved.getAsJsonArray("interest").get(1).getAsJsonObject().get("value").getAsInt());
        assertTrue(saved.getAsJsonArray("family_status").get(1).getAsJsonObject().get("value").getAsBoolean());
    }

    @Test
    public void photosAddedReplacedAndDeleted() throws IOException {
        Harness.member("paula@example.com", "Paula", 20000, 30000);
        Activity editor = openEditor(login("paula@example.com"));
        // Cell 0 of an empty grid is the add cell; its add icon opens the source choices, and pick
        // answers the gallery request.
        click(photoCell(editor, 0, R.id.imageview_add_image_item));
        pick(editor, png("a.png", 800, 600));
        waitUntil("the first photo", () -> photoCount(editor) == 1);
        click(photoCell(editor, 1, R.id.imageview_add_image_item));
        pick(editor, png("b.png", 300, 900));
        waitUntil("the second photo", () -> photoCount(editor) == 2);
        // Both the grid and the server now hold two photos.
        assertEquals(2, pictures("paula@example.com").size());

        click(photoCell(editor, 0, R.id.imageview_photo_item_modification));
        pick(editor, png("c.png", 500, 500));
        // Replacing is confirmed on the server through the width of the first picture, 500 as in
        // c.png.
        waitUntil("the first photo replaced", () -> pictures("paula@example.com").get(0).getAsJsonObject().get("width").getAsInt() == 500);
        settle();
        click(photoCell(editor, 1, R.id.imageview_photo_item_modification));
        // Tapping the second cell's modify icon selects that photo; the delete button then removes
        // it.
        click(editor.findViewById(R.id.button_personal_profile_delete));
        waitUntil("the second photo deleted", () -> photoCount(editor) == 1);
        assertEquals(1, pictures("paula@example.com").size());
    }

    @Test
    public void photoThatCannotBeReadIsNotUploaded() throws IOException {
        Harness.member("noe@example.com", "Noé", 30000, 20000);
        Activity editor = openEditor(login("noe@example.com"));
        File text = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.png");
        // Text bytes under a .png name cannot be decoded as an image, so the editor must show its
        // error and upload nothing.
        Files.write(text.toPath(), "pas une image".getBytes());
        click(photoCell(editor, 0, R.id.imageview_add_image_item));
        pick(editor, Uri.fromFile(text));
        waitUntil("the error", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Une erreur est survenue. Réessayez plus tard."));
        assertEquals(0, pictures("noe@example.com").size());
    }

    @Test
    public void facebookAlbumPhotoFromItsSecondPage() {
        Harness.member("fanny@example.com", "Fanny", 20000, 30000);
        server().addFacebookIdentity("555", "Fanny Fb", "fanny@example.com");
        List<byte[]> images = new ArrayList<>();
        // The widths run from 40 to 64, one per image, so each image can be told apart by its
        // width: the one at position 22 is 40 + 22 = 62 wide.
        for (int i = 0; i < 25; i++) {
            images.add(pngBytes(40 + i, 30));
        }
        server().addFacebookAlbum("555", "Vacances", images);
        server().addFacebookAlbum("555", "Amis", Collections.singletonList(pngBytes(50, 50)));
        Activity editor = openEditor(facebookLogin("555"));
        click(photoCell(editor, 0, R.id.imageview_add_image_item));
        click(editor.findViewById(R.id.button_personal_profile_facebook));

        Activity albums = Harness.openNext(FacebookAlbumsActivity.class);
        waitUntil("the albums", () -> shows(albums, "Amis"));
        // Album 0 opens; the final width of 62 shows it is the album of 25 images.
        click(this.<RecyclerView>view(albums, R.id.recyclerview_facebook_albums).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.textview_facebook_album_item_plus));
        Activity photos = Harness.openNext(FacebookAlbumPhotosActivity.class);
        RecyclerView grid = photos.findViewById(R.id.recyclerview_facebook_album_photos);
        // The grid first holds 21 items; scrolling to the end of them leads it to load the rest,
        // up to 25.
        waitUntil("the first page", () -> grid.getAdapter().getItemCount() == 21);
        grid.smoothScrollToPosition(20);
        waitUntil("the second page", () -> grid.getAdapter().getItemCount() == 25);
        grid.smoothScrollToPosition(24);
        idle();
        // Position 22 is only laid out once the grid has scrolled to the end, hence the scroll and
        // idle before it.
        click(grid.findViewHolderForAdapterPosition(22).itemView);
        // Results go back in the reverse order the screens opened: photos to albums, then albums
        // to the editor.
        Harness.returnResult(albums, photos);
        Harness.returnResult(editor, albums);
        waitUntil("the Facebook photo", () -> pictures("fanny@example.com").size() == 1);
        assertEquals(62, pictures("fanny@example.com").get(0).getAsJsonObject().get("width").getAsInt());
    }

    @Test
    public void partnerProfileCreatedAndEdited() {
        // This member holds the partner mode subscription that the next test's member lacks.
        Harness.member("pablo@example.com", "Pablo", 30000, 20000).subscription("partner_mode_subscription_valid", true);
        server().addFacebookIdentity("777", "Pablo Fb", "pablo@example.com");
        server().addFacebookPage("777", "p1", "Café Lune", "1 rue A, Montréal");
        server().addFacebookPage("777", "p2", "Bar Soleil", "2 rue B, Montréal");
        Activity main = facebookLogin("777");
        click(main.findViewById(R.id.tablerow_main_activity_params));
        click(main.findViewById(R.id.syarrowbutton_param_fragment_add_partner));
        Activity pages = Harness.openNext(CreatePartnerActivity.class);
        waitUntil("the pages", () -> shows(pages, "Bar Soleil"));
        // Position 1 is "Bar Soleil", page p2, which is why the created profile is looked up by
        // "p2".
        click(this.<RecyclerView>view(pages, R.id.recyclerview_fragment_choose_facebook_page).findViewHolderForAdapterPosition(1).itemView);

        Activity partner = Harness.openNext(EditCreatedPartnerActivity.class);
        assertTrue(texts(partner).contains("Bar Soleil"));
        type(partner, R.id.sydoublelineedittextview_partner_info_change_promotion, "2 pour 1 le mardi", false);
        click(partner.findViewById(R.id.syarrowbutton_partner_info_fragment_category));
        Activity categories = Harness.openNext(PartnerCategoryActivity.class);
        // The checkbox of category row 1 is the one stored under the name "Bar".
        click(this.<RecyclerView>view(categories, R.id.recyclerview_partner_category_activity).findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.sycheckbutton_partner_category_item));
        Harness.returnResult(partner, categories);
        click(partner.findViewById(R.id.sybutton_edit_created_partner_profile_activity));
        // Saving the partner profile returns to the main screen.
        Harness.openNext(MainActivity.class);

        JsonObject created = partner("p2");
        assertEquals(30000, created.get("type").getAsInt());
        assertEquals("Bar Soleil", created.get("first_name").getAsString());
        assertEquals("2 pour 1 le mardi", created.get("promotion").getAsString());
        assertEquals("Bar", created.getAsJsonObject("category").get("name").getAsString());
    }

    @Test
    public void partnerPageWithoutSubscriptionOpensPurchase() {
        Harness.member("paco@example.com", "Paco", 30000, 20000);
        server().addFacebookIdentity("778", "Paco Fb", "paco@example.com");
        server().addFacebookPage("778", "p3", "Resto Nord", "3 rue C, Montréal");
        Activity main = facebookLogin("778");
        click(main.findViewById(R.id.tablerow_main_activity_params));
        click(main.findViewById(R.id.syarrowbutton_param_fragment_add_partner));
        Activity pages = Harness.openNext(CreatePartnerActivity.class);
        waitUntil("the pages", () -> shows(pages, "Resto Nord"));
        click(this.<RecyclerView>view(pages, R.id.recyclerview_fragment_choose_facebook_page).findViewHolderForAdapterPosition(0).itemView);
        // Without the subscription the page choice leads to the purchase screen and no partner
        // profile is made.
        Harness.openNext(PurchasePartnerActivity.class);
        assertNull(partner("p3"));
    }

    /** The partner profile made from that Facebook page, or null. */
    private static JsonObject partner(String pageId) {
        // Scans server profile ids 1 to 499, skipping gaps where profile returns null, and returns
        // the first one whose fb_id equals the page id; profiles with higher ids are never seen.
        for (int id = 1; id < 500; id++) {
            Profile p = server().profile(id);
            if (p != null && p.json().has("fb_id") && pageId.equals(p.json().get("fb_id").getAsString())) {
                return p.json();
            }
        }
        return null;
    }

    private static Activity login(String email) {
        Harness.grantLocation();
        Activity main = Harness.login(email);
        // The drawer's first-name text filling in is taken as the sign that login finished loading
        // the profile.
        waitUntil("the drawer", () -> ((TextView) main.findViewById(R.id.textview_menu_profile_firstname)).length() > 0);
        return main;
    }

    /** Signs in with the Facebook identity (accepting the terms), which joins the account of its email. */
    private static Activity facebookLogin(String fbId) {
        Harness.grantLocation();
        // The server answers the next Facebook sign-in with this identity.
        server().setNextFacebookLogin(fbId);
        Activity main = Harness.start();
        click(main.findViewById(R.id.sybutton_fragment_login_facebook_connect));
        // button1 is the dialog's positive button, which accepts the terms.
        click(ShadowDialog.getLatestDialog().findViewById(android.R.id.button1));
        waitUntil("the drawer", () -> ((TextView) main.findViewById(R.id.textview_menu_profile_firstname)).length() > 0);
        return main;
    }

    /** Drawer, settings, the personal profile row, then "modify". */
    private Activity openEditor(Activity main) {
        click(main.findViewById(R.id.tablerow_main_activity_params));
        // Child 0 of the settings profile list is the personal profile row.
        click(this.<ViewGroup>view(main, R.id.linearlayout_param_fragment_additionnal_profile_list).getChildAt(0));
        Activity profile = Harness.openNext(MyPersonnalProfileActivity.class);
        click(profile.findViewById(R.id.sybutton_personal_profile_modify));
        Activity editor = Harness.openNext(MyPersonalEditProfileEditActivity.class);
        // settle lets the editor finish loading the profile before fields are read or changed.
        settle();
        return editor;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(Activity activity, int id) {
        // An unchecked cast; callers pick the view type with an explicit type witness such as
        // this.<RecyclerView>.
        return (T) activity.findViewById(id);
    }

    /** After the next frame (lists lay out their new rows), whether the activity shows the text. */
    private static boolean shows(Activity activity, String text) {
        // Advancing the main looper 50 ms lets the list lay out rows added since the last frame
        // before texts reads the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return texts(activity).contains(text);
    }

    /** The photos the editor's grid shows (its last cell adds one). */
    private int photoCount(Activity editor) {
        // For example, an adapter count of 3 means 2 photos.
        return this.<RecyclerView>view(editor, R.id.recyclerview_personal_profile).getAdapter().getItemCount() - 1;
    }

    private View photoCell(Activity editor, int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows not laid out yet, so the looper
        // is advanced 50 ms first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return this.<RecyclerView>view(editor, R.id.recyclerview_personal_profile).findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** The gallery answers the editor's pick with that image. */
    private static void pick(Activity editor, Uri image) {
        click(editor.findViewById(R.id.button_personal_profile_gallery));
        // The gallery button must have started an ACTION_GET_CONTENT request for a result; it is
        // taken off the record here.
        ShadowActivity.IntentForResult request = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // receiveResult delivers RESULT_OK with the image Uri to the editor, as if the gallery had
        // answered.
        shadowOf(editor).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(image));
    }

    private static Uri png(String name, int width, int height) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // The file goes in the app's cache directory, which the app can read through a file Uri.
        Files.write(file.toPath(), pngBytes(width, height));
        return Uri.fromFile(file);
    }

    private static byte[] pngBytes(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Fills the bitmap with one opaque color so it has pixel data to encode.
        bitmap.eraseColor(0xff3366cc);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument does not affect the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    private static JsonObject profile(String email) {
        return server().profileOf(email).json();
    }

    private static JsonArray pictures(String email) {
        return profile(email).getAsJsonArray("pictures");
    }

    private static EditText field(Activity activity, int id) {
        // SYDoubleLineEditTextView wraps the EditText that holds the typed value.
        return ((SYDoubleLineEditTextView) activity.findViewById(id)).getSyEditTextTitle();
    }

    /** Types the text; with done, as the keyboard's "done" key. */
    private static void type(Activity activity, int id, String text, boolean done) {
        EditText field = field(activity, id);
        field.setText(text);
        if (done) {
            // onEditorAction sends IME_ACTION_DONE as the keyboard's done key would, running the
            // field's done handling.
            field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        idle();
    }

    private static void click(View view) {
        // performClick runs the listener; idle then runs whatever work it posted.
        view.performClick();
        idle();
    }
}
