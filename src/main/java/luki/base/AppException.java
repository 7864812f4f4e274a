/*
 * An exception for failed server requests, built from either a message or an underlying cause.
 */
package luki.base;

/**
 * A request to the server that failed: no connection, a bad answer or an unreadable body.
 */
public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	public AppException(String message) {
		super(message);
	}

	public AppException(Throwable cause) {
		super(cause);
	}
}
