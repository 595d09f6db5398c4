package ru.velrefen.app.screens.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.List;

import ru.velrefen.R;
import ru.velrefen.app.screens._base.AppActivity;
import ru.velrefen.app.screens._base.AppFragment;
import ru.velrefen.app.screens._base.PlaceholderFragment;
import ru.velrefen.app.screens.dashboard.DashboardFragment;
import ru.velrefen.app.widgets.NavigationSections;
import ru.velrefen.domain.models.Debts;
import ru.velrefen.domain.models.RequestsNotification;

/**
 * The main screen: the sections chosen in the bottom bar (the profile from the action bar), the
 * screens opened on top of a section, and the badges of bills, meters and requests. Extras (from a
 * push, through StartActivity) name the section, the screen, the tab and the entity to open.
 */
public class MainActivity extends AppActivity implements MainViewOperations {
    public static final String BOTTOM_SECTION_NAVIGATION_EXTRA = "MainActivity.BOTTOM_SECTION_NAVIGATION_EXTRA";
    public static final String SCREEN_NAVIGATION_EXTRA = "MainActivity.SCREEN_NAVIGATION_EXTRA";

    private static final String CURRENT_SECTION_STATE = "MainActivity.CURRENT_SECTION_STATE";

    private BottomNavigationView bottomNavigation;
    private NavigationSections currentSection = NavigationSections.DASHBOARD;

    private MainControllerOperations<MainViewOperations> controller;

    public static void openWithoutAnimation(Context context, @Nullable Bundle bundle) {
        Intent intent = new Intent(context, MainActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomNavigation = findViewById(R.id.bottom_navigation);
        bottomNavigation.setOnNavigationItemSelectedListener(item -> {
            showSection(NavigationSections.fromItemId(item.getItemId()), null);
            return true;
        });

        controller = new MainController<>();
        controller.onTakeView(this, savedInstanceState != null);
        // The screen shown (again) gives the title; the badges are read anew, as a job done on
        // another screen may have changed them.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(@NonNull FragmentManager fm, @NonNull Fragment f) {
                if (f.getId() != R.id.main_container) return;
                String title = f instanceof AppFragment ? ((AppFragment) f).getTitle() : null;
                setToolbarTitle(title != null ? title : getString(R.string.app_name));
                refreshBadges();
            }
        }, false);

        if (savedInstanceState == null) {
            openFromExtras(getIntent().getExtras());
        } else {
            currentSection = NavigationSections.values()[savedInstanceState.getInt(CURRENT_SECTION_STATE)];
        }

        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            if (controller != null) {
                controller.sendDeviceAddress(token);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        openFromExtras(intent.getExtras());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CURRENT_SECTION_STATE, currentSection.ordinal());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        controller.onLossView();
        controller = null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == NavigationSections.PROFILE.getItemId()) {
            showSection(NavigationSections.PROFILE, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the section the extras name (the dashboard when they name none) with the extras as
     * its arguments, then the screen they name on top of it.
     */
    private void openFromExtras(@Nullable Bundle extras) {
        NavigationSections section = NavigationSections.DASHBOARD;
        if (extras != null && extras.containsKey(BOTTOM_SECTION_NAVIGATION_EXTRA)) {
            section = NavigationSections.values()[extras.getInt(BOTTOM_SECTION_NAVIGATION_EXTRA)];
        }
        showSection(section, extras);

        if (extras != null && extras.containsKey(SCREEN_NAVIGATION_EXTRA)) {
            Bundle bundle = new Bundle();
            bundle.putBundle("RequestTabsFragment.NAVIGATION_BUNDLE_ARG", extras);
            showScreen(PlaceholderFragment.NavigationFragmentScreen.values()[extras.getInt(SCREEN_NAVIGATION_EXTRA)], bundle);
        }
    }

    /**
     * Shows the section alone: screens opened on top of the previous one are closed.
     */
    public void showSection(NavigationSections section, @Nullable Bundle arguments) {
        currentSection = section;
        MenuItem item = bottomNavigation.getMenu().findItem(section.getItemId());
        if (item != null) {
            item.setChecked(true);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        Fragment fragment = fragmentManager.getFragmentFactory().instantiate(getClassLoader(), section.getFragmentClassName());
        fragment.setArguments(arguments);
        fragmentManager.beginTransaction()
                .replace(R.id.main_container, fragment, section.name())
                .commit();
    }

    public void showScreen(PlaceholderFragment.NavigationFragmentScreen screen, Bundle bundle) {
        Fragment fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), getScreenClassName(screen));
        fragment.setArguments(bundle);
        showFragment(fragment);
    }

    private String getScreenClassName(PlaceholderFragment.NavigationFragmentScreen screen) {
        switch (screen) {
            case FRAGMENT_REQUEST_INFO:
            default:
                return "ru.velrefen.app.screens.requests.info.RequestTabsFragment";
        }
    }

    /**
     * Opens a screen on top of the current one; back closes it. A screen that asks for it first
     * closes the screens opened before it.
     */
    public void showFragment(Fragment fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragment instanceof AppFragment && ((AppFragment) fragment).clearStackBeforeOpen()) {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
        fragmentManager.beginTransaction()
                .replace(R.id.main_container, fragment)
                .addToBackStack(fragment.getClass().getName())
                .commit();
    }

    public void closeLastFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Back closes the last opened screen, then goes to the dashboard, then leaves the app.
     * An open payment sheet of the dashboard is closed before all that.
     */
    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.main_container);
        if (shown instanceof DashboardFragment && ((DashboardFragment) shown).closePaymentSheet()) {
            return;
        }
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else if (currentSection != NavigationSections.DASHBOARD) {
            showSection(NavigationSections.DASHBOARD, null);
        } else {
            super.onBackPressed();
        }
    }

    public void refreshBadges() {
        controller.refreshBadges();
        controller.refreshRequestsBadge();
    }

    @Override
    public void onDebtsNotificationsLoaded(Debts debts) {
        showBadge(NavigationSections.BILLS, debts.getBills());
        showBadge(NavigationSections.COUNTERS, debts.getMeters());
    }

    @Override
    public void onRequestsNotificationsLoaded(List<RequestsNotification> notifications) {
        showBadge(NavigationSections.REQUESTS, notifications == null ? 0 : notifications.size());
    }

    private void showBadge(NavigationSections section, int count) {
        if (count > 0) {
            BadgeDrawable badge = bottomNavigation.getOrCreateBadge(section.getItemId());
            badge.setNumber(count);
            badge.setVisible(true);
        } else {
            bottomNavigation.removeBadge(section.getItemId());
        }
    }

}
