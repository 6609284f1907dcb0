package com.dorrevik.android.base.data;

/**
 * The result of a request, delivered on the main thread.
 */
public interface DataCallback
{
    void onSuccess(Object obj);

    void onFailure(Throwable throwable);
}
