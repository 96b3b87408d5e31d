package org.cyroza.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** The list of the member and search screens; pull-to-refresh, load-more and auto-load are switched off where it is used. */
public class XListView extends ListView {

    private boolean pullRefreshEnable;
    private boolean pullLoadEnable;
    private boolean autoLoadEnable;

    public XListView(Context context) {
        super(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void setAutoLoadEnable(boolean enable) {
        autoLoadEnable = enable;
    }
}
