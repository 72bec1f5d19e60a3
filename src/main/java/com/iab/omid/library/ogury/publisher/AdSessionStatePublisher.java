package com.iab.omid.library.ogury.publisher;

import com.iab.omid.library.ogury.jsexecutor.JsExecutor;

import org.json.JSONObject;

import java.util.Date;

/**
 * Passes a session's state and events to the OM SDK service script through the session's JS executor, as calls on
 * the script's global omidBridge. Calls made before an executor is set, or when the script defines no omidBridge,
 * are dropped.
 */
public class AdSessionStatePublisher {
    private JsExecutor jsExecutor;
    private String lastViewState;

    public void setJsExecutor(JsExecutor jsExecutor) {
        this.jsExecutor = jsExecutor;
    }

    public JsExecutor getJsExecutor() {
        return jsExecutor;
    }

    public void setStateChangeTime(Date time) {
        call("setLastActivity", time.getTime());
    }

    public void setInactive(boolean inactive) {
        call("setInactive", inactive);
    }

    public void setVolume(float volume) {
        call("setDeviceVolume", volume);
    }

    public void setAppState(boolean foreground) {
        call("setAppState", JSONObject.quote(foreground ? "foregrounded" : "backgrounded"));
    }

    /**
     * Sends the view state only when it differs from the last one sent.
     */
    public void publishViewState(JSONObject viewState) {
        String state = viewState.toString();
        if (!state.equals(lastViewState)) {
            lastViewState = state;
            call("setViewState", state);
        }
    }

    public void resetViewState() {
        lastViewState = null;
    }

    public void publishStart(String adSessionId, JSONObject sessionData) {
        call("startSession", JSONObject.quote(adSessionId), sessionData);
    }

    public void publishAdEvent(String type, JSONObject data) {
        call("publishAdEvent", JSONObject.quote(type), data);
    }

    public void publishMediaEvent(String type, JSONObject data) {
        call("publishMediaEvent", JSONObject.quote(type), data);
    }

    public void publishFinish() {
        call("finishSession");
    }

    private void call(String method, Object... args) {
        if (jsExecutor == null) {
            return;
        }
        StringBuilder sb = new StringBuilder("if (this.omidBridge) { omidBridge.").append(method).append("(");
        for (int i = 0; i < args.length; i++) {
            sb.append(i > 0 ? "," : "").append(args[i]);
        }
        jsExecutor.evaluate(sb.append("); }").toString());
    }
}
