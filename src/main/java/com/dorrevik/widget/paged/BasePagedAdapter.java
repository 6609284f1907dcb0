/*
 * Base for a list adapter that loads items one page at a time and shows a LoadMoreFooter as an
 * extra last row until a short page arrives. loadNextPage sets loading, shows the footer spinner
 * and sends a PageRequest for page pageNo + 1. PageDataCallback then appends the items, advances
 * pageNo, sets endReached or restores the load-more footer, and clears loading. Subclasses supply
 * pageUri and createView, and the footer's retry and click listeners are given this adapter.
 */
package com.dorrevik.widget.paged;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorrevik.CallbackListener;
import com.dorrevik.request.PageRequest;
import com.dorrevik.to.ResTO;
import com.dorrevik.util.Util;
import com.dorrevik.widget.view.LoadMoreFooter;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagedAdapter extends BaseAdapter
{
    protected CallbackListener listener; 
    private List viewCache;
    protected Context context;
    protected List items;
    protected LoadMoreFooter footer;
    /**
     * Number of the last page loaded, or 0 before any page, so the first request asks for page 1.
     */
    int pageNo = 0;
    boolean endReached = false;
    /**
     * Set while a request is in flight. PageDataCallback clears it on success, on an error result
     * and on failure.
     */
    boolean loading = false;
    
    /**
     * PageDataCallback calls this when a result carries an error. It does nothing unless
     * overridden.
     */
    protected void onLoadError(int errcode, String errorstring) {}

    public BasePagedAdapter(Context context, CallbackListener listener)
    {
        this.context = context;
        this.listener = listener;
        items = new ArrayList();
        viewCache = new ArrayList();
        footer = new LoadMoreFooter(context);
        footer.setRetryListener(new FooterRetryListener(this));
        footer.setClickListener(new FooterClickListener(this));
    }

    private static int getPageSize() { return PageDataCallback.PAGE_SIZE; }
    
    public abstract Uri pageUri(int page);

    public final boolean isEndReached()
    {
        return endReached;
    }
    
    public final void loadNextPage()
    {
        // While a request is in flight this call does nothing, so repeated calls send only one
        // request.
        if (loading) return;
        
        if (!Util.checkNet(context))
        {
            // Without network only the retry footer is shown, and loading stays false so a later
            // call can try again.
            footer.showRetry();
            return;
        }
        
        loading = true;
        footer.showLoading();
        Uri uri = pageUri(pageNo + 1);
        new PageRequest(uri, new PageDataCallback(this)) .execute();
    }
    
    public int getCount()
    {
        int count = items.size();
        if (!endReached)
        {
            // Adds one row for the footer, so 10 items with more to come give 11 rows, and the
            // last of them is the footer.
            return count + 1;
        }
        else
        {
            return items.size();
        }
    }

    /**
     * Returns the stored ResTO, or null for the footer row.
     */
    public Object getItem(int position)
    {
        return getResAt(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    public View getView(int position, View convertview, ViewGroup parent)
    {
        View retView = null;
        
        // the last row shows the footer while more pages may follow
        if (!endReached && position == (getCount() - 1))
        {
            retView = footer;
        }
        else
        {        
            // Rows are cached by position. A view missing from viewCache is built from its item by
            // createView and appended to the cache.
            if (viewCache.size() > position)
            {
                retView = (View)viewCache.get(position);
            }
            else
            {
                retView = createView((ResTO)items.get(position));            
                viewCache.add(retView);
            }
        }
        return retView;
    }
    
    public abstract View createView(ResTO to) ;

    private ResTO getResAt(int position) {
        return items != null && items.size() > position ? (ResTO)items.get(position) : null;
    }

	
}
