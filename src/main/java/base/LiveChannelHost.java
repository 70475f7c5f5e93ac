package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The base of the app's screens (the players, live, search, catch-up and browse screens). The
 * screens use only AppCompatActivity's own members through it.
 */
public class LiveChannelHost extends AppCompatActivity {
}
