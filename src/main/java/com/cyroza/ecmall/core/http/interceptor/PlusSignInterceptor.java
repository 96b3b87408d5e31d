/*
 * OkHttp interceptor that signs requests. It picks the signed payload according to the HTTP method
 * and body type. GET and DELETE sign the query string. POST and PUT sign a JSON body whole, or
 * only the field or part named body in form and multipart bodies. The payload, a timestamp, the
 * jsp file name from the URL and the channel from headerInfo go to GHttpInterceptUtils.signer, and
 * the result is attached as an sn header and, in some cases, as a URL or form field. With
 * simpleSign false, a random tpK also goes into the signature and is sent as a tpk header. The tsp
 * and tpk headers are sent only when a signing branch ran; any other request goes on untouched.
 */
package com.cyroza.ecmall.core.http.interceptor;

import android.text.TextUtils;

import com.cyroza.ecmall.frame.http.core.IHeaderInfo;
import com.cyroza.ecmall.frame.http.utils.GHttpInterceptUtils;
import com.cyroza.ecmall.frame.http.utils.GhttpTKPUtils;
import com.cyroza.mobile.frame.gsecret.GSignUtils;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;

/**
 * @Description 签名
 **/
public class PlusSignInterceptor implements Interceptor {
	private IHeaderInfo headerInfo;
	/**
	 * The one-argument constructor leaves this true, which selects the signer call without tpK.
	 */
	public boolean simpleSign = true;

	public PlusSignInterceptor(IHeaderInfo headerInfo) {
		this.headerInfo = headerInfo;
		this.simpleSign = true;
	}

	public PlusSignInterceptor(IHeaderInfo headerInfo, boolean simpleSign) {
		this.headerInfo = headerInfo;
		this.simpleSign = simpleSign;
	}

	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Request.Builder requestBuilder = request.newBuilder();
		String scn = headerInfo.getSCN();

		String        signature="";
		String        body=null;
		// Current milliseconds, a hyphen, then GSignUtils.signSuffix; the same value is signed and
		// sent in tsp.
		String       timeStamp           = System.currentTimeMillis() + "-" + GSignUtils.signSuffix;
		String jspfile    =     GHttpInterceptUtils.getJspFile(request.url().toString());
		

		String method = request.method();
		String tpK = GhttpTKPUtils.getRandomTpK();
		boolean iSign=false;
		if ("GET".equalsIgnoreCase(method) || "DELETE".equalsIgnoreCase(method)) {
			// The text after the '?' is the signed body. A URL with no '?' or with more than one
			// leaves body null.
			String[] temp = request.url().toString().split("\\?");
			if (temp.length == 2) {
				body = temp[1];
			}
			signature = simpleSign?GHttpInterceptUtils.signer(null, headerInfo.isGomeSign(), body, timeStamp, jspfile,scn):GHttpInterceptUtils.signer(null, headerInfo.isGomeSign(), body, timeStamp, jspfile,scn,tpK);
			// Adds sn to the URL as well as the header. Example: /a?x=1 becomes /a?x=1&sn=<sig>,
			// and /a becomes /a?sn=<sig>.
			String newUrl = request.url().toString()+(String.format(request.url().toString().contains("?")?"&%s=%s":"?%s=%s", "sn",signature));
			iSign=true;
			requestBuilder.url(newUrl);
			if(!TextUtils.isEmpty(signature)) {
				requestBuilder.header("sn", signature);
			}
		} else if ("POST".equalsIgnoreCase(method) || "PUT".equalsIgnoreCase(method)) {
			MediaType contentType = request.body().contentType();
			// A JSON body is found by a substring check on the content type, so "application/json;
			// charset=utf-8" also counts.
			if (contentType != null&&contentType.toString().indexOf("application/json")!=-1) {
				RequestBody newBody = request.body();
				//这里比较悲剧，把数据作为流读出来，并没有改变原生数据
				BufferedSink          sink         = new Buffer();
				newBody.writeTo(sink);
				final Buffer buffer = sink.buffer();
				body = buffer.readString(Charset.forName("utf-8"));
				signature =simpleSign?GHttpInterceptUtils.signer(null, headerInfo.isGomeSign(), body, timeStamp, jspfile,scn):GHttpInterceptUtils.signer(null, headerInfo.isGomeSign(), body, timeStamp, jspfile,scn,tpK);
				iSign=true;
				// For JSON the signature goes only into the header; the URL and body stay as they
				// were.
				if(!TextUtils.isEmpty(signature)) {
					requestBuilder.header("sn", signature);
				}

			}else {
				// POST or PUT bodies that are not JSON, form or multipart are not signed, and the
				// original request proceeds.
				RequestBody body1 = request.body();
				if (request != null) {
					if (body1 instanceof FormBody) {
						FormBody.Builder newFormBody = new FormBody.Builder();
						FormBody         oldFormBody = (FormBody) request.body();
						// Copies every field into a new form body and keeps the value of the field
						// named body (any case) as the signed text. With no such field, the signer
						// receives null.
						for (int i = 0; i < oldFormBody.size(); i++) {
							String key   = oldFormBody.name(i);
							String value = oldFormBody.value(i);
							if ("body".equalsIgnoreCase(key)) {
								body = value;
							}
							newFormBody.add(key, value);
						}
						signature =simpleSign?GHttpInterceptUtils.signer(null, headerInfo.isGomeSign(), body, timeStamp, jspfile,scn):GHttpInterceptUtils.signer(null, headerInfo.isGomeSign(), body, timeStamp, jspfile,scn,tpK);
						// Here sn is added as an extra form field and as a header, and the URL is
						// not changed.
						newFormBody.add("sn", signature);
						iSign=true;
						requestBuilder.method(request.method(), newFormBody.build());
						if(!TextUtils.isEmpty(signature)) {
							requestBuilder.header("sn", signature);
						}

					} else if (body1 instanceof MultipartBody) {
						MultipartBody.Builder newMultipartBody = new MultipartBody.Builder();
						newMultipartBody.setType(MultipartBody.FORM);

						MultipartBody oldMultipartBody = (MultipartBody) request.body();
						for (int i = 0, size = oldMultipartBody.parts().size(); i < size; i++) {
							MultipartBody.Part part = oldMultipartBody.part(i);
							newMultipartBody.addPart(part);
							//只签名key为“body”的part
							try {
								// Reads each Part's private headers and body fields by reflection.
								// A part whose Content-Disposition contains name="body" supplies
								// the signed text, read as UTF-8. If a field is missing or cannot
								// be accessed, the error is printed and that part is skipped.
								Class      clazz            = part.getClass();
								Field      headersField     = clazz.getDeclaredField("headers");
								Field      bodyField        = clazz.getDeclaredField("body");
								headersField.setAccessible(true);
								bodyField.setAccessible(true);
								RequestBody bodyReqBody = (RequestBody) bodyField.get(part);
								Headers        headers     = (Headers) headersField.get(part);
								String         contentDisposition = headers.get("Content-Disposition");
								if (!TextUtils.isEmpty(contentDisposition) && contentDisposition.contains("name=\"body\"")) {
									BufferedSink sink1 = new Buffer();
									bodyReqBody.writeTo(sink1);
									body = sink1.buffer().readString(Charset.forName("utf-8"));
								}

							} catch (NoSuchFieldException e) {
								e.printStackTrace();
							} catch (IllegalAccessException e) {
								e.printStackTrace();
							}

						}
						signature =simpleSign?GHttpInterceptUtils.signer(null, headerInfo.isGomeSign(), body, timeStamp, jspfile,scn):GHttpInterceptUtils.signer(null, headerInfo.isGomeSign(), body, timeStamp, jspfile,scn,tpK);
						// For multipart bodies, sn is added to the URL and the header, as in the
						// GET case.
						String newUrl = request.url().toString()+(String.format(request.url().toString().contains("?")?"&%s=%s":"?%s=%s", "sn",signature));
						requestBuilder.url(newUrl);
						iSign=true;
						if(!TextUtils.isEmpty(signature)) {
							requestBuilder.header("sn", signature);
						}

					}
				}
			}
		}

		if(!simpleSign) {
			requestBuilder.header("tpk", tpK);
		}
		requestBuilder.header("tsp", timeStamp);
		// The rebuilt request, with its new URL, body and headers, is used only when a signing
		// branch set iSign.
		if(iSign){
			return chain.proceed(requestBuilder.build());
		}else{
			return chain.proceed(request);
		}
	}

}
