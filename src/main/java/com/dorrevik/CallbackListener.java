package com.dorrevik;

import android.os.Bundle;

/**
 * Receives the results of Dorrevik's login and payment dialogs, and errors of the paged list.
 * Each method does nothing unless overridden.
 */
public abstract class CallbackListener
{
    public void onLoginSuccess(Bundle bundle) {}

    public void onLoginError(DorrevikError error) {}

    public void onPaymentSuccess(String payDesc) {}

    public void onPaymentError(DorrevikError error, String payDesc) {}

    public void onError(Error error) {}
}
