package memory;

import com.minezo.tv.helper.ChannelSelectionListener;

/**
 * Completion of a series resume write made when continue-watching entries are cleared (kind 23
 * for an entry cleared, 24 for a kept entry written back). Nothing is left to do then.
 */
public final class ByteAllocator implements ChannelSelectionListener {
    public ByteAllocator(int kind) {
    }

    @Override
    public final void refreshFromCache() {
    }
}
