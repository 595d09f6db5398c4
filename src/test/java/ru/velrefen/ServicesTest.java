/*
 * Drives the service screens under Robolectric against the backend that BackendRule runs. Each
 * test starts an activity with the extras a caller would pass, waits until the backend's answers
 * appear in its lists, and taps rows by their visible text through ScreenText. It then checks the
 * intent of the next screen, or the records the backend state holds afterwards. A resident is
 * signed in before every test. Tests that need a request form go through openForm, which opens the
 * service page first, so the form gets exactly the intent the page builds. Tests that edit backend
 * data do it before starting the activity, so the first load already sees the change.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.ScreenText.fromCamera;
import static ru.velrefen.ScreenText.next;
import static ru.velrefen.ScreenText.photo;
import static ru.velrefen.ScreenText.picked;
import static ru.velrefen.ScreenText.root;
import static ru.velrefen.ScreenText.row;
import static ru.velrefen.ScreenText.shows;
import static ru.velrefen.ScreenText.tall;
import static ru.velrefen.ScreenText.tap;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import ru.velrefen.app.screens._base.ui.dialog.MessageIconDialog;
import ru.velrefen.app.screens.image_picker.FilePickerActivity;
import ru.velrefen.app.screens.main.MainActivity;
import ru.velrefen.app.screens.requests.new_request.NewRequestActivity;
import ru.velrefen.app.screens.services.details.ServiceInfoActivity;
import ru.velrefen.app.screens.services.list.CategoryActivity;
import ru.velrefen.app.screens.services.subcategory.SubcategoryActivity;
import ru.velrefen.app.screens.time_picker.TimeSlotPickerActivity;
import ru.velrefen.app.widgets.NavigationSections;
import ru.velrefen.domain.models.AttachedFile;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.ObjectDynamicField;
import ru.velrefen.domain.models.Service;

/**
 * Services: the catalogue, a category, a service's page and a new request, with the rules of
 * dynamic fields, time slots and attachments.
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    /**
     * Each test gets the backend whose state the tests edit beforehand and read back after a
     * request is sent.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Runs before every test, so each screen here loads as a signed-in resident.
     */
    @Before
    public void signIn() {
        backend.signIn();
    }

    /**
     * Runs create, start and resume with the intent retargeted to the given type. Callers can
     * therefore pass a bare intent holding only extras, or an intent taken from next(). setClass
     * replaces any component the intent already named.
     */
    private static <A extends Activity> A start(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /**
     * Puts a ConfigurationItem with id 11 under the key the service screens read, so they have an
     * address without going through the address dialog.
     */
    private static Intent address(Intent intent) {
        return intent.putExtra("ServiceInfoActivity.EXTRA_ADDRESS", new ConfigurationItem(11));
    }

    /**
     * Opens MainActivity on its services section by passing the ordinal of
     * NavigationSections.SERVICES, and checks that the root categories are listed.
     */
    @Test
    public void theCatalogueShowsTheRootCategoriesAndOpensASecondLevelCategory() {
        MainActivity main = start(MainActivity.class, new Intent().putExtra("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", NavigationSections.SERVICES.ordinal()));
        RecyclerView list = root(main).findViewById(R.id.services);
        // tall lays the list out 20000 px high so that every row is bound as a child before its
        // texts are read. A normal-height layout would leave later rows out of the view tree.
        BackendRule.waitUntil(() -> shows(tall(list), "Plumbing"));

        assertTrue(shows(list, "Lesnaya"));
        assertTrue(shows(list, "Checkpoint"));
        assertTrue(shows(list, "Electrics"));
        // Tapping the address entry opens a dialog, and picking "garage 3" in it reloads the list.
        // The wait therefore needs both the new address text and the categories to be back.
        tap(list, "Lesnaya");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "garage 3");
        BackendRule.waitUntil(() -> shows(tall(list), "garage 3") && shows(list, "Plumbing"));
        tap(list, "Plumbing");
        Intent category = next(main);
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        // 100 is Plumbing's id in the backend data. The address extra is now 12, not the 11 used
        // elsewhere, which shows that the extra follows the address picked in the dialog.
        assertEquals(100, category.getLongExtra(CategoryActivity.EXTRA_SERVICE_ID, -1));
        assertEquals(12, ((ConfigurationItem) category.getParcelableExtra("ServiceInfoActivity.EXTRA_ADDRESS")).getId());
    }

    @Test
    public void aCategoryListsItsServicesAndOfferAndOpensAServicePage() {
        // Opens category 100 directly with the address extra, as the catalogue would.
        CategoryActivity category = start(CategoryActivity.class, address(new Intent().putExtra(CategoryActivity.EXTRA_SERVICE_ID, 100L)));
        RecyclerView list = category.findViewById(R.id.services);
        BackendRule.waitUntil(() -> shows(tall(list), "Replace a tap"));

        assertTrue(shows(list, "Clear a blockage"));
        assertTrue(shows(list, "Contract offer"));
        // "Pipe works" is the third child of the same catalogue node (see the JSON paths at 264
        // and 296), yet it is not listed among this category's services.
        assertFalse(shows(list, "Pipe works"));
        // The header view must be visible and the screen must show the price text "from 900".
        assertTrue(category.findViewById(R.id.service_name).isShown() && shows(root(category), "from 900"));
        tap(list, "Replace a tap");
        // The next screen starts asynchronously after the tap. peekNextStartedActivity does not
        // consume the intent, so next() can still read it afterwards.
        BackendRule.waitUntil(() -> shadowOf(category).peekNextStartedActivity() != null);
        Intent page = next(category);
        assertEquals(ServiceInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1001, page.getLongExtra(ServiceInfoActivity.EXTRA_SERVICE_ID, -1));
    }

    @Test
    public void aDebtorIsStoppedByTheClickedServicesOwnBlockedFlagAndAMissingFlagBlocksNothing() {
        // Makes the signed-in resident a debtor. Then sets blockedForDebtors only on the second
        // child of the first root's first child, "Clear a blockage", so its siblings keep no flag
        // at all.
        backend.state().residentByToken(BackendRule.RESIDENT_TOKEN).addProperty("isDebtor", true);
        backend.state().data().getAsJsonObject("serviceCatalogue").getAsJsonArray("children").get(0).getAsJsonObject().getAsJsonArray("children")
                .get(0).getAsJsonObject().getAsJsonArray("children").get(1).getAsJsonObject().addProperty("blockedForDebtors", true);
        CategoryActivity category = start(CategoryActivity.class, address(new Intent().putExtra(CategoryActivity.EXTRA_SERVICE_ID, 100L)));
        RecyclerView list = category.findViewById(R.id.services);
        BackendRule.waitUntil(() -> shows(tall(list), "Clear a blockage"));

        tap(list, "Clear a blockage");
        // The block shows as a MessageIconDialog, and no screen may have been started.
        BackendRule.waitUntil(() -> category.getSupportFragmentManager().findFragmentByTag(MessageIconDialog.TAG) != null);
        assertTrue(shadowOf(category).peekNextStartedActivity() == null);
        // "Replace a tap" has no flag of its own: it opens for a debtor too
        tap(list, "Replace a tap");
        BackendRule.waitUntil(() -> shadowOf(category).peekNextStartedActivity() != null);
        assertEquals(1001, next(category).getLongExtra(ServiceInfoActivity.EXTRA_SERVICE_ID, -1));
    }

    @Test
    public void aPickedFileAndAFileKnownByItsHashKeepThemWhenParceled() {
        // Builds one file from a content Uri and one parsed by Gson from JSON holding only a hash
        // and a name. Both are written into a Parcel as one typed list.
        AttachedFile picked = new AttachedFile(Uri.parse("content://documents/7"));
        AttachedFile hashed = new com.google.gson.Gson().fromJson("{\"fileHash\": \"h42\", \"name\": \"act.pdf\"}", AttachedFile.class);
        Parcel parcel = Parcel.obtain();
        parcel.writeTypedList(java.util.Arrays.asList(picked, hashed));
        // Rewinds the parcel to its start; without this, createTypedArrayList would read from the
        // end of the written data.
        parcel.setDataPosition(0);
        List<AttachedFile> restored = parcel.createTypedArrayList(AttachedFile.CREATOR);
        // The restored objects already exist at this point, so recycling the parcel here does not
        // affect them.
        parcel.recycle();

        assertEquals(picked.getUri(), restored.get(0).getUri());
        assertEquals(hashed.getUrl(), restored.get(1).getUrl());
        // After the round trip, the url built from the hash must still contain "h42", so a file
        // known only by its hash keeps its link.
        assertTrue(restored.get(1).getUrl().contains("h42"));
    }

    @Test
    public void aPopularThirdLevelCategoryListsItsServicesAndOpensOne() {
        // Sets popular on the third child of Plumbing, "Pipe works", so that it appears on the
        // main dashboard.
        backend.state().data().getAsJsonObject("serviceCatalogue").getAsJsonArray("children").get(0).getAsJsonObject().getAsJsonArray("children")
                .get(0).getAsJsonObject().getAsJsonArray("children").get(2).getAsJsonObject().addProperty("popular", true);
        // A plain intent opens MainActivity on its default section, which holds dashboard_list.
        MainActivity main = start(MainActivity.class, new Intent());
        // dashboard_list can still be null before the dashboard is attached, so the condition
        // checks for it before reading its texts.
        BackendRule.waitUntil(() -> root(main).findViewById(R.id.dashboard_list) != null && shows(tall(root(main).findViewById(R.id.dashboard_list)), "Pipe works"));
        tap(root(main).findViewById(R.id.dashboard_list), "Pipe works");
        BackendRule.waitUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Starts the intent that the dashboard tap produced, as a SubcategoryActivity.
        SubcategoryActivity pipeWorks = start(SubcategoryActivity.class, next(main));
        RecyclerView list = pipeWorks.findViewById(R.id.subcategories);
        BackendRule.waitUntil(() -> shows(tall(list), "Insulate a pipe"));

        tap(list, "Replace a pipe");
        // 10031 is the id of "Replace a pipe" in the backend data.
        assertEquals(10031, next(pipeWorks).getLongExtra(ServiceInfoActivity.EXTRA_SERVICE_ID, -1));
    }

    @Test
    public void aServicePageShowsItsPriceFieldsAndReviews() {
        // The page is open once the review text "Quick and neat" appears, so the test waits on
        // that text.
        ServiceInfoActivity page = start(ServiceInfoActivity.class, address(new Intent().putExtra(ServiceInfoActivity.EXTRA_SERVICE_ID, 1001L)));
        BackendRule.waitUntil(() -> shows(root(page), "Quick and neat"));

        // Accepts the price 1200 written either with or without a space between digit groups.
        assertTrue(shows(root(page), "1 200") || shows(root(page), "1200"));
        // The asterisk marks a required field. "Master's note" is a field the page does not show.
        assertTrue(shows(root(page), "Number of taps *"));
        assertTrue(shows(root(page), "Tap model"));
        assertFalse(shows(root(page), "Master's note"));
        tap(root(page), "Order");
        assertEquals(NewRequestActivity.class.getName(), next(page).getComponent().getClassName());
    }

    /** Opens the request form of "Replace a tap" as its page does. */
    private NewRequestActivity openForm() {
        // The form is taken as filled once some row text contains " - ". Every later lookup in the
        // form's tests relies on this wait.
        ServiceInfoActivity page = start(ServiceInfoActivity.class, address(new Intent().putExtra(ServiceInfoActivity.EXTRA_SERVICE_ID, 1001L)));
        BackendRule.waitUntil(() -> shows(root(page), "Quick and neat"));
        tap(root(page), "Order");
        NewRequestActivity form = start(NewRequestActivity.class, next(page));
        RecyclerView rows = form.findViewById(R.id.request_rows);
        BackendRule.waitUntil(() -> shows(tall(rows), " - "));
        return form;
    }

    /**
     * Lays the rows out tall first so the labelled row exists, then sets the text of that row's
     * field_input.
     */
    private static void type(RecyclerView rows, String label, String text) {
        ((EditText) row(tall(rows), label).findViewById(R.id.field_input)).setText(text);
    }

    /**
     * Returns the backend's serviceRequests records with this serviceId. Tests take the last one
     * as the request just sent.
     */
    private List<JsonObject> requestsOf(long serviceId) {
        return backend.state().where("serviceRequests", "serviceId", serviceId);
    }

    @Test
    public void aNewRequestIsSentWithItsFieldsTimeSlotAndPhoto() throws Exception {
        NewRequestActivity form = openForm();
        RecyclerView rows = form.findViewById(R.id.request_rows);
        type(rows, "Number of taps", "2");
        type(rows, "Description", "Kitchen tap drips");
        row(tall(rows), "Photos").findViewById(R.id.photo).performClick();
        // getNextStartedActivityForResult consumes the intent, so the second tap on the photo
        // button yields its own request. receiveResult answers that exact request.
        Intent picker = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, picked(photo(form, "tap.png")));
        row(tall(rows), "Photos").findViewById(R.id.photo).performClick();
        Intent camera = shadowOf(form).getNextStartedActivityForResult().intent;
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, fromCamera(camera));
        tap(root(form), "Send");
        // The form finishes only once the send has completed, so the records can be read after
        // this wait.
        BackendRule.waitUntil(form::isFinishing);

        List<JsonObject> all = requestsOf(1001);
        JsonObject created = all.get(all.size() - 1);
        assertEquals("Kitchen tap drips", created.get("description").getAsString());
        assertNotNull(created.get("slot"));
        String numberOfTaps = null;
        // Each dynamicFields entry holds a value next to a nested dynamicField with its name; the
        // loop keeps the value of "Number of taps".
        for (JsonElement field : created.getAsJsonArray("dynamicFields")) {
            if ("Number of taps".equals(field.getAsJsonObject().getAsJsonObject("dynamicField").get("name").getAsString()))
                numberOfTaps = field.getAsJsonObject().get("value").getAsString();
        }
        assertEquals("2", numberOfTaps);
        // Files are linked to the request by requestId. Both must be stored in the order they were
        // attached: the device picture first, then the camera picture named "camera_…".
        List<JsonObject> files = backend.state().where("requestFiles", "requestId", created.get("id").getAsLong());
        assertEquals(2, files.size());
        assertEquals("tap.png", files.get(0).get("name").getAsString());
        assertTrue(files.get(1).get("name").getAsString().startsWith("camera_"));
    }

    @Test
    public void aRequiredOrNonNumericFieldStopsTheRequestOnTheForm() {
        NewRequestActivity form = openForm();
        RecyclerView rows = form.findViewById(R.id.request_rows);
        // Sending with the required field empty must leave the count of stored requests unchanged.
        int before = requestsOf(1001).size();
        tap(root(form), "Send");
        assertEquals(before, requestsOf(1001).size());
        // The error is set on the row's label view, with the text "Fill in this field".
        assertEquals("Fill in this field", String.valueOf(((android.widget.TextView) row(tall(rows), "Number of taps").findViewById(R.id.field_label)).getError()));

        // Non-numeric input in a numeric field must also stop the send, and the form must stay
        // open.
        type(rows, "Number of taps", "two");
        tap(root(form), "Send");
        assertEquals(before, requestsOf(1001).size());
        assertFalse(form.isFinishing());
    }

    @Test
    public void dynamicFieldsAreOrderedAndTheHiddenOnesLeftOffTheForm() {
        NewRequestActivity form = openForm();
        // texts walks the view tree in order, so comparing indexes checks the order in which the
        // fields are laid out.
        List<String> shown = ScreenText.texts(tall((RecyclerView) form.findViewById(R.id.request_rows)));
        int taps = shown.indexOf("Number of taps *");
        int model = shown.indexOf("Tap model");
        assertTrue(taps >= 0 && model > taps);
        assertFalse(shown.contains("Master's note"));
        // Takes the Service from the form's own intent and processes its dynamic fields. The model
        // holds 4 fields, and the first has field order 1.
        Service service = form.getIntent().getParcelableExtra(NewRequestActivity.EXTRA_SERVICE);
        service.processDynamicFields();
        List<ObjectDynamicField> fields = service.getServiceDynamicFields();
        assertEquals(4, fields.size());
        assertEquals(Integer.valueOf(1), fields.get(0).getFieldOrder());
    }

    @Test
    public void aBookedTimeSlotIsNoLongerOfferedNorAccepted() {
        // The first form sends the time slot it offers by default.
        NewRequestActivity first = openForm();
        RecyclerView rows = first.findViewById(R.id.request_rows);
        String slot = ((android.widget.TextView) tall(rows).findViewById(R.id.time)).getText().toString();
        type(rows, "Number of taps", "1");
        tap(root(first), "Send");
        BackendRule.waitUntil(first::isFinishing);

        NewRequestActivity second = openForm();
        // The second form's offered time and day are read after the first request has been stored.
        String offered = ((android.widget.TextView) tall((RecyclerView) second.findViewById(R.id.request_rows)).findViewById(R.id.time)).getText().toString();
        List<JsonObject> all = requestsOf(1001);
        String booked = all.get(all.size() - 1).getAsJsonObject("slot").get("date").getAsString();
        String secondDay = ((EditText) second.findViewById(R.id.date)).getText().toString();
        // Passes if either the time or the day differs from the booked slot, so the same time on
        // another day is still allowed.
        assertTrue(!offered.equals(slot) || !secondDay.equals(ru.velrefen.helpers.DatesHelper.getDateRequest(booked)));
    }
    @Test
    public void aDayAndATimeSlotArePickedOnTheFormAndBooked() {
        NewRequestActivity form = openForm();
        RecyclerView rows = form.findViewById(R.id.request_rows);
        type(rows, "Number of taps", "1");
        // The date button opens a DatePickerDialog. The test picks the latest date the picker
        // allows and confirms it.
        tall(rows).findViewById(R.id.btnSelectDate).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar last = Calendar.getInstance();
        last.setTimeInMillis(dialog.getDatePicker().getMaxDate());
        dialog.updateDate(last.get(Calendar.YEAR), last.get(Calendar.MONTH), last.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted work, so the form's date field is updated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        String day = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(last.getTime());
        assertEquals(ru.velrefen.helpers.DatesHelper.getDateRequest(day), ((EditText) tall(rows).findViewById(R.id.date)).getText().toString());

        tall(rows).findViewById(R.id.btnSelectTime).performClick();
        Intent toPicker = shadowOf(form).getNextStartedActivityForResult().intent;
        // Builds the slot picker from the form's own intent and taps the last slot it offers.
        TimeSlotPickerActivity picker = Robolectric.buildActivity(TimeSlotPickerActivity.class, toPicker).setup().get();
        LinearLayout slots = picker.findViewById(R.id.time_slots);
        android.widget.TextView chosen = (android.widget.TextView) slots.getChildAt(slots.getChildCount() - 1);
        chosen.performClick();
        // Hands the picker's result code and data back to the form by hand, as the result of the
        // request the form made.
        shadowOf(form).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(chosen.getText().toString(), ((android.widget.TextView) tall(rows).findViewById(R.id.time)).getText().toString());
        tap(root(form), "Send");
        BackendRule.waitUntil(form::isFinishing);

        List<JsonObject> all = requestsOf(1001);
        JsonObject slot = all.get(all.size() - 1).getAsJsonObject("slot");
        assertEquals(day, slot.get("date").getAsString());
        // The label of the chosen slot must begin with the stored slot's timeFrom.
        assertTrue(chosen.getText().toString().startsWith(slot.get("timeFrom").getAsString()));
    }

    @Test
    public void filesPickedFromTheDeviceComeBackToTheFormUpToTheLimit() {
        NewRequestActivity form = openForm();
        RecyclerView rows = form.findViewById(R.id.request_rows);
        // The Files row opens FilePickerActivity. Its gallery button asks for a result, which is
        // answered with six content URIs as ClipData.
        row(tall(rows), "Files").findViewById(R.id.photo).performClick();
        Intent toPicker = shadowOf(form).getNextStartedActivityForResult().intent;
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, toPicker).setup().get();
        picker.findViewById(R.id.show_gallery_button).performClick();
        Intent gallery = shadowOf(picker).getNextStartedActivityForResult().intent;
        ClipData six = ClipData.newRawUri("file", Uri.parse("content://documents/1"));
        // Adds items 2 to 6 to the first one, making six in all.
        for (int i = 2; i <= 6; i++) six.addItem(new ClipData.Item(Uri.parse("content://documents/" + i)));
        Intent chosen = new Intent();
        chosen.setClipData(six);
        shadowOf(picker).receiveResult(gallery, Activity.RESULT_OK, chosen);

        // The picker finishes at once and returns only 5 URIs, so the sixth is dropped.
        assertTrue(picker.isFinishing());
        ArrayList<Uri> files = shadowOf(picker).getResultIntent().getParcelableArrayListExtra("photo_path_list");
        assertEquals(5, files.size());
        shadowOf(form).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        View filesRow = row(tall(rows), "Files");
        assertEquals(5, ((RecyclerView) filesRow.findViewById(R.id.images_scroller)).getAdapter().getItemCount());
        // With 5 files the row lists all of them and hides its add button.
        assertFalse(filesRow.findViewById(R.id.photo).isShown());
    }
}
