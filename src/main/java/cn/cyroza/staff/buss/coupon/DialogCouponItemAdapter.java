/*
 * Adapter for a dialog list of PromInfo rows. Each row shows a checkbox with the item's
 * description and a stack of coupon cards built from the entities of its first group. The
 * constructor seeds the inherited selection list from items flagged "Y", and binding adds flagged
 * items again. Tapping a checkbox calls setCouponChecked with the inverse of the flag captured at
 * bind time. That method either clears the item or makes it the only selected one, then refreshes
 * all rows before the bottom dialog is dismissed. addCouponViews inflates one card per non-null
 * entity into the row's container.
 */
package cn.cyroza.staff.buss.coupon;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.coupon.dialog.AbstractDialogItemAdapter;
import cn.cyroza.staff.buss.coupon.factory.CouponNewItemViewHolderFactory;
import cn.cyroza.staff.buss.promotion.bean.PromEntity;
import cn.cyroza.staff.buss.promotion.bean.PromInfo;

import com.cyroza.mobile.frame.gutils.ListUtils;
import com.cyroza.mobile.frame.gutils.ScreenUtils;
import com.cyroza.mobile.frame.gutils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DialogCouponItemAdapter extends AbstractDialogItemAdapter<PromInfo> {

    /**
     * Used to inflate the coupon cards and to convert span sizes to pixels in addCouponViews.
     */
    private Context context;

    public DialogCouponItemAdapter(List<PromInfo> items, Context context) {
        super(items);
        this.context = context;
        // selectedItems is created lazily, so it stays null when items is null or no item is
        // flagged "Y".
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {//默认选中状态
                PromInfo entiy = items.get(i);
                if (entiy != null) {
                    if ("Y".equals(entiy.getSelected())) {
                        if (selectedItems == null) {
                            selectedItems = new ArrayList<>();
                        }
                        selectedItems.add(entiy);
                    }
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return new CouponNewItemViewHolderFactory(parent, R.layout.bu_creord_newcoupon_item).createViewHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CouponNewItemViewHolderFactory.CouponItemViewHolder) {//判断holder类型
            final CouponNewItemViewHolderFactory.CouponItemViewHolder viewHolder = (CouponNewItemViewHolderFactory.CouponItemViewHolder) holder;
            final PromInfo promInfo = items.get(position);
            // The row is cleared first, so a null item, or one without groups, returns with an empty row.
            viewHolder.buCouponCb.setChecked(false);
            viewHolder.buCouponCb.setText(null);
            viewHolder.buCouponCb.setOnClickListener(null);
            viewHolder.buCouponCb.setTag(null);
            viewHolder.addCoupll.removeAllViews();
            if (promInfo == null) {
                return;
            }
            if (ListUtils.isEmpty(promInfo.getGroup())) {
                return;
            }
            // Only the first group's entities are shown; any other groups are not read here.
            List<PromEntity> promEntities = promInfo.getGroup().get(0).getPromEntity();

            // Captured once per bind. The click handler uses this value, and the
            // notifyDataSetChanged after a click rebinds the row with the new flag.
            final boolean isChecked = StringUtils.isYes(promInfo.getSelected());
            viewHolder.buCouponCb.setChecked(isChecked);
            viewHolder.buCouponCb.setText(promInfo.getPromDesc());
            viewHolder.addCoupll.removeAllViews();
            addCouponViews(viewHolder, promEntities);
            viewHolder.buCouponCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing the inverse toggles the row: a checked row is cleared, and an
                    // unchecked one becomes the only selection.
                    setCouponChecked(promInfo, !isChecked);
                    if (bottomDialog != null) {
                        bottomDialog.dismiss();
                    }
                }
            });
            viewHolder.buCouponCb.setTag(promInfo);
            if (isChecked) {//初始化选中状态
                addSelected(promInfo);
            }
        }


    }

    private void addCouponViews(CouponNewItemViewHolderFactory.CouponItemViewHolder viewHolder, List<PromEntity> promEntities) {
        // Nothing is added for a null holder or an empty list; null entities inside the list are
        // skipped one by one.
        if (ListUtils.isEmpty(promEntities) || viewHolder == null) {
            return;
        }
        for (int position = 0; position < promEntities.size(); position++) {
            PromEntity promEntity = promEntities.get(position);
            if (promEntity != null) {
                View view = View.inflate(context, R.layout.bu_creord_addcoupon_item, null);
                TextView discountAmountTv = view.findViewById(R.id.discount_amount_tv);
                TextView timeLimitTv = view.findViewById(R.id.time_limit_tv);
                // Sets the first character of the amount at size 16 and the rest at 36, both
                // converted by ScreenUtils.toPx; for a three-character amount the spans cover
                // [0,1) and [1,3).
                if (!StringUtils.isEmpty((CharSequence) promEntity.getCouponAmount())) {
                    SpannableString spannableString = new SpannableString(promEntity.getCouponAmount());
                    spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.toPx(16, context)), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtils.toPx(36, context)), 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    discountAmountTv.setText(spannableString);
                }

                ((TextView) view.findViewById(R.id.tv_coupon_useMoneyTip_desc)).setText(promEntity.getLimitedAmount()); // 满多少金额可以使用
                ((TextView) view.findViewById(R.id.tv_mygome_coupon_item_type)).setText(promEntity.getCouponType()); // 类型
                ((TextView) view.findViewById(R.id.coupon_des_tv)).setText(promEntity.getCouponShowName()); //本券说明

                //标签
                TextView labelTv = view.findViewById(R.id.tv_coupon_label);
                // Joins the name and the label with three spaces. When only one of them is present
                // it is shown alone, and a lone name keeps its trailing spaces.
                StringBuilder labelBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(promEntity.getCouponName())) {
                    labelBuilder.append(promEntity.getCouponName()).append("   ");
                }
                if (!TextUtils.isEmpty(promEntity.getCouponLabel())) {
                    labelBuilder.append(promEntity.getCouponLabel());
                }
                labelTv.setText(labelBuilder);
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                //开始时间和结束时间

                timeLimitTv.setText(String.format("%s-%s", promEntity.getStartDate(),
                        promEntity.getExpirationDate()));
                // Cards are appended in list order; the container was emptied at the start of
                // binding, so a rebind does not duplicate them.
                viewHolder.addCoupll.addView(view);
            }
        }


    }


    /**
     * Clearing only changes the given item. Setting walks all items, flags every other one "N" and
     * removes it, and flags this one "Y" and adds it. So with A checked and B tapped, A is cleared
     * and B becomes the single selection. notifyDataSetChanged then rebinds every row so the
     * checkboxes reflect the flags.
     */
    private void setCouponChecked(PromInfo promInfo, boolean checked) {
        if (!checked) {//取消
            promInfo.setSelected("N");
            removeSelected(promInfo);
        } else {
            if (!ListUtils.isEmpty(items)) {
                for (PromInfo entiy : items) {//将其他的取消
                    if (entiy == null) {
                        continue;
                    }
                    entiy.setSelected(entiy != promInfo ? "N" : "Y");
                    if (entiy != promInfo) {
                        removeSelected(entiy);
                    } else {
                        addSelected(entiy);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }


}
