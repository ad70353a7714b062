/*
 * Maps an integer picture type to a ratio label and a float ratio through one lazily created
 * instance. Both methods use the same type codes, 0 to 5, so a new type needs a case in each.
 */
package com.galvovex.jingjiribao.common;

/**
 * 图片比例
 */
public class AspectRatios {

    /**
     * Being volatile lets the double-checked locking in getInstance publish a fully built instance
     * to other threads.
     */
    private static volatile AspectRatios instance;


    private AspectRatios() {
    }

    public static AspectRatios getInstance() {
        if (instance == null) {
            synchronized (AspectRatios.class) {
                if (instance == null) {
                    instance = new AspectRatios();
                }
            }
        }
        return instance;
    }

    /**
     * Any type outside 0 to 5 gives the empty string, while getRatioValue falls back to 3 for the
     * same input. Types 0 and 3 give the same label, "31".
     */
    public String getRatioText(int type) {
        String ratio = "";
        switch (type) {
            case 0:
                ratio = "31";
                break;
            case 1:
                ratio = "43";
                break;
            case 2:
                ratio = "21";
                break;
            case 3:
                ratio = "31";
                break;
            case 4:
                ratio = "41";
                break;
            case 5:
                ratio = "169";
                break;
        }
        return ratio;
    }

    /**
     * Types 0, 3 and the default all give 3.0f, type 1 gives 1.334f and type 5 gives 1.778f; for
     * example, type 2 gives 2.0f.
     */
    public float getRatioValue(int type) {
        float ratioValue;
        switch (type) {
            case 0:
                ratioValue = 3.0f;
                break;
            case 1:
                ratioValue = 1.334f;
                break;
            case 2:
                ratioValue = 2;
                break;
            case 3:
                ratioValue = 3;
                break;
            case 4:
                ratioValue = 4;
                break;
            case 5:
                ratioValue = 1.778f;
                break;
            default:
                ratioValue = 3;
                break;
        }
        return ratioValue;
    }
}
