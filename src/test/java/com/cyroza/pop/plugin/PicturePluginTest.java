package com.cyroza.pop.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.cyroza.mediaPicker.PickerBuilder;
import com.cyroza.mediaPicker.ui.PhotoPickerActivity;
import com.cyroza.mediaPicker.utils.OnPhotoPickListenerHelper;
import com.cyroza.pop.PopTestSupport;
import com.cyroza.pop.ui.activity.BaseWapActivity;
import com.cyroza.pop.ui.fragment.BasePOPWapFragment;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PicturePluginTest {

    /** FileProvider keeps its roots in a static cache; each test has its own app directories. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    @Test
    public void thePagesAlbumActionOpensThePickerAndHandsThePickedPathsBack() throws Exception {
        PopTestSupport.login("gmpop001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseWapActivity.class)
                .putExtra("wap_url", "https://m.shop.example/shop/upload.html");
        BaseWapActivity page = Robolectric.buildActivity(BaseWapActivity.class, intent).setup().get();
        WebView web = ((BasePOPWapFragment) page.getSupportFragmentManager().getFragments().get(0)).getWebView();
        List<String> results = new ArrayList<>();
        // The Cordova host's side, as it hands a plug-in the page's screen and web view.
        CordovaWebView cordovaWebView = new CordovaWebView() {
            @Override
            public View getView() {
                return web;
            }

            @Override
            public Context getContext() {
                return page;
            }

            @Override
            public void sendPluginResult(String callbackId, boolean ok, String message) {
                results.add(callbackId + " " + ok + " " + message);
            }
        };
        PicturePlugin plugin = new PicturePlugin();
        plugin.initialize(new CordovaInterface() {
            @Override
            public Activity getActivity() {
                return page;
            }

            @Override
            public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
                page.startActivityForResult(intent, requestCode);
            }

            @Override
            public void setActivityResultCallback(CordovaPlugin plugin) {
            }
        }, cordovaWebView);

        assertTrue(plugin.execute("openPhotoAlbum", new JSONArray("[2]"), new CallbackContext("cb7", cordovaWebView)));
        Intent picker = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals(2, ((PickerBuilder) picker.getParcelableExtra("picker_builder")).getMaxCount());

        // What the picker reports when two photos are chosen.
        OnPhotoPickListenerHelper.getInstance().getPhotoPickListener()
                .onPhotoPick(false, Arrays.asList("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"), false);
        assertEquals(1, results.size());
        assertTrue(results.get(0), results.get(0).startsWith("cb7 true "));
        JSONArray paths = new JSONObject(results.get(0).substring("cb7 true ".length())).getJSONArray("paths");
        assertEquals("[\"/sdcard/DCIM/a.jpg\",\"/sdcard/DCIM/b.jpg\"]", paths.toString().replace("\\/", "/"));
    }

    @Test
    public void aCameraClosedWithoutAShotHandsThePageNoPhoto() throws Exception {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(page.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebView web = new WebView(page);
        List<String> results = new ArrayList<>();
        CordovaWebView cordovaWebView = new CordovaWebView() {
            @Override
            public View getView() {
                return web;
            }

            @Override
            public Context getContext() {
                return page;
            }

            @Override
            public void sendPluginResult(String callbackId, boolean ok, String message) {
                results.add(callbackId + " " + ok + " " + message);
            }
        };
        PicturePlugin plugin = new PicturePlugin();
        plugin.initialize(new CordovaInterface() {
            @Override
            public Activity getActivity() {
                return page;
            }

            @Override
            public void startActivityForResult(CordovaPlugin command, Intent intent, int requestCode) {
            }

            @Override
            public void setActivityResultCallback(CordovaPlugin plugin) {
            }
        }, cordovaWebView);

        assertTrue(plugin.execute("openCamera", new JSONArray(), new CallbackContext("cb8", cordovaWebView)));
        assertEquals(5, shadowOf(page).getNextStartedActivityForResult().requestCode);
        // the user backs out of the camera: the host hands the plug-in the camera's cancel
        plugin.onActivityResult(5, Activity.RESULT_CANCELED, null);
        assertEquals(Collections.emptyList(), results);
    }
}
