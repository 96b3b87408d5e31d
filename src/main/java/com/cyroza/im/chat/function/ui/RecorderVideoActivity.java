package com.cyroza.im.chat.function.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.cyroza.mim.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a short video for the chat with the phone's camera app, then returns the video (uri,
 * filePath, fileName), its length in seconds (len) and a preview picture (thumbPath).
 */
public class RecorderVideoActivity extends Activity {
    private static final int REQUEST_CAPTURE = 1;
    /** The longest short video, in seconds. */
    private static final int MAX_DURATION = 10;

    private File videoFile;

    public static void startForResult(String groupId, Activity activity, int requestCode) {
        Intent intent = new Intent(activity, RecorderVideoActivity.class);
        intent.putExtra("groupId", groupId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File dir = new File(getExternalFilesDir(null), "video");
        dir.mkdirs();
        videoFile = new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
        if (savedInstanceState != null) {
            videoFile = new File(savedInstanceState.getString("video_path"));
            return;
        }
        Uri output = FileProvider.getUriForFile(this, getPackageName() + ".im.fileprovider", videoFile);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, MAX_DURATION);
        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.im_video_record_unavailable, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("video_path", videoFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK && videoFile.exists() && videoFile.length() > 0) {
            Intent result = new Intent();
            result.putExtra("uri", Uri.fromFile(videoFile));
            result.putExtra("len", readDurationSeconds());
            result.putExtra("fileName", videoFile.getName());
            result.putExtra("filePath", videoFile.getAbsolutePath());
            result.putExtra("thumbPath", saveThumbnail());
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private int readDurationSeconds() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : (int) Math.round(Long.parseLong(duration) / 1000.0);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing more to free
            }
        }
    }

    /** Saves the first frame as the preview; the path is null when no frame can be read. */
    private String saveThumbnail() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoFile.getAbsolutePath());
            Bitmap frame = retriever.getFrameAtTime();
            if (frame == null) {
                return null;
            }
            File thumb = new File(videoFile.getParentFile(), videoFile.getName().replace(".mp4", ".jpg"));
            try (FileOutputStream out = new FileOutputStream(thumb)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return thumb.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException | RuntimeException ignored) {
                // nothing more to free
            }
        }
    }
}
