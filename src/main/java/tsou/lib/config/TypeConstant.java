/*
 * Type names as the server sends them. ServersPort builds call names from them by capitalising
 * each one ("news" gives News_List), except product, which becomes Pro.
 */
package tsou.lib.config;

/**
 * Channel types as the server names them, and the type id of one-a-row lists.
 */
public class TypeConstant {

	public static final String MENU = "menu";
	public static final String IMAGE = "image";
	public static final String PRODUCT = "product";
	public static final String GROUP = "group";
	public static final String COMPANY = "company";
	public static final String NEWS = "news";
	public static final String BLOG = "blog";
	public static final String SHOW = "show";

	public static final String ID_1 = "1";
}
