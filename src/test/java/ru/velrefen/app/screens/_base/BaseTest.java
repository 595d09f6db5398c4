/*
 * Tests the app's base screen classes in isolation: SingleLiveEvent, the loading and message
 * dialogs, BaseActivity's response errors, BaseFragment's subscriptions and PaginationController.
 * Small host classes supply only what each base class needs: HostActivity, ViewModelHost,
 * SubscribingFragment, and PagedView with PagedController. idle() runs the main looper, so posted
 * values, dialogs and fragment transactions take effect before the asserts.
 */
package ru.velrefen.app.screens._base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.controller.PaginationController;
import ru.velrefen.app.screens._base.ui.dialog.MessageIconDialog;
import ru.velrefen.app.screens._base.ui.dialog.WaitingDialog;
import ru.velrefen.data.ModelError;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseTest {

    /**
     * Only a layout id is required; dialog_waiting is used because it is a layout that exists.
     */
    public static class HostActivity extends AppActivity {
        @Override
        public int getLayoutId() {
            return R.layout.dialog_waiting;
        }
    }

    private HostActivity startHost() {
        return Robolectric.buildActivity(HostActivity.class).setup().get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The observer present at delivery gets the value once. An observer added after delivery gets
     * nothing, even after the looper runs again.
     */
    @Test
    public void singleLiveEventDeliversEachValueOnceAndNotToLaterObservers() {
        HostActivity activity = startHost();
        SingleLiveEvent<String> event = new SingleLiveEvent<>();
        List<String> first = new ArrayList<>();
        List<String> later = new ArrayList<>();

        event.observe(activity, first::add);
        event.postValue("code sent");
        idle();
        event.observe(activity, later::add);
        idle();

        assertEquals(Arrays.asList("code sent"), first);
        assertTrue(later.isEmpty());
    }

    @Test
    public void loadingDialogHiddenAtOnceAfterShownLeavesNoDialogAndErrorsShowTheirMessage() {
        HostActivity activity = startHost();

        // An answer that comes in the same frame as the request hides a dialog still being added.
        activity.showLoadingDialog();
        activity.showLoadingDialog();
        activity.hideLoadingDialog();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(WaitingDialog.TAG));

        activity.showLoadingDialog();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(WaitingDialog.TAG) instanceof WaitingDialog);

        // A failed load closes the loading dialog and shows the error's message.
        TestController controller = new TestController();
        // Binds the controller to the activity. A loading error must close the WaitingDialog and
        // show a MessageIconDialog with the error's text.
        controller.onTakeView(activity, false);
        controller.onLoadingError(new ModelError("No connection"));
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(WaitingDialog.TAG));
        Fragment message = activity.getSupportFragmentManager().findFragmentByTag(MessageIconDialog.TAG);
        TextView title = ((DialogFragment) message).getDialog().findViewById(R.id.message_title);
        assertEquals("No connection", title.getText().toString());
    }

    public static class ViewModelHost extends BaseActivity {
        /**
         * Held in a field, so getViewModel returns the same instance every time it is called.
         */
        private final BaseViewModel viewModel = new BaseViewModel() { };

        @Override public void setContentView() { setContentView(R.layout.dialog_waiting); }
        @Override public void initView() { }
        @Override public void subscribeToViewModel() { }
        @Override public BaseViewModel getViewModel() { return viewModel; }
    }

    @Test
    public void responseErrorIsShownOnceAndNotAgainWhenTheScreenComesBack() {
        org.robolectric.android.controller.ActivityController<ViewModelHost> host = Robolectric.buildActivity(ViewModelHost.class).setup();
        host.get().getViewModel().showResponseError(new ModelError("Wrong code"));
        idle();
        Fragment shown = host.get().getSupportFragmentManager().findFragmentByTag(MessageIconDialog.TAG);
        ((DialogFragment) shown).getDialog().findViewById(R.id.message_button).performClick();
        idle();

        // Pressing the dialog's button dismisses it. The activity then goes through pause, stop,
        // restart, start and resume, and the same error must not appear again.
        host.pause().stop().restart().start().resume();
        idle();

        assertNull(host.get().getSupportFragmentManager().findFragmentByTag(MessageIconDialog.TAG));
    }

    public static class SubscribingFragment extends ru.velrefen.app.screens._base.ui.BaseFragment<BaseViewModel> {
        /**
         * The subject delivers only to current subscribers, and shown records what the fragment
         * received.
         */
        final io.reactivex.subjects.PublishSubject<String> news = io.reactivex.subjects.PublishSubject.create();
        final List<String> shown = new ArrayList<>();

        @Override public android.view.View getLayoutView(android.view.LayoutInflater inflater, android.view.ViewGroup container) { return new android.widget.FrameLayout(inflater.getContext()); }
        @Override public void initViews() { }
        @Override public void subscribeToViewModel() { addDisposable(news.subscribe(shown::add)); }
        @Override public BaseViewModel getViewModel() { return new BaseViewModel() { }; }
    }

    @Test
    public void aFragmentBackFromTheBackStackIsSubscribedOnceAndNotWhileItsViewWasGone() {
        HostActivity activity = startHost();
        SubscribingFragment fragment = new SubscribingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        // Replacing the fragment through the back stack removes its view. A value sent while it is
        // away must be missed, and after the pop "back" must arrive exactly once.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment()).addToBackStack(null).commit();
        idle();
        fragment.news.onNext("while away");
        activity.getSupportFragmentManager().popBackStackImmediate();
        fragment.news.onNext("back");

        assertEquals(Arrays.asList("back"), fragment.shown);
    }

    /**
     * No overrides, so BaseController's own error handling is what gets tested.
     */
    static class TestController extends ru.velrefen.app.screens._base.controller.BaseController<AppActivity> {
    }

    /**
     * A view that asks for a page when bound, as the list's paginator does.
     */
    static class PagedView implements PaginationController.PaginationViewOperations<String> {
        PagedController controller;
        final List<String> shown = new ArrayList<>();
        final List<Boolean> firstPageFlags = new ArrayList<>();
        boolean moreShown;

        /**
         * Asks for the next page on binding, so onTakeView starts loading page 0.
         */
        @Override public void bindPagination() { controller.loadNextPage(); }
        @Override public void unbindPagination() { }
        /**
         * Records isFirstPage at each delivery, so the test can check that only the first delivery
         * counts as the first page.
         */
        @Override public void addItems(List<String> items) { firstPageFlags.add(controller.isFirstPage()); shown.addAll(items); }
        @Override public void clearItems() { shown.clear(); }
        @Override public void showPaginationLoading() { moreShown = true; }
        @Override public void hidePaginationLoading() { moreShown = false; }
        @Override public void showLoadingDialog() { }
        @Override public void hideLoadingDialog() { }
        @Override public void showIconMessage(String message) { }
    }

    static class PagedController extends PaginationController<String, PagedView> {
        final List<Integer> requested = new ArrayList<>();
        final List<ItemsLoader<String>> loaders = new ArrayList<>();

        /**
         * Records the page and its loader without answering. The test answers each loader later by
         * its index.
         */
        @Override
        public void loadPage(int page, ItemsLoader<String> loader) {
            requested.add(page);
            loaders.add(loader);
        }
    }

    @Test
    public void paginationLoadsPagesInTurnUntilNoMoreAndDropsAnswersOfAnEarlierRound() {
        PagedView view = new PagedView();
        PagedController controller = new PagedController();
        view.controller = controller;

        // Trace: binding asks for page 0 (loader 0), and a second ask while loading is ignored.
        // Page 0 answers a and b with more pages left. Page 1 is asked (loader 1) and fails, then
        // is asked again (loader 2) and answers c with none left.
        controller.onTakeView(view, false);
        controller.loadNextPage(); // while page 0 is loading: no second request
        controller.loaders.get(0).onItemsLoaded(Arrays.asList("a", "b"), true);
        controller.loadNextPage();
        controller.onLoadingError(new ModelError("timeout"));
        controller.loadNextPage(); // the failed page is asked for again
        controller.loaders.get(2).onItemsLoaded(Arrays.asList("c"), false);
        controller.loadNextPage(); // all loaded: nothing more is asked for

        assertEquals(Arrays.asList(0, 1, 1), controller.requested);
        assertEquals(Arrays.asList("a", "b", "c"), view.shown);
        assertEquals(Arrays.asList(true, false), view.firstPageFlags);
        assertTrue(controller.allPagesLoaded());
        assertFalse(view.moreShown);

        // Two reloads ask for page 0 twice (loaders 3 and 4). The answer from loader 3 belongs to
        // the earlier round and is dropped. Loader 4's "new" replaces the list, and since more
        // pages remain the loading row stays shown.
        controller.reloadPages();
        controller.reloadPages();
        controller.loaders.get(3).onItemsLoaded(Arrays.asList("old"), true);
        controller.loaders.get(4).onItemsLoaded(Arrays.asList("new"), true);

        assertEquals(Arrays.asList(0, 1, 1, 0, 0), controller.requested);
        assertEquals(Arrays.asList("new"), view.shown);
        assertTrue(view.moreShown);
    }
}
