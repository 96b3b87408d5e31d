/*
 * Supplies order fragments to a view pager by position and builds each tab's custom view, with a
 * title from titles and a badge from counts shortened by formatCount. fragments, titles and counts
 * are all read with the same position index, so titles and counts need an entry for every position
 * that createTabView is called with. getCount tolerates a null fragment list by reporting zero
 * pages.
 */
package com.cyroza.pop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.cyroza.pop.R;

import java.util.List;

/**
 * <pre>
 *      desc   : 订单父类适配器
 * </pre>
 */
public class OrderBaseAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;
    private String[] titles;
    private List<Integer> counts;

    private Context context;

    public OrderBaseAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles, List<Integer> counts, Context context) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
        this.counts = counts;
        this.context = context;

    }

    /**
     * The layout is inflated with a null parent, so the root layout params of tab_item are not
     * applied. A count above 99 gets 10 px of horizontal padding to fit the wider "99+" text. For
     * example, 150 is padded and shows "99+", while 0 or -3 gives "0" and the badge is set to
     * GONE.
     */
    public View createTabView(final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_item, null);

        TextView tv_tab_title = (TextView) view.findViewById(R.id.tv_tab_title);
        tv_tab_title.setText(titles[position]);
        final TextView tv_tab_red = (TextView) view.findViewById(R.id.iv_tab_red);
        if (counts.get(position) > 99) {
            tv_tab_red.setPadding(10, 0, 10, 0);
        } else {
            tv_tab_red.setPadding(0, 0, 0, 0);
        }
        tv_tab_red.setText(OrderBaseAdapter.formatCount(counts.get(position)));
        if (OrderBaseAdapter.formatCount(counts.get(position)).equals("0")) {
            tv_tab_red.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Maps a count to badge text: zero or negative gives "0", 1 to 99 gives the number itself, and
     * 100 or more gives "99+". For example, 42 gives "42" and 100 gives "99+".
     */
    public static String formatCount(int count) {
        if (count <= 0) {
            return "0";
        } else if (count < 100) {
            return Integer.toString(count);
        }
        return "99+";
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * The empty body means the base class's removal of the fragment, and the saving of its state
     * for this position, do not run.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    /**
     * Returning POSITION_NONE makes the pager treat every page as changed whenever
     * notifyDataSetChanged is called, so pages are rebuilt from getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
