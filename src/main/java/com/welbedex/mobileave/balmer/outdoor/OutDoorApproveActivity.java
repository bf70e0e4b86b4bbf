/*
 * Approver screen for out door duties, in three tabs built with MainActivity's shared adapter.
 * After binding the tabs, `onCreate` reads a tab index from the "OD_APPRV_TAB_OPENNED_VISIBLE"
 * preferences and selects that page, then restyles the tab labels. Other screens write that
 * preference before returning here, which is how they choose the tab that opens.
 */
package com.welbedex.mobileave.balmer.outdoor;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.welbedex.mobileave.balmer.MainActivity;
import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.outdoor.approver.AllODFragment;
import com.welbedex.mobileave.balmer.outdoor.approver.CancelledODApproveFragment;
import com.welbedex.mobileave.balmer.outdoor.approver.PendingODApproveFragment;

/**
 * Approver view of out door duties in three tabs. It reopens the tab index stored in the
 * "OD_APPRV_TAB_OPENNED_VISIBLE" preferences.
 */
public class OutDoorApproveActivity extends AppCompatActivity {

    /**
     * Tab positions are 0 PENDING, 1 CANCELLATION, 2 ALL, the values the fragments store.
     */
    private void setupViewPager(ViewPager viewPager) {
        MainActivity.TabPagerAdapter adapter = new MainActivity.TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PendingODApproveFragment(), "PENDING");
        adapter.addFragment(new CancelledODApproveFragment(), "CANCELLATION");
        adapter.addFragment(new AllODFragment(), "ALL");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_door_approve);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Out Door for Approval");
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewpager_od_approve);
        setupViewPager(viewPager);

        TabLayout tabLayout = findViewById(R.id.tab_od_approve);
        tabLayout.setupWithViewPager(viewPager);

        // Null when nothing was ever stored, which takes the else branch.
        String s = getSharedPreferences("OD_APPRV_TAB_OPENNED_VISIBLE", MODE_PRIVATE)
                .getString("od_apprv_tab_openned_visible", null);
        // "1" selects page 1 and "2" selects page 2. Any other value, including null or "0",
        // selects page 0.
        if ("1".equals(s)) {
            viewPager.setCurrentItem(1, true);
        } else if ("2".equals(s)) {
            viewPager.setCurrentItem(2, true);
        } else {
            viewPager.setCurrentItem(0, true);
        }
        // Runs after setupWithViewPager, so the tab label views exist when the font is applied.
        MainActivity.setCustomFont(getApplicationContext(), tabLayout);
    }
}
