/*
 * Renders the right-hand list of time slots, each showing its label with a check image and a
 * colour that depend on the slot's available and selected flags. An optional OnInitSelectListener
 * is told about a selected slot while its row is bound, which lets the caller learn the
 * preselected slot.
 */
package cn.cyroza.staff.buss.base.select.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.cyroza.staff.buss.base.R
import cn.cyroza.staff.buss.base.select.api.OnInitSelectListener
import cn.cyroza.staff.buss.base.select.bean.SelectSlotsBean

// 右侧时间item
open class SelectTimeRightAdapter(context: Context, data: ArrayList<SelectSlotsBean>) :
    BaseListAdapter<SelectSlotsBean>(context, data) {

    /**
     * Stays null until setOnInitSelectListener is called; binding still works without it, and only
     * the callback is skipped.
     */
    private var listener: OnInitSelectListener? = null

    fun setOnInitSelectListener(onInitSelectListener: OnInitSelectListener) {
        this.listener = onInitSelectListener
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        var convertView = convertView
        val holder: ViewHolder
        if (convertView == null) {
            convertView = LayoutInflater.from(this.getContext())
                .inflate(R.layout.bu_adapter_select_time_right, parent, false)
            holder = ViewHolder()
            holder.tvTitle = convertView.findViewById(R.id.tv_select_time_right)
            holder.ivImage = convertView.findViewById(R.id.iv_select_time_right)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }

        val item = this.getItem(position)
        holder.tvTitle.text = item.label
        // Availability is checked first, so an unavailable slot is grey with no check image even
        // when selected is "Y". Only the exact string "Y" passes either test.
        if (item.available == "Y") {
            if (item.selected == "Y") {
                // Fires on every bind of this row, so scrolling or notifyDataSetChanged can report
                // the same slot many times; the receiver has to accept repeats.
                listener?.onInitSelect(item)
                holder.ivImage.visibility = View.VISIBLE
                holder.tvTitle.setTextColor(this.getContext().resources.getColor(R.color.bu_select_time_01C990))
            } else {
                holder.ivImage.visibility = View.GONE
                holder.tvTitle.setTextColor(this.getContext().resources.getColor(R.color.bu_select_333333))
            }
        } else {
            holder.ivImage.visibility = View.GONE
            holder.tvTitle.setTextColor(this.getContext().resources.getColor(R.color.bu_select_B3B8BD))
        }

        return convertView
    }

    class ViewHolder {
        lateinit var tvTitle: TextView
        lateinit var ivImage: ImageView
    }
}
