package cn.cyroza.staff.buss.guide.buss.ui.http.data.request;

import retrofit2.BaseRequest;

/** Asks for the tools page of the signed-in staff member (no form fields). */
public class ToolRequest extends BaseRequest {
}
