package com.cyroza.imageedit;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.cyroza.imageedit.view.IMGView;
import com.cyroza.mim.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * The picture editor of the chat: draws strokes on the picture at IMAGE_URI; "done" saves the
 * result to IMAGE_SAVE_PATH and returns that path as SAVE_EDITIMG_PATH.
 */
public class IMGEditActivity extends Activity implements View.OnClickListener {
    public static final String EXTRA_IMAGE_URI = "IMAGE_URI";
    public static final String EXTRA_IMAGE_SAVE_PATH = "IMAGE_SAVE_PATH";
    public static final String RESULT_SAVE_PATH = "SAVE_EDITIMG_PATH";

    private IMGView imgView;
    private String savePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_image_edit_activity);
        imgView = findViewById(R.id.img_edit_view);
        findViewById(R.id.tv_img_edit_cancel).setOnClickListener(this);
        findViewById(R.id.tv_img_edit_undo).setOnClickListener(this);
        findViewById(R.id.tv_img_edit_done).setOnClickListener(this);
        String uri = getIntent().getStringExtra(EXTRA_IMAGE_URI);
        savePath = getIntent().getStringExtra(EXTRA_IMAGE_SAVE_PATH);
        File picture = uri == null ? null : new File(uri.startsWith("file://") ? uri.substring(7) : uri);
        Bitmap bitmap = picture != null && picture.isFile() ? BitmapFactory.decodeFile(picture.getAbsolutePath()) : null;
        if (bitmap == null) {
            Toast.makeText(this, R.string.im_image_edit_load_failed, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        imgView.setImageBitmap(bitmap);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_img_edit_cancel) {
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.tv_img_edit_undo) {
            imgView.undo();
        } else if (id == R.id.tv_img_edit_done) {
            if (save()) {
                setResult(RESULT_OK, new Intent().putExtra(RESULT_SAVE_PATH, savePath));
            } else {
                Toast.makeText(this, R.string.im_image_edit_save_failed, Toast.LENGTH_SHORT).show();
                setResult(RESULT_CANCELED);
            }
            finish();
        }
    }

    private boolean save() {
        if (savePath == null) {
            return false;
        }
        File file = new File(savePath);
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        String name = savePath.toLowerCase();
        Bitmap.CompressFormat format = name.endsWith(".png") ? Bitmap.CompressFormat.PNG
                : name.endsWith(".webp") ? Bitmap.CompressFormat.WEBP : Bitmap.CompressFormat.JPEG;
        try (OutputStream out = new FileOutputStream(file)) {
            return imgView.saveBitmap().compress(format, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
