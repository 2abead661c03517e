package me.jessyan.armscomponent.commonsdk.voice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.armscomponent.commonsdk.entity.CallInfo;
import me.jessyan.armscomponent.commonsdk.utils.helper.CallHelper;

/**
 * The call screens' way to the call engine: binds {@link VoiceCallService} once for the whole app
 * and hands it the calls (those made before the binding completes run when it does). It also keeps
 * the toggles of the current call (voice paused, hands-free, camera off) so a reopened call screen
 * shows them again.
 */
public class VoiceCallManager {

    private interface Action {
        void run(VoiceCallService service);
    }

    private static VoiceCallManager instance;

    private final List<Action> pending = new ArrayList<>();
    private VoiceCallService service;
    private boolean voicePaused;
    private boolean handsFree;
    private boolean cameraClosed;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            service = ((VoiceCallService.LocalBinder) binder).getService();
            for (Action action : new ArrayList<>(pending)) {
                action.run(service);
            }
            pending.clear();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            service = null;
        }
    };

    private VoiceCallManager(Context context) {
        context.bindService(new Intent(context, VoiceCallService.class), connection, Context.BIND_AUTO_CREATE);
    }

    public static synchronized VoiceCallManager getInstance(Context context) {
        if (instance == null) {
            instance = new VoiceCallManager(context.getApplicationContext());
        }
        return instance;
    }

    private void withService(Action action) {
        if (service != null) {
            action.run(service);
        } else {
            pending.add(action);
        }
    }

    /** Bound to a live service. */
    public boolean isActive() {
        return service != null;
    }

    public void setOnCallStateListener(VoiceCallService.CallStateListener listener) {
        withService(s -> s.setOnCallStateListener(listener));
    }

    /** The call was answered. */
    public boolean isConnected() {
        return service != null && service.isCallAccepted();
    }

    /** An outgoing call was placed and is not answered yet. */
    public boolean isConnecting() {
        return service != null && service.isCalling();
    }

    /** A call is going on (placed or answered). */
    public boolean isCalling() {
        return isConnecting() || isConnected();
    }

    /** The caller hears the ring-back tone until the call is answered or ended. */
    public void prepareCall() {
        withService(VoiceCallService::playOutgoingSound);
    }

    public void startCall(CallInfo callInfo) {
        resetToggles();
        withService(s -> s.startCall(callInfo));
    }

    public void setCallInfo(CallInfo callInfo) {
        withService(s -> s.setCallInfo(callInfo));
    }

    /** An incoming call rings. */
    public void startRinging() {
        resetToggles();
        withService(VoiceCallService::playRingtone);
    }

    public void answerCall(CallInfo callInfo) {
        withService(s -> s.answerCall(callInfo));
    }

    public void hangUp(CallInfo callInfo) {
        withService(s -> s.hangUp(callInfo));
    }

    public void rejectCall(CallInfo callInfo) {
        withService(s -> s.rejectCall(callInfo));
    }

    public void openSpeaker() {
        withService(VoiceCallService::enableSpeaker);
    }

    public void closeSpeaker() {
        withService(VoiceCallService::disableSpeaker);
    }

    public void adjustVolume(int direction, int stream, int flags) {
        withService(s -> s.adjustVolume(direction, stream, flags));
    }

    public void showFloatingWindow(CallInfo callInfo) {
        withService(s -> s.showVoiceFloating(callInfo));
    }

    public void showVideoFloating(CallInfo callInfo) {
        withService(s -> s.showVideoFloating(callInfo));
    }

    public boolean isFloatingShown() {
        return service != null && service.isFloatingShown();
    }

    public CallHelper getCallHelper() {
        return service == null ? null : service.getServiceHelper();
    }

    private void resetToggles() {
        voicePaused = false;
        handsFree = false;
        cameraClosed = false;
    }

    public boolean isVoicePaused() {
        return voicePaused;
    }

    public void setVoicePaused(boolean voicePaused) {
        this.voicePaused = voicePaused;
    }

    public boolean isHandsFree() {
        return handsFree;
    }

    public void setHandsFree(boolean handsFree) {
        this.handsFree = handsFree;
    }

    public boolean isCameraClosed() {
        return cameraClosed;
    }

    public void setCameraClosed(boolean cameraClosed) {
        this.cameraClosed = cameraClosed;
    }
}
