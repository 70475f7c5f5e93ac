package app.dialogs;

/**
 * Link from the channel search and category dialogs back to the group's channel editor they were
 * opened from.
 */
public final class SearchHost {
    public final ChannelSearchFragment fragment;

    public SearchHost(ChannelSearchFragment fragment) {
        this.fragment = fragment;
    }
}
