/*
 * Abstract search screen: a SearchView, a results list and a progress indicator, with the search
 * logic left to a controller that subclasses supply. Typed text is debounced through a Handler.
 * Each change cancels the pending message and schedules a new one, and only queries of at least
 * three characters reach the controller. The controller is created on first view creation and
 * attached with a restore flag. onDetach releases it and drops pending searches. Subclasses
 * provide the results adapter and can override the hint and the text colors.
 */
package ru.velrefen.app.screens.search;

import android.app.SearchManager;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.app.screens._base.PlaceholderFragment;
import ru.velrefen.app.screens.main.MainActivity;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.ImagesHelper;

public abstract class GlobalSearchFragment extends PlaceholderFragment implements GlobalSearchViewOperations {

    public static final String TAG = GlobalSearchFragment.class.getName();

    /**
     * Shorter queries never reach the controller, though the results container still appears for
     * them.
     */
    private static final int MIN_QUERY_LENGTH = 3;
    /**
     * Debounce window: a search fires only after typing pauses this long.
     */
    private static final int INPUT_SEARCH_DELAY_MS = 500;

    /**
     * Marks the debounce messages, so only these are cancelled and handled.
     */
    private final int QUERY_MSG = 4674;

    private SearchView searchView;
    private ImageButton backButton;
    protected RecyclerView resultsRecyclerView;
    private View resultsContainer;
    private ProgressBar resultsProgress;

    private Handler queryHandler;
    /**
     * Kept while the fragment stays attached, so a view recreated without detaching reuses the
     * same controller. onDetach sets it to null.
     */
    private GlobalSearchControllerOperations<GlobalSearchViewOperations> controller;
    protected abstract GlobalSearchControllerOperations<GlobalSearchViewOperations> getController();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_search;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View rootView) {
        backButton = rootView.findViewById(R.id.search_back_button);
        backButton.setOnClickListener(view -> {
            if (getActivity() instanceof MainActivity) {
                getMainActivity().closeLastFragment();
            } else {
                getActivity().finish();
            }
        });
        backButton.getDrawable().setColorFilter(ContextCompat.getColor(getContext(), R.color.accent_main_button), PorterDuff.Mode.SRC_ATOP);

        initSearch(rootView);
        initResults(rootView);

        // The Handler reads the SearchView's query when the message fires, not when it was queued,
        // so the latest text is always searched.
        queryHandler = new Handler(msg -> {
            if (msg.what == QUERY_MSG){
                search(searchView.getQuery().toString());
            }
            return false;
        });

        // The restore flag is true only when saved state exists and the controller survived from
        // an earlier view. For example, after rotation without detaching it is true, while a
        // brand-new controller always gets false.
        boolean controllerCreated = false;
        if (controller == null){
            controller = getController();
            controllerCreated = true;
        }
        controller.onTakeView(this, savedInstanceState != null && !controllerCreated);
        AnalyticsHelper.sendScreenEvent("Поиск");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the pending message stops a debounced search from running after the controller
        // is released.
        if (queryHandler != null){
            queryHandler.removeMessages(QUERY_MSG);
        }
        if (controller != null){
            controller.onLossView();
            controller = null;
        }
    }

    private void initSearch(View rootView) {
        //noinspection ConstantConditions
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        searchView = rootView.findViewById(R.id.search_view);
        if (searchView != null) {
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
            searchView.setIconifiedByDefault(false);
            // Expanded and not iconified, so the text field shows at once instead of a collapsed
            // icon.
            searchView.setIconified(false);
            searchView.setQueryHint(getHint());
            // false sets the empty text without submitting it.
            searchView.setQuery("", false);

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String newText) {
                    updateVisibility(newText);
                    // Typing "a", "ab", "abc" quickly cancels the first two messages. One search
                    // for "abc" runs 500 ms after the last keystroke.
                    queryHandler.removeMessages(QUERY_MSG);
                    queryHandler.sendEmptyMessageDelayed(QUERY_MSG, INPUT_SEARCH_DELAY_MS);
                    // Returning false leaves the SearchView's default handling in place, and the
                    // same applies to submit below.
                    return false;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }
            });

            EditText searchPlate = searchView.findViewById(R.id.search_src_text);
            searchPlate.setTypeface(ResourcesCompat.getFont(getContext(), R.font.regular));
            searchPlate.setHintTextColor(ContextCompat.getColor(App.getContext(), getHintTextColor()));
            searchPlate.setTextColor(ContextCompat.getColor(App.getContext(), getTextColor()));

            View plateBg = searchView.findViewById(R.id.search_plate);
            plateBg.setBackgroundResource(R.color.transparent);

            View plateButton = searchView.findViewById(R.id.submit_area);
            plateButton.setBackgroundResource(R.color.transparent);

            ImageView imageView = searchView.findViewById(R.id.search_mag_icon);
            if (imageView != null){
                imageView.setImageDrawable(ImagesHelper.createColoredDrawable(getContext(), R.drawable.ic_search, R.color.accent_main_header));
            }

            View searchSrcTextView = searchView.findViewById(R.id.search_edit_frame);
            // The cast assumes the edit frame's parent is a LinearLayout. Zeroing the left margin
            // lines the text up with the edge of the plate.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) searchSrcTextView.getLayoutParams();
            params.leftMargin = 0;
            searchSrcTextView.setLayoutParams(params);
        }
    }

    protected void initResults(View rootView) {
        resultsContainer = rootView.findViewById(R.id.results_container);
        resultsRecyclerView = rootView.findViewById(R.id.search_result_list);
        resultsProgress = rootView.findViewById(R.id.results_progress);
        // The results stay hidden until the user types something, as updateVisibility decides.
        resultsContainer.setVisibility(View.GONE);
        resultsRecyclerView.setHasFixedSize(true);
    }

    @Override
    public boolean clearStackBeforeOpen(){
        return false;
    }

    /**
     * Sets the text without submitting and searches at once, bypassing the debounce delay.
     */
    public void setQueryAndSearch(String query){
        searchView.setQuery(query, false);
        search(query);
    }

    @Override
    public void search(String query) {
        // A null query or one like "ab" is ignored, while "abc" is passed on.
        if(query != null && query.length() >=MIN_QUERY_LENGTH ){
            controller.search(query);
        }
    }

    @Override
    public void showLoading() {
        // Loading and results are shown one at a time: the progress bar replaces the list until
        // hideLoading reverses this.
        resultsProgress.setVisibility(View.VISIBLE);
        resultsRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoading() {
        resultsProgress.setVisibility(View.GONE);
        resultsRecyclerView.setVisibility(View.VISIBLE);
    }

    private void updateVisibility(String newText) {
        // Any non-empty text shows the container, even below the minimum query length.
        resultsContainer.setVisibility(newText != null && newText.length() > 0
                ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Default hint and colors used by the base screen. RequestsSearchFragment overrides all three.
     */
    public String getHint() {
        return getActivity().getString(R.string.enter_service_name);
    }

    protected int getHintTextColor() {
        return R.color.on_bkg_additional_header;
    }

    protected int getTextColor() {
        return R.color.on_bkg_main_header;
    }
}
