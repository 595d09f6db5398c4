/*
 * Lists the resident's requests, under either the current tab or the completed tab. Pages of 20
 * load from RequestModel at an offset equal to the rows already shown, and scrolling to the last
 * row loads the next page. Switching tabs clears the list and starts again at offset 0. A response
 * for the tab that is no longer shown is dropped. Tapping a row opens the request's tabs screen on
 * its info tab.
 */
package ru.velrefen.app.screens.requests.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.PlaceholderFragment;
import ru.velrefen.app.screens.requests.search.RequestsSearchFragment;
import ru.velrefen.data.ModelError;
import ru.velrefen.data.models.RequestModel;
import ru.velrefen.domain.interactor.RequestModelOperations;
import ru.velrefen.domain.models.Request;

/**
 * The resident's requests: the current ones or the completed ones, a page at a time; the next
 * page loads when the list is scrolled to its end. A tap opens the request.
 */
public class RequestsFragment extends PlaceholderFragment {
    /**
     * Each page asks for up to 20 requests: with 20 shown, the next call uses offset 20.
     */
    public static final int PAGE_SIZE = 20;

    private final RequestModelOperations requestModel = new RequestModel();
    private RequestsAdapter adapter;
    private View emptyView;
    /**
     * Which list is shown: true for completed requests, false for current ones.
     */
    private boolean archived;
    /**
     * Set from the last page's more flag; once false, scrolling loads nothing further.
     */
    private boolean hasMore;
    private boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_requests_list;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        emptyView = view.findViewById(R.id.requests_empty);
        RecyclerView recyclerView = view.findViewById(R.id.requests);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new RequestsAdapter(getLayoutInflater());
        adapter.setOnRequestClickListener(this::openRequest);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires when the last visible position reaches the last row, the same rule as in
                // the chat list.
                if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1)
                    loadPage();
            }
        });
        view.findViewById(R.id.tab_current).setOnClickListener(v -> showTab(false));
        view.findViewById(R.id.tab_completed).setOnClickListener(v -> showTab(true));
        view.findViewById(R.id.search_button).setOnClickListener(v -> getMainActivity().showFragment(new RequestsSearchFragment()));
        // The screen opens on the current requests.
        showTab(false);
    }

    /**
     * Clearing first makes the next offset 0 for the newly chosen list.
     */
    private void showTab(boolean archived) {
        this.archived = archived;
        adapter.clear();
        adapter.notifyDataSetChanged();
        loadPage();
    }

    private void loadPage() {
        loading = true;
        int offset = adapter.getItemCount();
        // The tab is captured at call time, so onPageLoaded can tell whether the answer still
        // belongs to the shown tab.
        boolean forArchived = archived;
        if (forArchived) {
            requestModel.getArchivedRequests(offset, PAGE_SIZE, (requests, more) -> onPageLoaded(forArchived, requests, more), this::onError);
        } else {
            requestModel.getActualRequests(offset, PAGE_SIZE, (requests, more) -> onPageLoaded(forArchived, requests, more), this::onError);
        }
    }

    private void onPageLoaded(boolean forArchived, List<Request> requests, boolean hasMore) {
        // An answer for the other tab is ignored. For example, current requests arriving after the
        // switch to completed ones are not mixed into that list. loading is left as the newer call
        // set it.
        if (forArchived != archived || !isAdded())
            return;
        loading = false;
        this.hasMore = hasMore;
        adapter.addItems(requests);
        adapter.notifyDataSetChanged();
        // The empty message shows only when the list holds no rows after the load.
        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void onError(ModelError error) {
        loading = false;
        showIconMessage(error.getMessage());
    }

    /**
     * Builds the nested bundle that RequestTabsFragment reads: tab 0 (the info page) and the
     * request's id, under the same literal keys as its constants.
     */
    private void openRequest(Request request) {
        Bundle mainBundle = new Bundle();
        mainBundle.putInt("MainActivity.TAB_NAVIGATION_EXTRA", 0);
        mainBundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", request.getId());
        Bundle bundle = new Bundle();
        bundle.putBundle("RequestTabsFragment.NAVIGATION_BUNDLE_ARG", mainBundle);
        getMainActivity().showScreen(NavigationFragmentScreen.FRAGMENT_REQUEST_INFO, bundle);
    }

    @Override
    public String getTitle() {
        return getString(R.string.requests_title);
    }
}
