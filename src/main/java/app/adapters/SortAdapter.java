package app.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.minezo.tv.R;

import java.util.List;

/**
 * The sort labels of the movie and series screens' spinner; the position is the repository's sort
 * code.
 */
public final class SortAdapter extends ArrayAdapter<String> {

    public SortAdapter(Context context, List<String> labels) {
        super(context, R.layout.item_sort, labels);
        setDropDownViewResource(R.layout.item_sort);
    }
}
