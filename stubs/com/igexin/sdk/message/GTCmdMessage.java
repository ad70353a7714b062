package com.igexin.sdk.message;

/**
 * Stand-in for Getui's GTCmdMessage (the Getui push SDK is not served): the result of a push
 * command, which the app's GTIntentService receives and ignores; this stand-in sends none.
 */
public class GTCmdMessage {
}
