package app.event;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.event.core.list.EventsFragment;

/**
 * The main screen's two pages, both EventsFragment. Tracks fragments by position in
 * savedFragments; getCachedFragment returns null for positions not held there.
 */
public class FragmentStatePager extends FragmentStatePagerAdapter {

    public final SparseArray<Fragment> savedFragments = new SparseArray<>();

    public FragmentStatePager(FragmentManager fm) {
        super(fm, 1);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return EventsFragment.newInstance(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        savedFragments.put(position, fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the entry first makes getCachedFragment(position) return null afterwards.
        savedFragments.remove(position);
        super.destroyItem(container, position, object);
    }

    public Fragment getCachedFragment(int position) {
        return savedFragments.get(position);
    }
}
