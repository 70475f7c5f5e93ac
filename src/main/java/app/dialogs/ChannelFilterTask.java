package app.dialogs;

import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;

import repository.ChannelRepository;

/**
 * Runs the channel search of SearchChannelFragment (kind 18): the channels whose name holds the
 * typed text, each flagged true when it is not yet among the picked names.
 */
public final class ChannelFilterTask implements Runnable {
    public final SearchChannelFragment fragment;

    public ChannelFilterTask(int kind, SearchChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        String query = fragment.searchInput.getText().toString();
        fragment.allChannels = ChannelRepository.getInstance().getChannelsByCategory(
                new CategoryModel(ChannelRepository.ALL_ID, ""), query, fragment.isM3u, ChannelRepository.SORT_DEFAULT);
        fragment.checkedStates = new boolean[fragment.allChannels.size()];
        for (int i = 0; i < fragment.allChannels.size(); i++) {
            fragment.checkedStates[i] = !fragment.selectedNames.contains(((EPGChannel) fragment.allChannels.get(i)).getName());
        }
        fragment.channelAdapter.updateItems(fragment.allChannels, fragment.checkedStates);
    }
}
