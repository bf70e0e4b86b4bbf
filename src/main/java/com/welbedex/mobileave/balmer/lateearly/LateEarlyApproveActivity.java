/*
 * Shows late-early items for approval in three tabs (PENDING, CANCELLATION, ALL) and reopens the
 * tab whose index is stored as a string in the LE_APPRV_TAB_OPENNED_VISIBLE preferences. This
 * activity only reads that value. As in the applier screen, the adapter is filled before the
 * TabLayout is bound, and the font pass runs last, over the tabs that binding created.
 */
package com.welbedex.mobileave.balmer.lateearly;

import android.content.Context;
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
import com.welbedex.mobileave.balmer.lateearly.approver.AllLEFragment;
import com.welbedex.mobileave.balmer.lateearly.approver.CancelledLEApproveFragment;
import com.welbedex.mobileave.balmer.lateearly.approver.PendingLEApproveFragment;

import java.util.ArrayList;
import java.util.List;

public class LateEarlyApproveActivity extends AppCompatActivity {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private SharedPreferences prefs;

    /**
     * Positions 0, 1 and 2 here are the indexes the saved preference value refers to.
     */
    private void setupViewPager(ViewPager viewPager) {
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new PendingLEApproveFragment(),"PENDING");
        adapter.addFragment(new CancelledLEApproveFragment(),"CANCELLATION");
        adapter.addFragment(new AllLEFragment(),"ALL");
        viewPager.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_late_early_approve);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Late Early for Approval");
        setSupportActionBar(toolbar);

        //Initialize ViewPager
        viewPager = findViewById(R.id.viewpager_le_approve);
        setupViewPager(viewPager);

        //Initialize TabLayout
        tabLayout =  findViewById(R.id.tab_le_approve);
        tabLayout.setupWithViewPager(viewPager);

        /* Obtaining Last Openned & visible Tab data through Sharedpref and opens the last openned tab
         *  and keeps the use open by user previously open tab.
         */

        prefs=getSharedPreferences("LE_APPRV_TAB_OPENNED_VISIBLE",MODE_PRIVATE);
        // Example: "1" selects tab 1, CANCELLATION, and null selects tab 0. Any other string, such
        // as "3", matches no branch, so the pager stays on its default first page.
        String s = prefs.getString("le_apprv_tab_openned_visible",null);
        if ((s!=null)&&(s.equals("0"))) {
            viewPager.setCurrentItem(0,true);
        } else if ((s!=null)&&(s.equals("1"))){
            viewPager.setCurrentItem(1,true);
        } else if ((s!=null)&&(s.equals("2"))) {
            viewPager.setCurrentItem(2,true);
        } else if (s==null) {
            viewPager.setCurrentItem(0,true);
        }
        // Runs after the tabs exist; earlier, there would be no tab text views to restyle.
        setCustomFont();
    }

    /**
     * Same walk as in ActivitylateEarly: each TextView inside a tab view gets lato_regular, and
     * all other children are skipped.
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
     * Parallel fragment and title lists. addFragment appends to both, so a position gives a
     * matching page and title.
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
