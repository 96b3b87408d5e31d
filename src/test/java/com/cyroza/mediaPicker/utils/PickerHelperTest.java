package com.cyroza.mediaPicker.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cyroza.mediaPicker.entity.Photo;
import com.cyroza.mediaPicker.listener.OnPhotoPickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The pick rules the picker screens rest on: the limit, toggling, and what the caller is told. */
@RunWith(RobolectricTestRunner.class)
public class PickerHelperTest {

    private final List<Object[]> picks = new ArrayList<>();

    @Before
    public void listen() {
        OnPhotoPickListenerHelper.getInstance().setPhotoPickListener(new OnPhotoPickListener() {
            @Override
            public void onPhotoPick(boolean isCancel, List<String> photos, boolean isOriginal) {
                picks.add(new Object[]{isCancel, photos, isOriginal});
            }

            @Override
            public void onPhotoCrop(String photo) {
            }

            @Override
            public void onPhotoCamer(String photo) {
            }

            @Override
            public void onPhotoVedio(String videoPath, long durationTime) {
            }
        });
    }

    @After
    public void reset() {
        PickerHelper.getPickerHelper().destroy();
        OnPhotoPickListenerHelper.clearInstance();
    }

    @Test
    public void limitTogglingAndConfirmReportPathsInPickOrder() {
        PickerHelper helper = PickerHelper.getPickerHelper();
        Photo a = new Photo(1, "/sdcard/a.jpg");
        Photo b = new Photo(2, "/sdcard/b.jpg");
        Photo c = new Photo(3, "/sdcard/c.jpg");
        helper.checkedOnClick(b, 1, 2);
        helper.checkedOnClick(a, 0, 2);
        helper.checkedOnClick(c, 2, 2);           // over the limit of 2: ignored
        assertTrue(a.isSelected());
        assertFalse(c.isSelected());
        helper.checkedOnClick(b, 1, 2);           // second tap unpicks
        helper.checkedOnClick(c, 2, 2);
        helper.setmIsOrigin(true);

        helper.finishPick(RuntimeEnvironment.getApplication(), false);

        assertEquals(1, picks.size());
        assertEquals(false, picks.get(0)[0]);
        assertEquals(Arrays.asList("/sdcard/a.jpg", "/sdcard/c.jpg"), picks.get(0)[1]);
        assertEquals(true, picks.get(0)[2]);
    }

    @Test
    public void emptyConfirmIsRefusedUnlessAllowedAndCancelReportsNoPaths() {
        PickerHelper helper = PickerHelper.getPickerHelper();
        helper.finishPick(RuntimeEnvironment.getApplication(), false);
        assertTrue(picks.isEmpty());

        helper.setmIsAllowEmpty(true);
        helper.finishPick(RuntimeEnvironment.getApplication(), false);
        assertNull(picks.get(0)[1]);

        helper.finishPick(RuntimeEnvironment.getApplication(), true);
        assertEquals(true, picks.get(1)[0]);
        assertEquals(new ArrayList<String>(), picks.get(1)[1]);
    }
}
