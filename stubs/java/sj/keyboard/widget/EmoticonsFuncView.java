/*
 * Stand-in for the emoticon keyboard library (sj.keyboard, not served here): written from the
 * app's calls only. The emoticon pager: shows the pages of a PageSetAdapter and tells a listener
 * which set and page is on screen (for the indicator and the set toolbar).
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import sj.keyboard.adpater.PageSetAdapter;
import sj.keyboard.data.PageSetEntity;

public class EmoticonsFuncView extends ViewPager {
    protected PageSetAdapter mPageSetAdapter;
    private OnEmoticonsPageViewListener mOnEmoticonsPageViewListener;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                checkPageChange(position);
            }
        });
    }

    public void setAdapter(PageSetAdapter adapter) {
        mPageSetAdapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (adapter instanceof PageSetAdapter) {
            mPageSetAdapter = (PageSetAdapter) adapter;
        }
        super.setAdapter(adapter);
    }

    public PageSetAdapter getPageSetAdapter() {
        return mPageSetAdapter;
    }

    /** Shows the first page of the given set. */
    public void setCurrentPageSet(PageSetEntity pageSetEntity) {
        if (mPageSetAdapter == null || mPageSetAdapter.getCount() <= 0) {
            return;
        }
        setCurrentItem(mPageSetAdapter.getPageSetStartPosition(pageSetEntity));
    }

    /** Finds the set of the given pager position and reports it with the page inside the set. */
    public void checkPageChange(int position) {
        if (mPageSetAdapter == null || mOnEmoticonsPageViewListener == null) {
            return;
        }
        int end = 0;
        for (PageSetEntity pageSetEntity : mPageSetAdapter.getPageSetEntityList()) {
            int count = pageSetEntity.getPageCount();
            if (position < end + count) {
                mOnEmoticonsPageViewListener.emoticonSetChanged(pageSetEntity);
                mOnEmoticonsPageViewListener.playTo(position - end, pageSetEntity);
                return;
            }
            end += count;
        }
    }

    public void setOnIndicatorListener(OnEmoticonsPageViewListener listener) {
        mOnEmoticonsPageViewListener = listener;
    }

    public interface OnEmoticonsPageViewListener {
        void emoticonSetChanged(PageSetEntity pageSetEntity);

        void playTo(int position, PageSetEntity pageSetEntity);
    }
}
