package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.R;

/**
 * Focus look of rows whose focus reports to no one, picked by kind: 0 MediaListAdapter check
 * rows, 1 OptionsAdapter choices, 3 InfoListAdapter groups. The focused row's text is selected so
 * a long name scrolls.
 */
public final class HolderFocusListener implements View.OnFocusChangeListener {
    public final RecyclerView.ViewHolder holder;
    public final int kind;

    public HolderFocusListener(RecyclerView.ViewHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        View itemView = holder.itemView;
        switch (kind) {
            case 0:
                ((CheckHolder) holder).checkText.setSelected(hasFocus);
                itemView.setBackgroundResource(hasFocus ? R.drawable.live_teim_focus_bg : R.color.trans_parent);
                break;
            case 1:
                itemView.setBackgroundResource(hasFocus ? R.drawable.home_item_bg_focused : R.drawable.home_item_bg);
                break;
            default:
                ((GroupHolder) holder).nameText.setSelected(hasFocus);
                itemView.setBackgroundResource(hasFocus ? R.drawable.live_teim_focus_bg : R.color.item_channel_bg);
                break;
        }
    }
}
