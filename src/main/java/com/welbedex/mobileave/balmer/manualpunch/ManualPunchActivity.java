/*
 * Shows the user's manual punch requests in five swipeable tabs and opens the form for a new
 * request. onCreate fills a ViewPager through setupViewPager, links the TabLayout to it so the
 * tabs take their labels from the adapter, then restyles the tab labels with setCustomFont. The
 * floating button opens ManualPunchApplyActivity only when the device uses automatic date, time
 * and time zone.
 */
package com.welbedex.mobileave.balmer.manualpunch;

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

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.manualpunch.applier.All_P_A_R_C_MPFragment;
import com.welbedex.mobileave.balmer.manualpunch.applier.ApprovedMPFragment;
import com.welbedex.mobileave.balmer.manualpunch.applier.CancelledMPFragment;
import com.welbedex.mobileave.balmer.manualpunch.applier.PendingMPFragment;
import com.welbedex.mobileave.balmer.manualpunch.applier.RejectedMPFragment;
import com.welbedex.mobileave.balmer.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ManualPunchActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_punch);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Manual Punch");
        setSupportActionBar(toolbar);
        // The adapter must be set before setupWithViewPager, because the TabLayout builds one tab
        // from each page title, and setCustomFont must run after that, once the tab views exist.
        viewPager = findViewById(R.id.viewpager_mp);
        setupViewPager(viewPager);
        tabLayout = findViewById(R.id.tab_mp);
        tabLayout.setupWithViewPager(viewPager);
        setCustomFont();


        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both settings must be automatic; if either is off, a prompt about the date and
                // time settings is shown and the form is not opened.
                if (DateUtils.isTimeAutomatic(ManualPunchActivity.this) && DateUtils.isTimeZoneAutomatic(ManualPunchActivity.this)) {
                    startActivity(new Intent(ManualPunchActivity.this, ManualPunchApplyActivity.class));
                } else {
                    DateUtils.showAlertForDateTimeSettings(ManualPunchActivity.this);
                }
            }
        });
    }

    /**
     * Assumes the TabLayout's first child is the strip holding one ViewGroup per tab, and sets the
     * bundled Lato typeface on each TextView inside each tab; other child views are left
     * unchanged.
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
                    Typeface font1 = ResourcesCompat.getFont(getApplicationContext(), R.font.lato_regular);
                    ((TextView) tabViewChild).setTypeface(font1);
                }
            }
        }
    }

    /**
     * Tabs appear in the order added, so position 0 is ALL and position 4 is CANCELLED.
     */
    private void setupViewPager(ViewPager viewPager) {
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new All_P_A_R_C_MPFragment(), "ALL");
        adapter.addFragment(new ApprovedMPFragment(), "APPROVED");
        adapter.addFragment(new PendingMPFragment(), "PENDING");
        adapter.addFragment(new RejectedMPFragment(), "REJECTED");
        adapter.addFragment(new CancelledMPFragment(), "CANCELLED");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps pages and titles in two parallel lists; addFragment appends to both, so index i in
     * each list describes the same tab.
     */
    class FragmentTabAdapter extends FragmentPagerAdapter {

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public FragmentTabAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // A position outside 0 to getCount() - 1 throws IndexOutOfBoundsException from the
            // list, and the same holds for getPageTitle.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
