package ru.velrefen.app.widgets;

import androidx.annotation.IdRes;

import ru.velrefen.R;

/**
 * The sections of the main screen: the item that selects each one and the fragment it shows.
 * Pushes name a section by its ordinal, so the order of the constants is part of that contract.
 */
public enum NavigationSections {
    DASHBOARD(R.id.nav_dashboard, "ru.velrefen.app.screens.dashboard.DashboardFragment"),
    SERVICES(R.id.nav_services, "ru.velrefen.app.screens.services.list.ServicesFragment"),
    REQUESTS(R.id.nav_requests, "ru.velrefen.app.screens.requests.list.RequestsFragment"),
    BILLS(R.id.nav_bills, "ru.velrefen.app.screens.bills.BillsTabFragment"),
    COUNTERS(R.id.nav_counters, "ru.velrefen.app.screens.meters.list.MeterListFragment"),
    PROFILE(R.id.nav_profile, "ru.velrefen.app.screens.profile.ProfileFragment");

    @IdRes
    private final int itemId;
    private final String fragmentClassName;

    NavigationSections(@IdRes int itemId, String fragmentClassName) {
        this.itemId = itemId;
        this.fragmentClassName = fragmentClassName;
    }

    public int getItemId() {
        return itemId;
    }

    public String getFragmentClassName() {
        return fragmentClassName;
    }

    public static NavigationSections fromItemId(@IdRes int itemId) {
        for (NavigationSections section : values()) {
            if (section.itemId == itemId) {
                return section;
            }
        }
        return DASHBOARD;
    }
}
