package com.minezo.tv.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.R;
import com.minezo.tv.TestSupport;
import com.minezo.tv.apps.LTVApp;

import app.dialogs.LockDialogFragment;

import java.util.ArrayList;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Steps shared by the browse screens' tests: rows of a grid, their names, the PIN dialog. */
final class BrowseSteps {

    private static final ArrayList<ActivityController<?>> started = new ArrayList<>();

    private BrowseSteps() {
    }

    /** Starts a screen with the intent it was asked for (null: none) and keeps it for close(). */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /**
     * Destroys the screens started, so that a later test's layout passes do not reach their grids
     * (their live results empty when the next test clears the data).
     */
    static void close() {
        for (ActivityController<?> controller : started) {
            controller.pause().stop().destroy();
        }
        started.clear();
    }

    /**
     * The grid of the category called name of a section (LTVApp.dataVersion: 2 movies, 3 series),
     * opened from the category screen.
     */
    static <T extends Activity> T fromCategories(int section, String name, Class<T> screen) {
        TestSupport.connect();
        LTVApp.dataVersion = section;
        CategoryActivity categories = start(CategoryActivity.class, null);
        row(categories.categoryGrid, name).performClick();
        // the section the app starts in, for the tests that follow
        LTVApp.dataVersion = 1;
        return start(screen, TestSupport.nextStarted(categories));
    }

    /** The row view of position, scrolled into place. */
    static View row(RecyclerView grid, int position) {
        grid.scrollToPosition(position);
        TestSupport.idle();
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The txt_name text of a row. */
    static String name(RecyclerView grid, int position) {
        return ((TextView) row(grid, position).findViewById(R.id.txt_name)).getText().toString();
    }

    /** The row called name. */
    static View row(RecyclerView grid, String name) {
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            if (name.equals(name(grid, i))) {
                return row(grid, i);
            }
        }
        throw new AssertionError(name);
    }

    /** Types pin into the open PIN dialog and presses OK; false when there is no dialog. */
    static boolean pin(AppCompatActivity activity, String pin) {
        TestSupport.idle();
        LockDialogFragment lock = (LockDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("fragment_lock");
        if (lock == null) {
            return false;
        }
        lock.passwordField.setText(pin);
        lock.okButton.performClick();
        TestSupport.idle();
        return true;
    }
}
