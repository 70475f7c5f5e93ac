package app.listeners;

import java.io.Serializable;

/**
 * Three-argument item callback: the item, its position and whether it was clicked (or checked).
 */
public interface OnChannelSelectListener {
    Object onSelect(Object item, Serializable position, Serializable flag);
}
