/*
 * Tests the requests part of the app under Robolectric against the backend kept by BackendRule:
 * the lists with paging, a request's page and its rating, its chat, search, passes, and the models
 * that have no screen. Each test signs in first, then drives either a screen or a model directly,
 * and checks both what the views show and what the backend state recorded. Screen tests build
 * MainActivity with navigation extras and poll with BackendRule.waitUntil until the expected
 * fragment or text appears, because loading finishes later. Model tests hand over callbacks that
 * store into an AtomicReference, and await blocks until a value lands there.
 */
package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.ScreenText.next;
import static ru.velrefen.ScreenText.root;
import static ru.velrefen.ScreenText.shows;
import static ru.velrefen.ScreenText.tall;
import static ru.velrefen.ScreenText.tap;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ru.velrefen.app.screens.main.MainActivity;
import ru.velrefen.app.screens.requests.info.RequestChatFragment;
import ru.velrefen.app.screens.requests.info.RequestTabsFragment;
import ru.velrefen.app.screens.requests.info.SetRequestReviewActivity;
import ru.velrefen.app.screens.requests.search.RequestsSearchFragment;
import ru.velrefen.app.widgets.NavigationSections;
import ru.velrefen.data.ModelError;
import ru.velrefen.data.models.AddressAutocompleteModel;
import ru.velrefen.data.models.DocumentsSearchModel;
import ru.velrefen.data.models.FileModel;
import ru.velrefen.data.models.HouseInfoModel;
import ru.velrefen.data.models.KppRequestModel;
import ru.velrefen.data.models.RequestModel;
import ru.velrefen.data.models.ServiceModel;
import ru.velrefen.domain.models.AttachedFile;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.HouseInfo;
import ru.velrefen.domain.models.NewKppRequestModel;
import ru.velrefen.domain.models.NewKppRequestServerModel;
import ru.velrefen.domain.models.PassData;
import ru.velrefen.domain.models.ReviewData;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.RequestIdFastOrder;
import ru.velrefen.domain.models.SearchResult;
import ru.velrefen.domain.models.Street;
import ru.velrefen.domain.models.Transport;
import ru.velrefen.domain.models.Visitor;
import ru.velrefen.repository.models.FastTicketResponse;

/**
 * Requests: the lists (paging), a request's page and rating, its chat, search, passes, and the
 * models with no screen (files, houses, addresses, documents, fast orders).
 */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    /**
     * As a JUnit rule it wraps every test, and its state() is what the assertions read back after
     * the app has called it.
     */
    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        // Runs before each test, so every screen and model call below is made after signIn.
        backend.signIn();
    }

    private static MainActivity main(NavigationSections section) {
        // The section travels as its ordinal, so reordering NavigationSections changes which
        // screen a stored number opens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", section.ordinal());
        // setup() takes the activity through its lifecycle up to resumed, so its views exist when
        // this returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Opens a request as a push or the list does: its page (tab 0) or its chat (tab 1). */
    private static MainActivity openRequest(long id, int tab) {
        // Starts on the dashboard and then navigates inside the same activity, the way a push or
        // the list would.
        MainActivity main = main(NavigationSections.DASHBOARD);
        Bundle navigation = new Bundle();
        // The tab index and the entity id go into an inner bundle, which is nested under
        // RequestTabsFragment's own argument key.
        navigation.putInt("MainActivity.TAB_NAVIGATION_EXTRA", tab);
        navigation.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", id);
        Bundle bundle = new Bundle();
        bundle.putBundle("RequestTabsFragment.NAVIGATION_BUNDLE_ARG", navigation);
        main.showScreen(ru.velrefen.app.screens._base.PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO, bundle);
        // The screen may not be in the container yet when showScreen returns, so the helper polls
        // until RequestTabsFragment is there before handing the activity back.
        BackendRule.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof RequestTabsFragment);
        return main;
    }

    @Test
    public void theCurrentRequestsComeAPageAtATimeAndTheCompletedOnTheirTab() {
        MainActivity main = main(NavigationSections.REQUESTS);
        RecyclerView list = root(main).findViewById(R.id.requests);
        // Both checks are needed because the adapter can be null before the first load; 20 is the
        // size of the first page.
        BackendRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);

        // Scrolling to the last item of the first page asks for the next one, and 23 means the
        // backend had only 3 more, so paging ends there.
        list.scrollToPosition(19);
        BackendRule.waitUntil(() -> list.getAdapter().getItemCount() == 23);
        // The tab switch reuses the same RecyclerView, so the list reference stays valid; the
        // completed tab holds 3 requests.
        tap(root(main), "Completed");
        BackendRule.waitUntil(() -> list.getAdapter().getItemCount() == 3 && shows(tall(list), "Install a lamp"));

        // Two requests have unseen news before any is opened.
        BackendRule.waitUntil(() -> MainScreenTest.badge(main, NavigationSections.REQUESTS) == 2);
        tap(list, "Replace a tap in the kitchen");
        BackendRule.waitUntil(() -> shows(root(main), "Rate the request"));
        // A finished request shows both its status and the option to rate it.
        assertTrue(shows(root(main), "Done by the master"));
        // its news is seen now: the badge counts the other request's only
        BackendRule.waitUntil(() -> MainScreenTest.badge(main, NavigationSections.REQUESTS) == 1);
    }

    @Test
    public void aFinishedRequestIsRatedWithAReview() throws Exception {
        // Request 4001 opens on tab 0, its info page.
        MainActivity main = openRequest(4001, 0);
        BackendRule.waitUntil(() -> shows(root(main), "Rate the request"));
        // The info page is the first child fragment of the tabs fragment, and the tap has to
        // search its view.
        Fragment info = ((RequestTabsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container)).getChildFragmentManager().getFragments().get(0);
        tap(info.requireView(), "Rate the request");
        // Robolectric records a started activity instead of launching it, so the test takes the
        // intent and builds SetRequestReviewActivity from it.
        Intent toReview = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SetRequestReviewActivity.class.getName(), toReview.getComponent().getClassName());

        SetRequestReviewActivity review = Robolectric.buildActivity(SetRequestReviewActivity.class, toReview).setup().get();
        // Sending is disabled until a rating is chosen.
        assertFalse(review.findViewById(R.id.review_send_button).isEnabled());
        review.findViewById(R.id.rate_4).performClick();
        ((EditText) review.findViewById(R.id.review_text)).setText("Neat work");
        review.findViewById(R.id.review_send_button).performClick();
        // The activity finishing marks that the send completed.
        BackendRule.waitUntil(review::isFinishing);

        // The rating is stored on the request itself as "rate", while the text goes into a
        // separate review record.
        assertEquals(4, backend.state().byId("serviceRequests", 4001).get("rate").getAsInt());
        List<JsonObject> reviews = backend.state().where("serviceReviews", "requestId", 4001);
        // The last matching review is checked because other reviews for 4001 may already be there.
        assertEquals("Neat work", reviews.get(reviews.size() - 1).get("text").getAsString());
    }

    /** A plain text file in the app's cache, such as a document the resident picks; as on a device, it decodes to no image. */
    private static Uri document(String name, String text) throws Exception {
        // With invalid image data refused, BitmapFactory returns no bitmap for these text bytes,
        // as it would on a device.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // For ASCII text the number of bytes equals the string length, which the chat document
        // test relies on.
        Files.write(file.toPath(), text.getBytes("UTF-8"));
        return Uri.fromFile(file);
    }

    @Test
    public void aReviewReportsAFileThatIsNoImageAndIsSentWithAFileThatHasNothingToRead() throws Exception {
        AttachedFile notes = new AttachedFile(document("notes.txt", "Not an image"));
        notes.setFileName("notes.txt");
        AtomicReference<ModelError> refused = new AtomicReference<>();
        // The text file is rejected through the error callback with "The file could not be read",
        // and the success callback does nothing.
        new ServiceModel().addReview(Collections.singletonList(notes), new ReviewData(4001, 1001, 4, "Neat"), () -> { }, refused::set);
        assertEquals("The file could not be read", await(refused).getMessage());

        AtomicReference<Boolean> sent = new AtomicReference<>();
        // An AttachedFile built with no arguments does not stop the review: the success callback
        // fires and the review is stored.
        new ServiceModel().addReview(Collections.singletonList(new AttachedFile()), new ReviewData(4001, 1001, 5, "Quick"), () -> sent.set(true), error -> { });
        assertTrue(await(sent));
        List<JsonObject> reviews = backend.state().where("serviceReviews", "requestId", 4001);
        assertEquals("Quick", reviews.get(reviews.size() - 1).get("text").getAsString());
    }

    /** The chat tab of request 5001, opened in main, once its messages show. */
    private static RequestChatFragment chat(MainActivity main) {
        // Waits for a known message of request 5001, so the chat has loaded before the fragment is
        // taken.
        BackendRule.waitUntil(() -> shows(root(main), "The master will come tomorrow"));
        // The chat is taken as the first child fragment of the tabs fragment.
        return (RequestChatFragment) ((RequestTabsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container))
                .getChildFragmentManager().getFragments().get(0);
    }

    private static <T> T await(AtomicReference<T> result) {
        // A callback that delivers null looks the same as no answer yet, so the wait keeps going.
        BackendRule.waitUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void theChatShowsTheMessagesAndSendsOneWithAPhoto() throws Exception {
        MainActivity main = openRequest(5001, 1);
        RequestChatFragment chat = chat(main);
        // The attach button starts an activity for result; its intent is read back and turned into
        // a camera result.
        chat.requireView().findViewById(R.id.attach_button).performClick();
        // The result goes straight to onActivityResult with request code 1302, because Robolectric
        // never delivers one by itself.
        chat.onActivityResult(1302, Activity.RESULT_OK, ScreenText.fromCamera(shadowOf(main).getNextStartedActivityForResult().intent));
        // The attachment counter confirms the photo was taken in before sending.
        assertTrue(shows(chat.requireView(), "Attachments: 1"));
        ((EditText) chat.requireView().findViewById(R.id.message_input)).setText("Here is the leak");
        chat.requireView().findViewById(R.id.send_button).performClick();
        BackendRule.waitUntil(() -> shows(tall((RecyclerView) chat.requireView().findViewById(R.id.comments)), "Here is the leak"));

        // The last comment stored for 5001 has to carry the typed text and exactly one file.
        List<JsonObject> comments = backend.state().where("requestComments", "requestId", 5001);
        JsonObject sent = comments.get(comments.size() - 1);
        assertEquals("Here is the leak", sent.get("text").getAsString());
        assertEquals(1, sent.getAsJsonArray("files").size());
    }

    @Test
    public void theModelsWithoutAScreenReachTheirData() {
        AtomicReference<HouseInfo> house = new AtomicReference<>();
        new HouseInfoModel().getHouseInfo(11, house::set, error -> { });
        // House 11's first document comes back already marked as viewed by the client.
        assertTrue(await(house).getDocuments().get(0).isViewedByClient());

        AtomicReference<String> path = new AtomicReference<>();
        // The downloaded copy has to be non-empty, and its path arrives through the callback.
        new FileModel().downloadFile(house.get().getDocuments().get(0).getUrl(), "passport.txt", path::set, error -> { });
        assertTrue(new File(await(path)).length() > 0);

        AtomicReference<List<Street>> streets = new AtomicReference<>();
        // The query has padding and lower case, yet "Lenina st." is found for Kazan.
        new AddressAutocompleteModel().getStreets(" lenina ", "Kazan", streets::set, error -> { });
        assertEquals("Lenina st.", await(streets).get(0).getName());

        AtomicReference<List<SearchResult>> documents = new AtomicReference<>();
        // A null query still gives a non-null list.
        new DocumentsSearchModel().search(null, documents::set, error -> { });
        assertTrue(await(documents) != null);

        AtomicReference<List<ru.velrefen.domain.models.Invoice>> invoices = new AtomicReference<>();
        // A fast payment for 3001 returns an invoice of 450 and leaves exactly one request with
        // that service id.
        new RequestModel().fastPayHcuServices(Collections.singletonList(new RequestIdFastOrder(3001, 1)), invoices::set, error -> { });
        assertEquals(450.0, await(invoices).get(0).getSum(), 0.001);
        assertEquals(1, backend.state().where("serviceRequests", "serviceId", 3001).size());
    }

    @Test
    public void theChatSendsADocumentAsItIsFromAPlainFileLocation() throws Exception {
        MainActivity main = openRequest(5001, 1);
        RequestChatFragment chat = chat(main);
        // ScreenText.picked hands the plain file Uri to the chat as a picker result, and the file
        // is sent from that location as it is.
        chat.onActivityResult(1302, Activity.RESULT_OK, ScreenText.picked(document("act.txt", "The act of works")));
        ((EditText) chat.requireView().findViewById(R.id.message_input)).setText("The act");
        chat.requireView().findViewById(R.id.send_button).performClick();
        BackendRule.waitUntil(() -> shows(tall((RecyclerView) chat.requireView().findViewById(R.id.comments)), "The act"));

        List<JsonObject> comments = backend.state().where("requestComments", "requestId", 5001);
        JsonArray files = comments.get(comments.size() - 1).getAsJsonArray("files");
        // The reported size is the byte count of the text, 16 for "The act of works".
        assertEquals("The act of works".length(), files.get(0).getAsJsonObject().get("size").getAsInt());
    }

    @Test
    public void anEmptySearchAnswerGivesNoDocuments() {
        // Listing getUserFiles under "emptyCalls" makes the backend answer that call empty; search
        // must then deliver an empty list rather than nothing.
        backend.state().data().add("emptyCalls", JsonParser.parseString("[\"getUserFiles\"]"));
        AtomicReference<List<SearchResult>> documents = new AtomicReference<>();
        new DocumentsSearchModel().search("act", documents::set, error -> { });
        assertTrue(await(documents).isEmpty());
    }

    @Test
    public void aGuestKeepsThePassOfItsVisitorOrCar() {
        NewKppRequestModel model = new NewKppRequestModel();
        model.setServiceId(2001L);
        model.setWhenDate(new Date());
        PassData pass = new PassData();
        Visitor visitor = new Visitor();
        // The same PassData instance goes on both the visitor and the car.
        visitor.setPass(pass);
        model.addVisitor(visitor);
        Transport car = new Transport();
        car.setPass(pass);
        model.addTransport(car);
        for (ru.velrefen.domain.models.KppGuestsData guest : new NewKppRequestServerModel(model).getGuests())
            assertTrue(guest.convertToVisitor().getPass() == pass && guest.convertToTransport().getPass() == pass);
    }

    /** Types the query into the open search screen and lets its pause pass. */
    static RecyclerView search(MainActivity main, String query) {
        // The text goes into the search view's own text field.
        View screen = main.getSupportFragmentManager().findFragmentById(R.id.main_container).requireView();
        ((EditText) screen.findViewById(R.id.search_src_text)).setText(query);
        // Advancing the main looper by 500 ms lets the search's pause pass, so the query runs
        // before this returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return screen.findViewById(R.id.search_result_list);
    }

    @Test
    public void aSearchFromTheListFindsRequestsByTheirTextAndOpensOne() {
        MainActivity main = main(NavigationSections.REQUESTS);
        root(main).findViewById(R.id.search_button).performClick();
        BackendRule.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof RequestsSearchFragment);
        RecyclerView results = search(main, "so");
        // After the two-letter query the progress indicator is gone.
        assertEquals(View.GONE, root(main).findViewById(R.id.results_progress).getVisibility());
        search(main, "socket #1");
        BackendRule.waitUntil(() -> results.getAdapter().getItemCount() > 0);
        // "socket #1" finds 5 requests, and none of them about a blockage.
        assertEquals(5, results.getAdapter().getItemCount());
        assertFalse(shows(tall(results), "blockage"));
        search(main, "");
        // Clearing the query hides the results container.
        assertEquals(View.GONE, root(main).findViewById(R.id.results_container).getVisibility());

        tap(results, "Replace a socket #12");
        // Opening the result shows request 5012 inside RequestTabsFragment.
        BackendRule.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof RequestTabsFragment
                && shows(root(main), "5012"));
    }

    @Test
    public void aPassForAVisitorAndACarListsTheCarFirstAndBlocksItOnTheBlackList() {
        AtomicReference<Transport> car = new AtomicReference<>();
        new KppRequestModel().getTransportInfo("K777KK99", car::set, error -> { });
        // Plate K777KK99 comes back marked as being on the black list.
        assertTrue(await(car).isInBlackList());

        NewKppRequestModel pass = new NewKppRequestModel();
        pass.setServiceId(2001L);
        pass.setServiceName("Guest pass");
        pass.setWhenDate(new Date());
        Visitor visitor = new Visitor();
        visitor.setName("Anna Petrova");
        pass.addVisitor(visitor);
        // The car is added after the visitor.
        pass.addTransport(await(car));
        AtomicReference<Request> created = new AtomicReference<>();
        new KppRequestModel().createRequest(pass, created::set, error -> { });
        JsonArray guests = backend.state().byId("serviceRequests", await(created).getId()).getAsJsonArray("guests");
        // The car is still stored first, and its pass is blocked because the car is on the black
        // list.
        assertEquals("CAR", guests.get(0).getAsJsonObject().get("type").getAsString());
        assertTrue(guests.get(0).getAsJsonObject().getAsJsonObject("pass").get("blocked").getAsBoolean());
        assertEquals("Anna Petrova", guests.get(1).getAsJsonObject().get("name").getAsString());
        // The visitor is second and keeps an unblocked pass.
        assertFalse(guests.get(1).getAsJsonObject().getAsJsonObject("pass").get("blocked").getAsBoolean());
    }

    @Test
    public void aFastOrderIsCreatedAndPaidForButNotAServiceWithoutAPrice() {
        AtomicReference<FastTicketResponse> order = new AtomicReference<>();
        new RequestModel().fastCreateRequest(1002, Collections.singletonList(new RequestIdFastOrder(1002, 1)), order::set, error -> { });
        // The fast order creates a request for service 1002.
        assertEquals(1002, backend.state().byId("serviceRequests", await(order).getId()).get("serviceId").getAsLong());

        AtomicReference<ru.velrefen.domain.models.Invoice> invoice = new AtomicReference<>();
        new RequestModel().fastPayRequest(1002, 1, null, invoice::set, error -> { });
        // Paying for 1002 gives an invoice of 900.
        assertEquals(900.0, await(invoice).getSum(), 0.001);
        AtomicReference<ModelError> refused = new AtomicReference<>();
        new RequestModel().fastPayRequest(3002, 1, null, paid -> { }, refused::set);
        // Service 3002 is refused through the error callback with "This service has no price".
        assertEquals("This service has no price", await(refused).getMessage());
    }

}
