/*
 * Shows a bottom-anchored two-column picker: the left list holds dates and the right list holds
 * the time slots of the chosen date. newInstance passes the date list through the arguments
 * bundle. initViews reads it back, restores any preselected date and slot from their "Y" flags,
 * and wires both lists. Taps rewrite the "Y"/"N" flags and the timeBean and slotsBean fields,
 * which onClick reads when the confirm button is pressed. Cancel and the back key always dismiss,
 * while confirm dismisses only once both a date and a slot are chosen.
 */
package cn.cyroza.staff.buss.base.select.ui.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.adapter.SelectTimeLeftAdapter
import cn.cyroza.staff.buss.base.select.adapter.SelectTimeRightAdapter
import cn.cyroza.staff.buss.base.select.api.OnBackListener
import cn.cyroza.staff.buss.base.select.api.OnCancelListener
import cn.cyroza.staff.buss.base.select.api.OnSelectTimeListener
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean

import com.cyroza.mobile.widget.toast.ToastUtils

class SelectTimeDialogFragment : DialogFragment(), DialogInterface.OnKeyListener, View.OnClickListener {
    lateinit var bingView: View
    lateinit var lvLeft: ListView
    lateinit var lvRight: ListView
    var listener: OnSelectTimeListener? = null
    private val DATA_LIST_NAME = "dataList"
    private var leftAdapter: SelectTimeLeftAdapter? = null
    var rightAdapter: SelectTimeRightAdapter? = null
    /**
     * timeBean and slotsBean hold the current date and slot; they are shared by both item click
     * handlers and read by onClick on confirm.
     */
    var timeBean: SelectTimeBean? = null
    var slotsBean: SelectSlotsBean? = null
    var leftData: ArrayList<SelectTimeBean> = arrayListOf()
    var rightData: ArrayList<SelectSlotsBean> = arrayListOf()
    var mOnCancelListener: OnCancelListener? = null
    var mOnBackListener: OnBackListener? = null

    companion object {
        /**
         * Only the data goes into the bundle, under the same key as DATA_LIST_NAME; the listener
         * is assigned directly on the new instance.
         */
        fun newInstance(listener: OnSelectTimeListener, data: ArrayList<SelectTimeBean>) =
            SelectTimeDialogFragment().apply {
                this.listener = listener
                val bundle = Bundle()
                bundle.putParcelableArrayList("dataList", data)
                arguments = bundle
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_FRAME,
            R.style.bu_sku_dialog
        ) // 设置无边框         设置dialog主题样式
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bingView = inflater.inflate(R.layout.bu_fragment_select_time, container, false)
        // The dialog already exists by the time onCreateView runs, so the title feature can be
        // dropped here before the content view is attached.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        initViews()
        return bingView
    }

    /**
     * 初始化view
     */
    private fun initViews() {
        arguments?.apply {
            // The !! makes a missing list throw; newInstance always supplies one.
            leftData = getParcelableArrayList(DATA_LIST_NAME)!!
        }
        val tvCancel = bingView.findViewById<TextView>(R.id.tv_select_option_cancel)
        val tvSure = bingView.findViewById<TextView>(R.id.tv_select_option_sure)
        tvCancel.setOnClickListener(this)
        tvSure.setOnClickListener(this)
        lvLeft = bingView.findViewById(R.id.lv_re_select_time_left)
        lvRight = bingView.findViewById(R.id.lv_re_select_time_right)
        // 选中的左边的日期
        for (item in leftData) {
            // If several dates carry "Y", the last one becomes timeBean and the slots of every
            // such date are appended to rightData; slotsBean likewise ends on the last slot marked
            // "Y".
            if ("Y" == item.selected) {
                timeBean = item
                rightData.addAll(item.slots)
                // 选中的右边的时间
                for (itemChildBean in item.slots) {
                    if ("Y" == itemChildBean.selected) {
                        slotsBean = itemChildBean
                    }
                }
            }
        }
        // Example: three dates with none marked "Y" gives date 0 marked "Y" and its slots shown,
        // while slotsBean stays null, so confirm still needs a slot tap.
        if (leftData.isNotEmpty() && null == timeBean) {
            timeBean = leftData[0]
            leftData[0].selected = "Y"
            rightData.clear()
            rightData.addAll(leftData[0].slots)
        }
        activity?.apply {
            leftAdapter = SelectTimeLeftAdapter(this, leftData)
            rightAdapter = SelectTimeRightAdapter(this, rightData)
            lvLeft.adapter = leftAdapter
            lvLeft.deferNotifyDataSetChanged()
            lvRight.adapter = rightAdapter
            lvRight.deferNotifyDataSetChanged()
            lvLeft.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                leftData[position].selected = "Y"
                timeBean = leftData[position]
                slotsBean = null
                leftData[position].slots.forEach {
                    it.selected = "N"
                }
                rightAdapter?.clear()
                rightAdapter?.notifyDataSetChanged()
                rightAdapter?.addAll(leftData[position].slots)
                for (i in leftData.indices) {
                    if (i != position) {
                        leftData[i].selected = "N"
                    }
                }
                rightAdapter?.notifyDataSetChanged()
                leftAdapter?.notifyDataSetChanged()
            }
        }
        lvRight.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            if (rightData[position].available == "Y") {
                rightData[position].selected = "Y"
                slotsBean = rightData[position]
                for (i in rightData.indices) {
                    if (i != position) {
                        rightData[i].selected = "N"
                    }
                }
                rightAdapter?.notifyDataSetChanged()
            }
        }
        dialog!!.setOnKeyListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Window setup runs on each resume: the dialog sits at the bottom, spans the full width,
        // wraps its height, and dims the background by half. Outside touches do not cancel it.
        dialog!!.apply {
            window!!.setGravity(Gravity.BOTTOM) // 显示在屏幕底部
            window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN) // 输入框弹起时x往上滑动
            window!!.setWindowAnimations(R.style.bu_select_time_anim)
            setCanceledOnTouchOutside(false)
            with(window!!.attributes) {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                dimAmount = 0.5f
                // The attributes object is assigned back to the window so the changed width,
                // height and dim take effect.
                dialog!!.window!!.attributes = this
            }
        }
    }

    override fun onClick(v: View?) {
        v?.apply {
            fun noSelect() {
                ToastUtils.showToast("请选择时间")
            }
            when (this.id) {
                R.id.tv_select_option_cancel -> {
                    mOnCancelListener?.onCancel()
                    dismissAllowingStateLoss()
                }
                R.id.tv_select_option_sure -> {
                    // Confirm requires both a date and a slot; if either is missing, a toast is
                    // shown and the dialog stays open.
                    if (timeBean == null) {
                        noSelect()
                        return
                    }
                    if (slotsBean == null) {
                        noSelect()
                        return
                    }
                    listener?.onSelectTime(timeBean!!, slotsBean!!)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        var isKey = false
        // Any back-key event dismisses the dialog and notifies mOnBackListener; returning true
        // consumes the key, so the default cancel handling doesn't run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            mOnBackListener?.onBack()
            isKey = true
        }
        return isKey
    }

    /**
     * Adds the fragment through its own transaction so the open transition is applied; commit() is
     * used rather than commitAllowingStateLoss().
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        val transaction = fragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        transaction.add(this, tag)
        transaction.commit()
    }

    fun setCancelListener(onCancelListener: OnCancelListener) {
        mOnCancelListener = onCancelListener
    }

    fun setOnBackListener(onBackListener: OnBackListener) {
        mOnBackListener = onBackListener
    }

}
