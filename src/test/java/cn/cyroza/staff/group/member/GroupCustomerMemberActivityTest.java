package cn.cyroza.staff.group.member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.util.SettingUtils;

import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.ghttp.GomePlusHeaderInfo;
import com.cyroza.mobile.frame.ghttp.OkHttpClientFactory;
import com.cyroza.stub.StubHttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A group's customer list: every page is fetched in turn, the rows follow in order. */
@RunWith(RobolectricTestRunner.class)
public class GroupCustomerMemberActivityTest {

    @Test
    public void loadsEveryPageOfTheGroupsCustomers() throws Exception {
        List<StubHttpServer.Call> calls = new CopyOnWriteArrayList<>();
        StubHttpServer.get().route("/staffmobile/profile/guide/getUserList", call -> {
            calls.add(call);
            boolean first = calls.size() == 1;
            return StubHttpServer.Reply.json(200, (first
                    ? "{'status':'200','data':{'hasNextPage':'Y','lastJoinTime':1700,'memberList':["
                    + "{'userId':'1','nickName':'张三'},{'userId':'2','nickName':'李四'}]}}"
                    : "{'status':'200','data':{'hasNextPage':'N','memberList':[{'userId':'3','nickName':'王五'}]}}")
                    .replace('\'', '"'));
        });
        // what the staff app's start (AppBuss) sets up: its Application, the server addresses, the HTTP client
        AppBuss.mApplication = RuntimeEnvironment.getApplication();
        SettingUtils.initUrls();
        OkHttpClientFactory.getInstance().init(HttpManagerConfig.newBuilder().build(),
                GomePlusHeaderInfo.newBuilder(RuntimeEnvironment.getApplication()).userAgent(SettingUtils.getUserAgent())
                        .appKey("staff").build());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupCustomerMemberActivity.class)
                .putExtra("groupId", "g42");
        GroupCustomerMemberActivity activity = Robolectric.buildActivity(GroupCustomerMemberActivity.class, intent)
                .setup().get();
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.im_group_member_list);

        assertEquals(2, calls.size());
        assertEquals("g42", calls.get(0).params.get("groupId"));
        assertEquals("1700", calls.get(1).params.get("lastJoinTime"));
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_member_name)).getText().toString());
        }
        assertEquals(List.of("张三", "李四", "王五"), names);
    }
}
