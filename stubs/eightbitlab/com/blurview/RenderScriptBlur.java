// Stand-in for BlurView (eightbitlab.com.blurview, not served here): the stand-in BlurView does not
// blur, so this algorithm is only handed over.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur implements BlurAlgorithm {
    public RenderScriptBlur(Context context) {
    }
}
