/*
 * Handles the push SDK's service callbacks. Pass-through payloads are split into a type and a uri,
 * and type "1" opens MyMessageActivity. The client id is saved to shared preferences, and each
 * arriving notification sets a "hasNewMessage" flag there.
 */
package com.garvolio.ky.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garvolio.ky.module.activity.MyMessageActivity;
import com.garvolio.ky.utils.SharePreferenceUtil;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public class DemoIntentService extends GTIntentService {
    /**
     * Holds the type and uri of the latest pass-through payload; each new message overwrites them.
     */
    private String type;
    private String uri;

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // 透传消息的处理
        byte[] payload = msg.getPayload();

        if (payload == null) {
            Log.d("GTIntentService", "receiver payload = null");
        } else {
            // payload format: "<type>,<uri>"
            String[] parts = new String(payload).split(",");
            type = parts[0];
            uri = parts.length > 1 ? parts[1] : "";
            // An empty payload decodes to "", so split yields [""] and the type matches no case.
            switch (type) {
                case "1":
                    // The new-task flag is required because this starts an activity from a service
                    // context rather than from an activity.
                    startActivity(new Intent(this, MyMessageActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    break;
                case "2":
                    break;
                case "3":
                    break;
                case "4":
                    break;
                case "5":
                    break;
            }

        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Overwrites any client id stored earlier under "CLIENT_ID".
        SharePreferenceUtil.setStringSP("CLIENT_ID", clientid);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
        Log.d("GTIntentService", "onNotificationMessageArrived: -----接到推送------");
        // This code sets the flag to true but never clears it.
        SharePreferenceUtil.setBooleanSP("hasNewMessage", true);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

}
