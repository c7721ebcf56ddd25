package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

/**
 * Stand-in for the support library's android.support.v4.app.FragmentPagerAdapter: each page is
 * a fragment (getItem is asked once per position) added to the given manager with the pager as
 * its container; a page turned away from is hidden and shown again when turned back to.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {

    private final FragmentManager manager;
    private final SparseArray<Fragment> pages = new SparseArray<>();

    public FragmentPagerAdapter(FragmentManager fm) {
        manager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = pages.get(position);
        if (fragment != null) {
            manager.beginTransaction().show(fragment).commit();
        } else {
            fragment = getItem(position);
            pages.put(position, fragment);
            manager.beginTransaction().add(container.getId(), fragment).commit();
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only hides the page here; the support library detaches it, which destroys its view.
        manager.beginTransaction().hide((Fragment) object).commit();
    }
}
