/*
 * Drives the push service against a local backend under Robolectric. Each test builds the service,
 * then waits on the main looper until notifications or the stored last-push time change, and
 * checks what was shown, clicked or left alone. All tests share the application's "maData"
 * preferences, whose NAME_LONG_LAST_PUSH_TIME value decides whether a poll runs. So a test that
 * needs a fresh poll resets it to 0, while the throttle test plants a recent value. Clicks are
 * replayed by handing a notification's saved intent straight to NotificationClickReceiver.
 */
package com.pingan.ddt.push;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.pingan.MainLooperWait;
import com.pingan.ddt.activity.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stub.backend.BackendServer;

/** Push polling, its notification and click, and the 15-minute throttle. */
@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadowed by Robolectric, so getAllNotifications lists what the service posted in this test's
     * application.
     */
    private final NotificationManager notifications =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void pushedMessageIsNotifiedAndItsClickCountedAndOpensTheApp() throws Exception {
        BackendServer backend = BackendServer.start();
        String contentId = backend.addPush("新游戏", "斗地主上线了", null);
        String linkedId = backend.addPush("活动", "周末送豆", "http://127.0.0.1:18080/news");
        // The first poll is expected to deliver only one of the two queued pushes, so the wait is
        // for exactly one notification.
        ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
        await(() -> shadowOf(notifications).getAllNotifications().size() == 1);
        service.destroy();
        // a quarter of an hour later the next poll brings the second push
        app.getSharedPreferences("maData", Context.MODE_PRIVATE).edit().putLong("NAME_LONG_LAST_PUSH_TIME", 0).commit();
        // The first instance was destroyed, so a new one is built to run the second poll.
        service = Robolectric.buildService(PushService.class).create();
        await(() -> shadowOf(notifications).getAllNotifications().size() == 2);
        // each notification's click carries its own push
        for (Notification n : shadowOf(notifications).getAllNotifications()) {
            // Matching on content text picks the push that has no link, whose click must open the
            // app rather than a browser.
            if ("斗地主上线了".equals(shadowOf(n).getContentText())) {
                new NotificationClickReceiver().onReceive(app, shadowOf(n.contentIntent).getSavedIntent());
            }
        }
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The click reaches the backend asynchronously, hence the wait; the linked push was never
        // clicked and must stay at zero.
        await(() -> backend.clickCount(contentId) == 1);
        assertEquals(0, backend.clickCount(linkedId));

        // the time tick starts the service again
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // Idling delivers the tick broadcast, so its receiver has run before the next started
        // service is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        service.destroy();
    }

    @Test
    public void clickWithLinkOpensItThroughABrowserChooser() {
        // Calling the receiver directly with only the link extra needs neither backend nor
        // service.
        new NotificationClickReceiver().onReceive(app,
                new Intent(app, NotificationClickReceiver.class).putExtra("push_link", "http://127.0.0.1:18080/news"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        // The chooser wraps the real view intent, which carries the link as its data.
        Intent view = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("http://127.0.0.1:18080/news", view.getDataString());
    }

    @Test
    public void noPollWithinFifteenMinutesOfTheLastPush() throws Exception {
        BackendServer.start();
        // One minute ago is well inside the fifteen-minute window, so no poll may run.
        long lastPush = System.currentTimeMillis() - 60 * 1000;
        SharedPreferences prefs = app.getSharedPreferences("maData", Context.MODE_PRIVATE);
        prefs.edit().putLong("NAME_LONG_LAST_PUSH_TIME", lastPush).commit();
        ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();

        // a poll would record its own time on any answer
        long end = System.currentTimeMillis() + 2000;
        // Sleeping and idling for two seconds gives an unwanted poll time to finish and overwrite
        // the stored time.
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(lastPush, prefs.getLong("NAME_LONG_LAST_PUSH_TIME", 0));
        service.destroy();
    }

    // a success answer with no message object in it
    @Test
    public void successAnswerWithoutDataCountsAsAPollWithoutMessage() throws Exception {
        // The stub backend is stopped to free its port, so a bare server can answer there with
        // code "00" and no message object.
        BackendServer.stop();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", BackendServer.PORT), 0);
        server.createContext("/", exchange -> {
            byte[] body = "{\"code\":\"00\"}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        SharedPreferences prefs = app.getSharedPreferences("maData", Context.MODE_PRIVATE);
        ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
        try {
            // A non-zero stored time proves the poll finished; the empty answer must not have
            // produced any notification.
            await(() -> prefs.getLong("NAME_LONG_LAST_PUSH_TIME", 0) != 0);
            assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        } finally {
            // The finally block releases the port even if an assertion fails, so later tests can
            // start a server on it.
            service.destroy();
            server.stop(0);
        }
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // Each condition gets ten seconds.
        MainLooperWait.await(done, 10000);
    }
}
