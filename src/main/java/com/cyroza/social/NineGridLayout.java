/*
 * Abstract ViewGroup that shows a list of pictures either as one size-adjusted image or as a grid
 * of equal square cells with up to three columns. Image loading and click handling are left to
 * subclasses through four abstract methods. setUrlList copies the list and computes rows and
 * columns, but child views are created only in notifyDataSetChanged, which onAttachedToWindow
 * calls when a list has been set since the last detach. notifyDataSetChanged positions each child
 * itself with layout() and sizes the whole view through its LayoutParams; onLayout does not move
 * children.
 */
package com.cyroza.social;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.core.widget.utils.ScreenUtils;
import com.cyroza.fxbim.domain.entity.im_entity.PictureEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.cyroza.common.R;

public abstract class NineGridLayout extends ViewGroup {

    /**
     * 大图的最大宽度
     */
    private int bigImageWidth;
    /**
     * 大图的最大高度
     */

    private int bigImageheight;
    /**
     * 小图真实的宽
     */
    private int imageViewWidth;
    /**
     * 小图真实的高
     */
    private int imageViewHeight;
    /**
     * 小图显示的最小宽高
     */
    private int imageSize_78;
    /**
     * 小图固定大小
     */
    private int defaultSize;
    private static final int MAX_COUNT = 9;
    protected Context mContext;
    /**
     * 图片间的间距
     */
    private float mSpacing = DEFUALT_SPACING;
    private static final float DEFUALT_SPACING = 3f;
    /**
     * 是否显示所有图
     */
    private boolean mIsShowAll = false;

    private boolean mIsFirst = true;

    public int imageWidth = 0;

    /**
     * Screen width minus 120 dp, fixed at construction; each grid row spans this width whatever
     * the column count.
     */
    private int mTotalWidth;

    /**
     * The side of one square cell: mTotalWidth minus two gaps, divided by three. For example, 1080
     * px with 3 px spacing gives (1080 - 6) / 3 = 358.
     */
    private int mSingleWidth;

    /**
     * Set together with mRows by generateChildrenLayout from the list size; findPosition and
     * layoutParams read both.
     */
    private int mColumns;

    private int mRows;

    private ArrayList<PictureEntity> mUrlList = new ArrayList<PictureEntity>();

    /**
     * True from setUrlList until the next detach, so onAttachedToWindow rebuilds children only for
     * data set since then.
     */
    private boolean setUrlListed;

    private boolean isDetachedFromWindow;

    private boolean isAttachedToWindow;

    private String userId;

    protected abstract void onClickImage(int i, String url, ArrayList<PictureEntity> mUrlList);

    protected abstract void onLongClickImage(View v, int i, String url, ArrayList<PictureEntity> mUrlList);

    /**
     * isLongImage is true when one side of the picture is at least five times the other.
     */
    protected abstract void displayImage(RatioImageView imageView, String url, boolean isLongImage);

    /**
     * Returning true makes the single image be laid out as grid cell 0 by layoutImageView, which
     * also calls displayImage. Returning false adds it at the size cmputerSize chose.
     */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, final int maxWidth, final int maxHeight, final boolean isLongImage);

    private int currentCount;

    /**
     * Taken from the isLongClick attribute; only when it is true do new cells get a long-click
     * listener. The one-argument constructor leaves it false.
     */
    private boolean isHaveLongClick = false;

    public NineGridLayout(Context context) {
        super(context);
        init(context);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attributes are read before init so that mSingleWidth is computed from the styled
        // spacing.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout);
        mSpacing = typedArray.getDimension(R.styleable.NineGridLayout_sapcing, DEFUALT_SPACING);
        isHaveLongClick = typedArray.getBoolean(R.styleable.NineGridLayout_isLongClick, false);
        typedArray.recycle();
        init(context);
    }


    /**
     * Converts the fixed dp sizes to pixels. bigImageheight becomes 244 dp and bigImageWidth 78
     * dp; cmputerSize uses 244 dp as the cap on either side and 78 dp as the short side of a long
     * image.
     */
    private void init(Context context) {
        mContext = context;

        // mUrlList is still empty here, so a new view always starts hidden.
        if (getListSize(mUrlList) == 0) {
            setVisibility(GONE);
        }
        defaultSize = ScreenUtils.dp2px(getContext(), 230);
        imageSize_78 = ScreenUtils.dp2px(getContext(), 78);
        bigImageheight = ScreenUtils.dp2px(getContext(), 244);
        bigImageWidth = ScreenUtils.dp2px(getContext(), 78);
        // Cell sizes come from the screen width, not from the measure spec the parent passes.
        mTotalWidth = ScreenUtils.getScreenWidth(getContext()) - ScreenUtils.dp2px(getContext(), 120);
        mSingleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);
        if (imageWidth == 0) {
            imageWidth = mSingleWidth;
        }
        Log.d("NineGridLayout", "init");
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Defers to ViewGroup's default sizing; the real size comes from the LayoutParams written
        // in notifyDataSetChanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.d("NineGridLayout", "onLayout");
        if (imageWidth == 0) {
            imageWidth = mSingleWidth;
        }
        if (mIsFirst) {
            mIsFirst = false;
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("NineGridLayout", "onDetachedFromWindow");
        // Children are not removed on detach. Clearing setUrlListed means a view re-attached
        // without a new setUrlList keeps its existing children.
        isDetachedFromWindow = true;
        setUrlListed = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("NineGridLayout", "onAttachedToWindow");
        isAttachedToWindow = true;
        if (setUrlListed) {
            // A list set while the view was detached is turned into children here, once the view
            // is attached.
            notifyDataSetChanged();
        }
    }

    public void setSpacing(float spacing) {
        mSpacing = spacing;
    }

    public void setIsShowAll(boolean isShowAll) {
        mIsShowAll = isShowAll;
    }

    /**
     * Only the userId entry is kept; a null map leaves the previous value in place.
     */
    public void setParameterHasp(HashMap<String, String> userMaps) {
        if (userMaps != null) {
            userId = userMaps.get("userId");
        }
    }

    public void setUrlList(List<PictureEntity> urlList) {
        setUrlListed = true;
        Log.d("NineGridLayout", "setUrlList");

        // An empty or null list hides the view and clears mUrlList but keeps the grid shape.
        if (getListSize(urlList) == 0) {
            mUrlList.clear();
            setVisibility(GONE);
            return;
        }
        // The grid shape uses the current mIsShowAll, so setIsShowAll has to come before this call
        // for the row count to match.
        currentCount = urlList.size();
        generateChildrenLayout(urlList.size());
        setVisibility(VISIBLE);
        mUrlList.clear();
        // The entries are copied into mUrlList, so later changes to the caller's list are not
        // seen.
        mUrlList.addAll(urlList);
        Log.d("NineGridLayout", "mIsFirst:" + mIsFirst);
        if (mIsFirst) {
            mIsFirst = false;
        }
    }

    /**
     * Rebuilds every child from mUrlList. The view must already have LayoutParams, because each
     * path writes to getLayoutParams(), even when the list is empty.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        int length = getListSize(mUrlList);
        Log.d("NineGridLayout", "size:" + length);
        if (length > 0) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
        // A single picture skips the grid: cmputerSize sets imageViewWidth and imageViewHeight
        // from the picture's own size, and the whole view takes exactly that size.
        if (length == 1) {
            PictureEntity pictureEntity = mUrlList.get(0);
            String url = pictureEntity.getUrl();
            int height = pictureEntity.getHeight();
            int width = pictureEntity.getWidth();
            RatioImageView imageView = createImageView(0, url);
            boolean isLongImage = cmputerSize(false, height, width);
            imageWidth = mSingleWidth;
            imageView.layout(0, 0, imageViewWidth, imageViewHeight);
            LayoutParams params = getLayoutParams();

            params.height = imageViewHeight;

            params.width = imageViewWidth;
            setLayoutParams(params);

            boolean displayOneImage = displayOneImage(imageView, url, imageViewWidth, imageViewHeight, isLongImage);
            if (displayOneImage) {
                layoutImageView(imageView, 0, pictureEntity, false);
            } else {
                addView(imageView);
            }
            return;
        }

        for (int i = 0; i < length; i++) {
            PictureEntity pictureEntity = mUrlList.get(i);
            String url = pictureEntity.getUrl();
            // Without mIsShowAll, the first eight pictures always get cells, and the ninth gets
            // one only when the list has at most nine. For example, 12 pictures give 8 children on
            // a 3 x 3 grid.
            if (!mIsShowAll) {
                if (i < MAX_COUNT - 1) {
                    RatioImageView imageView = createImageView(i, url);
                    layoutImageView(imageView, i, pictureEntity, false);
                } else if (length <= MAX_COUNT) {
                    RatioImageView imageView = createImageView(i, url);
                    imageView.layout(0, 0, mSingleWidth, mSingleWidth);
                    layoutImageView(imageView, i, pictureEntity, false);
                }
            } else {
                RatioImageView imageView = createImageView(i, url);
                layoutImageView(imageView, i, pictureEntity, false);
            }
        }

        setMeasuredDimension(mTotalWidth, mSingleWidth * mRows);
        layoutParams();
    }


    /**
     * Writes display sizes into imageViewWidth and imageViewHeight and returns true for a long
     * image; the argument is returned unchanged otherwise. Wide and tall pictures follow mirrored
     * rules, but wide needs strictly more than 5 times and tall at least 5 times. Raw picture
     * pixels are compared with the dp-converted limits. For example, at density 1 a 600 x 400
     * picture is not long and its height is not under 78, so the width over 244 becomes 230 and
     * the height 230 * 400 / 600 = 153.
     */
    public boolean cmputerSize(boolean isLongImage, int height, int width) {
        if (height < width) {
            if (width > bigImageheight && width > height * 5) {
                isLongImage = true;
                imageViewHeight = bigImageWidth;
                imageViewWidth = bigImageheight;
            } else if (height < imageSize_78) {
                imageViewHeight = imageSize_78;
                imageViewWidth = (int) ((float) width * imageViewHeight / height);
                if (imageViewWidth > bigImageheight) {
                    imageViewWidth = bigImageheight;
                }
            } else {
                imageViewWidth = width > bigImageheight ? defaultSize : width;
                imageViewHeight = (int) ((float) (imageViewWidth * height) / width);
                if (imageViewHeight > bigImageheight) {
                    imageViewHeight = bigImageheight;
                }

            }
        } else {
            if (height > bigImageheight && height >= width * 5) {
                isLongImage = true;
                imageViewHeight = bigImageheight;
                imageViewWidth = bigImageWidth;
            } else if (width < imageSize_78) {
                imageViewWidth = imageSize_78;
                imageViewHeight = (int) ((float) height * imageViewWidth / width);
                if (imageViewHeight > bigImageheight) {
                    imageViewHeight = bigImageheight;
                }
            } else {
                imageViewHeight = height > bigImageheight ? defaultSize : height;
                imageViewWidth = (int) ((float) width * imageViewHeight / height);
                if (imageViewWidth > bigImageheight) {
                    imageViewWidth = bigImageheight;
                }
            }
        }

        return isLongImage;

    }

    private void layoutParams() {
        int singleWidth = mSingleWidth;

        LayoutParams params = getLayoutParams();

        // Rows of cells plus the gaps between them: 3 rows of 358 px with 3 px spacing give 3 *
        // 358 + 2 * 3 = 1080.
        params.height = (int) (singleWidth * mRows + mSpacing * (mRows - 1));

        params.width = mTotalWidth;
        setLayoutParams(params);
    }

    /**
     * The listeners capture the index and URL at creation but pass the live mUrlList, so a click
     * reports the list as it is at click time.
     */
    private RatioImageView createImageView(final int i, final String url) {
        final RatioImageView imageView = new RatioImageView(mContext);
        imageView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {

                onClickImage(i, url, mUrlList);

            }

        });
        if (isHaveLongClick) {
            imageView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onLongClickImage(v, i, url, mUrlList);
                    return true;
                }
            });
        }
        return imageView;
    }

    /**
     * 布局ImageView
     *
     * @param imageView
     * @param i
     * @param pictureEntity
     * @param isLongImage
     */
    private void layoutImageView(RatioImageView imageView, int i, PictureEntity pictureEntity, boolean isLongImage) {
        // For example, row 2, column 1 with 358 px cells and 3 px spacing gives left 361 and top
        // 722, with a square 358 px cell. The isLongImage argument is ignored and recomputed below
        // from the picture's aspect ratio.
        int pos[] = findPosition(i);
        int singleWidth = (int) ((mTotalWidth - mSpacing * 2) / 3);

        int left = (int) ((singleWidth + mSpacing) * pos[1]);

        int top = (int) ((singleWidth + mSpacing) * pos[0]);

        int right = left + singleWidth;

        int bottom = top + singleWidth;

        imageView.layout(left, top, right, bottom);

        addView(imageView);
        int height = pictureEntity.getHeight();
        int width = pictureEntity.getWidth();
        isLongImage = height >= width * 5 || width >= height * 5;
        displayImage(imageView, pictureEntity.getUrl(), isLongImage);
    }

    /**
     * Searches row by row. With 2 columns, index 3 maps to row 1, column 1; an index outside rows
     * times columns leaves {0, 0}, the first cell.
     */
    private int[] findPosition(int childNum) {
        int[] position = new int[2];
        for (int i = 0; i < mRows; i++) {
            for (int j = 0; j < mColumns; j++) {
                if ((i * mColumns + j) == childNum) {
                    position[0] = i;

                    position[1] = j;
                    break;
                }
            }
        }
        return position;
    }

    /**
     * One to three pictures sit in a single row with one column each. Four use 2 x 2, and five or
     * six use 2 x 3. Beyond that there are three columns and three rows, or with mIsShowAll as
     * many rows as needed, e.g. 10 pictures give 10 / 3 = 3 plus 1 = 4 rows.
     */
    private void generateChildrenLayout(int length) {
        if (length <= 3) {
            mRows = 1;

            mColumns = length;

        } else if (length <= 6) {
            mRows = 2;

            mColumns = 3;
            if (length == 4) {
                mColumns = 2;
            }
        } else {

            mColumns = 3;
            if (mIsShowAll) {
                mRows = length / 3;

                if (length % 3 > 0) {
                    mRows++;
                }
            } else {
                mRows = 3;
            }
        }
    }

    /**
     * Lets a subclass resize the single image once its real size is known; only the container's
     * height is changed, not its width.
     */
    protected void setOneImageLayoutParams(RatioImageView imageView, int width, int height) {

        imageView.setLayoutParams(new LayoutParams(width, height));
        imageView.layout(0, 0, width, height);
        LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        setLayoutParams(layoutParams);
    }

    /**
     * Treats a null list as empty.
     */
    private int getListSize(List<PictureEntity> list) {
        if (list == null || list.size() == 0) {
            return 0;
        }

        return list.size();
    }

    /**
     * Line height for a text size: descent minus the negative ascent, rounded up.
     */
    private int getFontHeight(float fontSize) {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    public String getUserId() {
        return userId;
    }
}
