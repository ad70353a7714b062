/*
 * Ordered list of keyframes that maps an animation fraction to a value through a TypeEvaluator.
 * ofInt and ofFloat build evenly spaced keyframes from plain values and return the matching typed
 * subclass. The constructor records the count, the first and last keyframes, and the last
 * keyframe's interpolator for the two-keyframe case. getValue picks the segment around the
 * fraction and hands the local fraction to the evaluator, so an evaluator must be set before
 * getValue is called on this base class.
 */
package com.nineoldandroids.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.a.Keyframe.FloatKeyframe;
import com.nineoldandroids.a.Keyframe.IntKeyframe;
import com.nineoldandroids.animation.TypeEvaluator;

import java.util.ArrayList;
import java.util.Arrays;

class KeyframeSet {
    int keyframeCount;

    Keyframe firstKeyframe;
    Keyframe lastKeyframe;
    Interpolator interpolator;
    ArrayList<Keyframe> keyframes;
    TypeEvaluator evaluator;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return b();
    }

    /**
     * Needs at least one keyframe, since get(0) runs below. The keyframes go into a new list, so
     * later writes to the caller's array are not seen here.
     */
    public KeyframeSet(Keyframe... keyframes) {
        keyframeCount = keyframes.length;
        this.keyframes = new ArrayList<Keyframe>();
        this.keyframes.addAll(Arrays.asList(keyframes));
        this.firstKeyframe = this.keyframes.get(0);
        this.lastKeyframe = this.keyframes.get(keyframeCount - 1);
        // Read once from the last keyframe; setting that keyframe's interpolator later does not
        // change this field.
        this.interpolator = lastKeyframe.getInterpolator();
    }

    public static KeyframeSet ofInt(int... values) {
        int numKeyframes = values.length;
        // At least two slots are allocated. One value gives a valueless start keyframe at 0 and an
        // end keyframe at 1 holding the value; n values sit at i / (n - 1), so three values land
        // at 0, 0.5 and 1. An empty array fails at values[0].
        IntKeyframe keyframes[] = new IntKeyframe[Math.max(numKeyframes, 2)];
        if (numKeyframes == 1) {
            keyframes[0] = (IntKeyframe) Keyframe.ofInt(0f);
            keyframes[1] = (IntKeyframe) Keyframe.ofInt(1f, values[0]);
        } else {
            keyframes[0] = (IntKeyframe) Keyframe.ofInt(0f, values[0]);
            for (int i = 1; i < numKeyframes; ++i) {
                keyframes[i] = (IntKeyframe) Keyframe.ofInt((float) i / (numKeyframes - 1), values[i]);
            }
        }
        return new IntKeyframeSet(keyframes);
    }

    public static KeyframeSet ofFloat(float... values) {
        int numKeyframes = values.length;
        // Same layout as ofInt, but the result is a FloatKeyframeSet.
        FloatKeyframe keyframes[] = new FloatKeyframe[Math.max(numKeyframes, 2)];
        if (numKeyframes == 1) {
            keyframes[0] = (FloatKeyframe) Keyframe.ofFloat(0f);
            keyframes[1] = (FloatKeyframe) Keyframe.ofFloat(1f, values[0]);
        } else {
            keyframes[0] = (FloatKeyframe) Keyframe.ofFloat(0f, values[0]);
            for (int i = 1; i < numKeyframes; ++i) {
                keyframes[i] = (FloatKeyframe) Keyframe.ofFloat((float) i / (numKeyframes - 1), values[i]);
            }
        }
        return new FloatKeyframeSet(keyframes);
    }

    public void setEvaluator(TypeEvaluator evaluator) {
        this.evaluator = evaluator;
    }

    // Copies the set with copies of its keyframes
    public KeyframeSet b() {
        ArrayList<Keyframe> keyframes = this.keyframes;
        int numKeyframes = this.keyframes.size();
        Keyframe[] newKeyframes = new Keyframe[numKeyframes];
        for (int i = 0; i < numKeyframes; ++i) {
            newKeyframes[i] = keyframes.get(i).e();
        }
        return new KeyframeSet(newKeyframes);
    }

    public Object getValue(float fraction) {
        // With two keyframes the evaluator receives the interpolated whole-animation fraction
        // directly, because sets built by ofInt or ofFloat span exactly 0 to 1.
        if (keyframeCount == 2) {

            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            return evaluator.evaluate(fraction, firstKeyframe.getValue(), lastKeyframe.getValue());
        } else if (fraction <= 0f) {
            final Keyframe nextKeyframe = keyframes.get(1);
            final Interpolator interpolator = nextKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            final float prevFraction = firstKeyframe.getFraction();
            float intervalFraction = (fraction - prevFraction) / (nextKeyframe.getFraction() - prevFraction);
            return evaluator.evaluate(intervalFraction, firstKeyframe.getValue(), nextKeyframe.getValue());
        } else if (fraction >= 1f) {
            final Keyframe prevKeyframe = keyframes.get(keyframeCount - 2);
            final Interpolator interpolator = lastKeyframe.getInterpolator();
            if (interpolator != null) {
                fraction = interpolator.getInterpolation(fraction);
            }
            final float prevFraction = prevKeyframe.getFraction();
            float intervalFraction = (fraction - prevFraction) / (lastKeyframe.getFraction() - prevFraction);
            return evaluator.evaluate(intervalFraction, prevKeyframe.getValue(), lastKeyframe.getValue());
        }
        Keyframe prevKeyframe = firstKeyframe;
        // Relies on ascending keyframe fractions; the closing keyframe's interpolator shapes the
        // fraction before it is scaled into the segment.
        for (int i = 1; i < keyframeCount; ++i) {
            Keyframe nextKeyframe = keyframes.get(i);
            if (fraction < nextKeyframe.getFraction()) {
                final Interpolator interpolator = nextKeyframe.getInterpolator();
                if (interpolator != null) {
                    fraction = interpolator.getInterpolation(fraction);
                }
                final float prevFraction = prevKeyframe.getFraction();
                float intervalFraction = (fraction - prevFraction) / (nextKeyframe.getFraction() - prevFraction);
                return evaluator.evaluate(intervalFraction, prevKeyframe.getValue(), nextKeyframe.getValue());
            }
            prevKeyframe = nextKeyframe;
        }
        // Reached when the fraction is not below any later keyframe's fraction; the last value is
        // returned without the evaluator.
        return lastKeyframe.getValue();
    }

    @Override
    public String toString() {
        // Starts with one space and puts two after each value, so values 1 and 2 give " 1  2  ".
        String returnVal = " ";
        for (int i = 0; i < keyframeCount; ++i) {
            returnVal += keyframes.get(i).getValue() + "  ";
        }
        return returnVal;
    }
}
