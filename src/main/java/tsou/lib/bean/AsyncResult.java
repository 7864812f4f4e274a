/*
 * Container for a background load's beans and message, plus the SUCCESS or FAIL outcome type.
 */
package tsou.lib.bean;

import java.util.List;

/**
 * What a background load gives back: the beans and a message (a channel list's type).
 */
public class AsyncResult<T> {

	public enum ResultType {
		SUCCESS, FAIL
	}

	public List<T> list;

	public String msg;
}
