package com.cyroza.im.business.collection.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.cyroza.im.business.collection.bean.ContentCollectionBean;
import com.cyroza.mim.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A collected group-chat text opened from the collection list shows who said it and the text (issue #10). */
@RunWith(RobolectricTestRunner.class)
public class ContentCollectDetailActivityTest {

    @Test
    public void aCollectedTextShowsItsSenderAndContent() {
        ContentCollectionBean bean = new ContentCollectionBean();
        bean.setItemType(1);
        bean.setChatType(2);
        bean.setName("Green Tea Staff");
        bean.setCollectTime(System.currentTimeMillis());
        ContentCollectionBean.UserInfo user = new ContentCollectionBean.UserInfo();
        user.setNickname("Tea Lovers");
        bean.setUserInfo(user);
        ContentCollectionBean.TextBean text = new ContentCollectionBean.TextBean();
        text.setContent("明天下午三点到店取货");
        bean.setTextBean(text);

        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        ContentCollectDetailActivity.start(list, bean);
        Intent intent = shadowOf(list).getNextStartedActivity();
        ContentCollectDetailActivity activity =
                Robolectric.buildActivity(ContentCollectDetailActivity.class, intent).setup().get();

        assertEquals("Tea Lovers－Green Tea Staff", ((TextView) activity.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("明天下午三点到店取货", ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
    }
}
