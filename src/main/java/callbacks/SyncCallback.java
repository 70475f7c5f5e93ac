package callbacks;

import com.minezo.tv.helper.ChannelSelectionListener;

/**
 * Completion of a movie resume write made when continue-watching entries are cleared (kind 22
 * for an entry cleared, 23 for a kept entry written back). Nothing is left to do then.
 */
public final class SyncCallback implements ChannelSelectionListener {
    public final int kind;

    public SyncCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void refreshFromCache() {
    }
}
