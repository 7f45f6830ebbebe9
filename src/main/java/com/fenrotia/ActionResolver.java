package com.fenrotia;

public interface ActionResolver {
    void googlePlaySubmit(int score);

    void googlePlayView();

    void showAds(boolean bool);

    void showInterAds();

    void connect(boolean bool);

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
