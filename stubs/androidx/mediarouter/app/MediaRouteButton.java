// Stand-in for androidx.mediarouter's MediaRouteButton (the library is not served here). With no
// cast devices there is nothing to pick: the button draws nothing and a click opens no chooser.
package androidx.mediarouter.app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaRouteButton extends View {
    public MediaRouteButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
