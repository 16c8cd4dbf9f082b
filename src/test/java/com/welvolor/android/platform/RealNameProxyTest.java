/*
 * Checks that real-name identification and the request proxy hand their results back through the
 * listener they are given, against both a reachable and an unreachable server. Each call answers
 * later, so each test collects answers in a list and waits on its size before asserting. The
 * unreachable cases use a local port where nothing is expected to listen.
 */
package com.welvolor.android.platform;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;
import com.welvolor.android.SdkTestBase;
import com.welvolor.android.core.SdkContext;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class RealNameProxyTest extends SdkTestBase {

    @Test
    public void identifyHearsTrueOnReplyAndFalseWhenServerUnreachable() throws Exception {
        List<Boolean> got = new ArrayList<>();
        BRSdkChannel.onIdentify("o1", "张三", "11010519491231002X", "t1", BRSdkChannel.PiStatus.success, got::add);
        await(() -> got.size() == 1);
        // Robolectric's shadow package manager exposes the app's manifest metadata as a mutable
        // Bundle, so the server URL can be swapped at runtime.
        Bundle meta = shadowOf(SdkContext.getContext().getPackageManager())
                .getInternalMutablePackageInfo(SdkContext.getContext().getPackageName()).applicationInfo.metaData;
        String url = meta.getString("welvolor_server_url");
        meta.putString("welvolor_server_url", "http://127.0.0.1:9");
        try {
            BRSdkPlatform.onSendIdentify("o1", "张三", "11010519491231002X", "t1", BRSdkPlatform.PiStatus.process, got::add);
            await(() -> got.size() == 2);
        } finally {
            meta.putString("welvolor_server_url", url);
        }
        assertEquals(List.of(true, false), got);
    }

    @Test
    public void redirectHearsPageFetchedByProxyOrFailureMessage() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through
        // getAddress().getPort().
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            // The reply echoes the method, the X-Game header and the body, so one string shows
            // what the proxy actually sent.
            byte[] reply = (exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Game") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), UTF_8)).getBytes(UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        page.start();
        List<String> got = new ArrayList<>();
        try {
            BRSdkChannel.onRedirect("http://127.0.0.1:" + page.getAddress().getPort() + "/p", BRSdkChannel.ReqMode.postJson,
                    Map.of("X-Game", "g1"), Map.of("a", "1"), got::add, got::add);
            await(() -> got.size() == 1);
            // The test expects null headers and params to be accepted in get mode. The failure
            // listener prefixes its answer so it cannot be mistaken for a success.
            BRSdkPlatform.onReqRedirect("http://127.0.0.1:9/", BRSdkPlatform.ReqMode.get, null, null, got::add, m -> got.add("failed " + m));
            await(() -> got.size() == 2);
        } finally {
            page.stop(0);
        }
        // postJson must send a POST with the given header and the params map encoded as a JSON
        // object.
        assertEquals("POST g1 {\"a\":\"1\"}", got.get(0));
        // The message is passed as the assertion text, so a mismatch shows the actual failure
        // string.
        assertTrue(got.get(1), got.get(1).startsWith("failed 请求失败"));
    }
}
