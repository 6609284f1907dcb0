/*
 * Stand-in for the page server, which can't be had here: on loopback, at a port chosen at start,
 * url() + "?page=N" serves page N of itemCount items, PAGE_SIZE a page, in the JSON that
 * PageRequest reads.
 */
package com.dorrevik.widget.paged;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class PageServer
{
    private final HttpServer server;

    public PageServer(final int itemCount) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/items", exchange -> {
            int page = Integer.parseInt(exchange.getRequestURI().getQuery().replace("page=", ""));
            StringBuilder items = new StringBuilder();
            for (int i = (page - 1) * PageDataCallback.PAGE_SIZE; i < Math.min(itemCount, page * PageDataCallback.PAGE_SIZE); i++)
            {
                items.append(items.length() == 0 ? "" : ",").append("{\"id\":").append(i + 1).append('}');
            }
            byte[] body = ("{\"errorCode\":0,\"errorMessage\":null,\"items\":[" + items + "]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public String url()
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/items";
    }

    public void stop()
    {
        server.stop(0);
    }
}
