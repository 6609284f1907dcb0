package com.dorrevik.widget.paged;

import android.view.View;

/**
 * A tap on the footer's load-more loads the next page.
 */
final class FooterClickListener implements View.OnClickListener
{
    private final BasePagedAdapter adapter;

    FooterClickListener(BasePagedAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view)
    {
        adapter.loadNextPage();
    }
}
