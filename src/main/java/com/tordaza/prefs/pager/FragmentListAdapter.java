package com.tordaza.prefs.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * used Fragment List
 * like :
 * public class DemoFragmentsAdapter extends FragmentListAdapter {
 * <p/>
 * public DemoFragmentsAdapter(FragmentManager fm) {
 * super(fm);
 * this.addFragments(new DemoSplashFragment(), new DemoDataBaseFragment(), new DemoImageFragment(), new DemoObjectFragment());
 * //可以继续addFragments,非常方便
 * }
 * }
 *
 */
public class FragmentListAdapter extends FragmentPagerAdapter {
    /**
     * The order of this list fixes each fragment's page position.
     */
    private List<Fragment> fragments = new ArrayList<Fragment>();

    public FragmentListAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // position must lie in 0 to getCount() - 1.
        return fragments.get(position);

    }

    /**
     * A null or empty argument changes nothing and does not notify. Otherwise the fragments are
     * appended in argument order and notified once.
     */
    public void addFragments(Fragment... fgs) {
        if (fgs == null || fgs.length == 0) return;
        for (Fragment fg : fgs
                ) {
            fragments.add(fg);
        }
        // notifies the pager that the data set changed
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
