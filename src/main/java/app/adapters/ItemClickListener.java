/*
 * Handles clicks on list rows for many adapters; `kind` picks the adapter class, the payload type
 * and the callback that receives the click. Several kinds first move the adapter's
 * `selectedPosition` to the clicked row and call `notifyItemChanged` for the old and new
 * positions, so both rows rebind with the new highlight. They then pass the payload and position
 * to a host callback. Kind 15 opens a series screen. The default branch opens or plays a movie
 * after an adult-content check, or shows a PIN dialog instead. In both, the repository callback's
 * own `kind` tells which activity owns the list.
 */
package app.adapters;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import repository.ChannelRepository;

import androidx.recyclerview.widget.RecyclerView.Adapter;

import com.minezo.tv.activities.AddGroupCallback;
import com.minezo.tv.activities.CatchUpCallback;
import com.minezo.tv.activities.CreditsPresenterHost;
import com.minezo.tv.activities.RepositoryCallback;
import com.minezo.tv.activities.MovieActivity;
import com.minezo.tv.activities.MovieInfoActivity;
import com.minezo.tv.activities.MoviePlayerActivity;
import com.minezo.tv.activities.MovieSecondActivity;
import com.minezo.tv.activities.SeasonActivity;
import com.minezo.tv.activities.SeasonCallback;
import com.minezo.tv.activities.SeriesActivity;
import com.minezo.tv.activities.SeriesInfoActivity;
import com.minezo.tv.activities.SeriesSecondActivity;
import com.minezo.tv.activities.mobile.MovieMobilePlayer;
import com.minezo.tv.apps.LTVApp;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.models.CatchUpEpg;
import com.minezo.tv.models.CatchupModel;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.EpisodeModel;
import com.minezo.tv.models.MovieCreditModel;
import com.minezo.tv.models.MovieModel;
import com.minezo.tv.models.SeriesModel;

import app.dialogs.LockDialogFragment;
import functions.PairCallback;
import app.init.AppInitializer;

import config.ApiConfig;

import android.util.Pair;
import playback.LockListener;
import playback.SecondLockListener;

import app.listeners.OnChannelSelectListener;
import listeners.OnEpgChannelListener;

import java.io.Serializable;
import java.util.ArrayList;

public final class ItemClickListener implements View.OnClickListener {

    /**
     * Adapter the clicked row belongs to; cast per kind to the class whose fields the branch
     * reads.
     */
    public final Adapter owner;
    /**
     * Item behind the row, stored as `Serializable` and cast per kind to a string, channel,
     * episode, category, series or movie model.
     */
    public final Serializable payload;
    /**
     * Position of the row when the listener was built, used both for selection bookkeeping and as
     * the index sent to callbacks.
     */
    public final int position;
    /**
     * Selects the branch in `onClick`; a value that does not match `owner` and `payload` throws
     * `ClassCastException` when the row is clicked.
     */
    public final int kind;

    /**
     * Both constructors set the same four fields and differ only in argument order, so either can
     * be used.
     */
    public ItemClickListener(final Adapter owner,
                      final int position,
                      Serializable payload,
                      int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.payload = payload;
    }

    public ItemClickListener(final Adapter owner,
                      final Serializable category,
                      int position,
                      int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = category;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 14 forward the click to a listener or host. Kind 15 handles series rows.
        // Every other value, including negative ones, is treated as a movie row.
        switch (kind) {
            case 0:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) owner;
                int previousSelected = multiTypeAdapter.selectedPosition;
                multiTypeAdapter.selectedPosition = position;
                // A previous selection of -1 means no row was selected yet, so only the new row is
                // rebound. For example, with `selectedPosition` at -1 a click on row 3 rebinds row
                // 3 alone, while a later click on row 5 rebinds rows 3 and 5.
                if (previousSelected != -1) {
                    multiTypeAdapter.notifyItemChanged(previousSelected);
                }
                multiTypeAdapter.notifyItemChanged(position);

                // The adapter's host must implement `AddGroupCallback`; it receives the group
                // string with the position and the flags `true`, `false`.
                final AddGroupCallback context = (AddGroupCallback) multiTypeAdapter.host;
                final String group = (String) payload;
                context.onItemSelected(group, position, true, false);
                break;
            case 1:
                SelectionAdapter adapter = (SelectionAdapter) owner;
                ((boolean[]) adapter.checked)[position] = !((boolean[]) adapter.checked)[position];
                adapter.notifyItemChanged(position);
                ((OnChannelSelectListener) adapter.aux).onChannelSelected((EPGChannel) payload, position, ((boolean[]) adapter.checked)[position]);
                break;
            case 2:
                MultiTypeAdapter adapter1 = (MultiTypeAdapter) owner;
                int previousSelected1 = adapter1.selectedPosition;
                adapter1.selectedPosition = position;
                if (previousSelected1 != -1) {
                    adapter1.notifyItemChanged(previousSelected1);
                }
                // `selectedPosition` now equals `position`, so this rebinds the clicked row with
                // its new highlight.
                adapter1.notifyItemChanged(adapter1.selectedPosition);
                ((CatchUpCallback) adapter1.host).onItemSelected((CatchupModel) payload, position, true);
                break;
            case 3:
                ((OnChannelSelectListener) ((EpisodeAdapter) owner).dataSource).onSelect((EpisodeModel) payload, position, true);
                break;
            case 4:
                ((SeasonEpisodeAdapter) owner).host.onItemSelected((EpisodeModel) payload, position, true);
                break;
            case 5:
                MultiTypeAdapter adapter2 = (MultiTypeAdapter) owner;
                final int selectedPos = adapter2.selectedPosition;
                adapter2.selectedPosition = position;
                // The previous and the new row are both rebound before the host is asked to show
                // the credited movie.
                adapter2.notifyItemChanged(selectedPos);
                adapter2.notifyItemChanged(adapter2.selectedPosition);
                ((CreditsPresenterHost) adapter2.host).showMovie((MovieCreditModel) payload);
                break;
            case 6:
                ((SelectableChannelAdapter) owner).listener.onItemSelected((String) payload, position, true);
                break;
            case 7:
                ((PairCallback) ((EpisodeAdapter) owner).dataSource).invoke((EpisodeModel) payload, position);
                break;
            case 8:
                ((SeasonCallback) ((MultiTypeAdapter) owner).host).onItemSelected((CatchUpEpg) payload, position, true);
                break;
            case 9:
                CategoryAdapter categoryAdapter = (CategoryAdapter) owner;
                final int previous = categoryAdapter.selectedPosition;
                categoryAdapter.selectedPosition = position;
                // Category rows use the adapter's own `selectedPosition` and `listener` rather
                // than a host, then report the clicked `CategoryModel`.
                categoryAdapter.notifyItemChanged(previous);
                categoryAdapter.notifyItemChanged(categoryAdapter.selectedPosition);
                categoryAdapter.listener.onItemSelected((CategoryModel) payload, position, true);
                break;
            case 10:
                MultiTypeAdapter adapter3 = (MultiTypeAdapter) owner;
                final int previous1 = adapter3.selectedPosition;
                adapter3.selectedPosition = position;
                adapter3.notifyItemChanged(previous1);
                adapter3.notifyItemChanged(adapter3.selectedPosition);
                ((OnEpgChannelListener) adapter3.host).onEpgChannelSelected((EPGChannel) payload, position, true, false);
                break;
            case 11:
                ((OnChannelSelectListener) ((MediaListAdapter) owner).labels).onSelect((EPGChannel) payload, position, true);
                break;
            case 12:
                ((OnChannelSelectListener) ((MediaListAdapter) owner).labels).onSelect((SeriesModel) payload, position, true);
                break;
            case 13:
                CategoryAdapter2 categoryAdapter2 = (CategoryAdapter2) owner;
                int previous2 = categoryAdapter2.selectedPosition;
                categoryAdapter2.selectedPosition = position;
                categoryAdapter2.notifyItemChanged(previous2);
                categoryAdapter2.notifyItemChanged(categoryAdapter2.selectedPosition);
                categoryAdapter2.listener.onItemSelected((CategoryModel) payload, position, true);
                break;
            case 14:
                ((OnChannelSelectListener) ((MediaListAdapter) owner).labels).onSelect((MovieModel) payload, position, true);
                break;
            case 15:
                SeriesAdapter seriesAdapter = (SeriesAdapter) owner;
                int previous3 = seriesAdapter.selectedPosition;
                seriesAdapter.selectedPosition = position;
                seriesAdapter.notifyItemChanged(previous3);
                seriesAdapter.notifyItemChanged(position);
                // Repository callback kind 11 means the owner is `SeriesActivity`; any other kind
                // is treated as `SeriesSecondActivity`, whose fields the default branch reads.
                final RepositoryCallback repository = (RepositoryCallback) seriesAdapter.repository;
                final SeriesModel seriesModel = (SeriesModel) payload;
                switch (repository.kind) {
                    case 11:
                        final SeriesActivity seriesActivity = (SeriesActivity) repository.owner;
                        // When the category currently shown has the id `resume_id` (any case), the
                        // click skips the info screen and opens the season list with the series
                        // name and id.
                        if (((CategoryModel) seriesActivity.categories.get(seriesActivity.categoryIndex)).getId().equalsIgnoreCase("resume_id")) {
                            Intent intent = new Intent(seriesActivity, SeasonActivity.class);
                            intent.putExtra("series_name", seriesModel.getName());
                            intent.putExtra("series_id", seriesModel.getSeries_id());
                            seriesActivity.startActivity(intent);
                        } else {
                            final Intent intent = new Intent(seriesActivity, SeriesInfoActivity.class);
                            intent.putExtra("series_id", seriesModel.getSeries_id());
                            intent.putExtra("name", seriesModel.getName());
                            if (!seriesActivity.sessionHelper.isM3u()) {
                                // Outside M3U mode the category name is looked up by id, ignoring
                                // case, in the shared `LTVApp.favoriteItems` list. For example, id
                                // "12" against entries ("7", "News") and ("12", "Drama") yields
                                // "Drama". An empty list or no match leaves the default text. In
                                // M3U mode the model's own category name is used.
                                final String category_id1 = seriesModel.getCategory_id();
                                final ArrayList favoriteItems = LTVApp.favoriteItems;
                                final int size = favoriteItems.size();
                                // first category with a matching id gives the name
                                String s1 = "UnNamed Category";
                                for (int index = 0; index < size; index++) {
                                    final CategoryModel categoryModel = (CategoryModel) favoriteItems.get(index);
                                    if (category_id1.equalsIgnoreCase(categoryModel.getId())) {
                                        s1 = categoryModel.getName();
                                        break;
                                    }
                                }
                                intent.putExtra("category_name", s1);
                            } else {
                                intent.putExtra("category_name", seriesModel.getCategory_name());
                            }
                            seriesActivity.startActivity(intent);
                        }
                        break;
                    default:
                        // Mirrors the SeriesActivity branch, reading saveAppWidget, categoryPos and
                        // sessionHelper instead.
                        SeriesSecondActivity secondActivity = (SeriesSecondActivity) repository.owner;
                        // The current category comes from `saveAppWidget` at `categoryPos`, and
                        // its id is compared with `resume_id` as in the branch above.
                        if (secondActivity.saveAppWidget.get(secondActivity.categoryPos).getId().equalsIgnoreCase("resume_id")) {
                            Intent intent = new Intent(secondActivity, SeasonActivity.class);
                            intent.putExtra("series_name", seriesModel.getName());
                            intent.putExtra("series_id", seriesModel.getSeries_id());
                            secondActivity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(secondActivity, SeriesInfoActivity.class);
                            intent.putExtra("name", seriesModel.getName());
                            intent.putExtra("series_id", seriesModel.getSeries_id());
                            if (!secondActivity.sessionHelper.isM3u()) {
                                // Same id lookup as above: the first matching favourite category
                                // gives the name, and the default text remains when none matches.
                                final String category_id1 = seriesModel.getCategory_id();
                                final ArrayList favoriteItems = LTVApp.favoriteItems;
                                final int size = favoriteItems.size();
                                // first category with a matching id gives the name
                                String s3 = "UnNamed Category";
                                for (int index = 0; index < size; index++) {
                                    final CategoryModel categoryModel = (CategoryModel) favoriteItems.get(index);
                                    if (category_id1.equalsIgnoreCase(categoryModel.getId())) {
                                        s3 = categoryModel.getName();
                                        break;
                                    }
                                }
                                intent.putExtra("category_name", s3);
                            } else {
                                intent.putExtra("category_name", seriesModel.getCategory_name());
                            }
                            secondActivity.startActivity(intent);
                        }
                        break;
                }
                break;

            default:
                // Movie rows move the highlight like series rows, then branch on the repository
                // callback kind. Kind 9 means `MovieActivity` owns the list; any other kind means
                // `MovieSecondActivity`.
                SeriesAdapter seriesAdapter1 = (SeriesAdapter) owner;
                int previous4 = seriesAdapter1.selectedPosition;
                seriesAdapter1.selectedPosition = position;
                seriesAdapter1.notifyItemChanged(previous4);
                seriesAdapter1.notifyItemChanged(seriesAdapter1.selectedPosition);
                final RepositoryCallback repository1 = (RepositoryCallback) seriesAdapter1.repository;
                final MovieModel movieModel = (MovieModel) payload;
                switch (repository1.kind) {
                    case 9:
                        final MovieActivity movieActivity = (MovieActivity) repository1.owner;
                        // adult content is detected by category name in direct mode, by category id otherwise
                        boolean locked = false;
                        // Only category indexes 0 and 1 are checked; a movie opened from any other
                        // index is never locked. The name is lower-cased first, so "Adult Films"
                        // or "XXX" matches as a substring.
                        if (movieActivity.selectedCategory <= 1) {
                            final String categoryName = movieModel.getCategory_name().toLowerCase();
                            final String categoryId = movieModel.getCategory_id();
                            locked = movieActivity.prefHelper.isDirectMode()
                                    ? categoryName.contains("xxx") || categoryName.contains("porn") || categoryName.contains("adult")
                                    : ApiConfig.adultCategoryIds.contains(categoryId);
                        }
                        if (!locked) {

                            final Intent intent;
                            // In the `resume_id` category the movie plays at once. In any other
                            // category the click opens `MovieInfoActivity` with name, stream id
                            // and category name.
                            if (((CategoryModel) movieActivity.categories.get(movieActivity.selectedCategory)).
                                    getId().equalsIgnoreCase("resume_id")) {
                                final int userPlayerType = movieActivity.prefHelper.getPlayerType();
                                String movieUrl;
                                // The play URL is the model's stored URL in direct mode. Otherwise
                                // it is built from the saved server URL, username and password
                                // plus the stream id and file extension.
                                if (movieActivity.prefHelper.isDirectMode()) {
                                    movieUrl = movieModel.getUrl();
                                } else {
                                    movieUrl = AppHelper.buildMovieUrl(movieActivity.prefHelper.getServerUrl(),
                                            movieActivity.prefHelper.getUsername(), movieActivity.prefHelper.getPassword(),
                                            movieModel.getStream_id(), movieModel.getExtension());
                                }
                                // Player type 0 uses the app's own player: `MoviePlayerActivity`
                                // on TV devices and `MovieMobilePlayer` elsewhere. It receives
                                // name, stream id, an empty description and a category name
                                // resolved by id outside direct mode.
                                if (userPlayerType == 0) {
                                    if (AppHelper.isTvDevice(movieActivity)) {
                                        intent = new Intent(movieActivity, MoviePlayerActivity.class);
                                    } else {
                                        intent = new Intent(movieActivity, MovieMobilePlayer.class);
                                    }
                                    intent.putExtra("name", movieModel.getName());
                                    intent.putExtra("stream_id", movieModel.getStream_id());
                                    intent.putExtra("description", "");
                                    if (movieActivity.prefHelper.isDirectMode()) {
                                        intent.putExtra("category_name", movieModel.getCategory_name());
                                    } else {
                                        intent.putExtra("category_name", MovieActivity.categoryNameById(movieModel.getCategory_id()));
                                    }
                                    movieActivity.startActivity(intent);
                                } else if (userPlayerType == 1) {
                                    // Player type 1 needs the package that `findVlcPlayer` looks
                                    // for. If it is found, the URL is sent through an explicit
                                    // component with title, `from_start` `true` and a fixed
                                    // `position` extra. If it is not found, the activity shows its
                                    // external-player dialog with argument 1.
                                    if (AppInitializer.findVlcPlayer(movieActivity) != null) {
                                        String title = movieModel.getName();
                                        Uri videoUri = Uri.parse(movieUrl);
                                        final Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                        intent1.setPackage("org.videolan.vlc");
                                        // `setDataAndTypeAndNormalize` lower-cases the URI scheme
                                        // and MIME type before they are set.
                                        intent1.setDataAndTypeAndNormalize(videoUri, "video/*");
                                        intent1.putExtra("title", title);
                                        intent1.putExtra("from_start", true);
                                        intent1.putExtra("position", 90000L);
                                        intent1.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                                        movieActivity.startActivity(intent1);
                                    } else {
                                        movieActivity.showExternalPlayerDialog(1);
                                    }
                                } else if (userPlayerType == 2) {
                                    // Player type 2 takes a package and class name pair from
                                    // `findExternalPlayer` and sends the URL with the HLS MIME
                                    // type. With no pair, dialog 2 is shown. Player type values
                                    // other than 0, 1 and 2 start nothing.
                                    final Pair showExternalPlayerDialog = AppInitializer.findExternalPlayer(movieActivity);
                                    if (showExternalPlayerDialog != null) {
                                        final String s = (String) showExternalPlayerDialog.first;
                                        final String s2 = (String) showExternalPlayerDialog.second;
                                        try {
                                            final Uri data = Uri.parse(movieUrl);
                                            final Intent intent2 = new Intent(Intent.ACTION_VIEW);
                                            intent2.setPackage(s);
                                            intent2.setClassName(s, s2);
                                            intent2.setDataAndType(data, "application/x-mpegURL");
                                            movieActivity.startActivity(intent2);
                                        } catch (ActivityNotFoundException ex) {
                                            // the chosen player cannot be started; nothing is shown
                                        }
                                    } else {
                                        movieActivity.showExternalPlayerDialog(2);
                                    }
                                }
                            } else {
                                intent = new Intent(movieActivity, MovieInfoActivity.class);
                                intent.putExtra("name", movieModel.getName());
                                intent.putExtra("stream_id", movieModel.getStream_id());
                                if (movieActivity.prefHelper.isDirectMode()) {
                                    intent.putExtra("category_name", movieModel.getCategory_name());
                                } else {
                                    intent.putExtra("category_name", MovieActivity.categoryNameById(movieModel.getCategory_id()));
                                }
                                movieActivity.startActivity(intent);
                            }
                        } else {
                            // A locked movie toggles the PIN dialog. If a fragment tagged
                            // `fragment_lock` is already present, it is removed and nothing else
                            // happens. Otherwise a new dialog built with the stored PIN and a
                            // `LockListener` for this movie (mode 2) is shown under that tag,
                            // which the next click looks up.
                            final FragmentManager supportFragmentManager = movieActivity.getSupportFragmentManager();
                            final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            final Fragment sharedPreferences = supportFragmentManager.findFragmentByTag("fragment_lock");
                            if (sharedPreferences != null) {
                                transaction.remove(sharedPreferences).commit();
                            } else {
                                final LockDialogFragment newInstance = LockDialogFragment.newInstance(movieActivity.prefHelper.getPin());
                                newInstance.listener = new LockListener(movieActivity, movieModel, 2);
                                newInstance.show(supportFragmentManager, "fragment_lock");
                            }
                        }
                        break;

                    default:
                        MovieSecondActivity movieSecondActivity = (MovieSecondActivity) repository1.owner;
                        // adult content is detected by category name in direct mode, by category id otherwise
                        boolean secondLocked = false;
                        // Same lock rule as the `MovieActivity` branch, applied to `categoryPos`:
                        // only indexes 0 and 1 are checked.
                        if (movieSecondActivity.categoryPos <= 1) {
                            final String categoryName = movieModel.getCategory_name().toLowerCase();
                            final String categoryId = movieModel.getCategory_id();
                            secondLocked = movieSecondActivity.prefHelper.isDirectMode()
                                    ? categoryName.contains("xxx") || categoryName.contains("porn") || categoryName.contains("adult")
                                    : ApiConfig.adultCategoryIds.contains(categoryId);
                        }
                        if (!secondLocked) {


                            final Intent intent;
                            if (((CategoryModel) movieSecondActivity.categories.get(movieSecondActivity.categoryPos)).
                                    getId().equalsIgnoreCase("resume_id")) {
                                // Mirrors the `MovieActivity` playback choice; category names
                                // outside direct mode come from
                                // `MovieSecondActivity.getCategoryName`.
                                final int userPlayerType = movieSecondActivity.prefHelper.getPlayerType();
                                String movieUrl;
                                if (movieSecondActivity.prefHelper.isDirectMode()) {
                                    movieUrl = movieModel.getUrl();
                                } else {
                                    movieUrl = AppHelper.buildMovieUrl(movieSecondActivity.prefHelper.getServerUrl(),
                                            movieSecondActivity.prefHelper.getUsername(), movieSecondActivity.prefHelper.getPassword(),
                                            movieModel.getStream_id(), movieModel.getExtension());
                                }
                                if (userPlayerType == 0) {
                                    if (AppHelper.isTvDevice(movieSecondActivity)) {
                                        intent = new Intent(movieSecondActivity, MoviePlayerActivity.class);
                                    } else {
                                        intent = new Intent(movieSecondActivity, MovieMobilePlayer.class);
                                    }
                                    intent.putExtra("name", movieModel.getName());
                                    intent.putExtra("stream_id", movieModel.getStream_id());
                                    intent.putExtra("description", "");
                                    if (movieSecondActivity.prefHelper.isDirectMode()) {
                                        intent.putExtra("category_name", movieModel.getCategory_name());
                                    } else {
                                        intent.putExtra("category_name", MovieSecondActivity.getCategoryName(movieModel.getCategory_id()));
                                    }
                                    movieSecondActivity.startActivity(intent);
                                } else if (userPlayerType == 1) {
                                    if (AppInitializer.findVlcPlayer(movieSecondActivity) != null) {
                                        String title = movieModel.getName();
                                        Uri videoUri = Uri.parse(movieUrl);
                                        final Intent intent1 = new Intent(Intent.ACTION_VIEW);
                                        intent1.setPackage("org.videolan.vlc");
                                        intent1.setDataAndTypeAndNormalize(videoUri, "video/*");
                                        intent1.putExtra("title", title);
                                        intent1.putExtra("from_start", true);
                                        intent1.putExtra("position", 90000L);
                                        intent1.setComponent(new ComponentName("org.videolan.vlc", "org.videolan.vlc.gui.video.VideoPlayerActivity"));
                                        movieSecondActivity.startActivity(intent1);
                                    } else {
                                        movieSecondActivity.showExternalPlayerDialog(1);
                                    }
                                } else if (userPlayerType == 2) {
                                    final Pair showExternalPlayerDialog = AppInitializer.findExternalPlayer(movieSecondActivity);
                                    if (showExternalPlayerDialog != null) {
                                        final String s = (String) showExternalPlayerDialog.first;
                                        final String s2 = (String) showExternalPlayerDialog.second;
                                        try {
                                            final Uri data = Uri.parse(movieUrl);
                                            final Intent intent2 = new Intent(Intent.ACTION_VIEW);
                                            intent2.setPackage(s);
                                            intent2.setClassName(s, s2);
                                            intent2.setDataAndType(data, "application/x-mpegURL");
                                            movieSecondActivity.startActivity(intent2);
                                        } catch (ActivityNotFoundException ex) {
                                            // the chosen player cannot be started; nothing is shown
                                        }
                                    } else {
                                        movieSecondActivity.showExternalPlayerDialog(2);
                                    }
                                }
                            } else {
                                intent = new Intent(movieSecondActivity, MovieInfoActivity.class);
                                intent.putExtra("name", movieModel.getName());
                                intent.putExtra("stream_id", movieModel.getStream_id());
                                if (movieSecondActivity.prefHelper.isDirectMode()) {
                                    intent.putExtra("category_name", movieModel.getCategory_name());
                                } else {
                                    intent.putExtra("category_name", MovieSecondActivity.getCategoryName(movieModel.getCategory_id()));
                                }
                                movieSecondActivity.startActivity(intent);
                            }
                        } else {
                            // Toggles the PIN dialog as above, but the dialog's listener is a
                            // `SecondLockListener` built with this activity, the movie, 3 and
                            // `false`.
                            final FragmentManager supportFragmentManager = movieSecondActivity.getSupportFragmentManager();
                            final FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                            final Fragment findFragmentByTag = supportFragmentManager.findFragmentByTag("fragment_lock");
                            if (findFragmentByTag != null) {
                                transaction.remove(findFragmentByTag).commit();
                            } else {
                                final LockDialogFragment newInstance2 = LockDialogFragment.newInstance(movieSecondActivity.prefHelper.getPin());
                                newInstance2.listener = new SecondLockListener(movieSecondActivity, movieModel, 3, false);
                                newInstance2.show(supportFragmentManager, "fragment_lock");
                            }
                        }
                        break;
                }

                break;
        }
    }

}
