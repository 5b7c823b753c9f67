/*
 * Holds the data of one start-screen row; only the counter can change after construction.
 */
package com.games.pipcamera.photoeffect.customviews;

/**
 * One entry of the start screen's list: an icon, a title and an optional counter.
 */
public class DrawerItem {

    private final int icon;
    private final String title;
    /**
     * When this is null the row shows no counter; MainActivity rewrites it each time the screen
     * resumes.
     */
    private String counter;

    public DrawerItem(int icon, String title, String counter) {
        this.icon = icon;
        this.title = title;
        this.counter = counter;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    /**
     * A count of "0" still counts as a counter; only null hides it.
     */
    public boolean hasCounter() {
        return counter != null;
    }

    public String getCounter() {
        return counter;
    }

    public void setCounter(String counter) {
        this.counter = counter;
    }
}
