/*
 * Screen listing the user's own leaves. `onCreate` sets the toolbar, fills a view pager with five
 * status fragments through TabPagerAdapter, binds the tab strip to the pager, restyles the tab
 * labels and wires the floating button. `setCustomFont` and TabPagerAdapter are public and static,
 * so other screens reuse them with their own pagers. The button checks that both the device time
 * and the time zone are automatic before opening the apply screen; otherwise it shows the
 * DateUtils settings alert.
 */
package com.welbedex.mobileave.balmer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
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

import com.welbedex.mobileave.balmer.leave.ApplyLeave;
import com.welbedex.mobileave.balmer.leave.applier.All_P_A_R_C_LeavesFragment;
import com.welbedex.mobileave.balmer.leave.applier.ApprovedLeaveFragment;
import com.welbedex.mobileave.balmer.leave.applier.CancelledLeaveFragment;
import com.welbedex.mobileave.balmer.leave.applier.PendingLeaveFragment;
import com.welbedex.mobileave.balmer.leave.applier.RejectedLeaveFragment;
import com.welbedex.mobileave.balmer.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the user's own leaves in five status tabs. The button opens the apply screen only when
 * the device clock is automatic.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set once in onCreate.
     */
    private TabLayout tabLayout;

    /**
     * Tab positions: 0 ALL, 1 APPROVED, 2 PENDING, 3 REJECTED, 4 CANCELLED.
     */
    private void setupViewPager(ViewPager viewPager) {
        // Each call builds a new adapter and new fragment instances.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new All_P_A_R_C_LeavesFragment(), "ALL");
        adapter.addFragment(new ApprovedLeaveFragment(), "APPROVED");
        adapter.addFragment(new PendingLeaveFragment(), "PENDING");
        adapter.addFragment(new RejectedLeaveFragment(), "REJECTED");
        adapter.addFragment(new CancelledLeaveFragment(), "CANCELLED");
        // All pages are added before setAdapter, so the first count the pager reads is already 5.
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Leaves");
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewpager_lv);
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tab_lv);
        // setupWithViewPager creates one tab per page, titled by getPageTitle. The tab views only
        // exist after this call, so setCustomFont has to come later.
        tabLayout.setupWithViewPager(viewPager);
        // The application context is used only to load the font resource.
        setCustomFont(getApplicationContext(), tabLayout);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both settings must be automatic; if either is manual, the alert is shown and
                // nothing is started.
                if (DateUtils.isTimeAutomatic(MainActivity.this) && DateUtils.isTimeZoneAutomatic(MainActivity.this)) {
                    startActivity(new Intent(MainActivity.this, ApplyLeave.class));
                } else {
                    DateUtils.showAlertForDateTimeSettings(MainActivity.this);
                }
            }
        });
    }

    /**
     * Sets the Lato font on the tab labels. It must run after setupWithViewPager, which builds
     * the tab views: child 0 of the TabLayout holds one ViewGroup per tab.
     */
    public static void setCustomFont(Context context, TabLayout tabLayout) {
        Typeface font = ResourcesCompat.getFont(context, R.font.lato_regular);
        // Assumes the first child of the TabLayout is a ViewGroup; the cast fails otherwise.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        for (int j = 0; j < vg.getChildCount(); j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            for (int i = 0; i < vgTab.getChildCount(); i++) {
                View tabViewChild = vgTab.getChildAt(i);
                // Only TextView children get the font; any other child view of a tab is left as it
                // is.
                if (tabViewChild instanceof TextView) {
                    ((TextView) tabViewChild).setTypeface(font);
                }
            }
        }
    }

    /**
     * The fragments and titles lists are kept in parallel, so a position's title matches its
     * fragment.
     */
    public static class TabPagerAdapter extends FragmentPagerAdapter {

        /**
         * Position i in fragments matches position i in titles, because addFragment appends to
         * both lists together.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            // The count follows the fragments list; titles always has the same size.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A position past the added pages throws IndexOutOfBoundsException from the list.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
