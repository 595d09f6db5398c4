/*
 * Helpers that drive Robolectric activities the way a user would. Each typing or tapping step
 * changes a view and then runs the main looper, so work the screen posted is done before the
 * caller checks anything. Navigation is read from the activity shadow's queue of started intents.
 * next builds the started activity through Robolectric's setup, nextName only removes the intent,
 * and waitForNext waits without removing it. shownTexts walks the window's view tree depth first,
 * and print and screenshot also start from the decor view.
 */
package ru.velrefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the login screens as a user would: the screen an activity opened next, typing, tapping,
 * what a screen shows, and a screenshot.
 */
final class LoginScreens {

    private LoginScreens() {
    }

    /** The activity the given one started last, created and resumed as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the screen started after it, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        try {
            // The class is looked up by the name in the intent's component, so the cast to T is
            // unchecked; a caller asking for the wrong type fails with a ClassCastException at its
            // own assignment.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // The same intent is passed on, so the new activity sees the extras its source put on
            // it.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A component naming a class missing from the test classpath fails the test instead of
            // returning null.
            throw new AssertionError(e);
        }
    }

    /** The class of the activity the given one started next (taken off the started list, not started). */
    static String nextName(Activity from) {
        // Unlike next, a missing intent gives null rather than a failure, which lets tests assert
        // that no screen was opened.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void waitForNext(Activity from) {
        // Peeking leaves the intent queued, so a following next or nextName still receives it.
        BackendRule.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
    }

    static void type(Activity activity, int id, String text) {
        // findViewById returns null when the layout has no such id, and setText then throws a
        // NullPointerException.
        EditText edit = activity.findViewById(id);
        edit.setText(text);
        // Idling after the change lets listeners' posted work run before the caller reads the
        // screen.
        idle();
    }

    static void tap(Activity activity, int id) {
        // The click listener runs synchronously, and idle then drains whatever it posted to the
        // main looper.
        activity.findViewById(id).performClick();
        idle();
    }

    static String text(Activity activity, int id) {
        // The cast fails for a view that is not a TextView; EditText and Button pass because they
        // are subclasses of it.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock, so
        // delayed messages stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long millis) {
        // Advances the looper clock and runs the tasks that fall due; for example, idleFor(1100)
        // lets a one-second timer fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The texts the screen shows (visible text views, fields and buttons), top to bottom. */
    static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not VISIBLE skips its whole subtree, so the children of a hidden group
        // are never listed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty field is listed by its hint in brackets, for example [Phone]; with no text
            // and no hint, nothing is added.
            if (text != null && text.length() > 0) texts.add(text.toString());
            else if (((TextView) view).getHint() != null) texts.add("[" + ((TextView) view).getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth first in index order, so the list follows child order,
            // not measured positions.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }

    static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : shownTexts(activity)) System.out.println("   " + text);
    }

    static void screenshot(Activity activity, String file) throws IOException {
        // getAbsoluteFile makes a bare file name resolve against the working directory, so
        // getParentFile is not null when the directories are created.
        new java.io.File(file).getAbsoluteFile().getParentFile().mkdirs();
        View view = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is zero, so the activity must already have been laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect for this format.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
