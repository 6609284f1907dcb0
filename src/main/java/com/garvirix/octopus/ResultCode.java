/*
 * Codes are grouped in tens by operation: init in the 0s, login in the 10s, purchase in the 20s
 * and exit in the 30s. The lowest code of each group means success.
 */
package com.garvirix.octopus;

/**
 * Result codes that reach the OctopusCallback.
 */
public class ResultCode {
	public static final int SDK_INIT_SUCCESS = 0;
	public static final int SDK_INIT_ERROR = 1;
	public static final int SDK_LOGIN_SUCCESS = 10;
	public static final int SDK_LOGIN_FAILED = 11;
	public static final int SDK_PURCHASE_SUCCESS = 20;
	public static final int SDK_PURCHASE_FAILED = 21;
	public static final int SDK_PURCHASE_CANCEL = 22;
	public static final int SDK_EXIT_SUCCESS = 30;
}
