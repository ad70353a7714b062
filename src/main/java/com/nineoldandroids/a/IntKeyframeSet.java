/*
 * Holds int keyframes for an animation; the constructor passes them straight to KeyframeSet
 * unchanged.
 */
package com.nineoldandroids.a;

import com.nineoldandroids.a.Keyframe.IntKeyframe;

/**
 * Int keyframes; values come from KeyframeSet.getValue through the evaluator that is set on it.
 */
class IntKeyframeSet extends KeyframeSet {

    public IntKeyframeSet(IntKeyframe... keyframes) {
        super(keyframes);
    }
}
