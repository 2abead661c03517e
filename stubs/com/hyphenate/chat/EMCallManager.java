package com.hyphenate.chat;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMCallStateChangeListener.CallError;
import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.exceptions.EMNoActiveCallException;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the IM SDK's voice/video call manager. Signalling goes through {@link EMServer}
 * (the other party acts there: answerCallAs, rejectCallAs, endCallAs, noAnswerAs, callIn); no
 * media flows. States reach the listeners on the main thread:
 * caller CONNECTING, CONNECTED, then ACCEPTED or DISCONNECTED (REJECTED / ERROR_BUSY /
 * ERROR_NORESPONSE / ERROR_NONE); callee RINGING (plus the incoming-call broadcast with extras
 * "from", "type" ("voice"/"video"), "to"), ACCEPTED once answered, DISCONNECTED.
 */
public class EMCallManager {

    /** The action of the incoming-call broadcast. */
    public static final String INCOMING_CALL_ACTION = "com.hyphenate.action.INCOMING_CALL";

    public interface EMCallPushProvider {
        void onRemoteOffline(String to);
    }

    private static final AtomicLong SEQ = new AtomicLong();

    private final List<EMCallStateChangeListener> listeners = new CopyOnWriteArrayList<>();
    private final EMCallOptions callOptions = new EMCallOptions();
    private volatile EMCallPushProvider pushProvider;
    private EMCallSession session;
    private CallState state = CallState.IDLE;
    private boolean accepted;
    private boolean frontCamera = true;
    private EMCallSurfaceView localSurface;
    private EMCallSurfaceView oppositeSurface;

    EMCallManager() {
    }

    public String getIncomingCallBroadcastAction() {
        return INCOMING_CALL_ACTION;
    }

    public EMCallOptions getCallOptions() {
        return callOptions;
    }

    /** Asked to notify an offline callee when getCallOptions().getIsSendPushIfOffline(); null allowed. */
    public void setPushProvider(EMCallPushProvider provider) {
        pushProvider = provider;
    }

    public synchronized EMCallSession getCurrentCallSession() {
        return session;
    }

    public synchronized CallState getCallState() {
        return state;
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        listeners.remove(listener);
    }

    public void makeVoiceCall(String to, String ext) throws EMServiceNotReadyException {
        makeCall(to, ext, EMCallSession.Type.VOICE);
    }

    public void makeVideoCall(String to, String ext) throws EMServiceNotReadyException {
        makeCall(to, ext, EMCallSession.Type.VIDEO);
    }

    /** Errors: 201 not signed in, 101 no such callee (or oneself), 801 a call is going on, 802 callee offline. */
    private void makeCall(String to, String ext, EMCallSession.Type type) throws EMServiceNotReadyException {
        EMServer server = EMServer.get();
        String me = EMClient.getInstance().onlineUser();
        if (me == null) {
            throw new EMServiceNotReadyException(EMServer.ERR_USER_NOT_LOGIN, "not connected to the server");
        }
        if (to == null || to.equals(me) || !server.hasAccount(to)) {
            throw new EMServiceNotReadyException(EMServer.ERR_INVALID_USER_NAME, "illegal user name: " + to);
        }
        if (!server.isOnline(to)) {
            EMCallPushProvider provider = pushProvider;
            if (provider != null && callOptions.getIsSendPushIfOffline()) {
                provider.onRemoteOffline(to);
            }
            throw new EMServiceNotReadyException(EMServer.ERR_CALL_REMOTE_OFFLINE, to + " is offline");
        }
        String callId = "call" + System.currentTimeMillis() + "-" + SEQ.incrementAndGet();
        synchronized (this) {
            if (session != null) {
                throw new EMServiceNotReadyException(EMServer.ERR_CALL_BUSY, "a call is going on");
            }
            session = new EMCallSession(callId, me, to, type, ext, false);
            accepted = false;
            state = CallState.CONNECTING;
        }
        fire(CallState.CONNECTING, CallError.ERROR_NONE);
        EMServer.Call call = server.placeCall(callId, me, to, type == EMCallSession.Type.VIDEO ? "video" : "voice", ext);
        if (call.getError() == CallError.ERROR_BUSY) {
            onRemoteEnded(callId, CallError.ERROR_BUSY);
            return;
        }
        synchronized (this) {
            if (session == null || !session.getCallId().equals(callId) || state != CallState.CONNECTING) {
                return;
            }
            state = CallState.CONNECTED;
        }
        fire(CallState.CONNECTED, CallError.ERROR_NONE);
    }

    public void answerCall() throws EMNoActiveCallException {
        String callId;
        synchronized (this) {
            if (session == null || !session.isIncoming() || accepted) {
                throw new EMNoActiveCallException("no incoming call to answer");
            }
            accepted = true;
            state = CallState.ACCEPTED;
            callId = session.getCallId();
        }
        EMServer.get().clientAnswered(callId);
        fire(CallState.ACCEPTED, CallError.ERROR_NONE);
    }

    public void rejectCall() throws EMNoActiveCallException {
        EMCallSession ended;
        synchronized (this) {
            if (session == null || !session.isIncoming() || accepted) {
                throw new EMNoActiveCallException("no ringing call to reject");
            }
            ended = finish();
        }
        EMServer.get().clientEnded(ended.getCallId(), ended.getLocalName(), CallError.REJECTED);
        fire(CallState.DISCONNECTED, CallError.REJECTED);
    }

    public void endCall() throws EMNoActiveCallException {
        EMCallSession ended;
        synchronized (this) {
            if (session == null) {
                throw new EMNoActiveCallException("no call to end");
            }
            ended = finish();
        }
        EMServer.get().clientEnded(ended.getCallId(), ended.getLocalName(), CallError.ERROR_NONE);
        fire(CallState.DISCONNECTED, CallError.ERROR_NONE);
    }

    private EMCallSession finish() {
        EMCallSession ended = session;
        session = null;
        accepted = false;
        state = CallState.DISCONNECTED;
        return ended;
    }

    public void pauseVoiceTransfer() throws HyphenateException {
        transfer(false, true);
    }

    public void resumeVoiceTransfer() throws HyphenateException {
        transfer(false, false);
    }

    public void pauseVideoTransfer() throws HyphenateException {
        transfer(true, true);
    }

    public void resumeVideoTransfer() throws HyphenateException {
        transfer(true, false);
    }

    private void transfer(boolean video, boolean paused) throws HyphenateException {
        EMCallSession current = getCurrentCallSession();
        if (current == null) {
            throw new EMNoActiveCallException("no call going on");
        }
        // In this stub pausing or resuming only reports the change to EMServer for the other
        // party; no audio or video flows, whereas the SDK stops or restarts sending the media
        // itself.
        EMServer.get().clientPaused(current.getCallId(), current.getLocalName(), video, paused);
    }

    /**
     * In this stub switching only flips frontCamera, which nothing reads; the SDK switches the
     * camera that captures the video of the call.
     */
    public synchronized void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** Where the local preview and the other party's video would be drawn (nothing is drawn). */
    public synchronized void setSurfaceView(EMCallSurfaceView local, EMCallSurfaceView opposite) {
        localSurface = local;
        oppositeSurface = opposite;
    }

    // ---- server side → this client ----

    /** Rings for an incoming call; false if a call is going on already. */
    boolean onIncomingCall(EMServer.Call call) {
        EMClient client = EMClient.getInstance();
        synchronized (this) {
            if (session != null) {
                return false;
            }
            EMCallSession.Type type = "video".equals(call.getType()) ? EMCallSession.Type.VIDEO : EMCallSession.Type.VOICE;
            session = new EMCallSession(call.getId(), call.getCallee(), call.getCaller(), type, call.getExt(), true);
            accepted = false;
            state = CallState.RINGING;
        }
        fire(CallState.RINGING, CallError.ERROR_NONE);
        final Context context = client.getContext();
        if (context != null) {
            final Intent intent = new Intent(INCOMING_CALL_ACTION)
                    .putExtra("from", call.getCaller())
                    .putExtra("type", call.getType())
                    .putExtra("to", call.getCallee())
                    .setPackage(context.getPackageName());
            EMClient.post(() -> context.sendBroadcast(intent));
        }
        return true;
    }

    void onRemoteAnswered(String callId) {
        synchronized (this) {
            if (session == null || !session.getCallId().equals(callId) || accepted) {
                return;
            }
            accepted = true;
            state = CallState.ACCEPTED;
        }
        fire(CallState.ACCEPTED, CallError.ERROR_NONE);
    }

    void onRemoteEnded(String callId, CallError error) {
        synchronized (this) {
            if (session == null || !session.getCallId().equals(callId)) {
                return;
            }
            finish();
        }
        fire(CallState.DISCONNECTED, error);
    }

    /** Sign-out during a call hangs it up. */
    void endOnSignOut() {
        try {
            if (getCurrentCallSession() != null) {
                endCall();
            }
        } catch (EMNoActiveCallException ignored) {
            // ended meanwhile
        }
    }

    private void fire(final CallState callState, final CallError error) {
        // Every state is posted to the main thread after it is set; the SDK calls this listener
        // from its own worker thread instead.
        EMClient.post(() -> {
            for (EMCallStateChangeListener l : listeners) {
                l.onCallStateChanged(callState, error);
            }
        });
    }
}
