/*
 * A bottom-anchored dialog lets the user pick a delivery time on one or two tabs, each a page of a
 * ViewPager kept in step with a custom TabLayout. The time list arrives through newInstance as
 * arguments under "dataList". onCreateView calls initView, which reads that list, sizes the root
 * to three fifths of the screen height, builds the tab titles, wires the pager and tab listeners,
 * and installs DeliveryDialogAdapter. Child pages report picks through onTimeSelectClick, which
 * stores one choice per tab and sets selectOne or selectTwo. Confirm hands the shown tab's choice,
 * or placeholder beans, to listener and dismisses; close and back notify their own listeners. Tab
 * titles, single and the default tab must be set before the view is created, because initView
 * reads them only then.
 */
package cn.cyroza.staff.buss.base.select.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager

import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.api.OnBackListener
import cn.cyroza.staff.buss.base.select.api.OnCancelListener
import cn.cyroza.staff.buss.base.select.api.OnSelectTimeListener
import cn.cyroza.staff.buss.base.select.api.OnTabSelectListener
import cn.cyroza.staff.buss.base.select.api.OnWhichSelectTimeListener
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean
import cn.cyroza.staff.buss.base.select.bean.SelectTimeBean

class DeliveryDialogFragment : DialogFragment(), DialogInterface.OnKeyListener, OnWhichSelectTimeListener {


    /**
     * Holds the most recent pick from any tab; confirm replaces it with the shown tab's stored
     * pick when that tab has one.
     */
    var selectTimeOptions: SelectTimeBean? = null
    var slots: SelectSlotsBean? = null

    /**
     * Any position still updates the latest pick and isEnabled, but only positions 0 and 1 are
     * stored per tab and flagged as picked.
     */
    override fun onTimeSelectClick(bean: SelectTimeBean?, time: SelectSlotsBean?, position: Int) {
        this.selectTimeOptions = bean
        this.slots = time
        isEnabled = true
        if (0 == position) {
            selectOne = true
            tabOptions[0] = bean
            tabSlots[0] = time
        }
        if (1 == position) {
            selectTwo = true
            tabOptions[1] = bean
            tabSlots[1] = time
        }


    }

    /**
     * Set true on every pick, recomputed from the per-tab flags on each page change, and reset to
     * false by updateData.
     */
    var isEnabled = false

    var selectOne = false
    var selectTwo = false

    /**
     * Indexed by tab position, so tab 0 and tab 1 each keep their own choice while the user swipes
     * between them.
     */
    private val tabOptions = arrayOfNulls<SelectTimeBean>(2)
    private val tabSlots = arrayOfNulls<SelectSlotsBean>(2)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 一些默认设置：如设置主题，设置进入退出动画等
        setStyle(STYLE_NORMAL, R.style.bu_delivery_dialog_fragment_bottom_anim)
    }

    override fun onStart() {
        super.onStart()
        // The dialog is already created by onStart, so the non-null assertion relies on the
        // fragment being shown as a dialog.
        val window = dialog!!.window

        if (dialog!!.window != null) {
            // Clearing the decor padding and setting bottom gravity makes the sheet sit flush
            // against the bottom edge.
            dialog!!.window?.decorView?.setPadding(0, 0, 0, 0)
            val attrs = dialog!!.window?.attributes
            attrs?.gravity = Gravity.BOTTOM
            window?.attributes = attrs
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        if (dialog != null) dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val view = inflater.inflate(R.layout.bu_delivery_tab_select_pop, container)

        initView(view)

        return view
    }

    /**
     * Set through setDefaultTab and applied only once, in initView, to both the pager and the tab
     * strip.
     */
    var initPosition: Int = 0

    /**
     * Stays at -1 until initView succeeds, and with -1 confirm always takes the placeholder
     * branch.
     */
    var nowPosition: Int = -1

    private lateinit var tabLayout: TabLayout

    private lateinit var viewPager: ViewPager

    var singleTabRes: Int = R.array.bu_delivery_dialog_tabs_single

    var twoTabRes: Int = R.array.bu_delivery_dialog_tabs


    var mOnCancelListener: OnCancelListener? = null
    var mOnBackListener: OnBackListener? = null
    private lateinit var mainAdapter: DeliveryDialogAdapter

    lateinit var listener: OnSelectTimeListener

    internal var mDeliveryFragments: List<Fragment> = mutableListOf()

    private var mTabs: kotlin.collections.ArrayList<String> = arrayListOf()

    var leftData: kotlin.collections.ArrayList<SelectTimeBean> = arrayListOf()

    fun initView(view: View) {

        val b = arguments
        if (b != null) {
            val list = b.getParcelableArrayList<SelectTimeBean>("dataList")
            leftData = list
        }

        // Uses the system display metrics: for example, a screen 2000 px tall gives a root height
        // of 2000 * 3 / 5 = 1200 px.
        val systemResources = Resources.getSystem()
        val dm = systemResources.displayMetrics
        val screenHeight = dm.heightPixels
        val screenWidth = dm.widthPixels

        val params = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, screenHeight * 3 / 5)
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        view.layoutParams = params

        // The tab layout must be found before initViewpager, because setListener reads the
        // lateinit tabLayout.
        initTablayout(view)

        initViewpager(view)

        tvClose = view.findViewById(R.id.bu_tv_title_left) as TextView
        tvSure = view.findViewById(R.id.bu_tv_title_right) as TextView

        tvClose.setOnClickListener(clickListener)
        tvSure.setOnClickListener(clickListener)

        // With no data the dialog closes at once, and no adapter or key listener is installed.
        if (leftData.isEmpty()) {
            dismissAllowingStateLoss()
        } else {
            val ctx  = getContext()
            if (null != ctx) {
                mainAdapter = DeliveryDialogAdapter(ctx, getChildFragmentManager(), this, leftData, single, mTabs)
                viewPager.setAdapter(mainAdapter)
                val pager = viewPager
                // Once the pager is laid out, jump to the initial tab
                pager.getViewTreeObserver().addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        pager.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                        pager.currentItem = initPosition
                    }
                })
                tabLayout.selectTab(initPosition)
                nowPosition = initPosition
                // Routes key presses to onKey, so the back key runs the back listener.
                dialog!!.setOnKeyListener(this)
            }
        }
    }

    private fun initViewpager(view: View) {
        viewPager = view.findViewById(R.id.bu_vp_layout) as ViewPager
        setListener()
    }

    /**
     * Replaces any titles; this only takes effect before the view is built, because initTablayout
     * loads the defaults only when mTabs is empty.
     */
    fun setSingleTabTitle(res: String) {
        mTabs.clear()
        mTabs.add(res)

    }

    fun setTwoTabTitle(res: String, res2: String) {
        mTabs.clear()
        mTabs.add(res)
        mTabs.add(res2)
    }

    lateinit var tvClose: TextView
    lateinit var tvSure: TextView

    private fun initTablayout(view: View) {
        // Falls back to the single or two-entry string array only when no titles were set through
        // the setters.
        if (mTabs.size == 0) {

            when (single) {
                true -> {
                    for (str in resources.getStringArray(singleTabRes)) {
                        mTabs.add(str)
                    }
                }

                false -> {
                    for (str in resources.getStringArray(twoTabRes)) {
                        mTabs.add(str)
                    }
                }
            }
        }
        tabLayout = view.findViewById(R.id.bu_tab_layout) as TabLayout
        tabLayout.clearChildView()
        var index = 0

        // Each title is added with its index as the tab position, so tab i maps to pager page i.
        for (tab in mTabs) {
            tabLayout.addTab(index, tab)
            index++
        }
        tabLayout.initStrip(0)
        val ctx = getContext()
        if (null != ctx) {
            val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(outMetrics)
            // Passes the display width in pixels, read from the WindowManager, to the tab layout.
            tabLayout.setMinSize(outMetrics.widthPixels)
        }
    }

    /**
     * Makes the dialog window full width with the given height; it does nothing when the fragment
     * has no context.
     */
    internal fun setDialogMaxHeight(maxHeight: Int) {
        val ctx = getContext()
        if (null != ctx) {
            val dialog = getDialog()
            if (dialog!!.window != null) {
                val window = dialog.window
                val attributes = window!!.attributes
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT
                attributes.height = maxHeight
                window.attributes = attributes
            }
        }
    }


    /**
     * Keeps pager and tabs in step in both directions: swiping moves the tab selection by the
     * scroll fraction, and tapping a tab sets currentItem, which then runs onPageSelected.
     */
    private fun setListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                tabLayout.selectTab(position, positionOffset)
            }

            override fun onPageSelected(position: Int) {

                // For example, landing on page 1 after a pick only on tab 0 sets isEnabled to
                // false.
                if (position == 0 && selectOne) {
                    isEnabled = true
                } else if (1 == position && selectTwo) {
                    isEnabled = true
                } else {
                    isEnabled = false
                }
                nowPosition = position
                tabLayout.selectTab(position)
                // Runs after nowPosition is updated, so the tab-select listener sees the same
                // position that confirm will use.
                mOnTabSelectListener?.onTabSelect(position)
            }
        })

        tabLayout.setOnSelectedCallBack(object : TabLayout.OnSelectedCallBack {
            override fun selected(position: Int) {
                viewPager.currentItem = position
            }
        })

    }


    private val clickListener = object : View.OnClickListener {

        override fun onClick(v: View) {
            when (v.getId()) {
                R.id.bu_tv_title_left -> {
                    // The cancel listener runs before the dismissal.
                    mOnCancelListener?.onCancel()
                    dismissAllowingStateLoss()

                }

                R.id.bu_tv_title_right -> {


                    // Confirm passes that tab's stored choice only when the tab now shown (0 or 1) has
                    // had a time picked; in every other case the listener gets a placeholder slot
                    // built from empty strings.
                    val shownFirstTabPicked = nowPosition == 0 && selectOne
                    val shownSecondTabPicked = 1 == nowPosition && selectTwo
                    if (shownFirstTabPicked || shownSecondTabPicked) {
                        selectTimeOptions = tabOptions[nowPosition]
                        slots = tabSlots[nowPosition]
                    }


                    // In the false branch selectTimeOptions may still hold a pick made on the
                    // other tab: picking on tab 0 and confirming on an unpicked tab 1 sends tab
                    // 0's bean with an empty slot.
                    when (shownFirstTabPicked || shownSecondTabPicked) {


                        true -> {
                            if (selectTimeOptions != null && slots != null) {
                                if (listener != null) {
                                    listener!!.onSelectTime(selectTimeOptions!!, slots!!)
                                }
                            } else {
                                val slotsBean = SelectSlotsBean("", "", "", "")
                                if (listener != null) {
                                    listener!!.onSelectTime(selectTimeOptions!!, slotsBean)
                                }
                            }

                        }
                        false -> {
                            if (selectTimeOptions != null) {
                                val slotsBean = SelectSlotsBean("", "", "", "")
                                if (listener != null) {
                                    listener!!.onSelectTime(selectTimeOptions!!, slotsBean)
                                }
                            } else {
                                // When nothing was picked at all, both beans are placeholders, so
                                // the listener always receives non-null arguments.
                                val selectTimeOptions = SelectTimeBean(null, "", "", "")
                                val slotsBean = SelectSlotsBean("", "", "", "")
                                if (listener != null) {
                                    listener!!.onSelectTime(selectTimeOptions, slotsBean)
                                }
                            }
                        }
                    }

                    // Dismissal follows the callback, so the listener runs while the dialog is
                    // still attached.
                    dismissAllowingStateLoss()
                }

            }
        }

    }

    var mOnTabSelectListener: OnTabSelectListener? = null


    /**
     * Adds the fragment under the given tag in its own transaction, with no back-stack entry.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        val ft = manager.beginTransaction()
        ft.add(this, tag)
        ft.commit()
    }


    fun setTabSelectListener(listener: OnTabSelectListener) {
        mOnTabSelectListener = listener
    }


    /**
     * Clears the picked flag only for the tab being refreshed (0 clears selectOne, 1 clears
     * selectTwo). The stored bean remains, but confirm ignores it while the flag is false. This
     * needs mainAdapter, which is set only when initView had data and a context.
     */
    fun updateData(dataBean: kotlin.collections.ArrayList<SelectTimeBean>, position: Int) {
        when (position) {
            0 -> selectOne = false

        }
        // This when is the same check as position == 1.
        when (1) {
            position -> selectTwo = false
        }
        mainAdapter.updateData(dataBean, position)
        isEnabled = false

    }

    fun setCancelListener(cancelListener: OnCancelListener) {
        this.mOnCancelListener = cancelListener
    }

    fun setOnBackListener(listener: OnBackListener) {
        mOnBackListener = listener
    }


    /**
     * Only the back key is consumed, and it dismisses before notifying the back listener; all
     * other keys return false and go on to the dialog.
     */
    override fun onKey(di: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        var eventConsumed = false
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss()
            mOnBackListener?.onBack()
            eventConsumed = true
        }
        return eventConsumed
    }

    /**
     * Read by initTablayout and the adapter, and by setDefaultTab, so it must be set before
     * setDefaultTab is called.
     */
    var single: Boolean = false


    fun setDefaultTab(position: Int) {
        when {
            // Out-of-range positions print an error and leave initPosition unchanged; for example,
            // setDefaultTab(2) keeps the default of 0.
            position > 1 -> System.err.print("error")

            position < 0 -> System.err.print("error")

            // A single-tab dialog always starts on tab 0, whatever position is passed.
            single -> {
                this.initPosition = 0
            }

            else -> {
                this.initPosition = position
            }
        }


    }

    companion object {

        @JvmStatic
        fun newInstance(single: Boolean, listener: OnSelectTimeListener, selectTimeBean: ArrayList<SelectTimeBean>): DeliveryDialogFragment {

            // Only the list goes into the arguments, under the key initView reads; listener and
            // single are assigned directly on the instance.
            val bundle = Bundle()
            bundle.putParcelableArrayList("dataList", selectTimeBean)
            val ff = DeliveryDialogFragment()
            ff.listener = listener
            ff.arguments = bundle
            ff.single = single
            return ff
        }

    }

}
