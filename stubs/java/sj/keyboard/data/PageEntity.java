/*
 * Stand-in for the emoticon keyboard library (sj.keyboard, not served here): written from the
 * app's calls only. One page of an emoticon set; the set's listener makes its view.
 */
package sj.keyboard.data;

import android.view.View;
import android.view.ViewGroup;

import sj.keyboard.interfaces.PageViewInstantiateListener;

public class PageEntity<T extends PageEntity> {
    protected View mRootView;
    protected PageViewInstantiateListener<T> mPageViewInstantiateListener;

    public View getRootView() {
        return mRootView;
    }

    public void setRootView(View rootView) {
        this.mRootView = rootView;
    }

    public void setIPageViewInstantiateItem(PageViewInstantiateListener<T> listener) {
        this.mPageViewInstantiateListener = listener;
    }

    @SuppressWarnings("unchecked")
    public View instantiateItem(ViewGroup container, int position) {
        if (mPageViewInstantiateListener != null) {
            return mPageViewInstantiateListener.instantiateItem(container, position, (T) this);
        }
        return getRootView();
    }
}
