/*
 * Hosts the manual punch approval screen, which has a toolbar, a tab strip and a pager with three
 * pages: pending, cancellation and all. onCreate fills the pager adapter before linking the
 * TabLayout, so the tabs take their labels from the adapter's titles. It then reads a stored tab
 * index from shared preferences to choose the starting page, and finally restyles the tab labels.
 * The nested adapter keeps fragments and titles in two parallel lists.
 */
package com.welbedex.mobileave.balmer.manualpunch;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.manualpunch.approver.AllMPFragment;
import com.welbedex.mobileave.balmer.manualpunch.approver.CancelledMPApproveFragment;
import com.welbedex.mobileave.balmer.manualpunch.approver.PendingMPApproveFragment;

import java.util.ArrayList;
import java.util.List;

public class ManualPunchApproveActivity extends AppCompatActivity {


    private ViewPager viewPager;

    private TabLayout tabLayout;

    private SharedPreferences prefs;


    /**
     * Adds the pages in a fixed order, so positions 0, 1 and 2 are the indexes that the stored tab
     * preference in onCreate chooses between.
     */
    private void setupViewPager(ViewPager viewPager) {
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new PendingMPApproveFragment(), "PENDING");
        adapter.addFragment(new CancelledMPApproveFragment(), "CANCELLATION");
        adapter.addFragment(new AllMPFragment(), "ALL");
        viewPager.setAdapter(adapter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_manual_punch_approve);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle("Manual Punch for Approval");

        setSupportActionBar(mToolbar);


        viewPager = (ViewPager) findViewById(R.id.viewpager_mp_approve);

        // The adapter must be set before setupWithViewPager, because TabLayout builds one tab per
        // adapter page and labels it with getPageTitle.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tab_mp_approve);
        // Runs after the adapter exists so the tabs are created now; setCustomFont is called last
        // because it needs these tab views.
        tabLayout.setupWithViewPager(viewPager);

        prefs = getSharedPreferences("MP_APPRV_TAB_OPENNED_VISIBLE", MODE_PRIVATE);
        prefs.getString("mp_apprv_tab_openned_visible", null);

        // The stored string picks the start page: null or "0" gives page 0, "1" gives page 1 and
        // "2" gives page 2 ("ALL"); any other value leaves the pager on its default first page.
        if (prefs.getString("mp_apprv_tab_openned_visible", null) == null || "0".equals(prefs.getString("mp_apprv_tab_openned_visible", null))) {

            viewPager.setCurrentItem(0, true);
        } else if ("1".equals(prefs.getString("mp_apprv_tab_openned_visible", null))) {

            viewPager.setCurrentItem(1, true);
        } else if ("2".equals(prefs.getString("mp_apprv_tab_openned_visible", null))) {

            viewPager.setCurrentItem(2, true);
        }


        setCustomFont();
    }

    public void setCustomFont() {
        // Walks TabLayout's internal view tree, where child 0 is the strip holding one view per
        // tab, and gives every TextView inside each tab the Lato font; both casts assume that
        // nesting.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface tf = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_regular);
                    ((TextView) tabViewChild).setTypeface(tf);
                }
            }
        }
    }


    /**
     * Keeps the fragments and titles in parallel lists, so index i in one matches index i in the
     * other; addFragment adds to both together to keep that pairing.
     */
    class FragmentTabAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();

        private final List<String> titles = new ArrayList<>();


        public FragmentTabAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in setupViewPager; FragmentPagerAdapter asks for it only
            // when its FragmentManager holds no fragment for that position yet.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

}
