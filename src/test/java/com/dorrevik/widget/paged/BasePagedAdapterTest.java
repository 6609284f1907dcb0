/*
 * Robolectric tests of BasePagedAdapter against a loopback PageServer holding 15 items. The tests
 * page to the end, show retry after an error result and after a failed request, and make no
 * request while the network is off. Each load starts with a direct call or a footer tap, and the
 * test then polls the main looper until the adapter's loading flag clears, so the result of the
 * background PageRequest is applied before the asserts run. The anonymous subclass counts pageUri
 * calls and builds each URL from the url field, so a test can redirect later loads by changing
 * that field.
 */
package com.dorrevik.widget.paged;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.dorrevik.CallbackListener;
import com.dorrevik.to.ResTO;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasePagedAdapterTest
{
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Errors that reach the listener's onError. The retry test expects exactly one.
     */
    private final List<Error> errors = new ArrayList<Error>();
    private PageServer server;
    private String url;
    /**
     * Counts pageUri calls, so the no-network test can show that not even a URL was built.
     */
    private int requests;
    private BasePagedAdapter adapter;

    @Before
    public void setUp() throws Exception
    {
        server = new PageServer(15);
        url = server.url();
        adapter = new BasePagedAdapter(context, new CallbackListener()
        {
            @Override
            public void onError(Error error)
            {
                errors.add(error);
            }
        })
        {
            @Override
            public Uri pageUri(int page)
            {
                requests++;
                return Uri.parse(url + "?page=" + page);
            }

            @Override
            public View createView(ResTO to)
            {
                return new View(context);
            }
        };
    }

    @After
    public void tearDown()
    {
        server.stop();
    }

    /** Starts a load by a call or a tap and waits until its result is applied. */
    private void load(Runnable start) throws InterruptedException
    {
        start.run();
        // The loop runs at most 500 rounds of 10 ms, about five seconds. Idling the main looper
        // runs posted work such as the task's result delivery. If loading never clears, the loop
        // simply ends and the asserts decide.
        for (int i = 0; adapter.loading && i < 500; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pagesToTheEnd() throws Exception
    {
        load(adapter::loadNextPage);
        // Page 1 brings ten of the fifteen items, and the footer row at index 10 makes eleven
        // rows.
        assertEquals(11, adapter.getCount());
        assertSame(adapter.footer, adapter.getView(10, null, null));
        assertTrue(adapter.getItem(0) instanceof ResTO);
        load(adapter.footer::performClick);
        // Page 2 brings the last five items. With the end reached the count is exactly the 15
        // items, so no footer row is counted.
        assertEquals(15, adapter.getCount());
        assertTrue(adapter.isEndReached());
    }

    @Test
    public void errorResultAndFailedRequestShowRetry() throws Exception
    {
        // A server on a free port that answers every path with HTTP 200 and errorCode 5, so the
        // request itself succeeds but the result is an error.
        HttpServer errorServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        errorServer.createContext("/", exchange -> {
            byte[] body = "{\"errorCode\":5,\"errorMessage\":\"busy\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        errorServer.start();
        url = "http://127.0.0.1:" + errorServer.getAddress().getPort() + "/items";
        load(adapter::loadNextPage);
        errorServer.stop(0);
        // Only the footer row remains, and the nonzero errorCode is not reported through onError.
        assertEquals(1, adapter.getCount());
        assertEquals(0, errors.size());
        // the retry of the error result fails as a request, which reaches onError
        url = server.url().replace("/items", "/missing");
        load(adapter.footer::performClick);
        assertEquals(1, errors.size());
        // The count is still one row, and the footer can be tapped again to retry.
        assertEquals(1, adapter.getCount());
        url = server.url();
        // Once the URL points back at the working server, the same footer tap loads page 1 and
        // gives 11 rows.
        load(adapter.footer::performClick);
        assertEquals(11, adapter.getCount());
    }

    @Test
    public void noNetworkShowsRetryAndFetchesNothing() throws Exception
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the load must not even build a URL, so requests stays 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        load(adapter::loadNextPage);
        assertEquals(0, requests);
        // Restores the original network so the retry tap can fetch page 1.
        shadowOf(cm).setActiveNetworkInfo(network);
        load(adapter.footer::performClick);
        assertEquals(11, adapter.getCount());
    }
}
