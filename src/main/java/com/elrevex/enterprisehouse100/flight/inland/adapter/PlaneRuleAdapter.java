/*
 * Serves prebuilt PlanePagerBase views to a ViewPager. Pages are not inflated here; each comes
 * from its rule's root view.
 */
package com.elrevex.enterprisehouse100.flight.inland.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.elrevex.enterprisehouse100.flight.inland.pager.PlanePagerBase;

import java.util.List;

/** 规则页的 ViewPager 适配器：每页是一个 PlanePagerBase 的 rootView */
public class PlaneRuleAdapter extends PagerAdapter {
    private Context context;
    private List<PlanePagerBase> rules;

    public PlaneRuleAdapter(Context context, List<PlanePagerBase> rules) {
        this.context = context;
        this.rules = rules;
    }

    @Override
    public int getCount() {
        // The page count follows the rule list passed in; the same list instance is kept.
        return rules.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so an identity check is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = rules.get(position).getRootView();
        // The rule's existing root view is reused, not created anew.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing the view here lets the same root view be added again later, since a view that
        // still has a parent cannot be added to another container.
        container.removeView((View) object);
    }
}
