/*
 * Stand-in for the Dorrevik SDK, a sign-in and billing service that is not rebuilt here. Its login
 * dialog signs in the account given to signIn (it stands for what the user types) and fails when
 * none is; its payment dialog answers unpaid unless a test's own call to setNextPayment sets the
 * next answer. Each call is logged under the tag "Dorrevik".
 */
package com.dorrevik;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Dorrevik
{
    public static final int PAID = 0;
    public static final int UNPAID = 101;
    public static final int CANCELLED = 103;
    private static final String TAG = "Dorrevik";
    private static String userId;
    private static String token;
    private static int nextPayment = UNPAID;

    /**
     * The account that the user signs in with in the login dialog, or null for none.
     */
    public static void signIn(String userId, String token)
    {
        Dorrevik.userId = userId;
        Dorrevik.token = token;
    }

    /**
     * The answer of the next payment dialog only: PAID, UNPAID or CANCELLED.
     */
    public static void setNextPayment(int code)
    {
        nextPayment = code;
    }

    public static Dorrevik getInstance(Activity activity, String merchantId, String appId, String serverSeq, String appKey)
    {
        Log.i(TAG, "getInstance merchant " + merchantId + ", app " + appId + ", server " + serverSeq);
        return new Dorrevik();
    }

    public void showDorrevikIconAfterLogined(boolean show)
    {
        Log.i(TAG, "showDorrevikIconAfterLogined " + show);
    }

    public void setInitLocation(int location)
    {
        Log.i(TAG, "setInitLocation " + location);
    }

    public void openLoginDialog(Activity activity, CallbackListener listener)
    {
        Log.i(TAG, "openLoginDialog: " + (userId == null ? "no account" : userId));
        if (userId == null)
        {
            listener.onLoginError(new DorrevikError(100, "no account signed in"));
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("dj_mid", userId);
        bundle.putString("dj_token", token);
        listener.onLoginSuccess(bundle);
    }

    public void openPaymentDialog(Activity activity, float money, String productName, String orderId, CallbackListener listener)
    {
        int code = nextPayment;
        nextPayment = UNPAID;
        Log.i(TAG, "openPaymentDialog " + money + " for " + productName + ", order " + orderId + ": " + code);
        if (code == PAID)
        {
            listener.onPaymentSuccess(productName);
        }
        else
        {
            listener.onPaymentError(new DorrevikError(code, code == CANCELLED ? "cancelled" : "unpaid"), productName);
        }
    }

    public void pause()
    {
        Log.i(TAG, "pause");
    }

    public void resume(Activity activity)
    {
        Log.i(TAG, "resume");
    }

    public void destroy()
    {
        Log.i(TAG, "destroy");
    }
}
