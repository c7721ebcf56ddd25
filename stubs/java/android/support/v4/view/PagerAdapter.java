package android.support.v4.view;

import android.view.ViewGroup;

/**
 * Stand-in for the support library's android.support.v4.view.PagerAdapter: the page count and
 * titles, and the pages the ViewPager puts on show (instantiateItem) and takes off (destroyItem).
 */
public abstract class PagerAdapter {

    public abstract int getCount();

    public CharSequence getPageTitle(int position) {
        return null;
    }

    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
