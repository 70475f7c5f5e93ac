package app.dialogs;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

/**
 * Multi-choice list: values are the choices and selected the checked ones, kept up to date by
 * SearchTextWatcher kind 3.
 */
public class MultiSelectFragment extends DialogFragment {
    public ArrayList selected = new ArrayList();
    public String[] values;
}
