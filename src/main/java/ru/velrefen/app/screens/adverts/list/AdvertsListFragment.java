/*
 * Shows a paged list of adverts, for all categories or for one, with a strip of category buttons
 * filled in from the model. onCreateViewCustom sets up the list, a scroll listener and the
 * category strip, then calls showCategory(null) to load the first page of all adverts.
 * showCategory empties the adapter, resets the offset and calls loadPage, which asks the model for
 * PAGE_SIZE adverts starting at loadedAdverts. The scroll listener calls loadPage again once the
 * last row is visible and the model has reported more. The loading flag and the category captured
 * in each request keep overlapping or stale pages out of the list.
 */
package ru.velrefen.app.screens.adverts.list;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.PlaceholderFragment;
import ru.velrefen.app.screens.adverts.search.AdvertsSearchFragment;
import ru.velrefen.app.screens.adverts.details.AdvertDetailsActivity;
import ru.velrefen.app.screens.adverts.list.view_holders.AdvertsAdapter;
import ru.velrefen.data.ModelError;
import ru.velrefen.data.models.AdvertModel;
import ru.velrefen.domain.interactor.AdvertModelOperations;
import ru.velrefen.domain.models.Advert;
import ru.velrefen.domain.models.AdvertCategory;

/**
 * The news and adverts feed: all of them or one category's (its picture first), a page at a time,
 * the next page when scrolled to the end. A tap opens the advert; the search button opens the
 * advert search.
 */
public class AdvertsListFragment extends PlaceholderFragment {
    /**
     * Adverts asked for per request; the offset then grows by the number actually returned, not by
     * this value.
     */
    public static final int PAGE_SIZE = 10;
    private final AdvertModelOperations advertModel = new AdvertModel();
    private AdvertsAdapter adapter;
    private LinearLayout categoriesView;
    /**
     * Null means all categories; loadPage compares it with the value it captured to drop replies
     * for a category no longer shown.
     */
    private Long categoryId;
    /**
     * Offset of the next page, counting adverts only and never the category picture row.
     */
    private int loadedAdverts;
    /**
     * False until the first reply, so the scroll listener cannot start paging before
     * showCategory's first load has answered.
     */
    private boolean hasMore;
    /**
     * Set while a request is in flight so repeated scroll events do not ask for the same offset
     * twice.
     */
    private boolean loading;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_adverts_list;
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        categoriesView = view.findViewById(R.id.advert_categories);
        RecyclerView recyclerView = view.findViewById(R.id.adverts);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new AdvertsAdapter(getLayoutInflater());
        adapter.setOnAdvertClickListener(this::openAdvert);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll step; for example, with 10 rows loaded, a last visible
                // position of 9 >= 10 - 1 starts the next page.
                if (hasMore && !loading && layoutManager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1)
                    loadPage();
            }
        });
        view.findViewById(R.id.search_button).setOnClickListener(v -> getMainActivity().showFragment(new AdvertsSearchFragment()));
        advertModel.getCategories(this::showCategories, this::onError);
        showCategory(null);
    }

    private void showCategories(List<AdvertCategory> categories) {
        // The categories reply can arrive after the fragment is detached, and getString and the
        // inflater need an attached fragment.
        if (!isAdded())
            return;
        // Clearing first keeps repeated replies from adding the buttons twice.
        categoriesView.removeAllViews();
        // The first button passes a null category, which showCategory treats as all categories.
        addCategoryButton(getString(R.string.adverts_all_categories), null);
        for (AdvertCategory category : categories)
            addCategoryButton(category.getName(), category);
    }

    private void addCategoryButton(String name, AdvertCategory category) {
        TextView button = (TextView) getLayoutInflater().inflate(R.layout.item_advert_category_button, categoriesView, false);
        button.setText(name);
        button.setOnClickListener(v -> showCategory(category));
        categoriesView.addView(button);
    }

    private void showCategory(AdvertCategory category) {
        categoryId = category == null ? null : category.getId();
        adapter.clear();
        // The category's picture is added as a header item only when it has a file with a
        // non-empty URL.
        if (category != null && category.getFile() != null && !TextUtils.isEmpty(category.getFile().getUrl()))
            adapter.getItems().add(category);
        adapter.notifyDataSetChanged();
        // The offset restarts at zero; hasMore keeps its old value until the new reply arrives.
        loadedAdverts = 0;
        loadPage();
    }

    private void loadPage() {
        loading = true;
        // Captured so the reply can tell whether the user has switched category in the meantime.
        Long forCategory = categoryId;
        advertModel.getNews(forCategory, loadedAdverts, PAGE_SIZE, (adverts, more) -> {
            // Drops a stale page, e.g. a reply for category 5 arriving after a tap on the all
            // button. loading stays true because the newer request set it and still owns it.
            if (!isAdded() || (forCategory == null ? categoryId != null : !forCategory.equals(categoryId)))
                return;
            loading = false;
            hasMore = more;
            // Example: after pages of 10 and 7 adverts the offset is 17, whatever the header row.
            loadedAdverts += adverts.size();
            adapter.addItems(adverts);
            adapter.notifyDataSetChanged();
        }, this::onError);
    }

    private void onError(ModelError error) {
        // Clearing the flag lets the next scroll retry the same offset, since loadedAdverts did
        // not advance.
        loading = false;
        showIconMessage(error.getMessage());
    }

    private void openAdvert(Advert advert) {
        Bundle bundle = new Bundle();
        // The details activity reads the advert id from a nested bundle under these two keys.
        bundle.putLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", advert.getId());
        startActivity(new Intent(getActivity(), AdvertDetailsActivity.class).putExtra("ARG_NAVIGATION_BUNDLE", bundle));
    }

    @Override
    public String getTitle() {
        return getString(R.string.adverts_title);
    }
}
