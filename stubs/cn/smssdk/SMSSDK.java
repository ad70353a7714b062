package cn.smssdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Mob's SMSSDK (the SMS verification service is not served): no code is sent or
 * checked here, so every request reports RESULT_ERROR without details to the registered handlers,
 * and the app turns to its own server's verification code.
 */
public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 1;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 2;
    public static final int RESULT_COMPLETE = 1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> HANDLERS = new ArrayList<>();

    public static void registerEventHandler(EventHandler handler) {
        HANDLERS.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        HANDLERS.remove(handler);
    }

    public static void getVerificationCode(String countryCode, String phone) {
        report(EVENT_GET_VERIFICATION_CODE);
    }

    public static void submitVerificationCode(String countryCode, String phone, String code) {
        report(EVENT_SUBMIT_VERIFICATION_CODE);
    }

    /**
     * Calls every handler at once on the caller's thread, where SMSSDK delivers afterEvent later
     * from a worker thread.
     */
    private static void report(int event) {
        for (EventHandler handler : new ArrayList<>(HANDLERS)) {
            handler.afterEvent(event, RESULT_ERROR, null);
        }
    }
}
