/*
 * Request-specific search screen built on GlobalSearchFragment. It plugs in a
 * RequestsSearchController, fills the shared results list with a RequestsAdapter, unwraps each
 * SearchResult into a Request, and turns a tapped result into navigation to that request's info
 * screen. It also overrides the hint text and the colors.
 */
package ru.velrefen.app.screens.requests.search;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.PlaceholderFragment;
import ru.velrefen.app.screens.requests.list.RequestsAdapter;
import ru.velrefen.app.screens.search.GlobalSearchControllerOperations;
import ru.velrefen.app.screens.search.GlobalSearchFragment;
import ru.velrefen.app.screens.search.GlobalSearchViewOperations;
import ru.velrefen.domain.models.Request;
import ru.velrefen.domain.models.SearchResult;
import ru.velrefen.helpers.AnalyticsHelper;

public class RequestsSearchFragment extends GlobalSearchFragment {

    private RequestsAdapter searchRequestsResultsAdapter;

    @Override
    public GlobalSearchControllerOperations<GlobalSearchViewOperations> getController() {
        return new RequestsSearchController<>();
    }

    @Override
    public void initResults(View rootView) {
        super.initResults(rootView);
        // Called by the base fragment from onCreateViewCustom after the search view is set up. The
        // adapter must exist before any results arrive in showResults.
        searchRequestsResultsAdapter = new RequestsAdapter(getActivity().getLayoutInflater());
        searchRequestsResultsAdapter.setOnRequestClickListener(this::openRequestInfo);
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultsRecyclerView.setAdapter(searchRequestsResultsAdapter);
    }

    @Override
    public void showResults(List<SearchResult> data) {
        // Null data is ignored, so the previously shown list stays on screen.
        if (data != null) {
            List<Request> list = new ArrayList<>(data.size());
            for (SearchResult result : data) {
                // Every result's object is cast to Request. A result holding any other type throws
                // ClassCastException here.
                list.add((Request) result.getObject());
            }
            searchRequestsResultsAdapter.setItems(list);
            // The whole list is replaced, so a full refresh is used.
            searchRequestsResultsAdapter.notifyDataSetChanged();
        }
    }

    public void openRequestInfo(Request request) {

        AnalyticsHelper.sendEvent("Каталог услуг","ticket_search: Переход к заявке из поиска", request.getSubject());

        Bundle mainBundle = new Bundle();
        // Tab index 0 and the request id form the inner navigation bundle. It is then nested under
        // the RequestTabsFragment argument key for the target screen.
        mainBundle.putInt("MainActivity.TAB_NAVIGATION_EXTRA", 0);
        mainBundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", request.getId());

        Bundle bundle = new Bundle();
        bundle.putBundle("RequestTabsFragment.NAVIGATION_BUNDLE_ARG", mainBundle);

        getMainActivity().showScreen(PlaceholderFragment.NavigationFragmentScreen.FRAGMENT_REQUEST_INFO, bundle);
    }

    @Override
    public String getHint() {
        return getActivity().getString(R.string.enter_request_name);
    }

    @Override
    protected int getHintTextColor() {
        // These forced colors replace the base fragment's header colors.
        return R.color.on_bkg_additional_forced;
    }

    @Override
    protected int getTextColor() {
        return R.color.on_bkg_main_forced;
    }
}
