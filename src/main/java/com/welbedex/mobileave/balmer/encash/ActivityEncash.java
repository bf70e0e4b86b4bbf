/*
 * Shows the encash screen: a toolbar, four tabs of encash lists (all, approved, pending, rejected)
 * backed by fragments in a ViewPager, and a floating button that opens the apply form. The pager
 * gets its adapter before the TabLayout is linked to it, so the tabs take their labels from the
 * adapter's page titles. The apply form opens only when DateUtils reports both automatic time and
 * automatic time zone; otherwise DateUtils shows its settings alert.
 */
package com.welbedex.mobileave.balmer.encash;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.encash.applier.All_P_A_R_ENFragment;
import com.welbedex.mobileave.balmer.encash.applier.ApprovedENFragment;
import com.welbedex.mobileave.balmer.encash.applier.PendingENFragment;
import com.welbedex.mobileave.balmer.encash.applier.RejectedENFragment;
import com.welbedex.mobileave.balmer.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityEncash extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encash);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        viewPager = findViewById(R.id.viewpager_en);
        // This must run before setupWithViewPager below, which reads the adapter's page count and
        // titles to build the tabs.
        setupViewPager(viewPager);

        tabLayout = findViewById(R.id.tab_en);
        tabLayout.setupWithViewPager(viewPager);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The apply form is reachable from here only with automatic time and time zone on,
                // the same check the form's date picker makes.
                if (DateUtils.isTimeAutomatic(ActivityEncash.this) &&
                        DateUtils.isTimeZoneAutomatic(ActivityEncash.this)) {
                    startActivity(new Intent(ActivityEncash.this, EncashApplyActivity.class));
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityEncash.this);
                }
            }
        });
    }

    private void setupViewPager(ViewPager viewPager) {
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        // Tab order follows the order of these calls, and each title string becomes that tab's
        // label.
        adapter.addFragment(new All_P_A_R_ENFragment(), "ALL");
        adapter.addFragment(new ApprovedENFragment(), "APPROVED");
        adapter.addFragment(new PendingENFragment(), "PENDING");
        adapter.addFragment(new RejectedENFragment(), "REJECTED");
        viewPager.setAdapter(adapter);
    }

    /**
     * Keeps fragments and titles in two parallel lists, so index i of each describes the same
     * page. addFragment is the only way in and appends to both, which keeps them the same length.
     */
    class FragmentAdapter extends FragmentPagerAdapter {
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public FragmentAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions from 0 to getCount() minus 1, so this index and
            // the one in getPageTitle stay in range.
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
