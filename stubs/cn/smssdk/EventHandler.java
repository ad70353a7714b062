package cn.smssdk;

/**
 * Stand-in for SMSSDK's EventHandler (the Mob SMS SDK is not served): receives the result of a
 * verification-code request (SMSSDK.EVENT_*, SMSSDK.RESULT_*).
 */
public abstract class EventHandler {
    public abstract void afterEvent(int event, int result, Object data);
}
