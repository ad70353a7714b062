/*
 * A mutable, final state bean for a home entry: display text, index, link, visibility, count and a
 * click-enabled flag, each set one at a time through setters.
 */
package com.galvovex.jingjiribao.home.ui;

public final class HomeItemState {
    /**
     * Starts as an empty string rather than null, so getText returns a non-null value until
     * setText is called, after which it returns whatever was passed, null included.
     */
    private String text = ""; //显示文字
    private int index;
    /**
     * Like text, it defaults to an empty string until setLink replaces it.
     */
    private String link = ""; //链接

    private boolean visible;
    private int count;
    /**
     * Holds whether the entry may be clicked; it starts false until setEnabled is called.
     */
    private boolean enabled; //是否点击

    public final String getText() {
        return text;
    }

    public final void setText(String str) {
        this.text = str;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    public final void setLink(String link) {
        this.link = link;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final boolean isVisible() {
        return visible;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
