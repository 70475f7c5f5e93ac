package app.listeners;

import java.io.Serializable;

/**
 * Three-argument item callback: the item, its position and whether it was clicked (or checked).
 */
public interface OnChannelSelectListener {
    Object onSelect(Object item, Serializable position, Serializable flag);

    /* other names the adapters call it by */

    default Object onItemSelected(Object item, Serializable position, Serializable flag) { return onSelect(item, position, flag); }
    default Object onChannelSelected(Object item, Serializable position, Serializable flag) { return onSelect(item, position, flag); }
    default Object onCastSelected(Object item, Serializable position, Serializable flag) { return onSelect(item, position, flag); }
    default Object onCatchUpSelected(Object item, Serializable position, Serializable flag) { return onSelect(item, position, flag); }
    default Object onSeasonSelected(Object item, Serializable position, Serializable flag) { return onSelect(item, position, flag); }
}
