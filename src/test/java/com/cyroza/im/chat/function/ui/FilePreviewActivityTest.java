package com.cyroza.im.chat.function.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.cyroza.mim.R;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FilePreviewActivityTest {

    /** FileProvider keeps its roots in a static cache; each test has its own app directories. */
    @Before
    public void forgetFileProviderRoots() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** The intent FilePreviewActivity.start builds, called from a screen as the chat's file rows call it. */
    private static FilePreviewActivity open(String path) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        FilePreviewActivity.start(caller, path);
        Intent started = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(FilePreviewActivity.class, started).setup().get();
    }

    @Test
    public void aChatFileShowsNameAndSizeAndOpensThroughTheFileProvider() throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "report.pdf");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        FilePreviewActivity activity = open("file://" + file.getAbsolutePath());

        assertEquals("report.pdf", ((TextView) activity.findViewById(R.id.tv_file_name)).getText().toString());
        assertEquals("2K", ((TextView) activity.findViewById(R.id.tv_file_size)).getText().toString());

        activity.findViewById(R.id.btn_open_file).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getData();
        assertEquals("content", uri.getScheme());
        assertEquals(activity.getPackageName() + ".im.fileprovider", uri.getAuthority());
    }

    @Test
    public void aMissingFileSaysSoAndCannotBeOpened() {
        FilePreviewActivity activity = open("/no/such/file.txt");

        assertEquals(activity.getString(R.string.im_file_not_exist),
                ((TextView) activity.findViewById(R.id.tv_file_name)).getText().toString());
        assertFalse(activity.findViewById(R.id.btn_open_file).isEnabled());
    }
}
