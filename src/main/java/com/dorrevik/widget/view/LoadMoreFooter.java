package com.dorrevik.widget.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * The paged list's last row. It shows loading, load-more or retry in words; a tap in the load-more
 * or retry state goes to that state's listener.
 */
public class LoadMoreFooter extends TextView implements View.OnClickListener
{
    private View.OnClickListener retryListener;
    private View.OnClickListener clickListener;
    private View.OnClickListener current;

    public LoadMoreFooter(Context context)
    {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 30, 0, 30);
        setOnClickListener(this);
        showLoading();
    }

    public void setRetryListener(View.OnClickListener listener)
    {
        retryListener = listener;
    }

    public void setClickListener(View.OnClickListener listener)
    {
        clickListener = listener;
    }

    public void showLoading()
    {
        setText("Loading...");
        current = null;
    }

    public void showRetry()
    {
        setText("Loading failed, tap to retry");
        current = retryListener;
    }

    public void showLoadMore()
    {
        setText("Tap to load more");
        current = clickListener;
    }

    @Override
    public void onClick(View view)
    {
        if (current != null)
        {
            current.onClick(view);
        }
    }
}
