/*
 * Serializable base of the beans, so any item can travel in an intent extra; Gson fills iid.
 */
package tsou.lib.base;

import java.io.Serializable;

/**
 * Base of the server's beans. iid is the id of an item in a list.
 */
public class TsouBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String iid;

	public String getIid() {
		return iid;
	}
}
