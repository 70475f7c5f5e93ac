package playback;

import com.minezo.tv.activities.MovieSecondActivity;
import com.minezo.tv.models.MovieModel;

/**
 * LockListener of MovieSecondActivity's grid (kind 3). The flag is passed as false by its only
 * caller and changes nothing.
 */
public final class SecondLockListener extends LockListener {
    public SecondLockListener(MovieSecondActivity activity, MovieModel movie, int kind, boolean flag) {
        super(activity, movie, kind);
    }
}
