/*
 * Hosts one request's three tabs in a child container: info, chat and invoices. The request id and
 * first tab come from a nested navigation bundle in the arguments. Each tab tap builds a fresh
 * child fragment for the same id and replaces the current one. Opening the screen also resets the
 * request's notifications and then refreshes the main activity's badges.
 */
package ru.velrefen.app.screens.requests.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.PlaceholderFragment;
import ru.velrefen.app.screens.invoice.request.RequestInvoicesFragment;
import ru.velrefen.data.models.NotificationsModel;

/**
 * A request opened from the list, a search or a push: the request's page (tab 0), its chat
 * (tab 1) and its invoices (tab 2), switched by the tabs on top.
 */
public class RequestTabsFragment extends PlaceholderFragment {
    /**
     * Argument key of the nested bundle that holds the tab index and request id.
     */
    public static final String NAVIGATION_BUNDLE_ARG = "RequestTabsFragment.NAVIGATION_BUNDLE_ARG";
    /**
     * Key inside that bundle for the tab index. RequestsFragment writes the same literal string,
     * so the two must stay equal.
     */
    public static final String TAB_NAVIGATION_EXTRA = "MainActivity.TAB_NAVIGATION_EXTRA";
    /**
     * Key inside that bundle for the request id; it too is written as a literal in
     * RequestsFragment.
     */
    public static final String ENTITY_ID_TO_OPEN_EXTRA = "MainActivity.ENTITY_ID_TO_OPEN_EXTRA";

    private long requestId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_request_tabs;
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View view) {
        Bundle navigation = getArguments() != null ? getArguments().getBundle(NAVIGATION_BUNDLE_ARG) : null;
        // Without the bundle or the key, the id is -1 and the tab is 0.
        requestId = navigation != null ? navigation.getLong(ENTITY_ID_TO_OPEN_EXTRA, -1) : -1;
        int tab = navigation != null ? navigation.getInt(TAB_NAVIGATION_EXTRA, 0) : 0;
        view.findViewById(R.id.tab_info).setOnClickListener(v -> showTab(0));
        view.findViewById(R.id.tab_chat).setOnClickListener(v -> showTab(1));
        view.findViewById(R.id.tab_invoices).setOnClickListener(v -> showTab(2));
        // Only on first creation; after recreation the child fragment manager restores the tab
        // that was showing.
        if (savedInstanceState == null)
            showTab(tab);
        // The request's news is seen once it is opened; the badges then show what is left.
        new NotificationsModel().resetRequestNotification(requestId, null, notifications -> {
            if (isAdded())
                getMainActivity().refreshBadges();
        }, error -> { });
    }

    private void showTab(int tab) {
        Fragment fragment;
        if (tab == 2) {
            RequestInvoicesFragment invoices = new RequestInvoicesFragment();
            invoices.setInfo(requestId);
            fragment = invoices;
        } else {
            fragment = tab == 1 ? RequestChatFragment.newInstance(requestId) : RequestInfoFragment.newInstance(requestId);
        }
        // replace discards the previous tab's fragment without adding to the back stack, so Back
        // does not step through tabs.
        getChildFragmentManager().beginTransaction().replace(R.id.request_tab_container, fragment).commit();
    }

    @Override
    public String getTitle() {
        return getString(R.string.request_title);
    }
}
