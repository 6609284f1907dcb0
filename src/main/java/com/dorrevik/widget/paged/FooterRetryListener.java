package com.dorrevik.widget.paged;

import android.view.View;

/**
 * A tap on the footer's retry loads the page that failed again.
 */
final class FooterRetryListener implements View.OnClickListener
{
    private final BasePagedAdapter adapter;

    FooterRetryListener(BasePagedAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        adapter.loadNextPage();
    }
}
