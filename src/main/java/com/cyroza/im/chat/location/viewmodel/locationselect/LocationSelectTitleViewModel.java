package com.cyroza.im.chat.location.viewmodel.locationselect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import cn.com.cyroza.meixin.logic.location.LocationSearchResult;
import cn.com.cyroza.meixin.logic.location.LocationTranslateUtil;

import com.amap.api.maps2d.AMap;
import com.cyroza.im.chat.location.view.LocationSearchActivity;
import com.cyroza.im.common.utils.image.ImageUtils;
import com.cyroza.im.plugin.location.R;
import com.cyroza.im.plugin.location.databinding.ImLocationSearchWithMapNewBinding;
import com.mx.framework.viewmodel.IncludeViewModel;

import org.cyroza.widget.GCommonTitleBar;

import java.io.File;

/**
 * The title of the location picker: back, the search (LocationSearchActivity; its place joins the
 * list, checked) and send, which returns the checked place under "locationResult" with a picture
 * of the map (the map's screenshot, saved as a JPEG).
 */
public class LocationSelectTitleViewModel extends IncludeViewModel<ImLocationSearchWithMapNewBinding>
        implements GCommonTitleBar.OnTitleBarListener, View.OnClickListener {

    private static final int REQUEST_SEARCH = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GCommonTitleBar titleBar = getDataBinding().rlTitleBar;
        titleBar.setListener(this);
        titleBar.getCenterTextView().setText("位置");
        View right = titleBar.getRightCustomView();
        right.findViewById(R.id.tv_send).setOnClickListener(this);
        right.findViewById(R.id.iv_search).setOnClickListener(this);
    }

    @Override
    protected void onLoadData() {
    }

    // eventType 2: back
    @Override
    public void onClicked(View v, int eventType, String jsonParam) {
        if (eventType == 2) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_search) {
            startActivityForResult(new Intent(getContext(), LocationSearchActivity.class), REQUEST_SEARCH);
        } else if (v.getId() == R.id.tv_send) {
            LocationSelectBottomViewModel list = getViewModel(LocationSelectBottomViewModel.class);
            if (list.getSelected() == null) {
                return;
            }
            final LocationSearchResult result = LocationTranslateUtil.translateSelectItemViewBean2SearchResult(list.getSelected());
            getDataBinding().map.getMap().getMapScreenShot(new AMap.OnMapScreenShotListener() {
                @Override
                public void onMapScreenShot(Bitmap bitmap) {
                    sendWithMapPicture(result, bitmap);
                }
            });
        }
    }

    /** Returns the place with the picture of the map saved beside it (the chat sends it as the message's image). */
    private void sendWithMapPicture(LocationSearchResult result, Bitmap bitmap) {
        File picture = ImageUtils.saveCompressedBitmap(bitmap,
                new File(getContext().getCacheDir(), "map_" + System.currentTimeMillis() + ".jpg").getPath(), 200);
        result.mapScreenShopPath = picture == null ? null : picture.getPath();
        Intent data = new Intent();
        data.putExtra("locationResult", result);
        getActivity().setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            LocationSearchResult result = (LocationSearchResult) data.getSerializableExtra("locationResult");
            if (result != null) {
                getViewModel(LocationSelectBottomViewModel.class).addSearched(LocationTranslateUtil.translateSearchResult2SelectItemViewBean(result));
            }
        }
    }
}
