/*
 * Shows a list of string options with one marked selected and reports taps to a listener.
 * newInstance puts the strings and the default index in the fragment arguments and sets the
 * listener directly on the instance. onCreateView inflates the layout, then initViews wraps the
 * strings in SelectOptionBean rows, binds the adapter and installs the click handler.
 */
package cn.cyroza.staff.buss.base.select.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import androidx.fragment.app.Fragment

import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.adapter.SelectOptionAdapter
import cn.cyroza.staff.buss.base.select.api.OnOptionItemListener
import cn.cyroza.staff.buss.base.select.bean.SelectOptionBean

class SelectOptionFragment : Fragment() {

    lateinit var bingView: View
    lateinit var listView: ListView
    lateinit var dataList: ArrayList<SelectOptionBean>
    lateinit var optionAdapter: SelectOptionAdapter
    lateinit var listener: OnOptionItemListener
    /**
     * Holds the default position until the first tap, then the last tapped position.
     */
    var valuePosition = -1

    companion object {
        fun newInstance(
            data: ArrayList<String>,
            defaultPosition: Int,
            listener: OnOptionItemListener
        ): SelectOptionFragment {
            val args = Bundle()
            args.putStringArrayList("dataList", data)
            args.putInt("defaultPosition", defaultPosition)
            val fragment = SelectOptionFragment()
            // The listener is stored only in this field, not in the arguments, so a fragment
            // recreated from its arguments has no listener; the click handler checks for that.
            fragment.listener = listener
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bingView = inflater.inflate(R.layout.bu_fragment_delivery_select_option, container, false)
        initViews()
        return bingView
    }

    private fun initViews() {
        val data = arguments?.getStringArrayList("dataList") ?: arrayListOf()
        val defaultPosition = arguments?.getInt("defaultPosition", 0) ?: 0
        valuePosition = defaultPosition;
        // With no strings, dataList, the adapter and listView stay uninitialized and nothing is
        // bound.
        if (data.isEmpty()) {
            return
        }

        dataList = ArrayList()
        // For ["A","B","C"] with default 1, only "B" starts selected; a default matching no index
        // leaves every row unselected.
        data.forEachIndexed { index, s ->
            dataList.add(SelectOptionBean(s, defaultPosition == index))
        }

        context?.let {
            optionAdapter = SelectOptionAdapter(it, dataList)
            listView = bingView.findViewById(R.id.lv_select_option) as ListView
            listView.adapter = optionAdapter

            listView.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, view, position, id ->
                        valuePosition = position
                        // The listener runs before the flags change, so the rows still show the
                        // old selection when it is called.
                        if (::listener.isInitialized) {
                            listener.onOptionItemClick(valuePosition)
                        }

                        // Keep only the clicked option selected
                        val optionBean = dataList[position]
                        optionBean.isSelect = true
                        for (index in 0 until dataList.size) {
                            if (index != position) {
                                val bean = dataList[index]
                                bean.isSelect = false
                            }
                        }
                        optionAdapter?.notifyDataSetChanged()
                    }

        }
    }

}
