/*
 * A FrameLayout that acts as a YouzanClient by treating its children as a stack and forwarding
 * most client calls to the last child when that child is itself a YouzanClient. Loading a URL is
 * handed to a PageNavigator built around this layout, and cart sync and reload add a step of their
 * own before forwarding. The PageJumpHandler bridge is registered with the shared BridgeDispatcher
 * while the view is attached and visible, and unregistered on detach or when hidden. Going back
 * first asks the top child to go back, and only when it cannot does the layout remove that child,
 * never the last one left.
 */
package com.youzan.androidsdk.hybrid;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youzan.androidsdk.CartSync;
import com.youzan.androidsdk.event.EventListener;
import com.youzan.androidsdk.basic.ClipboardUtil;
import com.youzan.androidsdk.hybrid.image.interfaces.ImageLoaderFactory;
import com.youzan.androidsdk.hybrid.internal.BridgeDispatcher;
import com.youzan.androidsdk.hybrid.internal.ImageManager;
import com.youzan.androidsdk.hybrid.internal.PageJumpHandler;
import com.youzan.androidsdk.hybrid.internal.PageNavigator;
import com.youzan.androidsdk.hybrid.internal.UiHelper;
import com.youzan.androidsdk.loader.http.HttpRequest;
import com.youzan.androidsdk.ui.PageRouterClient;
import com.youzan.androidsdk.ui.YouzanClient;
import com.youzan.androidsdk.util.PrefsCache;

public class YouzanHybrid extends FrameLayout implements YouzanClient {

    /**
     * Created once by the constructors through initBridge; this same instance is attached to and
     * detached from BridgeDispatcher and receives every subscribe call.
     */
    private PageJumpHandler bridge;
    private PageNavigator urlLoader;
    private PageRouterClient pageRouterClient;
    /**
     * Last value passed to loadUrl, stored before the empty check, so it can hold an empty or null
     * string.
     */
    private String url;

    public YouzanHybrid(Context context) {
        this(context, null);
    }

    public YouzanHybrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here, so setup runs exactly once for either
        // constructor.
        setup(context);
    }


    private void setup(Context context){
        urlLoader = new PageNavigator(this);

        initBridge(context);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Opens the preference store before the bridge is attached; initialize does nothing once
        // the store is ready, so repeated attaches are cheap.
        PrefsCache.initialize(getContext());
        BridgeDispatcher.instance.attachBridge(bridge);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        BridgeDispatcher.instance.detachBridge(bridge);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // Any state other than VISIBLE, such as INVISIBLE or GONE, detaches the bridge, so it
        // stays registered only while the window is shown.
        if(visibility == View.VISIBLE) {
            BridgeDispatcher.instance.attachBridge(bridge);
        }
        else {
            BridgeDispatcher.instance.detachBridge(bridge);
        }
    }

    @Override
    public int getPageType() {
        View curFrame = getTopFrame();
        if(curFrame instanceof YouzanClient){
            return ((YouzanClient) curFrame).getPageType();
        }
        // Reached when there are no children or the top child is not a YouzanClient.
        return 0;
    }

    @Override
    public boolean pageGoBack() {
        View curFrame = getTopFrame();
        if(curFrame instanceof YouzanClient){
            YouzanClient client = (YouzanClient)curFrame;
            if(client.pageCanGoBack()){
                return client.pageGoBack();
            }else {
                // The top child has no history of its own, so it is popped instead; with three
                // children the child at index 2 is removed and index 1 becomes the top, while a
                // single child is kept and false is returned.
                int count = this.getChildCount();
                if(count > 1){
                    this.removeViewAt(count - 1);
                    return true;
                }
                return false;
            }
        }
        // A top child that is not a YouzanClient yields false here even when more children are
        // stacked below it.
        return false;
    }

    @Override
    public boolean pageCanGoBack() {
        boolean canGoBack = false;
        // More than one child always counts as able to go back, without asking the top child,
        // because pageGoBack can pop it.
        if(this.getChildCount() > 1){
            canGoBack = true;
        } else {
            View curFrame = getTopFrame();
            if(curFrame instanceof YouzanClient){
                canGoBack =  ((YouzanClient) curFrame).pageCanGoBack();
            }
        }
        return canGoBack;
    }

    @Override
    public void sharePage() {
        View curFrame = getTopFrame();
        if(curFrame instanceof YouzanClient){
            ((YouzanClient) curFrame).sharePage();
        }
    }

    @Override
    public boolean receiveFile(int requestCode, Intent intent) {
        View curFrame = getTopFrame();
        if(curFrame instanceof YouzanClient){
            return ((YouzanClient) curFrame).receiveFile(requestCode,intent);
        }
        return false;
    }

    @Override
    public void loadUrl(String url) {
        this.url = url;
        // Only non-empty URLs reach the navigator; an empty one is just stored.
        if(!TextUtils.isEmpty(this.url)){
            urlLoader.loadUrl(getContext(), url);
        }
    }

    @Override
    public String getTitle() {
        // Same lookup as getTopFrame, written inline.
        View curFrame = this.getChildAt(this.getChildCount() - 1);
        if(curFrame instanceof YouzanClient){
            return ((YouzanClient) curFrame).getTitle();
        }
        return null;
    }

    @Override
    public String getUrl() {
        View curFrame = getTopFrame();
        if(curFrame instanceof YouzanClient){
            return ((YouzanClient) curFrame).getUrl();
        }
        return null;
    }

    @Override
    public void sync(CartSync cartSync) {
        // The clipboard is synced first and always, even when there is no YouzanClient on top to
        // receive the cart.
        ClipboardUtil.sync(getContext(),cartSync);

        View curFrame = getTopFrame();
        if(curFrame instanceof YouzanClient){
            ((YouzanClient) curFrame).sync(cartSync);
        }
    }

    @Override
    public void reload() {
        // Waiting HTTP requests are resent, with false as the argument, before the top child
        // reloads.
        HttpRequest.resendWaiting(false);
        View curFrame = getTopFrame();
        if(curFrame instanceof YouzanClient){
            ((YouzanClient) curFrame).reload();
        }
    }

    @Override
    public void subscribe(EventListener eventListener) {
        bridge.subscribe(eventListener);
    }

    /**
     * With no children this asks for index -1, for which ViewGroup.getChildAt returns null, so the
     * instanceof checks in callers fail and they fall back to their defaults.
     */
    public View getTopFrame() {
        return this.getChildAt(this.getChildCount() - 1);
    }

    private void initBridge(Context context){
        // Guards against replacing an existing bridge, which would leave the old one registered
        // with the dispatcher.
        if(bridge == null){
            bridge = new PageJumpHandler(context);
        }
    }


    /**
     * 设置 PageRouterClient
     */
    public void setPageRouterClient(PageRouterClient pageRouterClient) {
        this.pageRouterClient = pageRouterClient;
    }


    /**
     * Only stored and returned here; nothing else in this class reads it.
     */
    public PageRouterClient getPageRouterClient() {
        return pageRouterClient;
    }

    /**
     * 设置一个ImageLoader
     */
    public static void setImageLoaderFactory(ImageLoaderFactory loader) {
        // Static, so the loader goes to the ImageManager singleton and applies to every instance
        // of this view, not just one.
        ImageManager.getInstance().setImageLoader(loader);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Scroll capability is decided by whether some child can scroll in that direction, not by
        // this layout itself.
        return UiHelper.ViewUtils.hasScrollableChild(this,direction);
    }
}
