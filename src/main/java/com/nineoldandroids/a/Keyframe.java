package com.nineoldandroids.a;

import android.view.animation.Interpolator;

/**
 * fraction is the keyframe's position along the animation, and KeyframeSet's factories place it in
 * [0, 1]. hasValue is false for keyframes made without a value.
 */
public abstract class Keyframe implements Cloneable {
    float fraction;
    Class valueType;
    private Interpolator interpolator = null;
    boolean hasValue = false;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return e();
    }


    public static Keyframe ofInt(float fraction, int value) {
        return new IntKeyframe(fraction, value);
    }


    public static Keyframe ofInt(float fraction) {
        return new IntKeyframe(fraction);
    }


    public static Keyframe ofFloat(float fraction, float value) {
        return new FloatKeyframe(fraction, value);
    }


    public static Keyframe ofFloat(float fraction) {
        return new FloatKeyframe(fraction);
    }

    /**
     * Indicates whether this keyframe has a valid value.
     *
     * @return boolean Whether this keyframe has a value.
     */
    public boolean hasValue() {
        return hasValue;
    }

    /**
     * Gets the value for this Keyframe.
     *
     * @return The value for this Keyframe.
     */
    public abstract Object getValue();

    /**
     * Sets the value for this Keyframe.
     *
     * @param value value for this Keyframe.
     */
    public abstract void setValue(Object value);


    public float getFraction() {
        return fraction;
    }


    public Interpolator getInterpolator() {
        return interpolator;
    }


    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * Returns a copy of this keyframe.
     */
    public abstract Keyframe e();

    static class IntKeyframe extends Keyframe {
        int value;


        IntKeyframe(float fraction, int value) {
            this.fraction = fraction;
            this.value = value;
            valueType = int.class;
            hasValue = true;
        }


        /**
         * hasValue stays false and value stays 0. KeyframeSet.ofInt uses this for the start
         * keyframe when given a single value.
         */
        IntKeyframe(float fraction) {
            this.fraction = fraction;
            valueType = int.class;
        }


        public int getIntValue() {
            return value;
        }

        /**
         * Gets the value for this Keyframe.
         *
         * @return The value for this Keyframe.
         */
        @Override
        public Object getValue() {
            return value;
        }

        /**
         * Sets the value for this Keyframe.
         *
         * @param value value for this Keyframe.
         */
        @Override
        public void setValue(Object value) {
            // Only an exact Integer is accepted. null and other Number types are ignored and leave
            // hasValue unchanged.
            if (value != null && value.getClass() == Integer.class) {
                this.value = (Integer) value;
                hasValue = true;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Built with a constructor rather than super.clone, so the fields come from the
            // constructor.
            return g();
        }

        @Override
        public Keyframe e() {
            return g();
        }

        public IntKeyframe g()
        {
            // The copy always uses the value constructor, so it reports hasValue true even if the
            // original had none. The interpolator is shared, not copied.
            IntKeyframe kfm = new IntKeyframe(getFraction(), value);
            kfm.setInterpolator(getInterpolator());
            return kfm;
        }
    }

    static class FloatKeyframe extends Keyframe {
        float value;


        FloatKeyframe(float fraction, float value) {
            this.fraction = fraction;
            this.value = value;
            valueType = float.class;
            hasValue = true;
        }


        FloatKeyframe(float fraction) {
            this.fraction = fraction;
            valueType = float.class;
        }


        public float getFloatValue() {
            return value;
        }

        /**
         * Gets the value for this Keyframe.
         *
         * @return The value for this Keyframe.
         */
        @Override
        public Object getValue() {
            return value;
        }

        /**
         * Sets the value for this Keyframe.
         *
         * @param value value for this Keyframe.
         */
        @Override
        public void setValue(Object value) {
            // Only an exact Float is accepted. null, Double and other types are ignored and leave
            // hasValue unchanged.
            if (value != null && value.getClass() == Float.class) {
                this.value = (Float) value;
                hasValue = true;
            }
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return g();
        }

        @Override
        public Keyframe e() {
            return g();
        }

        public FloatKeyframe g()
        {
            // The copy always reports hasValue true, and it shares the interpolator with the
            // original.
            FloatKeyframe kfm = new FloatKeyframe(getFraction(), value);
            kfm.setInterpolator(getInterpolator());
            return kfm;
        }
    }

}
