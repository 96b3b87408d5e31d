/*
 * List adapter that shows recently used addresses as rows, each with the joined address text, a
 * left location icon and a right check icon, and marks one row as selected. The selection starts
 * from the id given to the constructor: refresh marks the item whose id equals selectedId as
 * default and sets hasSelectedId. Binding then compares ids while that flag is set, and otherwise
 * uses each item's isDefault flag. A row click clears every flag and marks the tapped item. It
 * then stores that item's id as selectedId, redraws the list and passes the item to the listener
 * set through setOnAddressClickListener.
 */
package cn.cyroza.staff.buss.areaddress.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyroza.staff.buss.areaddress.bean.RecentlyAddress;
import cn.cyroza.staff.buss.base.R;

import com.cyroza.mobile.frame.gutils.StringUtils;

import java.util.List;

public class AddressAdapter extends AbstractAdapterBase<RecentlyAddress> {

    private Context context;
    private MyAddressOnclickListener addressClickListener;
    private String selectedId;
    /**
     * This class only ever sets this to true, in refresh, and only when an item's id equals
     * selectedId; it then switches binding from isDefault to an id comparison.
     */
    boolean hasSelectedId = false;


    public AddressAdapter(Context context, String selectedId) {
        this.context = context;
        this.selectedId = selectedId;
    }


    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        MyHolder holder;
        // Rows are recycled: a new view is inflated and its holder stored as the tag only when
        // none is passed in; otherwise the cached holder is reused.
        if (convertView==null) {
            convertView = View.inflate(context, R.layout.bu_user_address_list, null);
            holder = new MyHolder();
            holder.addressText = (TextView) convertView.findViewById(R.id.address_list_detail);
            holder.adsressLeftIcon = (ImageView) convertView.findViewById(R.id.address_list_left_icon);
            holder.addressSelectIcon = (ImageView) convertView.findViewById(R.id.address_list_right_icon);
            convertView.setTag(holder);
        }else {
            holder = (MyHolder) convertView.getTag();
        }


        bindHolder(holder, position);

        // A fresh listener is attached on every bind, so a recycled view always carries the
        // position it is showing now.
        convertView.setOnClickListener(new MyOnClickListener(position));


        return convertView;
    }



    class MyOnClickListener implements View.OnClickListener {

        private int position;


        public MyOnClickListener(int position) {
            this.position = position;
        }
        @Override
        public void onClick(View v) {

            // Clicks do nothing until a listener is set, so without one the highlighted row never
            // changes.
            if(addressClickListener!=null && mList!=null){

                for (RecentlyAddress address : mList) {
                    address.isDefault = false;
                }
                RecentlyAddress recentlyAddress = mList.get(position);
                if(recentlyAddress!= null){
                    recentlyAddress.isDefault = true;
                    selectedId = recentlyAddress.id;
                    // The list is redrawn before the callback runs, so the new highlight is
                    // already applied when the listener reacts.
                    notifyDataSetChanged();
                    addressClickListener.onAddressClick(recentlyAddress);
                }

            }

        }
    }

    private void bindHolder(MyHolder holder, int position) {

        // Null list entries are skipped and leave the recycled view showing its previous content.
        if(getList()!=null){


            RecentlyAddress recentlyAddress = getList().get(position);
            if(recentlyAddress!=null ){
                String provinceName = recentlyAddress.provinceName;
                String cityName = recentlyAddress.cityName;
                String districtName = recentlyAddress.districtName;
                String townName = recentlyAddress.townName;
                String address = recentlyAddress.address;
                // This flag only picks the highlight while hasSelectedId is false.
                boolean isDefault = recentlyAddress.isDefault;

                // The text is hidden only when all five parts are null or empty.
                if(TextUtils.isEmpty(provinceName) && TextUtils.isEmpty(cityName)
                        && TextUtils.isEmpty(districtName)
                        && TextUtils.isEmpty(townName)
                        && TextUtils.isEmpty(address)){
                    holder.addressText.setVisibility(View.GONE);

                }else{
                    holder.addressText.setVisibility(View.VISIBLE);
                    holder.addressText.setText(recentlyAddress.address);

                    // Null parts are joined into the string as the text "null", and replaceAll
                    // removes them. For example, "A" + null + "B" + null + "x" becomes
                    // "AnullBnullx" and then "ABx".
                    holder.addressText.setText(StringUtils.format(provinceName + cityName + districtName  + townName + address).replaceAll("null", "")
                    );

                }


                //存在SelectedId时根据SelectedId进行选中，否则按默认状态选中
                if(hasSelectedId ? selectedId.equalsIgnoreCase(recentlyAddress.id) : isDefault ){
                    //城市名称
                    holder.addressText.setTextColor(Color.parseColor("#F20C59"));
                    //左边定位图标
                    holder.adsressLeftIcon.setImageResource(R.drawable.bu_address_location_icon_select);
                    //选中的右边勾图标
                    holder.addressSelectIcon.setVisibility(View.VISIBLE);


                }else{
                    // This is the unselected style: dark text, the plain location icon, and the
                    // check icon made INVISIBLE so it still takes up its space.
                    holder.addressText.setTextColor(Color.parseColor("#333333"));
                    holder.adsressLeftIcon.setImageResource(R.drawable.bu_address_location_icon);
                    holder.addressSelectIcon.setVisibility(View.INVISIBLE);
                }

            }



        }


    }


    private static class MyHolder {
        TextView addressText;
        ImageView adsressLeftIcon;
        ImageView addressSelectIcon;
    }

    /**
     * After the base class stores the list, each item's isDefault is rebuilt from selectedId. With
     * an empty selectedId, every flag is cleared. If several items share the id, all of them are
     * marked.
     */
    @Override
    public void refresh(List<RecentlyAddress> list) {
        super.refresh(list);
        // A null list leaves nothing to mark.
        if(mList==null){
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            RecentlyAddress recentlyAddress = mList.get(i);
            if(recentlyAddress!=null){

                recentlyAddress.isDefault = false;
                if(!TextUtils.isEmpty(selectedId)){
                    if(selectedId.equals(recentlyAddress.id)){
                        hasSelectedId = true;
                        recentlyAddress.isDefault = true;
                    }
                }
            }

        }
    }

    public interface MyAddressOnclickListener{
        void onAddressClick(RecentlyAddress address);
    }
    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setOnAddressClickListener(MyAddressOnclickListener clickListener){
        this.addressClickListener = clickListener;

    }


}
