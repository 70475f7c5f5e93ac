/*
 * Handles row events for ChannelSearchFragment, which keeps a list of selected channel names next
 * to the full channel list. Type 0 handles the channel list: a checked row drops its name and an
 * unchecked one adds it. It then shows either the selected panel or the empty hint, and refreshes
 * the count label. Every other type handles the selected list: a click removes the name, saves the
 * list under the fragment's group key, and rebuilds the channel list's checked flags.
 */
package app.dialogs;

import android.view.View;

import com.minezo.tv.models.EPGChannel;

import java.io.Serializable;
import java.util.Collections;

import app.listeners.OnChannelSelectListener;

public final class SelectionHandler implements OnChannelSelectListener {
    public final int type;

    public final ChannelSearchFragment owner;

    public SelectionHandler(ChannelSearchFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    // Type 0 toggles a channel from the channel list; any other type handles removal from the selected list
    @Override
    public final Object onSelect(Object channel, Serializable position, Serializable checked) {
        switch (type) {
            case 0: {
                EPGChannel channel2 = (EPGChannel) channel;
                Integer position2 = (Integer) position;
                boolean checked2 = (Boolean) checked;

                // Membership is tested before adding, so a name is stored only once. removeAll
                // clears every copy of the name.
                if (checked2) {
                    if (this.owner.selectedNames.contains(channel2.getName())) {
                        this.owner.selectedNames.removeAll(Collections.singletonList(channel2.getName()));

                    }
                } else {
                    if (!this.owner.selectedNames.contains(channel2.getName())) {
                        this.owner.selectedNames.add(channel2.getName());
                    }
                }
                // A non-empty selection shows the selected panel and hides both empty views; an
                // empty one does the reverse.
                if (this.owner.selectedNames.size() > 0) {
                    this.owner.selectedLayout.setVisibility(View.VISIBLE);
                    this.owner.emptyView.setVisibility(View.GONE);
                    this.owner.emptyHint.setVisibility(View.GONE);

                } else {
                    this.owner.selectedLayout.setVisibility(View.GONE);
                    this.owner.emptyView.setVisibility(View.VISIBLE);
                    this.owner.emptyHint.setVisibility(View.VISIBLE);

                }
                this.owner.selectedAdapter.setNames(this.owner.selectedNames);
                // The count is shown against a fixed 300. For example, 12 names give "12/300".
                this.owner.countLabel.setText(this.owner.selectedNames.size() + "/300");

                return null;
            }
            default: {
                String channelName = (String) channel;
                Integer position2 = (Integer) position;
                boolean checked2 = (Boolean) checked;
                // Only a click (true) removes a name here. A focus (false) changes nothing.
                if (checked2) {
                    // List.remove(Object) drops only the first matching entry.
                    this.owner.selectedNames.remove(channelName);
                    this.owner.selectedAdapter.setNames(this.owner.selectedNames);
                    this.owner.countLabel.setText(this.owner.selectedNames.size() + "/300");


                    // The shortened list is saved right away under the fragment's group key.
                    this.owner.store.setGroupChannels(this.owner.groupKey, this.owner.selectedNames);

                    // Flags are rebuilt for every channel, and a flag is true when its name is not
                    // selected. For example, with "A" selected, channels A and B give false and
                    // true.
                    this.owner.checkedStates = new boolean[this.owner.channels.size()];
                    for (int i = 0; i < this.owner.channels.size(); i++) {
                        this.owner.checkedStates[i] = !this.owner.selectedNames.contains(((EPGChannel) this.owner.channels.get(i)).getName());
                    }
                    this.owner.channelAdapter.updateItems(this.owner.channels, this.owner.checkedStates);

                }

                return null;
            }
        }
    }
}
