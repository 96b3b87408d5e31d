package cn.cyroza.staff.buss.areaddress.selector;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.cyroza.staff.buss.areaddress.bean.Division;
import cn.cyroza.staff.buss.areaddress.bean.request.AreaRequest;
import cn.cyroza.staff.buss.areaddress.bean.response.AreaResponse;
import cn.cyroza.staff.buss.areaddress.listener.OnItemCheckListener;
import cn.cyroza.staff.buss.areaddress.service.AddressRequestService;
import cn.cyroza.staff.buss.base.R;
import cn.cyroza.staff.buss.base.app.AppBuss;
import cn.cyroza.staff.buss.base.util.SettingUtils;

import com.cyroza.ecmall.frame.http.internal.config.HttpManagerConfig;
import com.cyroza.mobile.frame.ghttp.GomePlusHeaderInfo;
import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.cyroza.mobile.frame.ghttp.OkHttpClientFactory;
import com.cyroza.stub.StubHttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

/** The address selector shows the provinces the server sends; a picked province is reported and its cities are asked for. */
@RunWith(RobolectricTestRunner.class)
public class AddressSelectorTest {

    private static final String[][] AREAS = {{"北京市", "河北省"}, {"石家庄市", "保定市"}};

    @Test
    public void listsTheProvincesAndReportsThePickedOne() throws Exception {
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        StubHttpServer.get().route("/staffmobile/product/area/getCascadeArea", call -> {
            asked.add(call.params.get("level") + ":" + call.params.get("divisionCode"));
            int next = Integer.parseInt(call.params.get("level")) + 1;
            String[] names = AREAS[next - 1];
            return StubHttpServer.Reply.json(200, ("{'status':'200','areasMap':{'" + next + "':[{'divisionName':'" + names[0]
                    + "','divisionCode':'" + next + "01'},{'divisionName':'" + names[1] + "','divisionCode':'" + next + "02'}]}}")
                    .replace('\'', '"'));
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // what the staff app's start (AppBuss) sets up: its Application, the server addresses, the HTTP client
        AppBuss.mApplication = activity.getApplication();
        SettingUtils.initUrls();
        OkHttpClientFactory.getInstance().init(HttpManagerConfig.newBuilder().build(),
                GomePlusHeaderInfo.newBuilder(activity).userAgent(SettingUtils.getUserAgent()).appKey("staff").build());
        try {
            HttpApi.getInstance().setBaseUrl(SettingUtils.apiBaseUrl);
        } catch (IllegalStateException setByAnEarlierTest) {
            // the base address is set once per process
        }

        List<String> checked = Collections.synchronizedList(new ArrayList<>());
        AddressSelector selector = new AddressSelector(activity, 4, new OnItemCheckListener() {
            @Override public void onItemChecked(boolean isChecked, int level, Division division) {
                checked.add(isChecked + ":" + level + ":" + division.divisionName);
            }
            @Override public void onItemCheckedError(Division division) { }
        });
        // the first level as the selector asks it; the answer handed over on the main thread as on a device
        Call<AreaResponse> first = HttpApi.getInstance().createApi(AddressRequestService.class).queryCascadeArea(new AreaRequest());
        new AreaResponseCallback(selector).onResponse(first, first.execute());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView provinces = listOf(dialog, AREAS[0][0]);
        assertEquals(Arrays.asList(AREAS[0]), names(provinces));

        provinces.performItemClick(null, 1, 1);
        assertEquals(Collections.singletonList("false:1:河北省"), checked);
        for (int i = 0; i < 50 && asked.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals(Arrays.asList("0:null", "1:102"), asked);
    }

    private static ListView listOf(Dialog dialog, String name) {
        ViewGroup pager = dialog.findViewById(R.id.vp_content);
        for (int p = 0; p < pager.getChildCount(); p++) {
            ListView list = pager.getChildAt(p).findViewById(R.id.lv_tab);
            if (names(list).contains(name)) {
                return list;
            }
        }
        throw new AssertionError(name + " not listed, pages: " + pager.getChildCount());
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((Division) adapter.getItem(i)).divisionName);
        }
        return names;
    }
}
