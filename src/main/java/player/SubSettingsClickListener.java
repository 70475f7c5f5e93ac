package player;

import android.view.View;

import app.adapters.MultiTypeAdapter;

/**
 * Click on a row of the speed list (MultiTypeAdapter viewType 6): a new choice sets that speed,
 * and any choice closes the settings popup.
 */
public final class SubSettingsClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final int position;

    public SubSettingsClickListener(MultiTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        SubSettingsHost host = (SubSettingsHost) adapter.context;
        if (position != adapter.selectedPosition) {
            host.setPlaybackSpeed(((float[]) adapter.host)[position]);
        }
        host.dismissSettingsWindow();
    }
}
