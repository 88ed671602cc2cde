package com.galrovel.helper;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Toast;

import com.galrovel.helper.Convert.GalrovelConvert;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import redeem.RedeemServer;

/**
 * Does Unity's part for the tests and the example: starts the game's activity, lets the plug-in's
 * work finish and reads what Unity received and which toasts were shown.
 */
final class UnityHost {

    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    // Lets the redeem thread, then the main looper, delayed posts included, finish.
    static void finish() throws Exception {
        Field field = GalrovelConvert.class.getDeclaredField("thread");
        field.setAccessible(true);
        Thread thread = (Thread) field.get(null);
        if (thread != null) {
            thread.join(10000);
        }
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    // Each message as "method: text".
    static List<String> received() {
        List<String> messages = new ArrayList<>();
        for (String message : logs(UnityPlayer.TAG)) {
            messages.add(message.substring(message.indexOf('.') + 1));
        }
        return messages;
    }

    static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(ReflectionHelpers.getField(Shadow.extract(toast), "text"));
        }
        return texts;
    }

    // Starts the redeem stand-in and points the JVM's HTTP proxy settings at it.
    static RedeemServer startRedeemServer() throws Exception {
        RedeemServer server = new RedeemServer(new File("stubs/redeem/codes.txt"));
        System.setProperty("http.proxyHost", InetAddress.getLoopbackAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }
}
