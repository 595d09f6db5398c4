/*
 * Adverts search screen built on GlobalSearchFragment. getController supplies the adverts
 * controller, and initResults wires an AdvertsAdapter into the results list. showResults unwraps
 * each SearchResult into an Advert and replaces the adapter's items. A tapped advert opens
 * AdvertDetailsActivity with its id. initResults must run before showResults, because the adapter
 * is created there.
 */
package ru.velrefen.app.screens.adverts.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens.adverts.details.AdvertDetailsActivity;
import ru.velrefen.app.screens.adverts.list.view_holders.AdvertsAdapter;
import ru.velrefen.app.screens.search.GlobalSearchControllerOperations;
import ru.velrefen.app.screens.search.GlobalSearchFragment;
import ru.velrefen.app.screens.search.GlobalSearchViewOperations;
import ru.velrefen.domain.models.Advert;
import ru.velrefen.domain.models.SearchResult;

public class AdvertsSearchFragment extends GlobalSearchFragment {

    private AdvertsAdapter mAdvertsAdapter;

    @Override
    public GlobalSearchControllerOperations<GlobalSearchViewOperations> getController() {
        return new AdvertsSearchController<>();
    }

    @Override
    public void initResults(View view) {
        super.initResults(view);

        mAdvertsAdapter = new AdvertsAdapter(getActivity().getLayoutInflater());
        // The method reference routes every row click, whether on the card or the title WebView,
        // to onAdvertClicked.
        mAdvertsAdapter.setOnAdvertClickListener(this::onAdvertClicked);

        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        resultsRecyclerView.setAdapter(mAdvertsAdapter);
    }

    @Override
    public void showResults(List<SearchResult> data) {
        // Null data leaves the previous results on screen.
        if (data != null) {
            List adverts = new ArrayList<>(data.size());
            for (SearchResult searchResult : data) {
                // Every result object must be an Advert, or the cast throws ClassCastException.
                adverts.add((Advert) searchResult.getObject());
            }

            mAdvertsAdapter.setItems(adverts);
            // The whole list is replaced, so a full redraw is requested rather than item-level
            // changes.
            mAdvertsAdapter.notifyDataSetChanged();
        }
    }

    private void onAdvertClicked(Advert advert) {
        Bundle bundle = new Bundle();
        // The id travels inside a nested Bundle, sent as the ARG_NAVIGATION_BUNDLE extra.
        bundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", advert.getId());
        startActivity(new Intent(getActivity(), AdvertDetailsActivity.class)
                .putExtra("ARG_NAVIGATION_BUNDLE", bundle)
        );
    }

    @Override
    public String getHint() {
        // Reads the hint from resources, so the fragment must be attached to an activity.
        return getActivity().getString(R.string.enter_news_name);
    }
}
