/*
 * Saves the group name typed into AddGroupFragment when its OK button is pressed, and closes the
 * fragment for any other button. The fragment builds one instance per button, and the index it
 * passes picks the branch. A new, non-duplicate name is first added to the fragment's saved name
 * list. Then, depending on the host activity's edit flag, either an existing group is renamed or a
 * new group is added. In both cases the group list and category list are saved, and the host's
 * grid adapter is refreshed.
 */
package app.dialogs;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import callback.ActivityCallback;
import com.minezo.tv.activities.AddGroupActivity;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.models.CategoryModel;

import java.util.ArrayList;
import java.util.List;

public final class AddGroupClickListener implements View.OnClickListener {
    /**
     * 0 is the OK button; any other value closes the dialog.
     */
    public final int index;
    public final AddGroupFragment fragment;

    public AddGroupClickListener(AddGroupFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                if (!this.fragment.nameInput.getText().toString().isEmpty()) {
                    AddGroupFragment fragment = this.fragment;
                    String updateGroupName = fragment.nameInput.getText().toString().trim();
                    // Duplicates are checked against the list the fragment loaded in onCreateView.
                    // A match shows a toast, and nothing is saved.
                    if (!fragment.groupNames.contains(updateGroupName)) {
                        fragment.groupNames.add(updateGroupName);
                        fragment.categoryStore.setGroupNames(fragment.groupNames);
                        ActivityCallback activityRef = fragment.activityRef;
                        // The mode comes from the host's callback, not from the fragment's own
                        // isEditing field.
                        boolean isEditingGroup = activityRef.isEdit;
                        // The host activity must be an AddGroupActivity, or this cast throws.
                        AddGroupActivity subActivity = (AddGroupActivity) activityRef.activity;
                        subActivity.addGroupDialog.dismiss();

                        // for edit group
                        if (isEditingGroup) {
                            subActivity.sessionHelper.setGroupData(updateGroupName, subActivity.sessionHelper.getGroupData(subActivity.groupNames.get(subActivity.selectedPosition)));
                            // drop the entry stored under the old group name
                            SharedPreferences.Editor editor = subActivity.sessionHelper.preferences.edit();
                            editor.remove(subActivity.groupNames.get(subActivity.selectedPosition) + subActivity.sessionHelper.getKeySuffix());
                            // commit writes synchronously, so the old key is gone before the
                            // categories are read back.
                            editor.commit();
                            List<CategoryModel> actualCategories = subActivity.sessionHelper.getCategories();
                            List<CategoryModel> newCategories = new ArrayList<>(actualCategories);
                            for (int i = 0; i < actualCategories.size(); i++) {
                                if (actualCategories.get(i).getName().equalsIgnoreCase(subActivity.groupNames.get(subActivity.selectedPosition))) {
                                    // Only the first case-insensitive match is replaced. Its id
                                    // comes from its position: a match at index 3 gets id "4000".
                                    newCategories.set(i, new CategoryModel(String.valueOf((i + 1) * 1000), updateGroupName));
                                    break;
                                }
                            }
                            subActivity.sessionHelper.setCategories(newCategories);
                            subActivity.groupNames.set(subActivity.selectedPosition, updateGroupName);
                            subActivity.groupAdapter.data = subActivity.groupNames;
                            subActivity.groupAdapter.selectedPosition = subActivity.selectedPosition;
                            subActivity.groupAdapter.notifyDataSetChanged();
                            subActivity.groupGrid.setSelectedPosition(subActivity.selectedPosition);
                            // Positions 0 and 1 hold the two fixed labels added in the add branch,
                            // so only the real group names are saved.
                            subActivity.sessionHelper.setGroupNames(subActivity.groupNames.subList(2, subActivity.groupNames.size()));
                        }
                        // for add group
                        else {
                            subActivity.groupNames = new ArrayList<>();
                            subActivity.groupNames = subActivity.sessionHelper.getGroupNames();
                            subActivity.categories = subActivity.sessionHelper.getCategories();
                            // The new category goes at index size + 4, with id 5000 + size * 1000.
                            // With 3 names it goes at index 7 with id "8000". The category list
                            // must already have at least that many entries.
                            subActivity.categories.add(subActivity.groupNames.size() + 4, new CategoryModel(String.valueOf(5000 + subActivity.groupNames.size() * 1000), updateGroupName));
                            subActivity.sessionHelper.setCategories(subActivity.categories);
                            // The two fixed labels are put back at the front so the adapter's
                            // positions match the grid layout.
                            subActivity.groupNames.add(0, subActivity.wordModels.getAdd_group());
                            subActivity.groupNames.add(1, subActivity.wordModels.getFavorite());
                            subActivity.groupAdapter.data = subActivity.groupNames;
                            // The new group is the last entry, so it becomes the selected one.
                            subActivity.groupAdapter.selectedPosition = subActivity.groupNames.size() - 1;
                            subActivity.groupAdapter.notifyDataSetChanged();
                            subActivity.groupGrid.setSelectedPosition(subActivity.groupNames.size() - 1);
                            if (!AppHelper.isTvDevice(subActivity)) {
                                // Only on non-TV devices does the activity's own selection follow,
                                // with the content list cleared.
                                subActivity.selectedPosition = subActivity.groupNames.size() - 1;
                                subActivity.contentAdapter.setItems(new ArrayList<>());
                            }
                            // The group layout is made visible if it was hidden, for example when
                            // the first group is added.
                            if (subActivity.groupLayout.getVisibility() == View.GONE) {
                                subActivity.groupLayout.setVisibility(View.VISIBLE);
                            }
                        }

                    } else {
                        Toast.makeText(fragment.getContext(), fragment.strings.getStr_contain_this_name(), Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            default:
                this.fragment.dismiss();
        }
    }
}
