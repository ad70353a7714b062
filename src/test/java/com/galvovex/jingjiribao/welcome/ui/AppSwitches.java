/*
 * Overrides Resources.getText for the ids a test sets and passes every other id to the real
 * resources.
 */
package com.galvovex.jingjiribao.welcome.ui;

import android.content.res.Resources;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.HashMap;
import java.util.Map;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * The app switches (string resources such as isShowCheckUserPrivacy) as another build of the app
 * sets them: a test registers this shadow and gives one switch its value; every other resource
 * reads as built.
 */
@Implements(Resources.class)
public class AppSwitches extends ShadowResources {
    /**
     * Static, so it outlives a single test; only() clears it before setting one value.
     */
    private static final Map<Integer, String> values = new HashMap<>();

    @RealObject
    Resources real;

    /** This switch has value, every other one the built value. */
    public static void only(int id, String value) {
        // Clearing first keeps a switch set by an earlier test from leaking in.
        values.clear();
        values.put(id, value);
    }

    @Implementation
    protected CharSequence getText(int id) {
        String value = values.get(id);
        // The @Direct reflector calls the real getText without this shadow, so unset ids read as
        // built and the call does not loop back here.
        return value != null ? value : reflector(ResourcesReflector.class, real).getText(id);
    }

    @ForType(Resources.class)
    interface ResourcesReflector {
        @Direct
        CharSequence getText(int id);
    }
}
