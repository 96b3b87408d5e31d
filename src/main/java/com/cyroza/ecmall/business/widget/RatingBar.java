/*
 * Shows a rating as a horizontal row of star ImageViews, each drawn with a full, half or empty
 * drawable. The constructor reads size, count, drawables, spacing and clickability from XML
 * attributes, then builds one child per star. The size and spacing setters therefore do not change
 * stars that already exist, and the drawable setters only show up on the next setStar call. The
 * half drawable has no XML attribute, so it comes only from setStarHalfDrawable. A tap sets the
 * rating to the tapped star's 1-based position and reports it to the listener.
 */
package com.cyroza.ecmall.business.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyroza.ecmall.widget.R;

import java.math.BigDecimal;

/**
 * 五角星 评分控件
 */
public class RatingBar extends LinearLayout{

	private Drawable starFillDrawable;
	private Drawable starEmptyDrawable;
	private float starImageSize;
	private int starCount;
	private int starSpacing;
	private boolean mClickable;

	public void setStarHalfDrawable(Drawable starHalfDrawable) {
		this.starHalfDrawable = starHalfDrawable;
	}

	private Drawable starHalfDrawable;

	private OnRatingChangeListener onRatingChangeListener;

	public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
		this.onRatingChangeListener = onRatingChangeListener;
	}

	public void setmClickable(boolean mClickable) {
		this.mClickable = mClickable;
	}

	public void setStarFillDrawable(Drawable starFillDrawable) {
		this.starFillDrawable = starFillDrawable;
	}

	public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
		this.starEmptyDrawable = starEmptyDrawable;
	}

	public void setStarImageSize(float starImageSize) {
		this.starImageSize = starImageSize;
	}

	public void setStarSpacing(int starSpacing) {
		this.starSpacing = starSpacing;
	}

	public RatingBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
		// The default of -1 means no size was given, and initView then falls back to WRAP_CONTENT.
		starImageSize = typedArray.getDimension(R.styleable.RatingBar_starImageSize, -1f);
		starCount = typedArray.getInteger(R.styleable.RatingBar_starCount, 5);
		starEmptyDrawable = typedArray.getDrawable(R.styleable.RatingBar_starEmpty);
		starFillDrawable = typedArray.getDrawable(R.styleable.RatingBar_starFill);
		starSpacing = typedArray.getDimensionPixelOffset(R.styleable.RatingBar_spacing, 5);
		mClickable = typedArray.getBoolean(R.styleable.RatingBar_clickable, true);
		initView(context);
	}

	private void initView(Context ctx){
		for (int i = 0; i < starCount; i++){
			ImageView imageView = new ImageView(ctx);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					starImageSize > 0 ? Math.round(starImageSize) : ViewGroup.LayoutParams.WRAP_CONTENT,
					starImageSize > 0 ? Math.round(starImageSize) : ViewGroup.LayoutParams.WRAP_CONTENT);
			// Only a right margin is set, and only between stars; with 5 stars, children 0 to 3
			// get starSpacing and the last gets none.
			params.setMargins(0, 0, i < starCount -1 ? starSpacing : 0, 0);
			imageView.setLayoutParams(params);
			imageView.setImageDrawable(starEmptyDrawable);
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mClickable == false){
						return;
					}
					// indexOfChild is 0-based, so tapping the third star sets and reports a rating
					// of 3.
					setStar(indexOfChild(v) + 1);
					if (null != onRatingChangeListener){
						onRatingChangeListener.onRatingChange(indexOfChild(v) + 1);
					}
				}
			});
			this.addView(imageView);
		}
	}

	/**
	 * Splits the rating into whole stars and a fraction. For example, 3.5 gives from 3 and to 0.5,
	 * which fills stars 0 to 2, half-fills star 3 and empties star 4.
	 */
	public void setStar(float rating){
		//   取整
		int from = (int) rating;
		//   取余按照          删除整数的部分
		BigDecimal b1 = new BigDecimal(Float.toString(rating));
		// Subtracting the decimal string forms gives the fraction as written, so "3.7" minus "3"
		// is 0.7 with no float rounding residue.
		BigDecimal b2 = new BigDecimal(Integer.toString(from));
		float to = b1.subtract(b2).floatValue();
		// A rating at or above starCount fills every star and drops the fraction; with 5 stars,
		// 7.5 shows five full stars.
		if (from >= starCount){
			from = starCount;
			to = 0;
		}
		// A negative rating gets zero whole stars. A value such as -0.5 leaves to at -0.5, which
		// is not above zero, so every star is emptied.
		if (from < 0){
			from = 0;
		}
		for(int i = 0; i < from; i++){
			ImageView imageView = (ImageView) this.getChildAt(i);
			imageView.setImageDrawable(starFillDrawable);
		}
		// Any positive fraction, whether 0.1 or 0.9, shows the half drawable on the star right
		// after the full ones.
		if(to >0){
			ImageView imageView = (ImageView) this.getChildAt(from);
			imageView.setImageDrawable(starHalfDrawable);
			for(int i = starCount - 1 ; i >= from+1 ; i--){
				ImageView imageView2 = (ImageView) this.getChildAt(i);
				imageView2.setImageDrawable(starEmptyDrawable);
			}
		}else{
			for(int i =starCount - 1  ; i >= from ; i--){
				ImageView imageView2 = (ImageView) this.getChildAt(i);
				imageView2.setImageDrawable(starEmptyDrawable);
			}
		}


	}

	/**
	 * ratingCount is the 1-based position of the tapped star.
	 */
	public interface OnRatingChangeListener {
		void onRatingChange(int ratingCount);
	}

}
