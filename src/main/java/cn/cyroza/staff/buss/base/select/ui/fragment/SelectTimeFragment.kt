package cn.cyroza.staff.buss.base.select.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import androidx.fragment.app.Fragment

import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.adapter.SelectTimeLeftAdapter
import cn.cyroza.staff.buss.base.select.adapter.SelectTimeRightAdapter
import cn.cyroza.staff.buss.base.select.api.OnBackListener
import cn.cyroza.staff.buss.base.select.api.OnCancelListener
import cn.cyroza.staff.buss.base.select.api.OnInitSelectListener
import cn.cyroza.staff.buss.base.select.api.OnWhichSelectTimeListener
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean

/**
 * Shows a two-column time picker: time periods on the left and the slots of the chosen period on
 * the right. Selection is kept as "Y"/"N" in each bean's selected field, and the choice is
 * reported to listener together with nowPosition.
 */
class SelectTimeFragment : Fragment(),View.OnClickListener{

    /**
     * This index is sent back with every pick. newInstance sets it, and initViews then re-reads it
     * from the arguments, keeping the current value only as the default.
     */
    var nowPosition = 0

    /**
     * 箭头回调
     */
    var mOnBackListener: OnBackListener? = null
    /**
     * 取消按钮回调
     */
    var mOnCancelListener: OnCancelListener? = null

    // 时间段 左侧listView
    lateinit var  lvLeft: ListView

    // 时间点 右侧 listView
    lateinit var lvRight: ListView

    // 时间段 left listView 的 adapter
    private var leftAdapter: SelectTimeLeftAdapter? = null
    // 时间点 right listView 的 adapter
    var rightAdapter: SelectTimeRightAdapter? = null

    // 時間段 就是 第一級滾輪左側的數據
    var leftData = ArrayList<SelectTimeBean>()
    /**
     * The period chosen on the left, set by initViews and by left-list taps.
     */
    var timeBean: SelectTimeBean? = null

    // 時間點 就是 第一級滾輪右側的數據
    var rightData = ArrayList<SelectSlotsBean>()
    /**
     * The slot chosen on the right. A left tap resets it to null, and it is set again only by a
     * right tap or by the preselection loop in initViews.
     */
    var slotsBean: SelectSlotsBean? = null

    /**
     * Gets onTimeSelectClick(period, slot, nowPosition) from right-list taps and from the right
     * adapter's onInitSelect callback.
     */
    var listener: OnWhichSelectTimeListener? = null

    // 最外層View
    lateinit var bingView : View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // bingView must be assigned before initViews runs, because initViews looks up both
        // ListViews on it.
        bingView= inflater.inflate(R.layout.bu_fragment_select_delivery_time,container,false)
        initViews()
        return bingView
    }

    companion object {
        /**
         * The list and the position go into the arguments Bundle. A fragment the system re-creates
         * takes its parent fragment as the listener.
         */
        fun newInstance(listener: OnWhichSelectTimeListener, data : ArrayList<SelectTimeBean>,position:Int) : SelectTimeFragment{
            val args = Bundle()
            args.putParcelableArrayList("dataList", data)
            args.putInt("position", position)
            val fragment = SelectTimeFragment()
            fragment.listener = listener
            fragment.arguments = args
            fragment.nowPosition =  position
            return fragment
        }

    }

    private fun initViews(){
        // If the "dataList" argument is missing, the left list is empty, so nothing is preselected
        // and both lists show no rows.
        val dataList :ArrayList<SelectTimeBean>? = arguments?.getParcelableArrayList("dataList")
        leftData = dataList ?: ArrayList()
        nowPosition = arguments?.getInt("position", nowPosition) ?: nowPosition
        listener = listener ?: parentFragment as? OnWhichSelectTimeListener
        lvLeft = bingView.findViewById(R.id.lv_re_select_time_left)
        lvRight = bingView.findViewById(R.id.lv_re_select_time_right)

        // If several periods are marked "Y", the last one wins for timeBean and rightData, and
        // within it the last slot marked "Y" becomes slotsBean.
        leftData.forEach {  timeBean ->
            if (timeBean.selected == "Y"){
                this.timeBean = timeBean
                rightData.clear()
                rightData.addAll(timeBean.slots)
                timeBean.slots.forEach {
                    if (it.selected == "Y"){
                        slotsBean = it
                    }
                }
            }
        }
        // 如果 没有 是 selected 为 Y 的时候， 默认选中第一个
        if (leftData.isNotEmpty() && timeBean == null){
            timeBean = leftData[0]
            leftData[0].selected = "Y"
            rightData.clear()

            // Example: slots with available N, Y, Y leave only the second slot marked "Y".
            // slotsBean is not set on this path.
            for (slot in leftData[0].slots) {
                if (slot.available == "Y"){
                    slot.selected = "Y"
                    break
                }
            }
            rightData.addAll(leftData[0].slots)
        }

        // The adapters and the left tap handler are set up only while the fragment has an
        // activity. The right tap handler below is installed either way.
        activity?.let {
            leftAdapter = SelectTimeLeftAdapter(it, leftData)
            rightAdapter = SelectTimeRightAdapter(it, rightData)
            // Whenever the right adapter reports a slot through onInitSelect, it is passed to the
            // listener with the current timeBean and nowPosition.
            rightAdapter!!.setOnInitSelectListener(object : OnInitSelectListener{
                override fun onInitSelect(slots: SelectSlotsBean) {
                    listener?.onTimeSelectClick(timeBean!!, slots, nowPosition)

                }
            })
            lvLeft.adapter = leftAdapter
            lvLeft.deferNotifyDataSetChanged()
            lvRight.adapter = rightAdapter
            lvRight.deferNotifyDataSetChanged()
            lvLeft.onItemClickListener = object : AdapterView.OnItemClickListener{
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // A left tap marks the tapped period, resets all of its slots to "N" so no old
                    // pick carries over, and refills the right adapter with them. It then unmarks
                    // the other periods and redraws both lists.
                    leftData[position].selected = "Y"
                    timeBean = leftData[position]
                    slotsBean = null
                    leftData[position].slots.forEach {
                        it.selected = "N"
                    }
                    rightAdapter?.clear()
                    rightAdapter?.notifyDataSetChanged()
                    rightAdapter?.addAll(leftData[position].slots)

                    // Example: with three periods, tapping index 1 sets indices 0 and 2 to "N",
                    // leaving only index 1 marked "Y".
                    for (i in 0 until leftData.size) {
                        if (position != i)
                            leftData[i].selected = "N"
                    }
                    rightAdapter?.notifyDataSetChanged()
                    leftAdapter?.notifyDataSetChanged()
                }
            }
        }

        lvRight.onItemClickListener = object : AdapterView.OnItemClickListener{
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Taps on slots whose available is not "Y" are ignored. Otherwise only the tapped
                // slot stays "Y", and the listener is told before the right list redraws.
                if (rightData[position].available == "Y"){
                    rightData[position].selected = "Y"
                    slotsBean = rightData[position]
                    for (i in 0 until rightData.size) {
                        if (position != i)
                            rightData[i].selected = "N"
                    }
                    listener?.onTimeSelectClick(timeBean!!, slotsBean!!,nowPosition)
                    rightAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when(v?.id){
        }
    }

    fun setCancelListener(onCancelListener: OnCancelListener) {
        mOnCancelListener = onCancelListener
    }

    fun setOnBackListener(onBackListener: OnBackListener) {
        mOnBackListener = onBackListener
    }
}
