/*
 * A plain value holder for one home entry, keeping a title, position, URL, visibility flag, count
 * and enabled flag. Everything is fixed by the constructor except the enabled flag.
 */
package com.galvovex.jingjiribao.home.ui;

public class HomeItem {
    private String title;
    private int position;
    private String url;
    private boolean visible ;
    private int count;
    private boolean enabled;

    /**
     * The arguments are assigned in the order they are declared, so callers must pass title,
     * position, url, visible, count, enabled in that order.
     */
    public HomeItem(String title, int position, String url, boolean visible, int count, boolean  enabled) {
        this.title = title;
        this.position = position;
        this.url = url;
        this.visible = visible;
        this.count = count;
        this.enabled = enabled;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * This is the only mutator, so the enabled flag is the one field that can change after
     * construction.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
