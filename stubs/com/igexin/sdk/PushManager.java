/*
 * Stand-in for the Getui push SDK (a server that pushes): registering the app's GTIntentService
 * makes one instance of it and gives it the client id of the seed's device setting "push"
 * ({"clientId": ...}); sendTransmission / sendNotification stand for the server pushing a message
 * or a notification to it. Every callback runs on the main looper with the app context.
 */
package com.igexin.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.JsonObject;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import standin.Seed;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private Context context;
    private GTIntentService service;
    private String clientId;
    private int messageCount;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        this.context = context.getApplicationContext();
        try {
            // As with the SDK, a service that the manifest does not declare never starts.
            context.getPackageManager().getServiceInfo(new ComponentName(context, serviceClass), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("PushManager", serviceClass.getName() + " is not declared in the manifest");
            service = null;
            return;
        }
        try {
            service = serviceClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        service.attach(this.context);
        JsonObject push = Seed.device("push");
        if (push == null) {
            return;
        }
        clientId = push.get("clientId").getAsString();
        final GTIntentService target = service;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onReceiveClientId(PushManager.this.context, clientId);
            }
        });
    }

    /** Stands for the push server sending a pass-through message with this payload. */
    public void sendTransmission(byte[] payload) {
        messageCount++;
        final GTTransmitMessage msg = new GTTransmitMessage("", "task" + messageCount, "msg" + messageCount,
                payload, context.getPackageName(), clientId);
        final GTIntentService target = service;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onReceiveMessageData(context, msg);
            }
        });
    }

    /** Stands for the push server showing a notification. */
    public void sendNotification(String title, String content) {
        final GTNotificationMessage msg = new GTNotificationMessage(title, content);
        final GTIntentService target = service;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onNotificationMessageArrived(context, msg);
            }
        });
    }
}
