// Stand-in for xUtils (com.lidroid.xutils), written from this app's callers: error thrown by DbUtils.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(String message) {
		super(message);
	}

	public DbException(Throwable cause) {
		super(cause);
	}
}
