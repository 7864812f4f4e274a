/*
 * Builds the server's call addresses as full strings on URL_HEAD. List calls go through Type_List,
 * which takes the call name from the type and always appends the shared area; the list helpers for
 * a fixed type ask for page 1.
 */
package tsou.lib.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import tsou.lib.base.AppShareData;
import tsou.lib.config.TypeConstant;

/**
 * Addresses of the server's calls. A type's lists and items are named after it, products as Pro.
 */
public class ServersPort {

	public static final String URL_HEAD = "http://appserver.example/MobiSoft/";

	private static ServersPort instance;

	public static synchronized ServersPort getInstance() {
		if (instance == null) {
			instance = new ServersPort();
		}
		return instance;
	}

	private String name(String type) {
		// For example, "product" gives "Pro" and "group" gives "Group".
		return TypeConstant.PRODUCT.equals(type) ? "Pro" : HelpClass.firstLetterToUpper(type);
	}

	/** Page page of a channel's list of the given type, in the chosen area. */
	public String Type_List(String type, String id, int size, int page) {
		// For example, type "news", id "7", size 10 and page 2 give URL_HEAD +
		// "News_List?id=7&size=10&page=2&area=" followed by AppShareData.area, which is empty when
		// every area is wanted.
		return URL_HEAD + name(type) + "_List?id=" + id + "&size=" + size + "&page=" + page
				+ "&area=" + AppShareData.area;
	}

	/** The first page of a channel's list holding the key in the title. */
	public String Search_List(String type, String id, int size, String key) {
		try {
			// Only the key is URL-encoded; the other values go in as given.
			return Type_List(type, id, size, 1) + "&key=" + URLEncoder.encode(key, "utf8");
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	public String Pro_List(String id, int size) {
		return Type_List(TypeConstant.PRODUCT, id, size, 1);
	}

	public String Company_List(String id, int size) {
		return Type_List(TypeConstant.COMPANY, id, size, 1);
	}

	public String News_List(String id, int size) {
		return Type_List(TypeConstant.NEWS, id, size, 1);
	}

	public String Show_List(String id, int size) {
		return Type_List(TypeConstant.SHOW, id, size, 1);
	}

	/** One item of the given type. */
	public String Content(String type, String id) {
		return URL_HEAD + name(type) + "_Content?id=" + id;
	}

	/** The channels under a channel. */
	public String Chanel_List(String id) {
		return URL_HEAD + "Chanel_List?id=" + id;
	}

	/** The fields of a channel's booking form. */
	public String Book_Channel(String chid) {
		return URL_HEAD + "Book_Channel?id=" + chid;
	}

	public String AD_List(String id) {
		return URL_HEAD + "AD_List?id=" + id;
	}
}
