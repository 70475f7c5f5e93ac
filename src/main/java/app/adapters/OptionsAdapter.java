package app.adapters;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.minezo.tv.R;
import com.minezo.tv.models.AppInfoModel;

import java.util.ArrayList;
import java.util.List;

import functions.PairCallback;

/**
 * Single-choice lists of the settings dialogs, picked by kind: 0 languages (options holds
 * LanguageModels), 1 text options (options holds Strings), 3 colour swatches (values holds
 * "#RRGGBB" strings, the choice is selectedPosition). Choosing a row moves the check mark and
 * calls callback.invoke(position, true). items and listener are the MenuOption list and its
 * OnChannelSelectListener that FocusChangeListener kind 6 reads; no dialog lists MenuOptions here.
 */
public final class OptionsAdapter extends RecyclerView.Adapter {
    public final int kind;
    public List options;
    public int selectedIndex;
    public PairCallback callback;
    public String[] values;
    public int selectedPosition;
    public ArrayList items;
    public Object listener;

    public OptionsAdapter(int kind) {
        this.kind = kind;
    }

    public OptionsAdapter(ArrayList options, int selectedIndex, PairCallback callback) {
        this.kind = 1;
        this.options = options;
        this.selectedIndex = selectedIndex;
        this.callback = callback;
    }

    @Override
    public final int getItemCount() {
        if (kind == 3) {
            return values == null ? 0 : values.length;
        }
        return options == null ? 0 : options.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = kind == 3 ? R.layout.item_color : R.layout.item_option;
        return new OptionsViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OptionsViewHolder holder = (OptionsViewHolder) viewHolder;
        View itemView = holder.itemView;
        boolean selected;
        switch (kind) {
            case 0:
                holder.nameText.setText(((AppInfoModel.LanguageModel) options.get(position)).getName());
                selected = position == selectedIndex;
                break;
            case 3:
                holder.colorView.setBackgroundColor(Color.parseColor(values[position]));
                selected = position == selectedPosition;
                break;
            default:
                holder.nameText.setText(String.valueOf(options.get(position)));
                selected = position == selectedIndex;
                break;
        }
        holder.checkImage.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        itemView.setOnFocusChangeListener(new HolderFocusListener(holder, 1));
        itemView.setOnClickListener(new SeasonClickListener(this, position, 1));
    }

    /**
     * Moves the choice to position and reports it.
     */
    public void select(int position) {
        int old;
        if (kind == 3) {
            old = selectedPosition;
            selectedPosition = position;
        } else {
            old = selectedIndex;
            selectedIndex = position;
        }
        notifyItemChanged(old);
        notifyItemChanged(position);
        callback.invoke(position, true);
    }
}
