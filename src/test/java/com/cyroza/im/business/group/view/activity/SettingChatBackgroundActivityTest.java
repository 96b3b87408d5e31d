package com.cyroza.im.business.group.view.activity;

import static com.cyroza.pop.PopTestSupport.layout;
import static com.cyroza.pop.PopTestSupport.texts;
import static com.cyroza.pop.PopTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.im.ImTestSession;
import com.cyroza.im.chat.chat.ui.ChatActivity;
import com.cyroza.im.chat.chat.ui.UserChatSettingActivity;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.ghttp.ServerOverride;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/** Choosing a chat's background (the choices show and take a finger's tap;
 *  so does the row that opens them). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class SettingChatBackgroundActivityTest {

    private ImTestSession im;

    @After
    public void logOut() {
        if (im != null) {
            im.close();
        }
    }

    @Test
    public void aChosenBackgroundIsKeptForTheChat() throws Exception {
        im = ImTestSession.start(20002, "imtk-20002-b2");
        // the chat's settings -> 设置当前聊天背景 -> 选择背景图
        ChatActivity chat = im.openChat(1, im.chat);
        chat.findViewById(R.id.ib_chat_setting).performClick();
        Activity settings = Robolectric.buildActivity(UserChatSettingActivity.class,
                shadowOf(chat).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.rl_setting_current_background).performClick();
        Activity modify = Robolectric.buildActivity(GroupInfoModifyActivity.class,
                shadowOf(settings).getNextStartedActivityForResult().intent).setup().get();
        // a finger on 选择背景图 opens the choices
        View choose = modify.findViewById(R.id.rl_choose_chat_background);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Arrays.asList("选择背景图"), texts(choose));
        ChatGroupDetailActivityTest.tap(choose);
        SettingChatBackgroundActivity activity = Robolectric.buildActivity(SettingChatBackgroundActivity.class,
                shadowOf(modify).getNextStartedActivityForResult().intent).setup().get();
        View window = activity.getWindow().getDecorView();
        RecyclerView pictures = activity.findViewById(R.id.rv_pics);

        // the default background (checked) first, then the service's two, each cell showing its picture
        int sea = colour("https://img.mall.example/im/bg/sea.jpg");
        int leaves = colour("https://img.mall.example/im/bg/leaves.jpg");
        waitFor(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            layout(window);
            return pictures.getAdapter().getItemCount() == 3
                    && middle(cell(pictures, 1)) == sea && middle(cell(pictures, 2)) == leaves;
        });
        View checked = cell(pictures, 0).findViewById(R.id.iv_checked);
        assertTrue(checked.isShown() && checked.getWidth() > 0);
        assertEquals(View.INVISIBLE, cell(pictures, 2).findViewById(R.id.iv_checked).getVisibility());

        // a finger on the third picture chooses it
        View third = cell(pictures, 2);
        int[] at = new int[2];
        third.getLocationInWindow(at);
        float x = at[0] + third.getWidth() / 2f;
        float y = at[1] + third.getHeight() / 2f;
        window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // the chat, opened again, shows it behind its rows (Glide decodes as RGB 565, so to that precision)
        View background = im.openChat(1, im.chat).findViewById(R.id.chat_background);
        waitFor(() -> {
            layout(background.getRootView());
            return background.getWidth() > 0 && (middle(background) & 0xF8FCF8) == (leaves & 0xF8FCF8);
        });
    }

    private static View cell(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The colour a view draws at its middle. */
    static int middle(View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return 0;
        }
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        return drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /** The colour of a picture the service serves (a plain square). */
    private static int colour(String url) throws Exception {
        try (InputStream in = new URL(ServerOverride.url(url)).openStream()) {
            return BitmapFactory.decodeStream(in).getPixel(0, 0);
        }
    }
}
