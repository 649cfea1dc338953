package app.event;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * Tracks fragments by position in savedFragments. e returns null for positions not held there.
 */
public class FragmentStatePager extends g.l.a.r {

    public final SparseArray<Fragment> savedFragments = new SparseArray<>();

    public FragmentStatePager(g.l.a.j_2 fm) {
        super(fm, 1);
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        // Removing the entry first makes e(position) return null afterwards.
        savedFragments.remove(position);
        Fragment fragment = (Fragment) object;
        if (this.c == null) {
            g.l.a.k_2 fragmentManager = (g.l.a.k_2) this.a_4;
            this.c = new g.l.a.a(fragmentManager);
        }

        // Pads d so that set(position) cannot throw. For example, size 2 and position 4 adds three
        // nulls.
        while (d.size() <= position) {
            d.add(null);
        }

        ArrayList<Fragment.d> arrayList = d;
        Fragment.d savedState;
        if (fragment.z()) {
            g.l.a.k_2 fragmentManager = (g.l.a.k_2) this.a_4;
            if (fragment.s != fragmentManager) {
                fragmentManager.t0(new IllegalStateException("Fragment " + fragment
                        + " is not currently in the FragmentManager"));
                throw null;
            }
            // State is kept only when z() holds and b_3 is positive. Otherwise null is stored for
            // the position.
            if (fragment.b_3 > 0) {
                Bundle bundle = fragmentManager.n0(fragment);
                savedState = bundle != null ? new Fragment.d(bundle) : null;
            } else {
                savedState = null;
            }
        } else {
            savedState = null;
        }
        arrayList.set(position, savedState);
        e.set(position, null);
        this.c.d(fragment);
        // The reference is dropped if it pointed to the destroyed fragment.
        if (fragment == f) {
            f = null;
        }
    }

    public Fragment e(int position) {
        return savedFragments.get(position);
    }
}
