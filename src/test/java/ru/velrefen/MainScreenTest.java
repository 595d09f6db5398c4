/*
 * Robolectric tests that drive the main screen, its dashboard and push notifications against the
 * JSON state held by BackendRule. Most tests change that state, sign in and build MainActivity
 * through start, then wait for a condition on the views or the state before asserting. The helpers
 * share one view of the screen: shown reads the fragment in the main container, badge reads the
 * bottom navigation counts, and resident reads the account record the app writes back to. Push
 * tests pass a RemoteMessage to NotificationMessagingService, take the saved intent behind the
 * notification's tap and launch the target activity with it.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import ru.velrefen.app.screens.adverts.details.AdvertDetailsActivity;
import ru.velrefen.app.screens.dashboard.DashboardFragment;
import ru.velrefen.app.screens.dashboard.ReviewSentDialog;
import ru.velrefen.app.screens.dashboard.UnratedRequestsDialog;
import ru.velrefen.app.screens.dashboard.view_holders.DashboardAdapter;
import ru.velrefen.domain.models.DebtsList;
import ru.velrefen.app.screens.newregistration.start.StartActivity;
import ru.velrefen.app.screens.services.details.ServiceInfoActivity;
import ru.velrefen.app.screens.services.list.CategoryActivity;
import ru.velrefen.app.screens.dashboard.NewVersionAvailableDialog;
import ru.velrefen.app.screens.main.MainActivity;
import ru.velrefen.app.widgets.NavigationSections;
import ru.velrefen.notifications.fcm.NotificationMessagingService;
import ru.velrefen.data.ModelError;
import ru.velrefen.data.models.PropertiesModel;
import ru.velrefen.domain.models.CompanyPaymentInfo;
import ru.velrefen.domain.models.FileParams;

/**
 * Main screen, dashboard and pushes, against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * A JUnit rule field, so it is applied around each test; tests edit its state before start so
     * that the screens load the changed data.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    /**
     * Signs in before building the activity, so the screen's first backend calls are made signed
     * in. Robolectric's setup runs create, start and resume, so the returned activity is already
     * showing. With null extras the intent carries none.
     */
    private MainActivity start(Bundle extras) {
        backend.signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (extras != null) intent.putExtras(extras);
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /**
     * Returns whatever fragment the main container holds at this moment, or null when it holds
     * none.
     */
    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /**
     * A missing badge and a badge showing 0 both give 0, so tests cannot tell the two apart.
     */
    static int badge(MainActivity activity, NavigationSections section) {
        BottomNavigationView navigation = activity.findViewById(R.id.bottom_navigation);
        return navigation.getBadge(section.getItemId()) == null ? 0 : navigation.getBadge(section.getItemId()).getNumber();
    }

    /**
     * Tests use the first entry of residents as the signed-in account: they seed it before start
     * and read back what the app sent. The returned object is the state's own, so edits to it
     * change the backend directly.
     */
    private static JsonObject resident(BackendRule backend) {
        return backend.state().list("residents").get(0).getAsJsonObject();
    }

    @Test
    public void opensOnTheDashboardWithBadgesAndSendsThePushAddress() {
        MainActivity activity = start(null);

        // bills: the utilities and the repair debts of the seeded account; requests: two unseen changes
        BackendRule.waitUntil(() -> badge(activity, NavigationSections.BILLS) == 2
                && badge(activity, NavigationSections.REQUESTS) == 2
                && resident(backend).get("deviceAddress").isJsonObject());
        // All three conditions share one wait so that both badges and the push address are in
        // before anything is asserted.
        assertTrue(shown(activity) instanceof DashboardFragment);
        JsonObject address = resident(backend).getAsJsonObject("deviceAddress");
        assertEquals("ANDROID", address.get("platform").getAsString());
        // Only checks that some address was sent, not its value.
        assertTrue(address.get("deviceAddress").getAsString().length() > 0);
    }

    @Test
    public void anUnchangedPushAddressIsNotSentAgainAndNoCountsShowNoBadges() {
        start(null);
        // The first start must have stored the address before the test overwrites its platform.
        BackendRule.waitUntil(() -> resident(backend).get("deviceAddress").isJsonObject());
        // the same device again, its address stored under another platform: a resend would overwrite it
        resident(backend).getAsJsonObject("deviceAddress").addProperty("platform", "KEPT");
        // Index 1 goes before index 0 so the second removal still finds its element: from [a, b],
        // remove(1) leaves [a] and remove(0) leaves []. The other order would leave [b] and then
        // fail on remove(1).
        backend.state().list("requestNotifications").remove(1);
        backend.state().list("requestNotifications").remove(0);

        MainActivity second = start(null);
        // The bills badge serves as a sign that the counts have loaded, since a requests badge of
        // 0 alone would also hold before any load.
        BackendRule.waitUntil(() -> badge(second, NavigationSections.BILLS) == 2);
        assertEquals(0, badge(second, NavigationSections.REQUESTS));
        // KEPT survives only if the second start did not send the address again.
        assertEquals("KEPT", resident(backend).getAsJsonObject("deviceAddress").get("platform").getAsString());
    }

    @Test
    public void eachSectionOpensItsScreenUnderItsTitle() {
        MainActivity activity = start(null);
        // Parallel arrays: sections[i] must open under titles[i]. DASHBOARD comes last, so the
        // loop also checks the way back to the first section, whose title is Residents.
        NavigationSections[] sections = {NavigationSections.SERVICES, NavigationSections.REQUESTS,
                NavigationSections.BILLS, NavigationSections.COUNTERS, NavigationSections.DASHBOARD};
        String[] titles = {"Services", "Requests", "Bills", "Meters", "Residents"};
        for (int i = 0; i < sections.length; i++) {
            activity.findViewById(sections[i].getItemId()).performClick();
            // Runs the posted fragment transaction before the container is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals(sections[i].getFragmentClassName(), shown(activity).getClass().getName());
            assertEquals(titles[i], activity.getSupportActionBar().getTitle().toString());
        }
    }

    @Test
    public void theDashboardShowsTheDebtsWhosePayButtonOpensThePaymentSheet() {
        MainActivity activity = start(null);
        RecyclerView list = activity.findViewById(R.id.dashboard_list);
        // A RecyclerView under Robolectric gets no layout pass by itself. Measuring and laying it
        // out at 1080 by 5000 makes it create holders for the items bound so far. Doing this on
        // each pass of the wait picks up rows whose data arrive later.
        BackendRule.waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            return list.findViewById(R.id.pay_button) != null;
        });
        View payButton = list.findViewById(R.id.pay_button);
        payButton.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        DashboardFragment dashboard = (DashboardFragment) shown(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.payment_sheet).getVisibility());
        // The payment sheet is a child fragment of the dashboard, found by this tag.
        assertNotNull(dashboard.getChildFragmentManager().findFragmentByTag("PAYMENT_BOTTOM_TAG"));
    }

    @Test
    public void theDebtsShowAlsoWhenTheNewsFailToLoad() {
        // getNews goes under failingCalls before start. The assert below then needs the debts row
        // to appear even so.
        backend.state().data().add("failingCalls", JsonParser.parseString("[\"getNews\"]"));
        assertNotNull(dashboardView(start(null), R.id.pay_button));
    }

    @Test
    public void anEmptyDebtListGetsAnEmptyDebtsRow() {
        MainActivity activity = start(null);
        // Built by hand rather than read from the screen, so the only item is one DebtsList with
        // no debts. The view type comes from position 0, and the dashboard list serves as parent.
        DashboardAdapter adapter = new DashboardAdapter(activity.getLayoutInflater(), shown(activity));
        adapter.setItems(java.util.Collections.singletonList(new DebtsList(new java.util.ArrayList<>())));
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(activity.findViewById(R.id.dashboard_list), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        assertEquals(0, ((android.view.ViewGroup) holder.itemView.findViewById(R.id.debts_container)).getChildCount());
    }

    @Test
    public void aDebtorSeesTheDebtorMessageInsteadOfTheDebts() {
        // The debtor flag and one debt are added before start so the first load reads them.
        JsonObject resident = resident(backend);
        resident.addProperty("isDebtor", true);
        JsonObject debt = new JsonObject();
        debt.addProperty("number", "1002003001");
        debt.addProperty("debt", 1520.5);
        resident.getAsJsonArray("debts").add(debt);

        MainActivity activity = start(null);
        RecyclerView list = activity.findViewById(R.id.dashboard_list);
        BackendRule.waitUntil(() -> {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 5000);
            // tv_number appearing shows the debt row is bound. Only then do the visible debt
            // button and the absent pay button mean anything.
            return list.findViewById(R.id.tv_number) != null;
        });
        assertEquals(View.VISIBLE, list.findViewById(R.id.btn_payment_debt).getVisibility());
        assertNull(list.findViewById(R.id.pay_button));
    }

    @Test
    public void aBillPushOpensTheBillsSectionThroughItsNotification() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric creates the service and calls onCreate, so onMessageReceived runs as it
        // would for a real push.
        NotificationMessagingService service = Robolectric.setupService(NotificationMessagingService.class);
        Bundle message = new Bundle();
        // Plain data keys; the gcm.notification.title key is what RemoteMessage reads as the
        // notification's title.
        message.putString("type", "BILL");
        message.putString("entityId", "42");
        message.putString("gcm.notification.title", "New bill");
        service.onMessageReceived(new RemoteMessage(message));

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("New bill", shadowOf(notification).getContentTitle().toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // The string entityId 42 must reach the tap intent as a long extra with the value 42.
        assertEquals(42L, tap.getLongExtra("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", 0));
        assertTrue(tap.getBooleanExtra("MainActivity.OPEN_FROM_PUSH_EXTRA", false));

        // Starting with the tap's extras plays the tap itself, and the screen has to open on
        // bills.
        MainActivity activity = start(tap.getExtras());
        assertEquals(NavigationSections.BILLS.getFragmentClassName(), shown(activity).getClass().getName());
    }

    @Test
    public void aRequiredUpdateAsksToUpdateOrExit() {
        // Raising the minimum version in the state makes the update required. The asserts below
        // need an exit button and no next button.
        backend.state().object("appVersions").getAsJsonObject("android").addProperty("minimum", "2.0");
        MainActivity activity = start(null);
        DashboardFragment dashboard = (DashboardFragment) shown(activity);
        BackendRule.waitUntil(() -> dashboard.getChildFragmentManager().findFragmentByTag(NewVersionAvailableDialog.TAG) != null);
        View dialog = dashboard.getChildFragmentManager().findFragmentByTag(NewVersionAvailableDialog.TAG).getView();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.exit_button).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.next_button).getVisibility());
    }

    @Test
    public void sharingTheAppSendsTheLinkFromTheBackend() {
        MainActivity activity = start(null);
        shadowOf(activity).clickMenuItem(R.id.share_app);
        // The share text comes from the backend, so the chooser starts only after that answer
        // arrives.
        BackendRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the actual share intent in EXTRA_INTENT, and the link is read from
        // that.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=ru.velrefen", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** PropertiesModel's calls that no screen makes reach the backend, which refuses them before sign-in. */
    @Test
    public void theCompanysDetailsAndFileLimitsComeOnlyAfterSignIn() {
        // The model is created outside any screen. The first call comes before sign-in, so only
        // its error callback records anything.
        PropertiesModel model = new PropertiesModel();
        AtomicReference<ModelError> refused = new AtomicReference<>();
        model.loadLegalName(name -> { }, refused::set);
        BackendRule.waitUntil(() -> refused.get() != null);

        backend.signIn();
        AtomicReference<String> legalName = new AtomicReference<>();
        AtomicReference<CompanyPaymentInfo> company = new AtomicReference<>();
        AtomicReference<FileParams> files = new AtomicReference<>();
        // Null error callbacks, because every call is expected to succeed once signed in.
        model.loadLegalName(legalName::set, null);
        model.getCompanyPaymentInfo(company::set, null);
        model.getFileParams(files::set, null);
        // All three results must arrive. Only the legal name's value is checked.
        BackendRule.waitUntil(() -> legalName.get() != null && company.get() != null && files.get() != null);
        assertEquals("Velrefen Management LLC", legalName.get());
    }

    /** The first view with the id in the dashboard's list, once the list shows one. */
    private static View dashboardView(MainActivity activity, int id) {
        RecyclerView list = activity.findViewById(R.id.dashboard_list);
        BackendRule.waitUntil(() -> {
            list.measure(0, 0);
            // The same forced layout as in the tests above, 8000 tall so that rows further down
            // get holders too.
            list.layout(0, 0, 1080, 8000);
            return list.findViewById(id) != null;
        });
        return list.findViewById(id);
    }

    private static View rowWithText(MainActivity activity, String text) {
        // Waits for a service name so the list holds its rows before searching.
        dashboardView(activity, R.id.service_name);
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // findViewsWithText matches case-insensitively on text containing the given string, and
        // the first match is taken.
        activity.findViewById(R.id.dashboard_list).findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (!row.isClickable()) row = (View) row.getParent();
        // The climb up the parents stops at the first clickable ancestor, so the click goes to the
        // row and not to its text view.
        return row;
    }

    private static Fragment dialog(MainActivity activity, String tag) {
        // Null when the dashboard holds no child fragment with that tag.
        return ((DashboardFragment) shown(activity)).getChildFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void unratedRequestsAreRatedCardByCardThenTheReviewIsThanked() {
        MainActivity activity = start(null);
        BackendRule.waitUntil(() -> dialog(activity, UnratedRequestsDialog.TAG) != null);
        RatingBar rating = dialog(activity, UnratedRequestsDialog.TAG).getView().findViewById(R.id.rating);

        // the newest first
        rating.setRating(5);
        // 4003 is the card rated first. Its rate has to be stored before the second card can be
        // rated.
        BackendRule.waitUntil(() -> backend.state().byId("serviceRequests", 4003).get("rate").isJsonPrimitive());
        // the bar stays locked until the answer has come and the card has swiped away
        BackendRule.waitUntil(() -> {
            LoginScreens.idleFor(100);
            return !rating.isIndicator();
        });
        // The second card is request 4001, which the assert below checks for rate 2.
        rating.setRating(2);
        BackendRule.waitUntil(() -> dialog(activity, ReviewSentDialog.TAG) != null);

        assertEquals(5, backend.state().byId("serviceRequests", 4003).get("rate").getAsInt());
        assertEquals(2, backend.state().byId("serviceRequests", 4001).get("rate").getAsInt());
        // Rating both cards must also have closed the rating dialog.
        assertNull(dialog(activity, UnratedRequestsDialog.TAG));
    }

    /** The thanks closes itself 2 s after it shows, also when the app was left or turned meanwhile. */
    @Test
    public void theThanksClosesItselfWhenTheAppWasLeftOrTurnedMeanwhile() {
        backend.signIn();
        // Kept as a controller so the test can move the activity through pause, stop, resume and
        // recreate.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ReviewSentDialog.open(shown(main.get()));
        LoginScreens.idle();
        // The first thanks is opened and the activity stopped, then 2100 ms pass, just past the 2
        // s of its close delay.
        main.pause().stop();
        LoginScreens.idleFor(2100);
        main.start().resume();
        // The second thanks is opened and the activity recreated while it shows, then the same
        // time passes.
        ReviewSentDialog.open(shown(main.get()));
        LoginScreens.idle();
        main.recreate();
        LoginScreens.idleFor(2100);
        assertNull(dialog(main.get(), ReviewSentDialog.TAG));
    }

    @Test
    public void neverAskTurnsTheRatingPromptOff() {
        MainActivity activity = start(null);
        BackendRule.waitUntil(() -> dialog(activity, UnratedRequestsDialog.TAG) != null);
        dialog(activity, UnratedRequestsDialog.TAG).getView().findViewById(R.id.never_ask_button).performClick();
        // The key is absent until the app sends it, so waiting on has alone shows that the answer
        // arrived.
        BackendRule.waitUntil(() -> resident(backend).has("askRateRequests"));
        assertFalse(resident(backend).get("askRateRequests").getAsBoolean());
    }

    @Test
    public void aNewsCardOfTheCarouselOpensItsAdvert() {
        MainActivity activity = start(null);
        TextView title = (TextView) dashboardView(activity, R.id.advert_title);
        ((View) title.getParent()).performClick();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdvertDetailsActivity.class.getName(), intent.getComponent().getClassName());
        long id = intent.getBundleExtra("ARG_NAVIGATION_BUNDLE").getLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA");
        // The advert id in the navigation bundle must name the advert whose title the card showed.
        assertEquals(title.getText().toString(), backend.state().byId("adverts", id).get("title").getAsString());
    }

    @Test
    public void aPopularServiceOpensTheServiceAndAPopularCategoryItsList() {
        // Marks the first child of the catalogue's first section as popular before start, so the
        // dashboard lists it among popular categories.
        JsonObject plumbing = backend.state().data().getAsJsonObject("serviceCatalogue").getAsJsonArray("children")
                .get(0).getAsJsonObject().getAsJsonArray("children").get(0).getAsJsonObject();
        plumbing.addProperty("popular", true);
        MainActivity activity = start(null);

        rowWithText(activity, "Replace a socket").performClick();
        BackendRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertEquals(ServiceInfoActivity.class.getName(), service.getComponent().getClassName());
        // 1011 and, below, 100 are the ids the seeded catalogue gives the socket service and the
        // plumbing category.
        assertEquals(1011L, service.getLongExtra(ServiceInfoActivity.EXTRA_SERVICE_ID, 0));

        rowWithText(activity, "Plumbing").performClick();
        BackendRule.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent category = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(100L, category.getLongExtra(CategoryActivity.EXTRA_SERVICE_ID, 0));
    }

    @Test
    public void theRateAppRowOpensTheAppsStorePageAddress() {
        MainActivity activity = start(null);
        // The row is found by its string resource, so the test follows the app's own text.
        rowWithText(activity, RuntimeEnvironment.getApplication().getString(R.string.rate_app)).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // A market URI with the package id, as opposed to the web link used for sharing.
        assertEquals("market://details?id=ru.velrefen", intent.getDataString());
    }

    /** A push of each kind: its notification's tap goes through the start screen to the section and item it names. */
    @Test
    public void eachPushTypeOpensWhatItNamesThroughTheStartScreen() throws Exception {
        backend.signIn();
        // Rows hold push type, entityId (null leaves the key out) and the fragment expected to
        // show. An unknown type with no id is expected to land on the dashboard.
        Object[][] pushes = {
                {"TICKET", "4001", "ru.velrefen.app.screens.requests.info.RequestTabsFragment"},
                {"NEWS", "901", NavigationSections.DASHBOARD.getFragmentClassName()},
                {"PERSONAL_ACCOUNT_REPAIRS", "501", NavigationSections.BILLS.getFragmentClassName()},
                {"METERS_CONFIGURATION_ITEM", "11", NavigationSections.COUNTERS.getFragmentClassName()},
                {"SOMETHING_NEW", null, NavigationSections.DASHBOARD.getFragmentClassName()},
        };
        NotificationMessagingService service = Robolectric.setupService(NotificationMessagingService.class);
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // After the first, each push is tapped while the main screen is open: being single-task, it takes the push itself.
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, RuntimeEnvironment.getApplication().getPackageManager()
                .getActivityInfo(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class), 0).launchMode);
        ActivityController<MainActivity> main = null;
        for (Object[] push : pushes) {
            Bundle message = new Bundle();
            message.putString("type", (String) push[0]);
            if (push[1] != null) message.putString("entityId", (String) push[1]);
            // Clears the previous notification so that get(0) is this push's.
            manager.cancelAll();
            service.onMessageReceived(new RemoteMessage(message));
            Intent tap = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
            // Every tap goes to the start screen first, not straight to the main screen.
            assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());

            StartActivity startScreen = Robolectric.buildActivity(StartActivity.class, tap).setup().get();
            LoginScreens.idleFor(1300);
            LoginScreens.waitForNext(startScreen);
            Intent toMain = shadowOf(startScreen).getNextStartedActivity();
            // The first push builds the main screen. Later ones go to the running instance through
            // newIntent, as its single-task launch mode sends them there.
            if (main == null) main = Robolectric.buildActivity(MainActivity.class, toMain).setup();
            else main.newIntent(toMain);
            MainActivity activity = main.get();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The push type is the assert's message, so a failure names the push that went wrong.
            assertEquals((String) push[0], push[2], shown(activity).getClass().getName());
            if (push[0].equals("NEWS")) {
                // A news push also opens the advert's details, with id 901.
                Intent details = shadowOf(activity).getNextStartedActivity();
                assertEquals(901L, details.getBundleExtra("ARG_NAVIGATION_BUNDLE").getLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA"));
            }
        }
    }
}
