/*
 * Runs one HTTP GET for a page URI on a background thread and turns a 200 response's UTF-8 JSON
 * body into a ResTO. An IOException or JSONException is returned as the task's result instead of
 * being thrown, and onPostExecute then routes the result by its type to onFailure or onSuccess on
 * the main thread.
 */
package com.dorrevik.request;

import android.net.Uri;
import android.os.AsyncTask;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Fetches a page off the main thread, then hands the ResTO read from its JSON body, or what went
 * wrong, to the callback on the main thread.
 */
public class PageRequest extends AsyncTask<Void, Void, Object>
{
    private final Uri uri;
    private final DataCallback callback;

    public PageRequest(Uri uri, DataCallback callback)
    {
        this.uri = uri;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Void... params)
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            try
            {
                // Any status other than 200, even another 2xx such as 204, counts as a failure,
                // and the message carries both the code and the URI.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                {
                    throw new IOException("HTTP " + connection.getResponseCode() + " from " + uri);
                }
                String body = new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                return new ResTO(new JSONObject(body));
            }
            finally
            {
                // This runs whether reading and parsing succeeded or threw, so the connection is
                // released on every path.
                connection.disconnect();
            }
        }
        catch (IOException | JSONException e)
        {
            // Returning the exception lets it reach the main thread as the result. Only these two
            // exception types are caught here.
            return e;
        }
    }

    @Override
    protected void onPostExecute(Object result)
    {
        // The result is either a ResTO or one of the caught exceptions, so this type check alone
        // tells failure from success.
        if (result instanceof Throwable)
        {
            callback.onFailure((Throwable) result);
        }
        else
        {
            callback.onSuccess(result);
        }
    }
}
