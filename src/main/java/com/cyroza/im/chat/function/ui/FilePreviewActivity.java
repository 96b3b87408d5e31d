package com.cyroza.im.chat.function.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.databinding.DataBindingUtil;

import com.cyroza.im.chat.function.utils.FileUtils;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImChatFilePreviewBinding;
import com.mx.framework.view.BaseActivity;

import org.cyroza.widget.GCommonTitleBar;

import java.io.File;

/**
 * Shows a chat file (name and size) and opens it in another app that can view its type.
 */
public class FilePreviewActivity extends BaseActivity {
    private static final String EXTRA_FILE_PATH = "file_path";

    private File file;

    public static void start(Context context, String filePath) {
        Intent intent = new Intent(context, FilePreviewActivity.class);
        intent.putExtra(EXTRA_FILE_PATH, filePath);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImChatFilePreviewBinding binding = DataBindingUtil.setContentView(this, R.layout.im_chat_file_preview);
        String path = getIntent().getStringExtra(EXTRA_FILE_PATH);
        file = path == null ? null : new File(path.startsWith("file://") ? path.substring(7) : path);
        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == GCommonTitleBar.ACTION_LEFT_BUTTON || action == GCommonTitleBar.ACTION_LEFT_TEXT) {
                    finish();
                }
            }
        });
        if (file == null || !file.exists()) {
            binding.tvFileName.setText(R.string.im_file_not_exist);
            binding.btnOpenFile.setEnabled(false);
            return;
        }
        binding.tvFileName.setText(file.getName());
        binding.tvFileSize.setText(FileUtils.formatFileSize(file.length()));
        binding.btnOpenFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openWithOtherApp();
            }
        });
    }

    private void openWithOtherApp() {
        String name = file.getName();
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".im.fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivity(Intent.createChooser(intent, getString(R.string.im_file_open_with_other_app)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.im_file_no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }
}
