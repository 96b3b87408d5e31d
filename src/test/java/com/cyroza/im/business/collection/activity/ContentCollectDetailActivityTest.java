package com.cyroza.im.business.collection.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.im.business.collection.util.ContentCollectDownLoadUtils;
import com.cyroza.im.business.collection.util.voiceplay.VoicePlayer;
import com.cyroza.mim.R;
import com.cyroza.pop.PopTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** A collected group-chat item opened from the collection list: who said it and what; a voice plays from
 *  a finger. */
@RunWith(RobolectricTestRunner.class)
public class ContentCollectDetailActivityTest {

    @Test
    public void aCollectedTextShowsItsSenderAndContent() {
        ContentCollectionBean bean = collected(1);
        ContentCollectionBean.TextBean text = new ContentCollectionBean.TextBean();
        text.setContent("明天下午三点到店取货");
        bean.setTextBean(text);

        ContentCollectDetailActivity activity = open(bean).get();

        assertEquals("Tea Lovers－Green Tea Staff", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("明天下午三点到店取货", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp-xxhdpi")
    public void aFingerOnACollectedVoicePlaysIt() throws Exception {
        ContentCollectionBean bean = collected(3);
        ContentCollectionBean.VoiceBean voice = new ContentCollectionBean.VoiceBean();
        voice.setVoiceUrl("https://img.mall.example/v1/img/v-1.amr");
        voice.setVoicePlayTime(7);
        bean.setVoiceBean(voice);
        // played once before, so it is in the cache
        File cached = new File(ContentCollectDownLoadUtils.getLocalFilePath(voice.getVoiceUrl()));
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[64]);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(cached.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(7000, 0));
        // the phone has a proximity sensor
        Sensor proximity = ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY);
        shadowOf(proximity).setMaximumRange(5f);
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).addSensor(proximity);
        ActivityController<ContentCollectDetailActivity> screen = open(bean);
        ContentCollectDetailActivity activity = screen.get();

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View block = (View) activity.findViewById(R.id.tv_playTime).getParent();
        int[] at = new int[2];
        block.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action,
                    at[0] + block.getWidth() / 2f, at[1] + block.getHeight() / 2f, 0));
        }
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        VoicePlayer<?> player = PopTestSupport.field(activity, "voicePlayer");
        assertTrue(player != null && player.isPlaying());
        // its icon shows and plays its animation
        ImageView icon = activity.findViewById(R.id.iv_voice_icon);
        assertTrue(icon.getWidth() > 0 && icon.getDrawable() instanceof AnimationDrawable
                && ((AnimationDrawable) icon.getDrawable()).isRunning());

        // the screen left, a hand near the phone moves no sound to the earpiece
        screen.pause().stop().destroy();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(proximity, new float[]{0f}).build());
        assertEquals(AudioManager.MODE_NORMAL, activity.getSystemService(AudioManager.class).getMode());
    }

    private static ContentCollectionBean collected(int type) {
        ContentCollectionBean bean = new ContentCollectionBean();
        bean.setItemType(type);
        bean.setChatType(2);
        bean.setName("Green Tea Staff");
        bean.setCollectTime(System.currentTimeMillis());
        ContentCollectionBean.UserInfo user = new ContentCollectionBean.UserInfo();
        user.setNickname("Tea Lovers");
        bean.setUserInfo(user);
        return bean;
    }

    /** As the collection list opens a tapped item. */
    private static ActivityController<ContentCollectDetailActivity> open(ContentCollectionBean bean) {
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ContentCollectDetailActivity.start(list, bean);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ContentCollectDetailActivity.class, intent).setup();
    }
}
