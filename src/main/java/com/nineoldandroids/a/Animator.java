/*
 * Abstract base for animators that holds an optional list of lifecycle listeners and supports
 * copying. clone delegates to e, which duplicates the object through Object.clone and gives the
 * copy its own list holding the same listener objects. Subclasses must supply d and may override
 * the empty a, b and c.
 */
package com.nineoldandroids.a;

import java.util.ArrayList;

public abstract class Animator implements Cloneable {

    /**
     * Receives callbacks from an animator.
     */
    public static interface AnimatorListener {

        void a(Animator animation);

        void b(Animator animation);

        void c(Animator animation);

        void d(Animator animation);
    }

    // The listeners interested in the lifecycle callbacks for this Animator.
    ArrayList<AnimatorListener> listeners = null;

    public Animator() {
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return e();
    }

    public abstract boolean d();

    public void a() {
    }

    public void b() {
    }

    public void c() {
    }

    // Copies this animator together with its own listener list
    public Animator e() {
        try {
            // super.clone copies fields shallowly, so without the loop below the copy would share
            // this animator's list, and a listener added to one would appear on the other.
            Animator returnVal = (Animator) super.clone();
            if (listeners != null) {
                ArrayList<AnimatorListener> oldListeners = listeners;
                returnVal.listeners = new ArrayList<AnimatorListener>();
                int numListeners = oldListeners.size();
                for (int i = 0; i < numListeners; ++i) {
                    returnVal.listeners.add(oldListeners.get(i));
                }
            }
            return returnVal;
        } catch (CloneNotSupportedException e) {
            // Animator implements Cloneable, so Object.clone cannot throw here; the AssertionError
            // marks that unreachable path.
            throw new AssertionError();
        }
    }
}
