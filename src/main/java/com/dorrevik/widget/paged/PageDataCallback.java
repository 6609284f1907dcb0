package com.dorrevik.widget.paged;

import com.dorrevik.android.base.data.DataCallback;
import com.dorrevik.to.ResTO;

/**
 * Applies the result of one page request to the owning adapter by writing its fields directly.
 */
final class PageDataCallback implements DataCallback
{
    static final int PAGE_SIZE = 10;
    final BasePagedAdapter owner;
    
    PageDataCallback(BasePagedAdapter adapter)
    {
        owner = adapter;
    }
    
    private void handleResult(ResTO resto)
    {
        // An error result is a non-null message or a positive code. It shows retry and reports
        // through onLoadError without adding items or advancing pageNo. Loading is cleared so the
        // footer retry can start a new request.
        if (resto.errorMessage != null || resto.errorCode > 0)
        {
            owner.footer.showRetry();
            owner.loading = false;
            owner.onLoadError(resto.errorCode, resto.errorMessage);
            return;
        }
        
        owner.items.addAll(resto.getItems());
        owner.pageNo++;
        // Only a page of exactly PAGE_SIZE keeps paging open. For example, 7 items set endReached,
        // which drops the footer row from getCount.
        if (resto.getItems().size() != PAGE_SIZE) owner.endReached = true;
        else owner.footer.showLoadMore();
        owner.notifyDataSetChanged();
        owner.loading = false;
    }
    
    /**
     * A null throwable is reported with an empty message. Loading is cleared so the footer retry
     * can start a new request.
     */
    public final void onFailure(Throwable throwable) {
        	owner.footer.showRetry();
        if (owner.listener != null)
        {
            String message = "";
            if (throwable != null) message = throwable.getMessage();
            owner.listener.onError(new Error(message));
        }
        
        owner.loading = false;
    }
    
    /**
     * obj must be a ResTO.
     */
    public final void onSuccess(Object obj) {
        handleResult((ResTO)obj);
    }
}
