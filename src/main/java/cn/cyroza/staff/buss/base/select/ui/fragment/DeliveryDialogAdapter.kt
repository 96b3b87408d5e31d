/*
 * Feeds a pager with SelectTimeFragment pages, one per title, each built with the shared listener
 * and its tab index. The constructor list fills every page until updateData stores a replacement
 * list for one tab. Because getItemPosition answers POSITION_NONE, the notifyDataSetChanged that
 * follows makes the pager rebuild its pages through getItem.
 */
package cn.cyroza.staff.buss.base.select.ui.fragment

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.api.OnWhichSelectTimeListener
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean

class DeliveryDialogAdapter(
    context: Context, fm: FragmentManager, listener: OnWhichSelectTimeListener,
    data: ArrayList<SelectTimeBean>, single: Boolean, title: ArrayList<String>
) :
    FragmentStatePagerAdapter(fm) {
    /**
     * Only updateData sets this, and getItem reads it only for the tab in selectedTab, so it is
     * never read before it is set.
     */
    lateinit var selectTimeBeans: ArrayList<SelectTimeBean>

    private val selectTimeList: ArrayList<SelectTimeBean>

    private val listener: OnWhichSelectTimeListener

    //配送方式组
    private val tabTitles: Array<String>

    /**
     * Page count and page titles both come from this list, so more than two titles makes getItem
     * throw for positions past 1.
     */
    private val titles: ArrayList<String>

    //记录选中
    private var selectedTab = -1
    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    override fun getItem(position: Int): Fragment {
        // Only positions 0 and 1 have pages (getCount follows titles, one or two). A tab shows
        // selectTimeBeans only when it is the last tab passed to updateData; the other tab falls
        // back to the constructor list.
        when (position) {
            0 -> return if (selectedTab == 0) {
                SelectTimeFragment.newInstance(listener, selectTimeBeans, 0)
            } else {
                SelectTimeFragment.newInstance(listener, selectTimeList, 0)
            }
            1 -> return if (selectedTab == 1) {
                SelectTimeFragment.newInstance(listener, selectTimeBeans, 1)
            } else {
                SelectTimeFragment.newInstance(listener, selectTimeList, 1)
            }
            else -> throw IndexOutOfBoundsException("no page $position")
        }
    }

    /**
     * Example: updateData(a, 0) then updateData(b, 1) leaves tab 0 on the constructor data and tab
     * 1 on b.
     */
    fun updateData(dataBean: ArrayList<SelectTimeBean>, tab: Int) {
        selectTimeBeans = dataBean
        selectedTab = tab
        notifyDataSetChanged()
    }

    /**
     * POSITION_NONE marks every page as stale, so each notifyDataSetChanged recreates the
     * fragments instead of keeping the old lists.
     */
    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }

    init {
        this.selectTimeList = data
        this.listener = listener
        this.titles = title
        tabTitles = if (single) context.resources.getStringArray(R.array.bu_delivery_dialog_tabs_single) else context.resources.getStringArray(
            R.array.bu_delivery_dialog_tabs
        )
    }
}
