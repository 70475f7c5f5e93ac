package listeners;

import com.minezo.tv.activities.CategoryActivity;
import com.minezo.tv.activities.ItemSelectionListener;
import com.minezo.tv.models.CategoryModel;

import app.dialogs.LockListener;

/**
 * The PIN of a locked or adult category of CategoryActivity matched: the category opens.
 */
public final class LockResultListener implements LockListener {
    public final CategoryActivity activity;
    public final CategoryModel category;

    public LockResultListener(CategoryActivity activity, CategoryModel category) {
        this.activity = activity;
        this.category = category;
    }

    @Override
    public void onUnlocked() {
        ItemSelectionListener.openCategory(activity, category);
    }
}
