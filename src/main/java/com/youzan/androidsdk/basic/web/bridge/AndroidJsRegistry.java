/*
 * Gives BaseJsInterface the JavaScript object name androidJS and the method names it exposes;
 * JsBridgeInjector builds its injected script from an instance of this class.
 */
package com.youzan.androidsdk.basic.web.bridge;

/**
 * AndroidJS：
 * registers webReady, returnShareData and getUserInfo
 */
public final class AndroidJsRegistry extends BaseJsInterface {

    @Override
    protected String getMethodName() {
        return "androidJS";
    }

    @Override
    protected void registerMethods() {
        addMethod("webReady");
        addMethod("returnShareData");
        addMethod("getUserInfo");
    }

}
