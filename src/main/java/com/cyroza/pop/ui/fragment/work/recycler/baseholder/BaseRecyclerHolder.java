/*
 * Generic RecyclerView holder that keeps the bound item view, a caller-set position and a data
 * object of type D, and lets subclasses open a URL inside this app. tryOpenUrl is the entry point.
 * openUrl builds a VIEW intent for the parsed URI with a category read from resources.
 * getAppIntent asks findResolveInfo for a matching activity running in the "com.cyroza.pop"
 * process and turns it into an explicit intent, which openUrl fills with the URI and starts.
 * Nothing is started when no such activity exists.
 */
package com.cyroza.pop.ui.fragment.work.recycler.baseholder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.pop.R;

import java.util.Iterator;

public class BaseRecyclerHolder<D> extends RecyclerView.ViewHolder {
    /**
     * view
     */
    private View view;

    /**
     * position
     */
    private int position;

    /**
     * data
     */
    private D data;

    /**
     * 构造
     * @param view
     */
    public BaseRecyclerHolder(View view){
        super(view);
        this.view = view;
    }

    /**
     * set data
     * @param data
     */
    public void setData(D data){
        this.data = data;
    }

    /**
     * Context
     */
    public Context getContext(){
        return view == null?null:view.getContext();
    }

    /**
     * setPosition
     * @param position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * position
     */
    public int getHolderPosition(){
        // Returns the value last passed to setPosition, which is 0 before any call; RecyclerView
        // never updates it when items move, unlike getAdapterPosition.
        return position;
    }

    /**
     * getData
     */
    public D getData(){
        return data;
    }

    /**
     * getView
     */
    public View getView(){
        return view;
    }

    /**
     * toast
     * @param content
     */
    public void showToast(String content){
        ToastUtils.showToast(content);
    }

    /**
     * 获取组件信息
     * @param context
     * @param intent
     */
    public static Intent getAppIntent(Context context, Intent intent) {
        if(!TextUtils.isEmpty("com.cyroza.pop")) {
            // Only an activity that runs in the "com.cyroza.pop" process is picked, so the link
            // opens inside this app.
            ResolveInfo resolver = findResolveInfo(context, intent, "com.cyroza.pop");
            // The resolved entry's package and activity name form an explicit intent that carries
            // no action, category or data of its own.
            if(resolver != null && resolver.activityInfo != null && resolver.activityInfo.applicationInfo != null) {
                ComponentName component = new ComponentName(resolver.activityInfo.applicationInfo.packageName, resolver.activityInfo.name);
                return new Intent().setComponent(component);
            }
        }

        return null;
    }

    /**
     * 获取信息
     * @param context
     * @param intent
     * @param processName
     */
    public static ResolveInfo findResolveInfo(Context context, Intent intent, String processName) {
        PackageManager pmManager = context.getPackageManager();
        Iterator<ResolveInfo> iterator = pmManager.queryIntentActivities(intent, 0).iterator();
        //遍历应用列表
        ResolveInfo resolver;
        // Skips entries with no activityInfo or an empty process name, and stops at the first
        // whose process name equals processName ignoring case, in the order the query returned;
        // running out of entries returns null.
        do {
            if(!iterator.hasNext()) {
                return null;
            }
            resolver = iterator.next();
        } while(resolver.activityInfo == null || TextUtils.isEmpty(resolver.activityInfo.processName) || !resolver.activityInfo.processName.equalsIgnoreCase(processName));

        return resolver;
    }

    /**
     * 跳转组件
     * @param context
     * @param content
     */
    private static Intent openUrl(Context context, String content) {
        if(!TextUtils.isEmpty(content)) {
            Uri uri = Uri.parse(content);
            //创建Action和URL
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            // Only activities whose filters declare this resource-defined category are returned by
            // the query in getAppIntent.
            intent.addCategory(context.getResources().getString(R.string.http_scheme_category));
            Intent realIntent = getAppIntent(context, intent);
            if(realIntent != null) {
                // Needed because the explicit intent from getAppIntent holds only the component,
                // so the URI must be attached again.
                realIntent.setData(uri);
                context.startActivity(realIntent);
                return realIntent;
            }
        }
        return null;
    }

    /**
     * 跳转URL
     * @param context
     * @param content
     */
    public static boolean tryOpenUrl(Context context, String content) {
        if(TextUtils.isEmpty(content)) {
            return false;
        }
        Intent intent = openUrl(context, content);
        // True only when a matching activity was found and startActivity was called; false for
        // null or empty content and when nothing in the app's process matches.
        return intent != null;
    }
}
