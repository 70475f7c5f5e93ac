/*
 * Drives the groups screen through its dialogs with Robolectric. Each step clicks a row or types
 * into a dialog, then idles the main looper so the next dialog or stored list is ready before the
 * assertions read it. One test adds a group, refuses a second group with the same name, then
 * renames and deletes the group through the long-press menu. The other test fills a new group with
 * one picked channel plus every search hit, and checks that the live screen lists exactly those
 * channels under the group's category. The helpers home, open, dialog, clickRow and row come by
 * static import from SettingActivityTest.
 */
package com.minezo.tv.activities;

import static com.minezo.tv.activities.SettingActivityTest.*;
import static org.junit.Assert.*;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialogs.*;

import com.minezo.tv.R;
import com.minezo.tv.TestSupport;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddGroupActivityTest {

    /** Types a name into the add/rename dialog and presses OK. */
    static void name(AddGroupActivity groups, String name) {
        // The dialog is found by its fragment tag, so the add or rename dialog must already be
        // showing. Both the first add and the rename menu's first entry open this same tag.
        AddGroupFragment add = dialog(groups.getSupportFragmentManager(), "fragment_add_group");
        add.nameInput.setText(name);
        add.okButton.performClick();
        // Idling lets the OK click's posted work run before the caller reads the saved group
        // names.
        TestSupport.idle();
    }

    static void longPress(RecyclerView list, int position) {
        // A long press on a group's row opens the menu tagged fragment_rename. Its row 0 renames
        // the group and its row 1 deletes it.
        row(list, position).performLongClick();
        TestSupport.idle();
    }

    @Test
    public void groupIsAddedRenamedAndDeleted() {
        HomeActivity home = home();
        AddGroupActivity groups = (AddGroupActivity) open(home, R.id.btn_home_groups);
        FragmentManager fm = groups.getSupportFragmentManager();
        // Row 0 of the grid opens the add dialog.
        clickRow(groups.groupGrid, 0);
        name(groups, "Mine");
        assertEquals(Arrays.asList("Mine"), groups.sessionHelper.getGroupNames());
        // The new group becomes entry 5 of the session's categories, and the test expects it to
        // have the id 6000.
        assertEquals("Mine", groups.sessionHelper.getCategories().get(5).getName());
        assertEquals("6000", groups.sessionHelper.getCategories().get(5).getId());
        clickRow(groups.groupGrid, 0);
        name(groups, "Mine");
        // A duplicate name is refused with a toast and still leaves one group. The dialog stays
        // open, so it is dismissed by hand before the long press.
        assertEquals(groups.wordModels.getStr_contain_this_name(), ShadowToast.getTextOfLatestToast());
        assertEquals(1, groups.sessionHelper.getGroupNames().size());
        groups.addGroupDialog.dismiss();

        // With one group present, that group's row sits at position 2 of the grid, as the second
        // test also uses it.
        longPress(groups.groupGrid, 2);
        RenameFragment menu = dialog(fm, "fragment_rename");
        clickRow(menu.recyclerView, 0);
        name(groups, "Ours");
        assertEquals(Arrays.asList("Ours"), groups.sessionHelper.getGroupNames());
        assertEquals("Ours", groups.sessionHelper.getCategories().get(5).getName());

        longPress(groups.groupGrid, 2);
        menu = dialog(fm, "fragment_rename");
        clickRow(menu.recyclerView, 1);
        // Deleting removes the name from the group list and also removes its category from the
        // categories.
        assertTrue(groups.sessionHelper.getGroupNames().isEmpty());
        for (CategoryModel category : groups.sessionHelper.getCategories()) {
            assertNotEquals("Ours", category.getName());
        }
    }

    @Test
    public void pickedChannelsShowAsALiveCategory() {
        // tv() is set before home is built, so the live button later opens LiveActivity.
        TestSupport.tv();
        HomeActivity home = home();
        AddGroupActivity groups = (AddGroupActivity) open(home, R.id.btn_home_groups);
        FragmentManager fm = groups.getSupportFragmentManager();
        clickRow(groups.groupGrid, 0);
        name(groups, "Mine");
        clickRow(groups.groupGrid, 2);
        ChannelSearchFragment editor = dialog(fm, "fragment_channel_search");
        clickRow(editor.channelList, 0);
        // A copy is taken, so adding the search hits builds the expected list apart from
        // editor.selectedNames.
        List<String> picked = new ArrayList<>(editor.selectedNames);
        assertEquals(1, picked.size());
        editor.searchButton.performClick();
        SearchChannelFragment search = dialog(editor.getChildFragmentManager(), "fragment_search_channel");
        search.searchInput.setText("sport");
        TestSupport.idle();
        // Every channel that the search "sport" lists is added to the expected picks before All
        // and Complete select them.
        for (Object channel : search.allChannels) {
            picked.add(((EPGChannel) channel).getName());
        }
        search.allButton.performClick();
        search.completeButton.performClick();
        TestSupport.idle();
        // One pick plus two search hits gives 3, and the count label must read 3/300.
        assertEquals(3, picked.size());
        assertEquals(picked, editor.selectedNames);
        assertEquals("3/300", editor.countLabel.getText().toString());
        editor.backButton.performClick();
        TestSupport.idle();
        // After back is pressed, LTVApp.recentItems must hold the group at index 5, the same index
        // the live screen's category grid is clicked at.
        groups.onBackPressed();

        assertEquals("Mine", ((CategoryModel) LTVApp.recentItems.get(5)).getName());
        LiveActivity live = (LiveActivity) open(home, R.id.btn_home_live);
        clickRow(live.categoryGrid, 5);
        List<String> shown = new ArrayList<>();
        for (Object channel : live.channelList) {
            shown.add(((EPGChannel) channel).getName());
        }
        // Sorting both lists compares the names without depending on their order.
        shown.sort(null);
        picked.sort(null);
        assertEquals(picked, shown);
    }
}
