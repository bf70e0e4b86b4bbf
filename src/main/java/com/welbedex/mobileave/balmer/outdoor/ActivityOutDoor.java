/*
 * Screen listing the user's own out door duties, built the same way as the leave screen.
 * `onCreate` sets the toolbar, fills the pager with five status fragments, binds the tab strip and
 * restyles its labels. It reuses MainActivity's public TabPagerAdapter and setCustomFont rather
 * than its own copies. The floating button opens the apply screen only when both the device time
 * and the time zone are automatic, and otherwise shows the DateUtils settings alert.
 */
package com.welbedex.mobileave.balmer.outdoor;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.welbedex.mobileave.balmer.MainActivity;
import com.welbedex.mobileave.balmer.R;
import com.welbedex.mobileave.balmer.outdoor.applier.All_P_A_R_C_ODFragment;
import com.welbedex.mobileave.balmer.outdoor.applier.ApprovedODFragment;
import com.welbedex.mobileave.balmer.outdoor.applier.CancelledODFragment;
import com.welbedex.mobileave.balmer.outdoor.applier.PendingODFragment;
import com.welbedex.mobileave.balmer.outdoor.applier.RejectedODFragment;
import com.welbedex.mobileave.balmer.utils.DateUtils;

/**
 * Lists the user's own out door duties in five status tabs. The button opens the apply screen
 * only when the device clock is automatic.
 */
public class ActivityOutDoor extends AppCompatActivity {

    /**
     * Tab positions: 0 ALL, 1 APPROVED, 2 PENDING, 3 REJECTED, 4 CANCELLED.
     */
    private void setupViewPager(ViewPager viewPager) {
        // Shared adapter class, so a page's title and fragment stay paired by the order of
        // addFragment calls.
        MainActivity.TabPagerAdapter adapter = new MainActivity.TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new All_P_A_R_C_ODFragment(), "ALL");
        adapter.addFragment(new ApprovedODFragment(), "APPROVED");
        adapter.addFragment(new PendingODFragment(), "PENDING");
        adapter.addFragment(new RejectedODFragment(), "REJECTED");
        adapter.addFragment(new CancelledODFragment(), "CANCELLED");
        // All five pages are added before the adapter is attached.
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_door);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("My Out Door");
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewpager_od);
        setupViewPager(viewPager);

        TabLayout tabLayout = findViewById(R.id.tab_od);
        // Builds the tab views from the pager's page titles; setCustomFont on the next line needs
        // them to exist.
        tabLayout.setupWithViewPager(viewPager);
        MainActivity.setCustomFont(getApplicationContext(), tabLayout);

        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If either setting is manual, the alert is shown instead and no screen is opened.
                if (DateUtils.isTimeAutomatic(ActivityOutDoor.this) && DateUtils.isTimeZoneAutomatic(ActivityOutDoor.this)) {
                    startActivity(new Intent(ActivityOutDoor.this, OutDoorApplyActivity.class));
                } else {
                    DateUtils.showAlertForDateTimeSettings(ActivityOutDoor.this);
                }
            }
        });
    }
}
