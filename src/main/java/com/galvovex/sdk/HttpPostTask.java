/*
 * A Callable that sends name/value pairs as a URL-encoded form body in a single POST and returns
 * the reply body decoded as UTF-8 text.
 */
package com.galvovex.sdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.http.NameValuePair;

/**
 * 以表单方式POST参数，返回服务器应答文本
 */
public class HttpPostTask implements Callable<String> {

	private final String url;
	private final List<NameValuePair> params;

	public HttpPostTask(String url, List<NameValuePair> params) {
		this.url = url;
		this.params = params;
	}

	@Override
	public String call() throws Exception {
		// Joins "name=value" pairs with '&', encoding each side as UTF-8; for example a=1 and b="x
		// y" give "a=1&b=x+y", and a null value is sent as the text "null".
		StringBuilder form = new StringBuilder();
		for (NameValuePair param : params) {
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			// Each timeout is 5 seconds; going past either one throws out of call.
			connection.setConnectTimeout(5000);
			connection.setReadTimeout(5000);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			// For an error status (400 and above), HttpURLConnection throws an IOException here,
			// so no body is returned.
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0; ) {
				body.write(buffer, 0, n);
			}
			in.close();
			return body.toString("UTF-8");
		} finally {
			// disconnect runs on every path, including exceptions thrown while writing or reading.
			connection.disconnect();
		}
	}
}
