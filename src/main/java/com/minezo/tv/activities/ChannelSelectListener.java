/*
 * Routes a channel row's event to the screen that owns it, with kind choosing how owner is cast
 * and the case working on that screen's fields and methods directly. The two live cases follow one
 * path in order: a long press toggles the favourite and shows a toast, a plain focus event is
 * next, a click on the playing channel switches layout, and any other click either opens the PIN
 * dialog or plays at once. Every kind other than 0 and 2 is handled as the search dialog.
 */
package com.minezo.tv.activities;

import android.widget.Toast;

import app.dialogs.SearchFragment;

import com.minezo.tv.activities.mobile.LiveChannelMobileActivity;
import com.minezo.tv.models.EPGChannel;

import config.ApiConfig;
import listeners.OnEpgChannelListener;

/**
 * A channel row was focused, clicked or long-pressed. Kind 0 LiveActivity and kind 2
 * LiveChannelMobileActivity: a click plays the channel (after the PIN when it is locked) or, on the
 * channel already playing, goes full screen; a long press toggles its favourite, as the movie and
 * series rows do; focus (TV) marks the row the favourite button acts on. Kind 3 SearchFragment: a
 * click hands the channel to the dialog's listener and closes the dialog.
 */
public final class ChannelSelectListener implements OnEpgChannelListener {
    /**
     * Any kind besides 0 and 2 reaches the default case, which casts owner to SearchFragment, so
     * kind and owner must be passed as a matching pair.
     */
    public final int kind;
    public final Object owner;

    public ChannelSelectListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onEpgChannelSelected(EPGChannel channel, int position, boolean clicked, boolean longPressed) {
        switch (kind) {
            case 0: {
                LiveActivity activity = (LiveActivity) owner;
                if (longPressed) {
                    activity.toggleFavorite(channel, position);
                    activity.updateFavoriteButton(!channel.is_favorite());
                    Toast.makeText(activity, !channel.is_favorite() ? activity.strings.getChannel_added_to_fav() : activity.strings.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                } else if (!clicked) {
                    activity.channelGridPos = position;
                } else if (channel.getName().equals(activity.currentChannelName)) {
                    activity.full_screen = true;
                    activity.applyLayoutMode();
                } else {
                    String categoryId = activity.categories.get(activity.category_index).getId();
                    // In the "all_id" category the channel's own category lock decides. Elsewhere
                    // the channel's locked flag asks for the PIN unless the open category is
                    // "lock_id" or in lockedCategoryIds. For example, a locked channel opened from
                    // "lock_id" plays without a dialog.
                    if ((categoryId.equalsIgnoreCase("all_id") && activity._is_lock(channel.getCategory_id(), channel.getCategory_name()))
                            || (!ApiConfig.lockedCategoryIds.contains(categoryId) && !categoryId.equalsIgnoreCase("lock_id") && channel.is_locked())) {
                        activity.showChannelLockDialog(channel, position, 2);
                    } else {
                        // Without a lock, playing goes through the same onUnlocked path a correct
                        // PIN takes.
                        new LockCallback(activity, 2, position, channel, 0).onUnlocked();
                    }
                }
                break;
            }
            case 2: {
                LiveChannelMobileActivity activity = (LiveChannelMobileActivity) owner;
                if (longPressed) {
                    activity.toggleFavorite(channel, position);
                    // The mobile button is updated only when the toggled channel is the one
                    // playing; the TV case always updates it.
                    if (channel == activity.currentChannel) {
                        activity.updateFavoriteButton(!channel.is_favorite());
                    }
                    Toast.makeText(activity, !channel.is_favorite() ? activity.wordModels.getChannel_added_to_fav() : activity.wordModels.getChannel_removed_from_fav(), Toast.LENGTH_SHORT).show();
                } else if (!clicked) {
                    // On mobile a focus event changes nothing.
                    break;
                } else if (channel.getName().equals(activity.currentChannelName)) {
                    activity.fullScreen = true;
                    activity.updateFullScreenLayout();
                } else {
                    String categoryId = activity.categories.get(activity.categoryIndex).getId();
                    boolean restricted = activity.isRestricted(channel.getCategory_id(), channel.getCategory_name());
                    // The mobile rule uses isRestricted in both halves, so a restricted channel
                    // outside "all_id" is not sent to the PIN dialog.
                    if ((categoryId.equalsIgnoreCase("all_id") && restricted)
                            || (!restricted && !categoryId.equalsIgnoreCase("lock_id") && channel.is_locked())) {
                        activity.showLockDialog(channel, position, 1);
                    } else {
                        new LockCallback(activity, 1, position, channel, 2).onUnlocked();
                    }
                }
                break;
            }
            default: {
                SearchFragment fragment = (SearchFragment) owner;
                // Focus only records focusedIndex; a click hands the channel to the listener
                // before the dialog is dismissed.
                if (!clicked) {
                    fragment.focusedIndex = position;
                    break;
                }
                fragment.listener.onChannelSelected(channel);
                fragment.dismiss();
                break;
            }
        }
    }
}
