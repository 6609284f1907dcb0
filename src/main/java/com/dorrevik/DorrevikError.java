/*
 * Immutable pair of a numeric error code and message that Dorrevik's login and payment dialogs
 * pass to a CallbackListener.
 */
package com.dorrevik;

public class DorrevikError
{
    private final int mErrorCode;
    private final String mErrorMessage;

    public DorrevikError(int errorCode, String errorMessage)
    {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public int getMErrorCode()
    {
        return mErrorCode;
    }

    public String getMErrorMessage()
    {
        return mErrorMessage;
    }
}
