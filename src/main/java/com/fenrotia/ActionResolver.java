/*
 * Declares the calls the game core makes to its host platform: leaderboard and ad actions,
 * connection and ad-closed state, and integer tuning values such as text sizes, basket speed and
 * spawn ranges.
 */
package com.fenrotia;

public interface ActionResolver {
    void googlePlaySubmit(int score);

    void googlePlayView();

    void showAds(boolean show);

    void showInterAds();

    void connect(boolean seeScore);

    boolean isConnect();

    boolean wasInterClosed();

    int getGameOverTextSize();

    int getScoreTextSize();

    int getBasketSpeed();

    int getMinHorizontalSpawn();

    int getMaxHorizontalSpawn();

    int getMinVerticalSpawn();

    int getMaxVerticalSpawn();

    void resetInterClosed();

    int getInterAdFrequency();
}
