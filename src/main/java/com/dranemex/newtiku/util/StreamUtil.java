/*
 * Fetches a URL with an HTTP GET and returns the response body as an input stream, with connect
 * and read timeouts of 5000 ms each. Exceptions from the request pass on to the caller.
 */
package com.dranemex.newtiku.util;

import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 根据网络地址获取输入流
 */
public class StreamUtil
{

	public static InputStream URL(String picUrl) throws Exception
	{
		HttpGet request = new HttpGet(picUrl);

		HttpClient httpclient = new DefaultHttpClient();
		HttpParams httpParameters = new BasicHttpParams();
		// 设置连接超时
		int timeoutConnection = 5000;
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
		// 设置读数据超时
		int timeoutSocket = 5000;
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
		request.setParams(httpParameters);
		try
		{
			HttpResponse response = httpclient.execute(request);
			HttpEntity entity = response.getEntity();
			// Buffering reads the whole body into memory, so the returned stream stays readable
			// after the connection manager is shut down below.
			HttpEntity bufHttpEntity = new BufferedHttpEntity(entity);
			InputStream in = bufHttpEntity.getContent();
			return in;
		}
		finally
		{
			// Runs after success and failure alike and releases the client's connections.
			httpclient.getConnectionManager().shutdown();
		}
	}
}
