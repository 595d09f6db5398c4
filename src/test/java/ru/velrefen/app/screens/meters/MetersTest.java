/*
 * Drives the meters section of the main screen through its real activity and fragments under
 * Robolectric, then checks both what the screen shows and what the backend state holds afterwards.
 * Each test starts signed in with a fixed meter date in the backend data, opens the main activity
 * on the counters section, and finds views by measuring and laying out the current fragment's
 * root. Small helpers read the list's card count, find a card by its meter name, read the latest
 * showing dialog and filter stored readings by meter id. The last test calls the counter and
 * configuration-item models directly instead of going through the screens.
 */
package ru.velrefen.app.screens.meters;

import static org.junit.Assert.assertEquals;
import static ru.velrefen.ScreenText.withText;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static ru.velrefen.BackendRule.waitUntil;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ru.velrefen.BackendRule;
import ru.velrefen.R;
import ru.velrefen.app.screens.main.MainActivity;
import ru.velrefen.app.screens.meters.changename.MeterChangeNameFragment;
import ru.velrefen.app.screens.meters.history.MeterHistoryFragment;
import ru.velrefen.app.screens.meters.input.MeterInputFragment;
import ru.velrefen.app.screens.meters.list.MeterListFragment;
import ru.velrefen.app.widgets.NavigationSections;
import ru.velrefen.data.LocalRepository;
import ru.velrefen.data.ModelError;
import ru.velrefen.data.SharedPreferencesHelper;
import ru.velrefen.data.models.ConfigurationItemInfoModel;
import ru.velrefen.data.models.CounterModel;
import ru.velrefen.domain.models.AccountPaymentStatus;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.EditCounterData;
import ru.velrefen.domain.models.NewCounterData;
import ru.velrefen.domain.models.meters.Meter;

/**
 * The meters section of the main screen, driven as a user would, against the stand-in backend
 * (seed/meters.json: address 11 with cold 101, hot 102, electricity 103, heat 104 (automatic),
 * gas 105 (not verified); address 12 with 201, readings taken from day 15 to 25).
 */
@RunWith(RobolectricTestRunner.class)
public class MetersTest {

    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Replaced by each openMeters call or push test with a freshly built activity; the helpers
     * below read its fragment manager, so they must only run after one of those calls.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Sign-in comes first so the activity built later finds a session; the meter date is then
        // written into the backend data, and the tests' expected statuses and reading periods
        // follow from that day.
        backend.signIn();
        backend.state().data().addProperty("meterToday", "2026-12-10");
    }

    private void openMeters() {
        // The ordinal of the counters section tells MainActivity which bottom section to open at
        // start.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA, NavigationSections.COUNTERS.ordinal());
        // setup() takes the activity through create, start and resume, so the meter list fragment
        // is attached before the wait begins.
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Five is the number of meters of the first address in the backend data, so this wait also
        // confirms that the list has loaded.
        waitUntil(() -> cards() == 5);
    }

    private Fragment screen() {
        // The screen is whatever fragment currently sits in the main container, so the same helper
        // serves the list, input, history and name screens as navigation replaces them.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    private View root() {
        // Measured and laid out by hand because Robolectric does not lay out views on its own;
        // without this the RecyclerView would have no child views for card() to search.
        View root = screen().requireView();
        // The very tall fixed height lets the RecyclerView lay out every card at once, so
        // getChildCount covers the whole list and not just the part a phone screen shows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 20000);
        return root;
    }

    private int cards() {
        Fragment screen = screen();
        // Returning -1 while another screen is showing, or while the view or the adapter is
        // missing, keeps waitUntil conditions such as cards() == 5 false instead of throwing.
        if (!(screen instanceof MeterListFragment) || screen.getView() == null) return -1;
        RecyclerView list = screen.getView().findViewById(R.id.recycler_meters);
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The card (item_meter_card) that shows the meter's name. */
    private View card(String meterName) {
        // Goes through root(), so each lookup lays the list out again and sees cards that were
        // rebound after a filter or rename.
        RecyclerView list = root().findViewById(R.id.recycler_meters);
        for (int i = 0; i < list.getChildCount(); i++) {
            View card = list.getChildAt(i);
            if (meterName.equals(((TextView) card.findViewById(R.id.text_meter_name)).getText().toString())) return card;
        }
        // Null when no laid-out card carries that name; tests that call methods on the result
        // expect the card to be there.
        return null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the most recent dialog is checked, and only while it is still showing, so a
        // dismissed dialog reads as null and a wait for the next dialog cannot be met by the old
        // one.
        return dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
    }

    private List<JsonObject> readings(long meterId) {
        List<JsonObject> found = new ArrayList<>();
        // Readings are kept in the order of the backend list, so the tests take the last matching
        // entry, or a fixed index, as the newest reading.
        for (JsonElement e : backend.state().list("meterReadings")) {
            if (e.getAsJsonObject().get("meterId").getAsLong() == meterId) found.add(e.getAsJsonObject());
        }
        return found;
    }

    private void openInput(String meterName) {
        // Tapping the card's enter button replaces the list; the wait continues only after the
        // input fragment has its view, so root() can then find the input fields.
        card(meterName).findViewById(R.id.button_enter_meter_value).performClick();
        waitUntil(() -> screen() instanceof MeterInputFragment && screen().getView() != null);
    }

    /**
     * Writes only the tariff-one whole and fraction fields; a tariff-two value set earlier stays
     * as it was, and the two-tariff test depends on that.
     */
    private void type(String whole, String fraction) {
        ((EditText) root().findViewById(R.id.edit_meter_main_value_tariff_one)).setText(whole);
        ((EditText) root().findViewById(R.id.edit_meter_last_value_tariff_one)).setText(fraction);
        // The condition is already true, so this adds no real wait; it only gives waitUntil's pass
        // a chance to run before the caller checks the button and the prompt.
        waitUntil(() -> true);
    }

    @Test
    public void theMetersOfTheChosenAddressShowWithTheirStatusTabsAndAnotherAddress() {
        openMeters();
        assertEquals("Moscow, Lesnaya st., 5, apt. 12", text(root(), R.id.text_address));
        View cold = card("Cold water, kitchen");
        assertEquals("№ CW-58211", text(cold, R.id.text_number_meter));
        assertEquals("Enter the reading until day 31", text(cold, R.id.text_meter_status));
        assertEquals("Enter reading", text(cold, R.id.button_enter_meter_value));
        assertEquals("Readings are taken automatically", text(card("Heat"), R.id.text_date_meter_edit));
        assertEquals(View.GONE, card("Heat").findViewById(R.id.views_meter_status).getVisibility());
        assertEquals("The meter is not verified", text(card("Gas"), R.id.text_meter_status));
        assertEquals(View.GONE, card("Gas").findViewById(R.id.button_enter_meter_value).getVisibility());

        // The tabs count the meters waiting for a reading; a tab shows its type only.
        ViewGroup tabs = root().findViewById(R.id.view_meter_types);
        // Tapping the electricity tab cuts the list to the one electricity meter; tapping All
        // brings back all five.
        withText(tabs, "Electricity (1)").performClick();
        waitUntil(() -> cards() == 1);
        assertNotNull(card("Electricity"));
        withText(root().findViewById(R.id.view_meter_types), "All").performClick();
        waitUntil(() -> cards() == 5);

        // Switching the address goes through a dialog listing the addresses; picking the second
        // address reloads the list with its single meter.
        root().findViewById(R.id.button_change_address).performClick();
        waitUntil(() -> dialogView() != null);
        withText(dialogView(), "Moscow, Sadovaya st., 10, garage 3").performClick();
        waitUntil(() -> cards() == 1);
        assertEquals("Moscow, Sadovaya st., 10, garage 3", text(root(), R.id.text_address));
        assertNotNull(card("Garage water"));
    }

    @Test
    public void aGoodReadingIsStoredAndTheCardShowsItSent() {
        openMeters();
        openInput("Hot water, kitchen");
        // Before anything is typed, the previous reading is shown and the send button stays off.
        assertEquals("80 m³", text(root(), R.id.text_meter_last_value));
        assertFalse(root().findViewById(R.id.button_enter_meter_value).isEnabled());

        // The two fields hold the whole part and the fraction, so "85" and "25" are stored as the
        // single value 85.25.
        type("85", "25");
        assertTrue(root().findViewById(R.id.button_enter_meter_value).isEnabled());
        root().findViewById(R.id.button_enter_meter_value).performClick();
        waitUntil(() -> dialogView() != null && withText(dialogView(), "Reading sent") != null);
        assertEquals("85.25", readings(102).get(readings(102).size() - 1).getAsJsonArray("values").get(0).getAsString());
        // The reading is filed under the month of the day set in setUp, which is the period of
        // this newest entry.
        assertEquals("{\"year\":2026,\"month\":12}", readings(102).get(readings(102).size() - 1).get("period").toString());

        withText(dialogView(), "OK").performClick();
        // After OK the list comes back with all five cards, and the card reports the reading as
        // sent; its button then reads Update instead of Enter reading.
        waitUntil(() -> cards() == 5 && "Reading sent".equals(text(card("Hot water, kitchen"), R.id.text_meter_status)));
        assertEquals("Update", text(card("Hot water, kitchen"), R.id.button_enter_meter_value));
    }

    @Test
    public void smallEmptyAndTooBigReadingsEachTakeTheirPath() {
        openMeters();
        openInput("Cold water, kitchen");

        // Less than the previous reading (120.5): a warning, no sending.
        type("100", "");
        assertTrue(text(root(), R.id.text_meter_prompt_tariff_one).startsWith("The reading is less than the previous one"));
        // 100 is below the previous reading, so the prompt switches to the warning and the send
        // button is turned off.
        assertFalse(root().findViewById(R.id.button_enter_meter_value).isEnabled());

        // Empty fields count as 0: the same.
        type("", "");
        assertFalse(root().findViewById(R.id.button_enter_meter_value).isEnabled());

        // Typed on the keypad: 121 is fine.
        root().findViewById(R.id.edit_meter_main_value_tariff_one).requestFocus();
        // Taps go to the focused main field, so the keys typed in order give "121", which is above
        // 120.5 and brings back the normal prompt.
        for (int key : new int[]{R.id.key1, R.id.key2, R.id.key1}) root().findViewById(key).performClick();
        waitUntil(() -> true);
        assertEquals("121", text(root(), R.id.edit_meter_main_value_tariff_one));
        assertEquals("Enter the black digits of the water meter", text(root(), R.id.text_meter_prompt_tariff_one));
        assertTrue(root().findViewById(R.id.button_enter_meter_value).isEnabled());

        // 200 is far above the usual consumption: the server warns (ME100), the user sends anyway.
        type("200", "");
        root().findViewById(R.id.button_enter_meter_value).performClick();
        waitUntil(() -> dialogView() != null && withText(dialogView(), "Attention") != null);
        // At this point the server has only warned, so the meter still has just its two earlier
        // readings and nothing was stored by the first attempt.
        assertTrue(readings(101).size() == 2);
        // The consumption in the warning is the new reading minus the previous one: 200 − 120.5 =
        // 79.5.
        assertNotNull(withText(dialogView(), "The consumption of 79.5 is much larger than usual. Check the reading or send it anyway."));
        withText(dialogView(), "Send").performClick();
        waitUntil(() -> readings(101).size() == 3);
        // Confirming with Send stores the reading as the third entry, written with one decimal
        // place.
        assertEquals("200.0", readings(101).get(2).getAsJsonArray("values").get(0).getAsString());
        waitUntil(() -> dialogView() != null && withText(dialogView(), "Reading sent") != null);
    }

    @Test
    public void outsideTheEntryDaysTheReadingCountsForTheNextMonth() {
        // Overrides the day written in setUp with a later one, past the 15th–25th entry window of
        // the garage meter, before any screen is opened.
        backend.state().data().addProperty("meterToday", "2026-12-28");
        openMeters();
        root().findViewById(R.id.button_change_address).performClick();
        waitUntil(() -> dialogView() != null);
        withText(dialogView(), "Moscow, Sadovaya st., 10, garage 3").performClick();
        waitUntil(() -> cards() == 1);
        assertEquals("Readings from day 15 to day 25", text(card("Garage water"), R.id.text_date_meter_edit));

        openInput("Garage water");
        // Outside the entry days the input screen shows a hint that names the month the reading
        // will count for.
        assertEquals(View.VISIBLE, root().findViewById(R.id.view_hint_not_in_allowed_period).getVisibility());
        assertEquals("The reading will be counted for январь 2027", text(root(), R.id.text_hint_not_in_allowed_period));
        type("15", "");
        root().findViewById(R.id.button_enter_meter_value).performClick();
        // The garage meter already has two readings, so the new one becomes the third entry.
        waitUntil(() -> readings(201).size() == 3);
        // A reading sent late in the last month of a year rolls over into month 1 of the following
        // year.
        assertEquals("{\"year\":2027,\"month\":1}", readings(201).get(2).get("period").toString());
    }

    @Test
    public void theHistoryListsTheReadingsByYear() {
        openMeters();
        card("Electricity").findViewById(R.id.button_meters_history).performClick();
        // Waits for the history fragment and for its adapter to hold three items before any
        // history text is checked.
        waitUntil(() -> screen() instanceof MeterHistoryFragment && screen().getView() != null
                && ((RecyclerView) screen().getView().findViewById(R.id.recycler_history)).getAdapter().getItemCount() == 3);
        View history = root();
        assertEquals("Moscow, Lesnaya st., 5, apt. 12", text(history, R.id.text_address));
        // The history shows year headings, dates, values with units, changes from the previous
        // reading, tariff tags and who sent each reading.
        assertNotNull(withText(history, "2026"));
        assertNotNull(withText(history, "21.11.2026"));
        assertNotNull(withText(history, "5400.2 kWh"));
        assertNotNull(withText(history, "+89.4"));
        assertNotNull(withText(history, "T2"));
        assertNotNull(withText(history, "Sent by Petrova Anna Sergeevna"));

        // Back on the list, the card shows no address line of its own.
        activity.onBackPressed();
        waitUntil(() -> cards() == 5);
        // The card's own address line is hidden, since the list shows the chosen address once at
        // the top.
        assertEquals(View.GONE, card("Electricity").findViewById(R.id.text_address).getVisibility());
    }

    @Test
    public void aTwoTariffReadingUpdatesBothPreviousValues() {
        openMeters();
        openInput("Electricity");
        // Tariff one below its previous reading keeps the button off, whatever tariff two holds.
        type("100", "");
        ((EditText) root().findViewById(R.id.edit_meter_main_value_tariff_two)).setText("2150");
        waitUntil(() -> true);
        // Tariff one at 100 is below its previous reading, so the button stays off even though
        // tariff two holds 2150.
        assertFalse(root().findViewById(R.id.button_enter_meter_value).isEnabled());
        // Only tariff one is rewritten; tariff two keeps the 2150 typed before, so both values are
        // valid now.
        type("5450", "");
        assertTrue(root().findViewById(R.id.button_enter_meter_value).isEnabled());
        root().findViewById(R.id.button_enter_meter_value).performClick();
        waitUntil(() -> dialogView() != null && withText(dialogView(), "Reading sent") != null);
        // The input screen stays open and replaces both previous values with the ones just sent,
        // shown with one decimal place.
        assertTrue(text(root(), R.id.text_meter_last_value_one).startsWith("5450.0 "));
        assertTrue(text(root(), R.id.text_meter_last_value_two).startsWith("2150.0 "));
    }

    @Test
    public void anAddressNamedByAPushShowsWithItsOwnTabCounts() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA, NavigationSections.COUNTERS.ordinal())
                .putExtra(MeterListFragment.ENTITY_ID_TO_OPEN_EXTRA, 12L);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitUntil(() -> cards() == 1);
        assertEquals("Moscow, Sadovaya st., 10, garage 3", text(root(), R.id.text_address));
        // The garage has no electricity meter, so its tab counts none.
        assertNotNull(withText(root().findViewById(R.id.view_meter_types), "Electricity"));
    }

    @Test
    public void metersGetTheirOwnNamesOnThisPhone() {
        openMeters();
        root().findViewById(R.id.button_edit_names).performClick();
        waitUntil(() -> screen() instanceof MeterChangeNameFragment && screen().getView() != null
                && ((RecyclerView) screen().getView().findViewById(R.id.recycler_meters)).getAdapter().getItemCount() == 5);
        RecyclerView names = root().findViewById(R.id.recycler_meters);
        EditText first = names.getChildAt(0).findViewById(R.id.edit_meter_name);
        assertEquals("Cold water, kitchen", first.getText().toString());
        first.setText("Kitchen tap");
        root().findViewById(R.id.button_save).performClick();

        waitUntil(() -> cards() == 5 && card("Kitchen tap") != null);
        // The new name is kept in shared preferences, while the backend keeps its own name for the
        // meter, so the rename applies only on this phone.
        assertEquals("Kitchen tap", SharedPreferencesHelper.getMeterNewNameList().get(0).getChangedName());
        assertEquals("Cold water, kitchen", backend.state().byId("meters", 101).get("name").getAsString());
    }

    @Test
    public void countersAreCreatedEditedAndDeletedAndAddressesAndDebtsLoaded() {
        // The callbacks write into these references, and each step clears result first so its wait
        // can only end on its own answer.
        AtomicReference<Object> result = new AtomicReference<>();
        AtomicReference<ModelError> error = new AtomicReference<>();
        CounterModel model = new CounterModel();

        // The new meter is attached to configuration item 12, which the backend check on the
        // created meter's id confirms.
        model.createCounter(new NewCounterData(12, "Garage heat", "HT-77", "HEAT", 1), result::set, error::set);
        waitUntil(() -> result.get() != null || error.get() != null);
        Meter created = (Meter) result.get();
        assertEquals("Garage heat", created.getMeterName());
        assertEquals(12, backend.state().byId("meters", created.getId()).get("configurationItemId").getAsLong());

        result.set(null);
        model.editCounter(created.getId(), new EditCounterData("Garage heating"), result::set, error::set);
        waitUntil(() -> result.get() != null || error.get() != null);
        assertEquals("Garage heating", backend.state().byId("meters", created.getId()).get("name").getAsString());

        result.set(null);
        model.editCounter(created.getId(), new EditCounterData(" "), result::set, error::set);
        // The error reference is never cleared, so every later step waits on result alone: once
        // error is set, a check on error would always be true.
        waitUntil(() -> error.get() != null);
        assertEquals("Enter the name of the meter", error.get().getErrorMessage());

        result.set(null);
        // Deletion reports success with no value, so the lambda stores true to end the wait.
        model.deleteCounter(created.getId(), () -> result.set(true), error::set);
        waitUntil(() -> result.get() != null);
        assertNull(backend.state().byId("meters", created.getId()));

        ConfigurationItemInfoModel items = new ConfigurationItemInfoModel();
        result.set(null);
        items.loadConfigurationItems(result::set, error::set);
        waitUntil(() -> result.get() != null);
        // Loading the configuration items also stores the user's base item id, 11, in the local
        // repository.
        assertEquals("11", LocalRepository.getInstance().getUserBaseConfigurationItemId());

        result.set(null);
        items.getDebts(result::set, error::set);
        waitUntil(() -> result.get() != null);
        AccountPaymentStatus debt = ((List<AccountPaymentStatus>) result.get()).get(0);
        // A negative sum is how this debt record's balance comes back from the backend.
        assertEquals(-1520.5, debt.getSum(), 0.001);

        result.set(null);
        // An id the backend does not know still answers through the result callback, with an item
        // whose id is 0 instead of an error.
        items.loadConfigurationItemInfo(999, result::set, error::set);
        waitUntil(() -> result.get() != null);
        assertEquals(0, ((ConfigurationItem) result.get()).getId());
    }
}
