/*
 * Shows leaves awaiting approval as three swipeable tabs, Pending, Cancellation and ALL, each
 * backed by its own fragment. onCreate sets the toolbar, fills the pager through setupViewPager
 * and links the tab strip to it. It then opens the tab whose index is stored under "tab_openned"
 * in the "MyPREF" preferences and applies the Lato font to the tab labels. The lifecycle overrides
 * only log.
 */
package com.welbedex.mobileave.balmer.leave;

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
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.leave.approver.AllLeavesFragment;
import com.welbedex.mobileave.balmer.leave.approver.CancelledApproveFragment;
import com.welbedex.mobileave.balmer.leave.approver.PendingApproveFragment;

import java.util.ArrayList;
import java.util.List;

public class LeaveApprove extends AppCompatActivity {

    private SharedPreferences preferences;
    private static final String TAG = LeaveApprove.class.getSimpleName();
    private ViewPager viewPager;
    private TabLayout tabLayout;




    /**
     * The order of these calls fixes tab positions 0, 1 and 2, which the stored "tab_openned"
     * value selects in onCreate. The adapter is filled before setAdapter so the pager sees all
     * three pages when it first asks for the count.
     */
    private void setupViewPager(ViewPager viewPager) {

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());

        adapter.addFragment(new PendingApproveFragment(), "Pending");
        adapter.addFragment(new CancelledApproveFragment(), "Cancellation");
        adapter.addFragment(new AllLeavesFragment(), "ALL");

        viewPager.setAdapter(adapter);
    }

    /**
     * Holds fragments and titles in two parallel lists, so the title at index i labels the
     * fragment at index i.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void addFragment(Fragment f, String title) {
            fragments.add(f);
            titles.add(title);
        }


        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance added earlier rather than creating one; a position outside 0 to
            // getCount()-1 throws IndexOutOfBoundsException.
            return fragments.get(position);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate: ");
        setContentView(R.layout.activity_leave_approve);

        Toolbar myToolbar = (Toolbar) findViewById(R.id.apprv_toolbar);
        myToolbar.setTitle("Leaves for Approval");
        setSupportActionBar(myToolbar);
        viewPager = (ViewPager) findViewById(R.id.apprv_viewpager);
        setupViewPager(viewPager);

        // setupWithViewPager creates one tab per adapter page, titled by getPageTitle, and keeps
        // tab and page selection in step.
        tabLayout = (TabLayout) findViewById(R.id.apprv_tab);
        tabLayout.setupWithViewPager(viewPager);

        preferences = getSharedPreferences("MyPREF", MODE_PRIVATE);
        // Null when the key was never written. Trace: "1" opens Cancellation; "0" or null opens
        // Pending; any other string makes no call, so the pager stays on its first page.
        String tabOpennd = preferences.getString("tab_openned", null);

        if (tabOpennd == null || "0".equals(tabOpennd)) {
            viewPager.setCurrentItem(0, true);
        } else if ("1".equals(tabOpennd)) {
            viewPager.setCurrentItem(1, true);
        } else if ("2".equals(tabOpennd)) {
            viewPager.setCurrentItem(2, true);
        }
        // Must run after setupWithViewPager, because the tab views it restyles exist only once the
        // tabs are created.
        setCustomFont();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG, "onPause: ");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG, "onStop: ");
    }
    /**
     * Takes the TabLayout's first child as the container of the tab views and gives each TextView
     * directly inside a tab the Lato regular font; deeper descendants are not visited.
     */
    public void setCustomFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Typeface font = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_regular);
                    ((TextView) tabViewChild).setTypeface(font);
                }
            }
        }
    }
}
