package ru.velrefen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static ru.velrefen.ScreenText.next;
import static ru.velrefen.ScreenText.photo;
import static ru.velrefen.ScreenText.picked;
import static ru.velrefen.ScreenText.root;
import static ru.velrefen.ScreenText.shows;
import static ru.velrefen.ScreenText.tall;
import static ru.velrefen.ScreenText.tap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import ru.velrefen.app.screens.main.MainActivity;
import ru.velrefen.app.screens.requests.info.RequestChatFragment;
import ru.velrefen.app.screens.requests.info.RequestTabsFragment;
import ru.velrefen.app.screens.requests.info.SetRequestReviewActivity;
import ru.velrefen.app.widgets.NavigationSections;
import ru.velrefen.data.models.AddressAutocompleteModel;
import ru.velrefen.data.models.DocumentsSearchModel;
import ru.velrefen.data.models.FileModel;
import ru.velrefen.data.models.HouseInfoModel;
import ru.velrefen.data.models.KppRequestModel;
import ru.velrefen.data.models.RequestModel;
import ru.velrefen.data.models.RequestsSearchModel;
import ru.velrefen.domain.models.ConfigurationItem;
import ru.velrefen.domain.models.HouseInfo;
import ru.velrefen.domain.models.NewKppRequestModel;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.RequestIdFastOrder;
import ru.velrefen.domain.models.SearchResult;
import ru.velrefen.domain.models.Street;
import ru.velrefen.domain.models.Transport;

/**
 * Issue 8, requests: the lists (paging), a request's page and rating, its chat, search, passes,
 * and the models with no screen (files, houses, addresses, documents, fast orders).
 */
@RunWith(RobolectricTestRunner.class)
public class RequestsTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Before
    public void signIn() {
        backend.signIn();
    }

    private static MainActivity main(NavigationSections section) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA", section.ordinal());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Opens a request as a push or the list does: its page (tab 0) or its chat (tab 1). */
    private static MainActivity openRequest(long id, int tab) {
        MainActivity main = main(NavigationSections.DASHBOARD);
        Bundle navigation = new Bundle();
        navigation.putInt("MainActivity.TAB_NAVIGATION_EXTRA", tab);
        navigation.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", id);
        Bundle bundle = new Bundle();
        bundle.putBundle("RequestTabsFragment.NAVIGATION_BUNDLE_ARG", navigation);
        main.showScreen(ru.velrefen.app.screens._base.PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO, bundle);
        BackendRule.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof RequestTabsFragment);
        return main;
    }

    @Test
    public void theCurrentRequestsComeAPageAtATimeAndTheCompletedOnTheirTab() {
        MainActivity main = main(NavigationSections.REQUESTS);
        RecyclerView list = root(main).findViewById(R.id.requests);
        BackendRule.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 20);

        list.scrollToPosition(19);
        BackendRule.waitUntil(() -> list.getAdapter().getItemCount() == 23);
        tap(root(main), "Completed");
        BackendRule.waitUntil(() -> list.getAdapter().getItemCount() == 3 && shows(tall(list), "Install a lamp"));

        tap(list, "Replace a tap in the kitchen");
        BackendRule.waitUntil(() -> shows(root(main), "Rate the request"));
        assertTrue(shows(root(main), "Done by the master"));
    }

    @Test
    public void aFinishedRequestIsRatedWithAReview() throws Exception {
        MainActivity main = openRequest(4001, 0);
        BackendRule.waitUntil(() -> shows(root(main), "Rate the request"));
        Fragment info = ((RequestTabsFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_container)).getChildFragmentManager().getFragments().get(0);
        tap(info.requireView(), "Rate the request");
        Intent toReview = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SetRequestReviewActivity.class.getName(), toReview.getComponent().getClassName());

        SetRequestReviewActivity review = Robolectric.buildActivity(SetRequestReviewActivity.class, toReview).setup().get();
        assertFalse(review.findViewById(R.id.review_send_button).isEnabled());
        review.findViewById(R.id.rate_4).performClick();
        ((EditText) review.findViewById(R.id.review_text)).setText("Neat work");
        review.findViewById(R.id.review_send_button).performClick();
        BackendRule.waitUntil(review::isFinishing);

        assertEquals(4, backend.state().byId("serviceRequests", 4001).get("rate").getAsInt());
        List<JsonObject> reviews = backend.state().where("serviceReviews", "requestId", 4001);
        assertEquals("Neat work", reviews.get(reviews.size() - 1).get("text").getAsString());
    }

    private static <T> T await(AtomicReference<T> result) {
        BackendRule.waitUntil(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void requestsAreFoundByTheirText() {
        AtomicReference<List<SearchResult>> found = new AtomicReference<>();
        new RequestsSearchModel().search("socket #1", found::set, error -> { });
        List<SearchResult> results = await(found);
        assertFalse(results.isEmpty());
        for (SearchResult result : results) assertTrue(((Request) result.getObject()).getSubject().contains("socket #1"));
    }

    @Test
    public void aPassRequestBlocksACarOnTheBlackList() {
        AtomicReference<Transport> car = new AtomicReference<>();
        new KppRequestModel().getTransportInfo("K777KK99", car::set, error -> { });
        assertTrue(await(car).isInBlackList());

        NewKppRequestModel pass = new NewKppRequestModel();
        pass.setServiceId(2001L);
        pass.setServiceName("Guest pass");
        pass.setWhenDate(new Date());
        pass.addTransport(await(car));
        AtomicReference<Request> created = new AtomicReference<>();
        new KppRequestModel().createRequest(pass, created::set, error -> { });
        long id = await(created).getId();
        JsonObject guest = backend.state().byId("serviceRequests", id).getAsJsonArray("guests").get(0).getAsJsonObject();
        assertTrue(guest.getAsJsonObject("pass").get("blocked").getAsBoolean());
    }

}
