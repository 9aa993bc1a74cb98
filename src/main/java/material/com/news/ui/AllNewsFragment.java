/*
 * Builds a ViewPager with one NewFragment per string of the categories array, each made through
 * the routed NewFragmentProvider with that string as its type. The same string titles the page.
 */
package material.com.news.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;

import material.com.news.R;

/**
 * One page per category of the categories array, each a NewFragment from NewFragmentProvider.
 */
public class AllNewsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewPager pager = (ViewPager) inflater.inflate(R.layout.fragment_all_news, container, false);
        final String[] categories = getResources().getStringArray(R.array.categories);
        // The provider is fetched once per view and shared by every page the adapter creates.
        final NewFragmentProvider provider = ARouter.getInstance().navigation(NewFragmentProvider.class);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only for a position that has no fragment yet, so
                // each category's list is made once.
                return provider.newFragment(categories[position]);
            }

            @Override
            public int getCount() {
                return categories.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories[position];
            }
        });
        return pager;
    }
}
