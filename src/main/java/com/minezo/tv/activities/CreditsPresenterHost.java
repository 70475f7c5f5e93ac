package com.minezo.tv.activities;

import com.minezo.tv.models.MovieCreditModel;

/**
 * The host of MovieCreditActivity's credit strip (MultiTypeAdapter type 2): shows the chosen
 * movie's details.
 */
public interface CreditsPresenterHost {
    void showMovie(MovieCreditModel movie);
}
