package com.elritec.wheresmyandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elritec.wheresmyandroid.menus.AdvancedMenu;
import com.elritec.wheresmyandroid.menus.MainMenu;
import com.elritec.wheresmyandroid.setupmenus.PageOne;

import app.database.schema.AppPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does: the manifest's launcher activity. Run alone it is the README's
 * start command, which prints what the first screen shows (-Dwmd.setupShown=true skips the wizard).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Builds the launcher activity, follows its hand-over to another screen, and returns what shows. */
    static Activity launch(boolean setupShown) throws Exception {
        // The launcher chooses its screen from this flag: false must lead to PageOne and true to
        // MainMenu, as the second test asserts. commit() writes it before the activity is built,
        // which apply() would not guarantee.
        Application app = RuntimeEnvironment.getApplication();
        AppPrefs.getPrefs(app).edit().putBoolean("setup_shown", setupShown).commit();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
        // When the launcher entry is an activity-alias, its name is not a class, so Class.forName
        // would fail. targetActivity names the real class behind it.
        String screen = info.targetActivity != null ? info.targetActivity : info.name;
        Activity activity = Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), launch).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        // A launcher that only forwards finishes itself and starts the real screen. Only one hop
        // is followed, and a finishing activity that started nothing is returned as is.
        if (activity.isFinishing() && next != null) {
            activity = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        return activity;
    }

    static String screenText(View view) {
        // A hidden view and its whole subtree add no text.
        if (view.getVisibility() != View.VISIBLE) return "";
        StringBuilder text = new StringBuilder();
        // Empty text adds no blank line. Buttons are TextViews, so their labels count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) text.append(screenText(((ViewGroup) view).getChildAt(i)));
        }
        return text.toString();
    }

    @Test
    public void start() throws Exception {
        // Gives false unless the property is exactly "true", so a plain run shows the wizard.
        Activity activity = launch(Boolean.getBoolean("wmd.setupShown"));
        String text = screenText(activity.getWindow().getDecorView());
        System.out.println("== " + activity.getClass().getSimpleName() + " ==\n" + text);
        assertTrue(activity instanceof PageOne || activity instanceof MainMenu);
        assertTrue(text.length() > 0);
    }

    @Test
    public void freshInstallOpensTheWizardThenMainMenuShowsTheStep() throws Exception {
        assertTrue(launch(false) instanceof PageOne);

        Activity main = launch(true);
        SetupStatus status = new SetupStatus(main);
        String text = screenText(main.getWindow().getDecorView());
        assertTrue(text.contains(status.getStepTitle()));
        assertTrue(text.contains(main.getString(R.string.main_score, status.getScore())));

        int step = status.getCurrentStep();
        main.findViewById(R.id.main_step_action).performClick();
        // Each getNextStartedActivity call takes one intent off the queue, so the later check at
        // the advanced button sees only what that click started.
        assertEquals(status.getStepIntent().getComponent(), shadowOf(main).getNextStartedActivity().getComponent());

        main.findViewById(R.id.main_step_skip).performClick();
        // Skipping advances exactly one step, and the screen is redrawn with the new step's title.
        assertEquals(step + 1, new SetupStatus(main).getCurrentStep());
        assertTrue(screenText(main.getWindow().getDecorView()).contains(new SetupStatus(main).getStepTitle()));

        main.findViewById(R.id.main_advanced).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(AdvancedMenu.class.getName(), opened.getComponent().getClassName());
    }
}
