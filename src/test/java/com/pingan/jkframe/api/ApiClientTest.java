package com.pingan.jkframe.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.pingan.jkframe.json.GsonProvider;
import com.pingan.jkframe.request.Request;
import com.pingan.jkframe.request.RequestThread;
import com.pingan.jkframe.request.Response;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collections;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private HttpServer server;
    /**
     * Written on the server's thread and read on the test thread.
     */
    private volatile String seen;
    private ApiClient client;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; it is read back to build the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // One line per request: method, raw path, raw query, Content-Type, memberId header
                // and body, in that order. Absent parts read "null" and the tests compare the
                // whole line.
                seen = exchange.getRequestMethod() + " " + exchange.getRequestURI().getRawPath() + "?"
                        + exchange.getRequestURI().getRawQuery() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                        + " " + exchange.getRequestHeaders().getFirst("memberId") + " " + read(exchange.getRequestBody());
                String path = exchange.getRequestURI().getPath();
                if (path.equals("/empty")) {
                    // A length of -1 sends no body; the client must then throw IOException.
                    exchange.sendResponseHeaders(200, -1);
                } else {
                    // Only "/fail" answers 500, with a plain-text body.
                    byte[] body = (path.equals("/fail") ? "oops" : "{\"value\":\"好\",\"count\":2}").getBytes("UTF-8");
                    exchange.sendResponseHeaders(path.equals("/fail") ? 500 : 200, body.length);
                    OutputStream out = exchange.getResponseBody();
                    out.write(body);
                }
                exchange.close();
            }
        });
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The app's own catalogue first, then entries of the same format for this server.
        ApiMeta.init(RuntimeEnvironment.getApplication());
        // Entries of type "test" give the URLs, and GET is the default method, which FormRequest
        // overrides. {$id} is filled from the field with @FieldAlias("id").
        String xml = "<api-metas type=\"test\" method=\"GET\">"
                + "<api name=\"ItemRequest\"><url type=\"prod\">http://10.0.0.1/items</url>"
                + "<url type=\"test\">" + base + "/items/{$id}</url></api>"
                + "<api name=\"FormRequest\" method=\"POST_FORM\"><url type=\"test\">" + base + "/form</url></api>"
                + "<api name=\"FailRequest\"><url type=\"test\">" + base + "/fail</url></api>"
                + "<api name=\"EmptyRequest\"><url type=\"test\">" + base + "/empty</url></api>"
                + "</api-metas>";
        ApiMeta.parse(new ByteArrayInputStream(xml.getBytes("UTF-8")), null);
        client = new ApiClient(new GsonProvider().getGson(), 20000);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void getPutsTextFieldsInQueryAliasInPathAndParsesJson() {
        ItemRequest request = new ItemRequest();
        request.id = "42";
        request.name = "张三";
        // The empty field and the unset field must both be left out of the query.
        request.blank = "";

        ItemResponse response = client.execute(request,
                Collections.<NameValuePair>singletonList(new BasicNameValuePair("memberId", "m1")));

        // The trailing space is the empty GET body, and Content-Type is absent. The name is UTF-8
        // percent-encoded.
        assertEquals("GET /items/42?name=%E5%BC%A0%E4%B8%89 null m1 ", seen);
        assertEquals("好", response.value);
        assertEquals(2, response.count);
    }

    @Test
    public void postFormSendsEveryFieldAsUrlEncodedForm() {
        FormRequest request = new FormRequest();
        request.a = "1";
        request.bee = "x y";

        ItemResponse response = client.execute(request, null);

        // A form POST has no query string; every field goes in the body.
        assertTrue(seen, seen.startsWith("POST /form?null application/x-www-form-urlencoded"));
        // With null extras there is no memberId header. name = "b" renames the field, and the
        // space encodes as "+".
        assertTrue(seen, seen.endsWith(" null a=1&b=x+y"));
        assertEquals(2, response.count);
    }

    @Test
    public void non200IsInternalApiErrorAndEmptyBodyIsIOException() {
        try {
            client.execute(new FailRequest(), null);
            fail();
        } catch (ApiException e) {
            // Any non-200 status maps to the single INTERNAL_ERROR instance.
            assertSame(ApiError.INTERNAL_ERROR, e.getApiError());
        }
        try {
            client.execute(new EmptyRequest(), null);
            fail();
        } catch (Exception e) {
            // An empty body surfaces as an IOException, not as an ApiException.
            assertTrue(String.valueOf(e), e instanceof IOException);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        // Stops at end of stream, when read returns -1.
        for (int n; (n = in.read(buf)) > 0;) {
            out.write(buf, 0, n);
        }
        return out.toString("UTF-8");
    }

    /**
     * Requests here run directly through client.execute, so no request thread class is needed.
     */
    public abstract static class TestRequest extends Request {
        @Override
        public Class<? extends RequestThread> getRequestThreadClass() {
            return null;
        }

        @Override
        public Class<? extends Response> getResponseClass() {
            return ItemResponse.class;
        }
    }

    public static class ItemRequest extends TestRequest {
        @FieldAlias("id")
        String id;
        @TextField
        String name;
        @TextField(name = "n")
        String blank;
        @TextField
        String unset;
    }

    public static class FormRequest extends TestRequest {
        @TextField
        String a;
        @TextField(name = "b")
        String bee;
    }

    public static class FailRequest extends TestRequest {
    }

    public static class EmptyRequest extends TestRequest {
    }

    /**
     * Field names match the JSON keys "value" and "count".
     */
    public static class ItemResponse implements Response {
        String value;
        int count;
    }
}
