/*
 * Plugs ToolHttpService into the HttpResponse base. onResponse only builds the Retrofit Call from
 * fetchHomePage with the given request and returns it without executing it.
 */
package cn.cyroza.staff.buss.guide.buss.ui.http.api;

import androidx.annotation.Keep;

import cn.cyroza.staff.buss.guide.buss.base.http.HttpResponse;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.request.ToolRequest;
import cn.cyroza.staff.buss.guide.buss.ui.http.data.response.ToolResponse;

import retrofit2.Call;

@Keep
public class ToolHttpResponse extends HttpResponse<ToolHttpService, ToolRequest, ToolResponse> {

    @Override
    protected Call<ToolResponse> onResponse(ToolHttpService toolHttpService, ToolRequest toolRequest) {
        return toolHttpService.fetchHomePage(toolRequest);
    }
}
