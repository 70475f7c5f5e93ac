/*
 * Shows a movie's name, description, resolution and image in a dialog without a title bar. The
 * caller sets the plain String fields before showing it, and onCreateView copies them into the
 * views. The image, its URL and the logo view all go to IconLoader. A click on the view_click area
 * goes to ViewClickListener with code 12.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.makeramen.roundedimageview.RoundedImageView;
import com.minezo.tv.R;

public class MovieInfoFragment extends DialogFragment {
    public TextView nameView;
    public TextView descriptionView;
    public TextView resolutionView;
    public ImageView logoView;
    public RoundedImageView movieImage;
    /**
     * These values are read only in onCreateView, so changing them later does not update a dialog
     * that is already shown.
     */
    public String name;
    public String description;
    public String imageUrl;
    public String resolution;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dlg_movie_info, viewGroup, false);
        nameView = view.findViewById(R.id.txt_name);
        descriptionView = view.findViewById(R.id.txt_description);
        resolutionView = view.findViewById(R.id.txt_resolution);
        logoView = view.findViewById(R.id.image_logo);
        movieImage = view.findViewById(R.id.image_movie);
        // The same listener class as the lock dialog is used, with code 12 selecting this dialog's
        // click handling.
        view.findViewById(R.id.view_click).setOnClickListener(new ViewClickListener(12, this));
        nameView.setText(name);
        descriptionView.setText(description);
        resolutionView.setText(resolution);
        // The logo view is passed along with the target image. What it is used for is decided
        // inside IconLoader.
        app.adapters.IconLoader.loadIcon(getContext(), movieImage, imageUrl, logoView);
        return view;
    }
}
