package com.cyroza.im.chat.location;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.com.cyroza.meixin.common.location.LocationBean;
import cn.com.cyroza.meixin.common.location.LocationManager;
import cn.com.cyroza.meixin.common.location.OnLocationResultListener;

import com.cyroza.im.config.plugin.IMapPlugin;
import com.cyroza.im.plugin.location.IMLocationListener;

/**
 * The map plugin the app hands to IM (IMPluginManager.setMapPlugin): a one-off location fix
 * through the app's LocationManager, and the location screens of this package.
 */
public class LocationMapPlugin implements IMapPlugin {

    // The screens by name: they join the build when their view models do.
    private static final String SELECT_PAGE = "com.cyroza.im.chat.location.view.LocationSelectActivity";
    private static final String ON_MAP_PAGE = "com.cyroza.im.chat.location.view.LocationOnMapActivity";

    public static final String EXTRA_LATITUDE = "latitude";
    public static final String EXTRA_LONGITUDE = "longitude";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ADDRESS = "address";

    private final Context context;

    public LocationMapPlugin(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void getLocation(final IMLocationListener listener) {
        LocationManager.getInstance(context).locationByOnce(new OnLocationResultListener() {
            @Override
            public void onLocationChanged(LocationBean bean) {
                listener.location(bean.isSuccess, bean.latitude, bean.longitude, bean.province, bean.cityCode, bean.city, bean.address);
            }
        });
    }

    @Override
    public void jumpLocationSelectPage(Activity activity, int requestCode, String from) {
        activity.startActivityForResult(new Intent().setClassName(activity, SELECT_PAGE).putExtra("from", from), requestCode);
    }

    @Override
    public void jumpLocationOnMapPage(Context context, double latitude, double longitude, String title, String address) {
        Intent intent = new Intent().setClassName(context, ON_MAP_PAGE);
        intent.putExtra(EXTRA_LATITUDE, latitude);
        intent.putExtra(EXTRA_LONGITUDE, longitude);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ADDRESS, address);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
