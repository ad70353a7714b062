/*
 * Reaches StateListDrawable's non-public accessors through reflection. A static block looks the
 * methods up once, and the public helpers invoke them on a given drawable, returning a fallback
 * value instead of throwing.
 */
package com.galvovex.jingjiribao.widget.niceTabLayoutVp;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.lang.reflect.Method;

public class StateListDrawableHelper {
    private static final Method getStateCountMethod;
    private static final Method getStateSetMethod;
    private static final Method getStateDrawableMethod;
    private static final Method getStateDrawableIndexMethod;

    static {
        // The lookups run in this order, so if one method is not found, it and every later one
        // stay null. The finals are assigned after the try so each gets exactly one value.
        Method getStateCountMethodTemp = null;
        Method getStateSetMethodTemp = null;
        Method getStateDrawableMethodTemp = null;
        Method getStateDrawableIndexMethodTemp = null;
        try {
            getStateCountMethodTemp = StateListDrawable.class.getDeclaredMethod("getStateCount");
            getStateSetMethodTemp = StateListDrawable.class.getDeclaredMethod("getStateSet", int.class);
            getStateDrawableMethodTemp = StateListDrawable.class.getDeclaredMethod("getStateDrawable", int.class);
            getStateDrawableIndexMethodTemp = StateListDrawable.class.getDeclaredMethod("getStateDrawableIndex", int[].class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        getStateCountMethod = getStateCountMethodTemp;
        getStateSetMethod = getStateSetMethodTemp;
        getStateDrawableMethod = getStateDrawableMethodTemp;
        getStateDrawableIndexMethod = getStateDrawableIndexMethodTemp;
    }

    /**
     * Returns what the hidden getStateDrawable gives for the index. It returns null when the
     * reflective call fails for any reason, including a method that was never found.
     */
    public static Drawable getStateDrawable(StateListDrawable stateListDrawable, int index) {
        Drawable result = null;
        try {
            result = (Drawable) getStateDrawableMethod.invoke(stateListDrawable, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns what the hidden getStateDrawableIndex reports for the state set, or -1 when the
     * reflective call fails for any reason.
     */
    public static int getStateDrawableIndex(StateListDrawable stateListDrawable, int[] stateSet) {
        int result = -1;
        try {
            result = (Integer) getStateDrawableIndexMethod.invoke(stateListDrawable, new Object[]{stateSet});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
