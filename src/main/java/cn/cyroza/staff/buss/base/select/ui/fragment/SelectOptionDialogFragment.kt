/*
 * Shows a bottom sheet dialog with a single-choice list of strings and reports the chosen index to
 * a listener. newInstance puts the strings and a default index into the arguments and sets the
 * listener on the instance. onCreateView inflates the layout, and initViews turns each string into
 * a SelectOptionBean, marking the default one as selected. Tapping a row moves the selection and
 * valuePosition. The confirm button passes valuePosition to the listener and then dismisses the
 * dialog.
 */
package cn.cyroza.staff.buss.base.select.ui.fragment

import android.os.Bundle
import android.view.Gravity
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
import cn.cyroza.staff.buss.base.select.adapter.SelectOptionAdapter
import cn.cyroza.staff.buss.base.select.api.OnOptionItemListener
import cn.cyroza.staff.buss.base.select.bean.SelectOptionBean

class SelectOptionDialogFragment : DialogFragment(), View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initViews finds every child view through it.
     */
    lateinit var bingView: View
    lateinit var tvClose: TextView
    lateinit var tvSure: TextView

    //下拉列表
    lateinit var listView: ListView
    lateinit var optionAdapter: SelectOptionAdapter
    /**
     * Only newInstance sets this, and it is not stored in the arguments, so an instance made any
     * other way has it unset; onClick checks isInitialized before calling it.
     */
    lateinit var listener: OnOptionItemListener
    lateinit var dataList: ArrayList<SelectOptionBean>
    /**
     * Starts at the default position from the arguments and then follows the last tapped row. If
     * no row is tapped, the default is reported as it came in.
     */
    var valuePosition = -1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.bu_sku_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bingView = inflater.inflate(R.layout.bu_fragment_select_option, container, false)
        // requestWindowFeature must come before the dialog's content is set, which DialogFragment
        // does only after onCreateView returns.
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        initViews()
        return bingView
    }

    private fun initViews() {
        val viewTitleBar: View = bingView.findViewById(R.id.view_select_titlebar)
        val tvOptionTitle = viewTitleBar.findViewById<TextView>(R.id.tv_select_option_title)
        //隐藏标题
        tvOptionTitle.visibility = View.GONE
        // Missing arguments or a missing list give an empty list, and defaultPosition falls back
        // to 0 when it is absent.
        val strData = arguments?.getStringArrayList("dataList") ?: arrayListOf()
        val defaultPosition = arguments?.getInt("defaultPosition",0)?:0
        valuePosition = defaultPosition
        // With no options the dialog dismisses itself and skips the rest of setup, so listView,
        // dataList and the buttons stay uninitialised.
        if (strData.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        dataList = ArrayList()
        // Example: strings [A, B, C] with defaultPosition 1 give beans marked false, true, false.
        strData.forEachIndexed { index, data ->
            val bean = SelectOptionBean(data, defaultPosition == index)
            dataList.add(bean)
        }

        // Without a context, setup stops here and no adapter or click listeners are attached.
        val context = context ?: return
        optionAdapter = SelectOptionAdapter(context, dataList)
        listView = bingView.findViewById(R.id.lv_select_option)
        tvClose = bingView.findViewById(R.id.tv_select_option_cancel)
        tvSure = bingView.findViewById(R.id.tv_select_option_sure)
        tvClose.setOnClickListener(this)
        tvSure.setOnClickListener(this)
        listView.adapter = optionAdapter
        //条目点击事件（选中状态）
        listView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Keeps exactly one bean selected: for example, tapping row 2 of three leaves the
                // rows marked false, false, true.
                valuePosition = position
                dataList[position].isSelect = true
                for (i in 0 until dataList.size) {
                    if (i == position) {
                        continue
                    }
                    dataList[i].isSelect = false
                }
                //更新数据
                optionAdapter.notifyDataSetChanged()

            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume: bottom gravity, full width, height that wraps the content, a 0.5
        // dim behind the dialog, and touches outside do not cancel it.
        val dialog = dialog!!
        //gravity 属性决定了有多少边是接近屏幕的。
        //如果 gravity 等于 Gravity.LEFT 就说明 dialog 只有左边贴紧屏幕；如果等于 Gravity.FILL_HORIZONTAL 就说明 dialog 的左右两边都贴紧屏幕
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        //设置动画
        dialog.window!!.setWindowAnimations(R.style.bu_select_time_anim)
        dialog.setCanceledOnTouchOutside(false)
        val lp = dialog.window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        lp.dimAmount = 0.5f
        dialog.window!!.attributes = lp
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //点击取消
            R.id.tv_select_option_cancel -> dismissAllowingStateLoss()
            //点击确定
            R.id.tv_select_option_sure -> {
                // Cancel only dismisses; confirm reports valuePosition first, and only when a
                // listener was set.
                if (this::listener.isInitialized) {
                    listener.onOptionItemClick(valuePosition)
                }
                dismissAllowingStateLoss()
            }
            else -> {
            }
        }
    }

    /**
     * Adds the fragment in its own transaction with an open transition; commit throws if the
     * manager has already saved its state.
     */
    override fun show(fragmentManager: FragmentManager, tag: String?) {
        val ft = fragmentManager.beginTransaction()
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
        ft.add(this, tag)
        ft.commit()
    }

    companion object {
        fun newInstance(data:ArrayList<String>,defaultPosition:Int,listener:OnOptionItemListener):SelectOptionDialogFragment{
            val bundle = Bundle().apply {
                putStringArrayList("dataList",data)
                putInt("defaultPosition",defaultPosition)
            }
            val fragment = SelectOptionDialogFragment()
            fragment.listener = listener
            fragment.arguments = bundle
            return fragment
        }
    }
}
