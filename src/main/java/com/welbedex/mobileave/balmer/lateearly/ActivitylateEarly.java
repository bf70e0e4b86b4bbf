/*
 * Shows the user's late-early records as five tabs (ALL, APPROVED, PENDING, REJECTED, CANCELLED),
 * each backed by its own fragment, plus a floating button for a new application. onCreate fills
 * the pager adapter first, then binds the TabLayout to the pager, then restyles the tab labels.
 * The order matters: tabs are built from the adapter's page titles when the layout is bound, and
 * the font pass can only change tab views that already exist. The button opens
 * LateEarlyApplyActivity only when both the device time and the time zone are set to automatic;
 * otherwise it shows the DateUtils settings alert.
 */
package com.welbedex.mobileave.balmer.lateearly;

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

import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.lateearly.applier.All_P_A_R_C_LEFragment;
import com.welbedex.mobileave.balmer.lateearly.applier.ApprovedLEFragment;
import com.welbedex.mobileave.balmer.lateearly.applier.CancelledLEFragment;
import com.welbedex.mobileave.balmer.lateearly.applier.PendingLEFragment;
import com.welbedex.mobileave.balmer.lateearly.applier.RejectedLEFragment;
import com.welbedex.mobileave.balmer.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivitylateEarly extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;

    /**
     * The order of the addFragment calls fixes the tab positions, from ALL at index 0 to CANCELLED
     * at index 4. Each fragment is created once, here, and kept by the adapter.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new All_P_A_R_C_LEFragment(),"ALL");
        adapter.addFragment(new ApprovedLEFragment(),"APPROVED");
        adapter.addFragment(new PendingLEFragment(),"PENDING");
        adapter.addFragment(new RejectedLEFragment(),"REJECTED");
        adapter.addFragment(new CancelledLEFragment(),"CANCELLED");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_late_early);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Late Early");
        setSupportActionBar(toolbar);

        //Initialize ViewPager
        viewPager = findViewById(R.id.viewpager_le);
        // The adapter must be attached before setupWithViewPager below, because that call reads
        // the adapter's count and titles to create the tabs.
        setupViewPager(viewPager);

        tabLayout =  findViewById(R.id.tab_le);
        tabLayout.setupWithViewPager(viewPager);
        // This must run after setupWithViewPager, since it walks the tab views that call creates;
        // run earlier, it would find no tab text to restyle.
        setCustomFont();

        FloatingActionButton fab = findViewById(R.id.fab);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isTimeAutomatic = DateUtils.isTimeAutomatic(ActivitylateEarly.this);
                boolean isTimeZoneAutomatic = DateUtils.isTimeZoneAutomatic(ActivitylateEarly.this);
                // Both checks must pass. If either the clock or the zone is set manually, the
                // apply screen is not opened and the alert is shown instead.
                if (isTimeAutomatic && isTimeZoneAutomatic){
                    startActivity(new Intent(ActivitylateEarly.this,LateEarlyApplyActivity.class));
                } else{
                    DateUtils.showAlertForDateTimeSettings(ActivitylateEarly.this);
                }
            }
        });

    }

    /**
     * Assumes the TabLayout's first child is a ViewGroup holding one ViewGroup per tab. Every
     * TextView found directly inside a tab gets the lato_regular font, and any other child is
     * skipped. The font is fetched again for each label.
     */
    public void setCustomFont() {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    Context context=getApplicationContext();
                    Typeface font= ResourcesCompat.getFont(context,R.font.lato_regular);
                    ((TextView) tabViewChild).setTypeface(font);
                }
            }
        }
    }


    /**
     * Keeps two parallel lists. addFragment appends to both, so index i in each refers to the same
     * page, and the page count comes from the fragment list.
     */
    class TabPagerAdapter extends FragmentPagerAdapter{

        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment,String title){
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
