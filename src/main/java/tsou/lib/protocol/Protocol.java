/*
 * Fetches server addresses over HTTP GET. getData reads the whole body as bytes, and getJsonData
 * decodes it as UTF-8 and trims it. Every failure, including any status other than 200, reaches
 * the caller as an AppException.
 */
package tsou.lib.protocol;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import luki.base.AppException;

import tsou.lib.util.ServersPort;

/**
 * Talks to the app's server. An address without a scheme is taken relative to the server's base,
 * ServersPort.URL_HEAD.
 */
public class Protocol {

	private static Protocol instance;

	/**
	 * One shared instance, created on first use; the method is synchronized so that two threads
	 * cannot create two instances.
	 */
	public static synchronized Protocol getInstance(Context context) {
		if (instance == null) {
			instance = new Protocol();
		}
		return instance;
	}

	/** GETs the address and returns its body as text, trimmed. */
	public String getJsonData(String url) throws AppException {
		return new String(getData(url), StandardCharsets.UTF_8).trim();
	}

	/** GETs the address and returns its body; anything but HTTP 200 throws. */
	public byte[] getData(String url) throws AppException {
		// For example, "User_Login?name=a" becomes ServersPort.URL_HEAD followed by that text; a
		// value starting with http, including https, is used as given.
		if (!url.startsWith("http")) {
			url = ServersPort.URL_HEAD + url;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten-second limits on connecting and on each read keep a server that does not answer
			// from holding a background task forever.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new AppException("HTTP " + conn.getResponseCode() + " for " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) != -1;) {
				out.write(buffer, 0, n);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new AppException(e);
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
