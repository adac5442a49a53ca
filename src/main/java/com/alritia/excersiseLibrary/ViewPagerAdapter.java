/*
 * Supplies one ExcersieLibFragment page per plan, titled with the plan's label and given a 1-based
 * section number and the plan id as text.
 */
package com.alritia.excersiseLibrary;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alritia.model.dbBean.trainerPlans.Plan;

import java.util.ArrayList;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    ArrayList<Plan> plans;
    private int pos = 0;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<Plan> plans1, int pos1) {
        super(fm);
        plans = plans1;
        pos = pos1;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 becomes section 1; getId().toString() requires each plan to have a non-null
        // id.
        return ExcersieLibFragment.newInstance(position + 1,plans.get(position).getId().toString());
    }

    @Override
    public int getCount() {
        return plans.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return plans.get(position).getLabel();
    }
}
