package com.cyroza.im.chat.face.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.GImageLoader;
import com.cyroza.im.chat.face.bean.EntityMsgFace;
import com.cyroza.im.chat.face.ui.FaceDetailActivity;
import com.cyroza.im.chat.face.ui.FaceManageActivity;
import com.cyroza.mim.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pager that fakes endless scrolling by repeating the faces and reusing one view per face.
 */
public class FaceBannerPagerAdapter extends PagerAdapter {

	private List<EntityMsgFace> faces;
	private Context context;
	private List<SimpleDraweeView> imageViews = null;

	public FaceBannerPagerAdapter(Context con, List<EntityMsgFace> faces) {
		this.context = con;
		this.faces = faces;
		imageViews = new ArrayList<SimpleDraweeView>();
	}

	public void updateFaces(List<EntityMsgFace> faces) {
		this.faces = faces;
		// Cached views belong to the old faces, so they are dropped and rebuilt on the next
		// instantiateItem.
		imageViews.clear();
		notifyDataSetChanged();
	}

	/**
	 * With 3 faces the pager has 300 pages, so scrolling stops after 100 rounds.
	 */
	@Override
	public int getCount() {
		// 为了无限滚动，这里设置成了faces.size()*100
		return faces.size() * 100;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * The page view is removed from the container. Views stay cached in imageViews and are reused
	 * once they are detached.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		if(faces == null || faces.size() == 0){
			return null;
		}
		// Maps a page to a face: with 3 faces, page 7 gives face 1.
		int index = (position) % faces.size();
		if (index < 0) {
			index = index + faces.size();
		}
		SimpleDraweeView imageView = null;
		// Pages with the same index reuse the cached view when it is not shown for another page,
		// and its image, tag and click target were set when it was created.
		if (imageViews.size() > index && imageViews.get(index).getParent() == null) {
			imageView = imageViews.get(index);
		} else {
			imageView = new SimpleDraweeView(context);
			if (imageViews.size() <= index) {
				imageViews.add(imageView);
			}
			imageView.setImageResource(R.drawable.gt_default_grey_little);
			imageView.setLayoutParams(new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			final int faceIndex = index;
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Details open only when the host is FaceManageActivity; other hosts ignore
					// clicks.
					if (context instanceof FaceManageActivity) {
						Intent intent = new Intent(context,
								FaceDetailActivity.class);
						intent.putExtra("face", (Parcelable) faces.get(faceIndex));
						intent.putExtra("isDown", faces.get(faceIndex).isDownload());
						context.startActivity(intent);
					}
				}
			});
			imageView.setTag(faces.get(index).getId());
			String bannerUrl = faces.get(index).getBannerUrl();
			GImageLoader.displayImage(context, imageView, bannerUrl);

		}
		// addView throws for a child that already has a parent, so the view is detached first.
		ViewParent vp = imageView.getParent();
		if (vp != null) {
			ViewGroup parent = (ViewGroup) vp;
			parent.removeView(imageView);
		}

		container.addView(imageView);

		return imageView;
	}

}
