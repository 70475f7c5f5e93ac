package com.minezo.tv.activities;

import android.content.Intent;

import com.minezo.tv.activities.mobile.SeriesMobilePlayer;
import com.minezo.tv.helper.AppHelper;
import com.minezo.tv.models.CastModel;
import com.minezo.tv.models.CatchUpEpg;
import com.minezo.tv.models.CatchupModel;
import com.minezo.tv.models.CategoryModel;
import com.minezo.tv.models.EPGChannel;
import com.minezo.tv.models.EpisodeModel;
import com.minezo.tv.models.Season;

import java.io.Serializable;
import java.util.List;

import app.dialogs.GroupFragment;
import app.dialogs.PortalOptionsFragment;
import app.dialogs.RenameFragment;
import app.dialogs.SearchChannelFragment;
import app.listeners.OnChannelSelectListener;
import app.models.MenuOption;
import repository.ChannelRepository;

/**
 * A row callback; kind picks the owner and the row: 0 CatchUpActivity dates, 1 LiveActivity
 * categories, 2 MovieActivity categories, 3 MovieInfoActivity cast, 4 SeasonActivity episodes,
 * 7 PortalOptionsFragment options, 8 GroupFragment groups, 9 RenameFragment options,
 * 10 SearchChannelFragment channel checks. flag is true for a click (for kind 10 the row's new
 * check flag) and false for a focus.
 */
public final class CatchUpCallback implements OnChannelSelectListener {
    public final int kind;
    public final Object owner;

    public CatchUpCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object onSelect(Object item, Serializable pos, Serializable flag) {
        int position = (Integer) pos;
        boolean clicked = (Boolean) flag;
        switch (kind) {
            case 0: {
                CatchUpActivity activity = (CatchUpActivity) owner;
                if (clicked || position != activity.selectedDateIndex) {
                    showDate(activity, position);
                }
                break;
            }
            case 1: {
                LiveActivity activity = (LiveActivity) owner;
                if (!clicked) {
                    activity.categoryGridPos = position;
                    break;
                }
                CategoryModel category = (CategoryModel) item;
                // A locked category, and the category of locked channels, open after the PIN
                if (activity._is_lock(category.getId(), category.getName()) || category.getId().equalsIgnoreCase(ChannelRepository.LOCK_ID)) {
                    LiveActivity.showLockDialog(activity, position);
                } else {
                    openLiveCategory(activity, position);
                }
                break;
            }
            case 2: {
                MovieActivity activity = (MovieActivity) owner;
                activity.categoryOffset = position;
                if (!clicked && position == activity.selectedCategory) {
                    break;
                }
                CategoryModel category = (CategoryModel) item;
                activity.selectedCategory = position;
                activity.movies = ChannelRepository.getInstance().getMoviesByCategory(category, "", activity.prefHelper.isM3u(), activity.sortOrder);
                activity.movieAdapter.setItems(activity.movies);
                activity.categoryText.setText(category.getName() + "(" + activity.movies.size() + ")");
                break;
            }
            case 3: {
                if (!clicked) {
                    break;
                }
                MovieInfoActivity activity = (MovieInfoActivity) owner;
                CastModel cast = (CastModel) item;
                Intent intent = new Intent(activity, MovieCreditActivity.class);
                intent.putExtra("person_id", cast.getId());
                intent.putExtra("name", cast.getName());
                activity.startActivity(intent);
                break;
            }
            case 4: {
                SeasonActivity activity = (SeasonActivity) owner;
                activity.episodePos = position;
                if (clicked) {
                    playEpisode(activity, (EpisodeModel) item, position);
                }
                break;
            }
            case 7: {
                PortalOptionsFragment fragment = (PortalOptionsFragment) owner;
                fragment.dismiss();
                fragment.adapter.onPortalAction(((MenuOption) item).action);
                break;
            }
            case 8: {
                GroupFragment fragment = (GroupFragment) owner;
                fragment.selectedIndex = position;
                fragment.host.fragment.loadChannels((CategoryModel) item);
                fragment.dismiss();
                break;
            }
            case 9: {
                RenameFragment fragment = (RenameFragment) owner;
                fragment.dismiss();
                fragment.adapter.onGroupAction(((MenuOption) item).action);
                break;
            }
            default: {
                SearchChannelFragment fragment = (SearchChannelFragment) owner;
                String name = ((EPGChannel) item).getName();
                // A true flag means the channel is no longer selected
                if (clicked) {
                    fragment.selectedNames.remove(name);
                } else if (!fragment.selectedNames.contains(name)) {
                    fragment.selectedNames.add(name);
                }
                break;
            }
        }
        return null;
    }

    /**
     * Shows the programmes of date row index, with the programme on air now marked live.
     */
    static void showDate(CatchUpActivity activity, int index) {
        activity.selectedDateIndex = index;
        activity.programs = RepositoryCallback.programsOf(activity, (CatchupModel) activity.dateItems.get(index));
        long now = System.currentTimeMillis() / 1000L;
        int live = -1;
        for (int i = 0; i < activity.programs.size(); i++) {
            CatchUpEpg epg = (CatchUpEpg) activity.programs.get(i);
            if (epg.getStart_timestamp() <= now && now < epg.getStop_timestamp()) {
                live = i;
            }
        }
        activity.epgAdapter.setDataAndSelection(live, activity.programs);
        activity.epgGrid.setSelectedPosition(live == -1 ? 0 : live);
    }

    /**
     * Opens live category position: custom groups from position 5 on, the category's channels
     * otherwise. LiveActivity's PIN listener calls this too once the PIN matched.
     */
    public static void openLiveCategory(LiveActivity activity, int position) {
        CategoryModel category = activity.categories.get(position);
        activity.category_index = position;
        activity.groupName = category.getName();
        List<String> groups = activity.prefs.getGroupNames();
        if (position > 4 && position < groups.size() + 5) {
            activity.channelList = ChannelRepository.getInstance().getChannelsByGroup("", activity.prefs.getGroupChannels(groups.get(position - 5)));
        } else {
            activity.channelList = ChannelRepository.getInstance().getChannelsByCategory(category, "", activity.prefs.isM3u(), activity.prefs.getChannelSort());
        }
        activity.channelAdapter.setDataAndSelection(-1, activity.channelList);
        activity.channelGrid.setSelectedPosition(0);
        activity.channelGrid.requestFocus();
    }

    /**
     * Marks the series as watched at this episode, hands the season's episodes to the player and
     * plays the episode in the player the settings name.
     */
    private void playEpisode(SeasonActivity activity, EpisodeModel episode, int position) {
        Season season = (Season) activity.seasons.get(activity.seasonPos);
        ChannelRepository.getInstance().updateSeriesResume(activity.series.getName(), true, activity.seasonPos, position, new ActivityResultHandler(this));
        activity.prefHelper.setEpisodes(season.getEpisodeModels());
        int playerType = activity.prefHelper.getPlayerType();
        if (playerType == 0) {
            Intent intent = new Intent(activity, AppHelper.isTvDevice(activity) ? SeriesPlayerActivity.class : SeriesMobilePlayer.class);
            intent.putExtra("position", position);
            intent.putExtra("season_pos", activity.seasonPos);
            intent.putExtra("series_name", activity.seriesName);
            intent.putExtra("season_name", season.getName());
            activity.startActivity(intent);
            return;
        }
        String url = activity.prefHelper.isM3u() ? episode.getUrl() : AppHelper.buildSeriesUrl(activity.prefHelper.getServerUrl(),
                activity.prefHelper.getUsername(), activity.prefHelper.getPassword(), episode.getId(), episode.getContainer_extension());
        if (!ExternalPlayerListener.play(activity, playerType, url, episode.getTitle())) {
            SeasonActivity.showExternalPlayerDialog(activity, playerType);
        }
    }
}
