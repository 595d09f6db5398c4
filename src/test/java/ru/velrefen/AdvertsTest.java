/*
 * Drives the adverts screens under Robolectric against a local backend from BackendRule, signed in
 * before each test. Screens are built with Robolectric.buildActivity, and BackendRule.waitUntil
 * runs the main looper until the backend's answers show up; the checks then read both the views
 * and backend.state(). The helpers feed() and advert(id) open the feed and an advert's page, and
 * advertTitled finds a card by the HTML in its title WebView. The nested Photos and Docs
 * providers, registered per test under the media store's authority or "docs", supply the device
 * files that the image picker and comment attachments read.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.ScreenText.root;
import static ru.velrefen.ScreenText.row;
import static ru.velrefen.ScreenText.shows;
import static ru.velrefen.ScreenText.tall;
import static ru.velrefen.ScreenText.tap;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ru.velrefen.app.screens.adverts.details.AdvertDetailsActivity;
import ru.velrefen.app.screens.adverts.list.AdvertsListFragment;
import ru.velrefen.app.screens.adverts.search.AdvertsSearchFragment;
import ru.velrefen.app.screens.image_picker.ImagePickerActivity;
import ru.velrefen.app.screens.image_picker.ImagePickerFragment;
import ru.velrefen.app.screens.main.MainActivity;
import ru.velrefen.app.widgets.NavigationSections;
import ru.velrefen.data.models.AdvertModel;
import ru.velrefen.domain.models.AddCommentData;
import ru.velrefen.domain.models.Advert;
import ru.velrefen.domain.models.AdvertComment;
import ru.velrefen.domain.models.AttachedFile;
import ru.velrefen.domain.models.EditCommentData;

/**
 * The feed by category and a page at a time, an advert's page with its comments and
 * notifications, advert search, and the image picker with its limit.
 */
@RunWith(RobolectricTestRunner.class)
public class AdvertsTest {

    /**
     * Starts a fresh backend for each test and points the app at it, so state changed by one test
     * does not reach another.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Stores the phone, token and endpoint before any screen is built, so every screen loads as
     * signed in.
     */
    @Before
    public void signIn() {
        backend.signIn();
    }

    /** The adverts feed, opened by the dashboard's "All news". */
    private static MainActivity feed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", NavigationSections.DASHBOARD.ordinal());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // The dashboard fills only after the backend answers, so the tap on "All news" waits until
        // the list shows it.
        BackendRule.waitUntil(() -> root(main).findViewById(R.id.dashboard_list) != null && shows(tall(root(main).findViewById(R.id.dashboard_list)), "All news"));
        tap(root(main).findViewById(R.id.dashboard_list), "All news");
        BackendRule.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof AdvertsListFragment);
        return main;
    }

    /**
     * The id is nested in a bundle under "ARG_NAVIGATION_BUNDLE", the same shape in which the
     * feed's click starts the page.
     */
    private static AdvertDetailsActivity advert(long id) {
        Bundle bundle = new Bundle();
        bundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", id);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvertDetailsActivity.class).putExtra("ARG_NAVIGATION_BUNDLE", bundle);
        return Robolectric.buildActivity(AdvertDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void theFeedComesAPageAtATimePinnedFirstAndByCategory() {
        MainActivity main = feed();
        BackendRule.waitUntil(() -> root(main).findViewById(R.id.adverts) != null);
        RecyclerView list = root(main).findViewById(R.id.adverts);
        // A first page holds 10 adverts, and the test expects 903 on top, which by the test's name
        // is the pinned advert.
        BackendRule.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals(903, ((Advert) ((ru.velrefen.app.screens._base.ui.MainAdapter) list.getAdapter()).getItems().get(0)).getId());

        // Scrolling to the last of the 10 rows loads the next page, bringing the count to 14.
        list.scrollToPosition(9);
        BackendRule.waitUntil(() -> list.getAdapter().getItemCount() == 14);
        BackendRule.waitUntil(() -> shows(root(main), "Repairs"));
        tap(root(main), "Repairs");
        // Picking the "Repairs" category narrows the list to 7 and leaves out the advert titled
        // "Water off".
        BackendRule.waitUntil(() -> list.getAdapter().getItemCount() == 7);
        assertNull(advertTitled(list, "Water off"));

        advertTitled(list, "Yard cleaning day 14").performClick();
        // Under Robolectric the started intent is recorded rather than launched, so its target and
        // id can be read back.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvertDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(914, page.getBundleExtra("ARG_NAVIGATION_BUNDLE").getLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA"));
    }

    /** The card whose title (shown as HTML in its WebView) holds the text, or null. */
    private static View advertTitled(RecyclerView list, String title) {
        // Titles are loaded into a WebView with loadDataWithBaseURL, so no text view holds them;
        // the shadow keeps the last loaded data, which is what gets searched. The looper is idled
        // first so that pending binding runs, and only the list's current child views are checked.
        tall(list);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            WebView web = list.getChildAt(i).findViewById(R.id.advert_title);
            if (web != null && shadowOf(web).getLastLoadDataWithBaseURL() != null
                    && shadowOf(web).getLastLoadDataWithBaseURL().data.contains(title)) return list.getChildAt(i);
        }
        return null;
    }

    /**
     * The comments the backend now holds for the advert, matched on the "advertId" field.
     */
    private List<JsonObject> comments(long advertId) {
        return backend.state().where("advertComments", "advertId", advertId);
    }

    /**
     * Advert 901 starts with two comments. One is added, "Until what time?" (id 9502) is edited,
     * and the added one is deleted. A later Send must add again, which shows that the delete also
     * ended the edit mode opened by the row's edit control.
     */
    @Test
    public void anAdvertsCommentsAreReadAddedEditedAndDeleted() {
        AdvertDetailsActivity page = advert(901);
        RecyclerView list = page.findViewById(R.id.advert_comments);
        BackendRule.waitUntil(() -> shows(tall(list), "Until what time?"));
        // The test expects no edit control on the row of "Thanks for telling", while the row of
        // "Until what time?" has one.
        assertFalse(row(list, "Thanks for telling").findViewById(R.id.comment_edit).isShown());

        ((EditText) page.findViewById(R.id.comment_input)).setText("Is the hot water off too?");
        tap(root(page), "Send");
        BackendRule.waitUntil(() -> comments(901).size() == 3 && shows(tall(list), "Is the hot water off too?"));

        // After the edit control is clicked, Send updates that comment rather than adding one; the
        // backend text of 9502 proves it.
        row(tall(list), "Until what time?").findViewById(R.id.comment_edit).performClick();
        ((EditText) page.findViewById(R.id.comment_input)).setText("Until what time exactly?");
        tap(root(page), "Send");
        BackendRule.waitUntil(() -> shows(tall(list), "Until what time exactly?"));
        assertEquals("Until what time exactly?", backend.state().byId("advertComments", 9502).get("text").getAsString());

        row(tall(list), "Is the hot water off too?").findViewById(R.id.comment_edit).performClick();
        row(tall(list), "Is the hot water off too?").findViewById(R.id.comment_delete).performClick();
        BackendRule.waitUntil(() -> comments(901).size() == 2 && !shows(tall(list), "Is the hot water off too?"));
        ((EditText) page.findViewById(R.id.comment_input)).setText("And the cold?");
        tap(root(page), "Send");
        // Back to 3 comments: this Send added a new one instead of editing the deleted comment.
        BackendRule.waitUntil(() -> comments(901).size() == 3 && shows(tall(list), "And the cold?"));
    }

    /**
     * Turning the switch on makes the backend list one subscriber for advert 902, and turning it
     * off brings that back to none; each change is sent without any other tap.
     */
    @Test
    public void theNotificationsSwitchFollowsTheAdvert() {
        AdvertDetailsActivity page = advert(902);
        BackendRule.waitUntil(() -> shows(root(page), "Yard cleaning day 2"));
        ((CompoundButton) page.findViewById(R.id.notifications_switch)).setChecked(true);
        BackendRule.waitUntil(() -> backend.state().byId("adverts", 902).getAsJsonArray("subscribers").size() == 1);
        ((CompoundButton) page.findViewById(R.id.notifications_switch)).setChecked(false);
        BackendRule.waitUntil(() -> backend.state().byId("adverts", 902).getAsJsonArray("subscribers").size() == 0);
    }

    @Test
    public void aSearchFromTheFeedFindsAdvertsButNotArchivedOnesAndOpensOne() {
        MainActivity main = feed();
        BackendRule.waitUntil(() -> root(main).findViewById(R.id.search_button) != null);
        root(main).findViewById(R.id.search_button).performClick();
        BackendRule.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof AdvertsSearchFragment);
        RecyclerView results = RequestsTest.search(main, "Old notice");
        // A count of 0 also holds before any answer arrives, so the test first waits for the
        // progress view to go away; "Old notice" is expected to be archived and not found.
        BackendRule.waitUntil(() -> root(main).findViewById(R.id.results_progress).getVisibility() == View.GONE);
        assertEquals(0, results.getAdapter().getItemCount());

        RequestsTest.search(main, "water off");
        // Seven matches for "water off", none titled "Yard cleaning"; the chosen one opens advert
        // 913.
        BackendRule.waitUntil(() -> results.getAdapter().getItemCount() == 7);
        assertNull(advertTitled(results, "Yard cleaning"));
        advertTitled(results, "Water off on 13 December").performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(913, page.getBundleExtra("ARG_NAVIGATION_BUNDLE").getLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA"));
    }

    /** Three photos of the device, newest first, as the media store gives them. */
    public static class Photos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Each row's three values go into the columns in the order the caller's projection lists
         * them, and MatrixCursor rejects a row of another length, so the projection must name
         * exactly three columns. Ids run 3, 2, 1 and the third value grows with the id, so id 3
         * comes first with the largest value. Selection, arguments and sort order are ignored.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (long id = 3; id >= 1; id--) cursor.addRow(new Object[]{id, "photo" + id + ".jpg", 1700000000L + id});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        /**
         * Writes do nothing; the tests only read from this provider.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * With a limit of 2, three photos are tapped but only two are kept; Send then returns them,
     * with id 3 first.
     */
    @Test
    public void theImagePickerHandsBackAtMostTheAllowedPhotos() {
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class).putExtra(ImagePickerActivity.EXTRA_MAX_PHOTO_TO_ADD, 2);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.images);
        // Reads back what the picker asked for, so the grant below matches it exactly.
        String[] storage = shadowOf(picker).getLastRequestedPermission().requestedPermissions;
        // Before storage access the grid holds one item, and after it four: that item plus the
        // three photos, which sit at positions 1 to 3.
        assertEquals(1, grid.getAdapter().getItemCount());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        // Robolectric does not answer a permission request by itself, so the test hands the grant
        // to the picker's callback.
        picker.onRequestPermissionsResult(ImagePickerFragment.REQUEST_STORAGE, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        BackendRule.waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        tall(grid);
        assertFalse(picker.findViewById(R.id.picker_send_button).isEnabled());
        for (int i = 1; i <= 3; i++) grid.getChildAt(i).performClick();
        // The third tap is refused: the counter stops at "2 of 2", and the remaining photo, child
        // 3, shows its freezer view.
        assertTrue(shows(root(picker), "2 of 2"));
        tall(grid);
        assertTrue(grid.getChildAt(3).findViewById(R.id.freezer).isShown());
        grid.getChildAt(0).performClick();
        assertFalse(picker.isFinishing());

        picker.findViewById(R.id.picker_send_button).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        ArrayList<Uri> photos = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("photo_path_list");
        assertEquals(2, photos.size());
        // The first uri ends in "/3", the photo with id 3, which was the first one tapped.
        assertTrue(photos.get(0).toString().endsWith("/3"));
    }

    /** Documents of the device, as a files app hands them: text files under content://docs. */
    public static class Docs extends Photos {
        @Override
        public String getType(Uri uri) {
            return "text/plain";
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            return ParcelFileDescriptor.open(new File(getContext().getFilesDir(), uri.getLastPathSegment()), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    private static AttachedFile document(String name, String text) throws IOException {
        // getBytes uses the default charset; for these ASCII texts the byte count equals the
        // character count, so "Stairs first" is 12 bytes and "Keys at the desk" is 16, the sizes
        // the backend is expected to record.
        Files.write(new File(RuntimeEnvironment.getApplication().getFilesDir(), name).toPath(), text.getBytes());
        AttachedFile file = new AttachedFile(Uri.parse("content://docs/" + name));
        file.setFileName(name);
        return file;
    }

    /** A comment's document is sent when it is added (beside an entry with no file) and when it is edited in. */
    @Test
    public void aCommentsDocumentIsSentWhenAddedAndWhenEdited() throws IOException {
        Robolectric.setupContentProvider(Docs.class, "docs");
        AtomicReference<AdvertComment> saved = new AtomicReference<>();
        AtomicReference<ru.velrefen.data.ModelError> error = new AtomicReference<>();
        // The list pairs an AttachedFile built with no arguments with the document; the backend is
        // expected to store the 12-byte document as the first file of advert 901's third comment.
        new AdvertModel().addComment(Arrays.asList(new AttachedFile(), document("plan.txt", "Stairs first")), new AddCommentData(901, "The plan"), saved::set, error::set);
        // Waits for either callback, so a failure also ends the wait and then shows up in the null
        // check.
        BackendRule.waitUntil(() -> saved.get() != null || error.get() != null);
        assertNull(error.get());
        assertEquals(12, comments(901).get(2).getAsJsonArray("files").get(0).getAsJsonObject().get("size").getAsInt());

        new AdvertModel().editComment(9502, Arrays.asList(document("keys.txt", "Keys at the desk")), new EditCommentData("Until what time?"), saved::set, error::set);
        // saved is already set from the add, so waiting on it would return at once; the wait
        // watches the files of comment 9502 on the backend instead.
        BackendRule.waitUntil(() -> backend.state().byId("advertComments", 9502).getAsJsonArray("files").size() == 1 || error.get() != null);
        assertNull(error.get());
        assertEquals(16, backend.state().byId("advertComments", 9502).getAsJsonArray("files").get(0).getAsJsonObject().get("size").getAsInt());
    }

    /** The picker watches the device's photos once, after a rotation too, and no longer once closed. */
    @Test
    public void thePickerWatchesThePhotosOnlyWhileOpen() {
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        // Granted before the picker is built, so no permission request has to be answered.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ImagePickerFragment.Companion.getSTORAGE());
        org.robolectric.android.controller.ActivityController<ImagePickerActivity> picker = Robolectric.buildActivity(ImagePickerActivity.class).setup();
        // recreate() rebuilds the activity as a rotation would; exactly one observer remains
        // afterwards, so the old instance's observer is not left behind.
        picker.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
        // Once the picker is paused, stopped and destroyed, no observer remains on the images uri.
        picker.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size());
    }

    /** AdvertModel's call that no screen makes: a category by its id, and an unknown id is an error. */
    @Test
    public void aCategoryComesByItsIdAndAnUnknownOneIsAnError() {
        AtomicReference<ru.velrefen.domain.models.AdvertCategory> category = new AtomicReference<>();
        AtomicReference<ru.velrefen.data.ModelError> error = new AtomicReference<>();
        // Both requests share the references and their answers may come in either order, so the
        // wait needs both set; id 1 is "House news" and 99 gives the error.
        new AdvertModel().getCategory(1, category::set, error::set);
        new AdvertModel().getCategory(99, category::set, error::set);
        BackendRule.waitUntil(() -> category.get() != null && error.get() != null);
        assertEquals("House news", category.get().getName());
    }
}
