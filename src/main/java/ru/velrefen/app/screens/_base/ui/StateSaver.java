package ru.velrefen.app.screens._base.ui;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps objects (e.g. a screen's controller) across the recreation of an activity, in a retained
 * fragment without a view. put() may be called after the state is saved (in onDestroy).
 */
public class StateSaver<T> {
    private static final String TAG = StateSaver.class.getName();

    private final HolderFragment holder;

    public StateSaver(FragmentManager fragmentManager) {
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment instanceof HolderFragment) {
            holder = (HolderFragment) fragment;
        } else {
            holder = new HolderFragment();
            fragmentManager.beginTransaction().add(holder, TAG).commitAllowingStateLoss();
        }
    }

    @SuppressWarnings("unchecked")
    public T get(String tag) {
        return (T) holder.values.get(tag);
    }

    public void put(String tag, T value) {
        holder.values.put(tag, value);
    }

    public static class HolderFragment extends Fragment {
        final Map<String, Object> values = new HashMap<>();

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setRetainInstance(true);
        }
    }
}
