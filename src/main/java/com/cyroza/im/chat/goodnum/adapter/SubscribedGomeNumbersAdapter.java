/*
 * Feeds a ListView with a sorted list of entries, each row showing an avatar, a name with the
 * filter keyword highlighted, and an optional section header. setNumbers sorts the caller's list
 * in place and triggers a redraw. getView compares each row with the previous one to decide
 * whether the header shows. getPositionForLetter scans the same list for the first header starting
 * with a given letter.
 */
package com.cyroza.im.chat.goodnum.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.im.chat.goodnum.data.GomeNumberWithIndex;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;

import java.util.Collections;
import java.util.List;

public class SubscribedGomeNumbersAdapter extends BaseAdapter {
	private List<GomeNumberWithIndex> numbers;
	String filterKeyword = "";

	@Override
	public Object getItem(int position) {
		return getNumberAt(position);
	}

	public void setNumbers(List<GomeNumberWithIndex> numbers) {
		this.numbers = numbers;
		if(!ListUtils.isEmpty(this.numbers)){
			// Sorting uses the natural order of GomeNumberWithIndex, and the header logic in
			// getView relies on it: rows that share a header must be adjacent for only the first
			// of them to show it.
			Collections.sort(this.numbers);
		}
		notifyDataSetChanged();
	}

	public List<GomeNumberWithIndex> getNumbers() {
		return numbers;
	}

	@Override
	public int getCount() {
		return numbers == null? 0: numbers.size();
	}

	public GomeNumberWithIndex getNumberAt(int position) {
		return numbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GMemberHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gome_number_list, parent,
					false);
			holder = new GMemberHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (GMemberHolder) convertView.getTag();
		}
		GomeNumberWithIndex item = getNumberAt(position);

		if(item != null){
			String sectionStr = item.getHeader().trim();
			String preHeader = position > 0 ? getNumberAt(position - 1).getHeader().trim():"";
			// A header shows only when the trimmed header differs from the previous row's and is
			// not empty. For headers "A", "A", "B", rows 0 and 2 show A and B, and row 1 hides its
			// header. Position 0 compares against "", so the first row shows any non-empty header.
			if (!sectionStr.equals(preHeader)) {
				if ("".equals(sectionStr)) {
					holder.headerContainer.setVisibility(View.GONE);
				} else {
					holder.headerContainer.setVisibility(View.VISIBLE);
					holder.tvHeader.setText(sectionStr);
				}
			} else {
				holder.headerContainer.setVisibility(View.GONE);
			}
			String nameStr = item.name;
			if(!TextUtils.isEmpty(nameStr)){
				String keyword = filterKeyword.trim();
				ForegroundColorSpan span= new ForegroundColorSpan(Color.parseColor("#F2C059"));
				SpannableStringBuilder builder=new SpannableStringBuilder(item.getName());
				// Only the first match of the trimmed keyword is coloured. For the name "abcd" and
				// the keyword "bc", indexOf gives 1 and the span covers characters 1 to 3, end
				// exclusive. When nothing matches, the plain name is shown.
				int indexA =nameStr.indexOf(keyword);
				if(indexA!=-1){
					builder.setSpan(span, indexA,keyword.length()+indexA, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tvUserName.setText(builder);
				}else{
					holder.tvUserName.setText(nameStr);
				}
			}else{
				holder.tvUserName.setText("");
			}
			GImageLoader.loadResizedImage(parent.getContext(), holder.avatar, item.getImageUrl(), ImageWidth.IMAGE_WIDTH_1_8, AspectRatio.RATIO_1_1);
		}

		return convertView;
	}

	public int getPositionForLetter(int letter) {
		// Returns the first index whose upper-cased header starts with the given character code,
		// so 'B' (66) matches "b..." or "B...". Rows with empty headers are skipped, and -1 means
		// no match.
		for (int i = 0; i < getCount(); i++) {
			if (!TextUtils.isEmpty(numbers.get(i).getHeader())
					&& numbers.get(i).getHeader().toUpperCase().charAt(0) == letter) {
				return i;
			}
		}
		return -1;
	}

	public void setFilterKeyword(String keyword) {
		// Does not call notifyDataSetChanged, so the new highlight appears only after the caller
		// refreshes the list.
		this.filterKeyword = keyword;
	}

	private class GMemberHolder extends RecyclerView.ViewHolder {
		LinearLayout headerContainer;
		SimpleDraweeView avatar;
		TextView tvHeader;
		TextView tvUserName;
		TextView tvNickName;

		GMemberHolder(View itemView) {
			super(itemView);
			headerContainer = (LinearLayout) itemView.findViewById(R.id.ll_header_container);
			avatar = (SimpleDraweeView) itemView.findViewById(R.id.img_avatar);
			tvHeader = (TextView) itemView.findViewById(R.id.header);
			tvUserName = (TextView) itemView.findViewById(R.id.tv_username);
			tvNickName = (TextView) itemView.findViewById(R.id.tv_nickname);
		}
	}
}
