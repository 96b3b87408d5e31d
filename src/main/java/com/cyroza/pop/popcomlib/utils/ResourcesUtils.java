/*
 * Thin wrappers that read drawables, strings, colors and asset text through the context returned
 * by AppUtils.getContext().
 */
package com.cyroza.pop.popcomlib.utils;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class ResourcesUtils {

    public  static Drawable getDrawable2(int id){
        return AppUtils.getContext().getResources().getDrawable(id);
    }


    public static String getString(int id){
        return AppUtils.getContext().getResources().getString(id);
    }

    public static int getColor2(int id){
        return AppUtils.getContext().getResources().getColor(id);
    }

    /**
     * Decodes the asset as UTF-8 after a single read into a buffer sized by available(); an
     * IOException is printed and "" is returned.
     */
    public static String readAssetFile(String fileName){
        InputStream in = null;
        String filecontain = "";
        try {
            in = AppUtils.getContext().getAssets().open(fileName);
            byte[] temp = new byte[in.available()];
            in.read(temp);
            filecontain = new String(temp, "utf-8");
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return filecontain;
    }
}
