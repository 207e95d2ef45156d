package com.dortetix.adtools;

/**
 * Handed in by the game's scripts to hear when a banner is shown or closed.
 */
public interface IBannerListener {
    void show(boolean success);

    void close(boolean success);
}
