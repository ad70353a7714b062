/*
 * Float version of KeyframeSet that turns an animation fraction into a float, avoiding boxing when
 * no evaluator is set. With exactly two keyframes it caches the start value, end value and their
 * difference on the first call and then interpolates linearly or through the evaluator. With more
 * keyframes it finds the pair of keyframes around the fraction, or the first or last pair when the
 * fraction is outside 0 to 1, and maps the fraction into that interval. Copies made through b,
 * clone or a get fresh keyframe copies and an empty cache.
 */
package com.nineoldandroids.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.a.Keyframe.FloatKeyframe;

import java.util.ArrayList;

class FloatKeyframeSet extends KeyframeSet {
    private float firstValue;
    private float lastValue;
    private float deltaValue;
    /**
     * Cleared after the first two-keyframe call; the cached values are filled once and not
     * recomputed afterwards.
     */
    private boolean firstRun = true;

    @Override
    public KeyframeSet b() {
        return a();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return a();
    }

    public FloatKeyframeSet(FloatKeyframe... keyframes) {
        super(keyframes);
    }


    // Copies the set with copies of its keyframes
    public FloatKeyframeSet a() {
        // e on each keyframe copies its fraction, value and interpolator, so the new set shares no
        // keyframe objects with this one.
        ArrayList<Keyframe> keyframes = this.keyframes;
        int numKeyframes = this.keyframes.size();
        FloatKeyframe[] newKeyframes = new FloatKeyframe[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i) {
            newKeyframes[i] = (FloatKeyframe) keyframes.get(i).e();
        }
        return new FloatKeyframeSet(newKeyframes);
    }

    @Override
    public Object getValue(float fraction) {
        return getFloatValue(fraction);
    }


    public float getFloatValue(float fraction) {
        // Two-keyframe path. Example: values 10 and 30, no interpolator and no evaluator, fraction
        // 0.25 gives 10 + 0.25 * 20 = 15.
        if (keyframeCount == 2) {
            if (firstRun) {
                firstRun = false;
                firstValue = ((FloatKeyframe) keyframes.get(0)).getFloatValue();
                lastValue = ((FloatKeyframe) keyframes.get(1)).getFloatValue();
                deltaValue = lastValue - firstValue;
            }

            // The set-wide interpolator, taken from the last keyframe in the constructor, applies
            // here; the other paths use the next keyframe's interpolator instead.
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            if (evaluator == null) {
                return firstValue + (fraction * deltaValue);
            } else {
                return ((Number) evaluator.evaluate(fraction, Float.valueOf(firstValue), Float.valueOf(lastValue))).floatValue();
            }
        }

        // Fractions at or below 0 extend the first segment. Example: keyframes at 0, 0.5 and 1
        // with values 0, 10 and 20, fraction -0.1 gives intervalFraction -0.2 and value -2.
        if (fraction <= 0f) {
            final FloatKeyframe prevKeyframe = (FloatKeyframe) keyframes.get(0);
            final FloatKeyframe nextKeyframe = (FloatKeyframe) keyframes.get(1);
            final float prevValue = prevKeyframe.getFloatValue();
            final float nextValue = nextKeyframe.getFloatValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator == null) {
                return prevValue + (intervalFraction * (nextValue - prevValue));
            } else {
                return ((Number) evaluator.evaluate(intervalFraction, Float.valueOf(prevValue), Float.valueOf(nextValue))).floatValue();
            }
        } else if (fraction >= 1f) {
            // Fractions at or above 1 extend the last segment; with the same keyframes, fraction 1
            // gives (1 - 0.5) / (1 - 0.5) = 1 and value 20.
            final FloatKeyframe prevKeyframe = (FloatKeyframe) keyframes.get(keyframeCount - 2);
            final FloatKeyframe nextKeyframe = (FloatKeyframe) keyframes.get(keyframeCount - 1);
            final float prevValue = prevKeyframe.getFloatValue();
            final float nextValue = nextKeyframe.getFloatValue();
            final float prevFraction = prevKeyframe.getFraction();
            final float nextFraction = nextKeyframe.getFraction();
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            final float intervalFraction = (fraction - prevFraction) / (nextFraction - prevFraction);
            if (evaluator == null) {
                return prevValue + (intervalFraction * (nextValue - prevValue));
            } else {
                return ((Number) evaluator.evaluate(intervalFraction, Float.valueOf(prevValue), Float.valueOf(nextValue))).floatValue();
            }
        }
        // The walk relies on keyframe fractions being in ascending order; the first keyframe whose
        // fraction exceeds the input closes the segment. Example: fraction 0.75 with keyframes at
        // 0, 0.5 and 1 stops at i = 2, intervalFraction is 0.25 / 0.5 = 0.5, and the value is 10 +
        // 0.5 * 10 = 15.
        FloatKeyframe prevKeyframe = (FloatKeyframe) keyframes.get(0);
        for (int i = 1; i < keyframeCount; ++i) {
            FloatKeyframe nextKeyframe = (FloatKeyframe) keyframes.get(i);
            if (fraction < nextKeyframe.getFraction()) {
                final Interpolator interpolator = nextKeyframe.getInterpolator();
                if (interpolator != null) {
                    // The interpolator reshapes the whole-animation fraction before it is scaled
                    // into the segment.
                    fraction = interpolator.getInterpolation(fraction);
                }
                final float intervalFraction = (fraction - prevKeyframe.getFraction()) / (nextKeyframe.getFraction() - prevKeyframe.getFraction());
                final float prevValue = prevKeyframe.getFloatValue();
                final float nextValue = nextKeyframe.getFloatValue();
                if (evaluator == null) {
                    return prevValue + (intervalFraction * (nextValue - prevValue));
                } else {
                    return ((Number) evaluator.evaluate(intervalFraction, Float.valueOf(prevValue), Float.valueOf(nextValue))).floatValue();
                }
            }
            prevKeyframe = nextKeyframe;
        }

        // Reached when the fraction is not below any later keyframe's fraction; the last
        // keyframe's value is returned as it is.
        return ((Number) keyframes.get(keyframeCount - 1).getValue()).floatValue();
    }

}
