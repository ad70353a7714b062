/*
 * Drives the app screen by screen inside Robolectric: it starts the launcher activity, waits for
 * it to load, saves a PNG of its window and prints its visible texts, then follows whichever
 * activity that screen starts. The only state carried between rounds is the current Intent, and
 * each round builds its activity from that intent. A screen that starts nothing within the wait
 * ends the run, and MAX_SCREENS also stops a chain that keeps looping back to an earlier activity.
 */
package com.galvovex.jingjiribao;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (README): runs the app under Robolectric as Android would: the application from the
 * manifest, its launcher activity, and each activity that one opens in turn. Each screen reached is
 * saved as target/screens/N-Name.png and its visible texts are printed. Not a test: surefire's
 * normal run leaves it out; `mvn test -Dtest=AppStart` runs it (after the local server starts).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AppStart {
    /**
     * Caps the walk, so a screen that opens one that reopens the first still ends; with 6 the run
     * saves at most six PNGs.
     */
    private static final int MAX_SCREENS = 6;
    /** How long, in real seconds, a screen is given to load before it is saved. */
    private static final int LOAD_SECONDS = 3;
    /** How long, in real seconds, a screen may take after that to open the next one. */
    private static final int SECONDS_PER_SCREEN = 15;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application " + app.getClass().getName() + " started");
        // getLaunchIntentForPackage returns null when the manifest has no launcher activity, and
        // the loop then never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/screens");
        dir.mkdirs();
        for (int n = 1; intent != null && n <= MAX_SCREENS; n++) {
            // The component is set here: the launch intent names its activity, and
            // runUntilNextScreen returns only intents whose component is non-null.
            String name = intent.getComponent().getClassName();
            Class<? extends Activity> type;
            try {
                // asSubclass throws ClassCastException when the named class is not an Activity;
                // only a missing class is caught.
                type = Class.forName(name).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                System.out.println("== " + name + " is not in the build; the start stops here");
                return;
            }
            // setup() runs create, start, postCreate, resume and visible, so the window is
            // attached before it is drawn.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            // The screen is shown once it has loaded (or when it opens the next one, if sooner).
            Intent next = runUntilNextScreen(app, LOAD_SECONDS);
            View screen = controller.get().getWindow().getDecorView();
            File png = new File(dir, n + "-" + type.getSimpleName() + ".png");
            save(screen, png);
            System.out.println("== screen " + n + ": " + name + " (" + png + ")");
            for (String text : visibleTexts(screen)) {
                System.out.println("   " + text);
            }
            // If the screen already opened another during the load wait, that intent is used
            // directly; otherwise the screen gets up to SECONDS_PER_SCREEN more seconds, and a
            // null result ends the loop. The worst case is about 3 + 15 = 18 real seconds per
            // screen, plus drawing.
            intent = next != null ? next : runUntilNextScreen(app, SECONDS_PER_SCREEN);
        }
    }

    /** Lets the main looper and the network run until an activity is started, or time is up. */
    private static Intent runUntilNextScreen(Application app, int seconds) throws InterruptedException {
        // The limit is wall-clock time, not looper time: each round moves the paused main looper
        // 500 ms of virtual time, then sleeps 200 ms so background threads can post results. For 3
        // seconds with instant idling that is about 15 rounds, moving virtual time about 7.5 s.
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // getNextStartedActivity removes the intent from Robolectric's queue, so each start is
            // seen once; an intent without a component is consumed and skipped.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return next;
            }
            Thread.sleep(200);
        }
        return null;
    }

    private static void save(View root, File png) throws Exception {
        // A window that was never laid out has zero size, and createBitmap rejects a zero width or
        // height, so no PNG is written for it.
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // View animations are shown at their end (a drawing outside the window's own frames does not
        // move them on); a first drawing starts drawable fade-ins (Glide's cross-fade), a second one a
        // second later shows them done.
        endAnimations(root);
        root.draw(new Canvas(bitmap));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void endAnimations(View view) {
        // Only View Animation objects are cleared; property animators are left running as they
        // are.
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden or gone group ends the walk for its whole subtree, so texts inside it are
        // skipped even when the children are VISIBLE; views scrolled outside the window are still
        // listed.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Buttons and EditTexts extend TextView, so their texts are printed too; empty texts are
        // skipped. Texts come out depth-first, each parent before its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }
}
