/*
 * Plain holder for one list row's title and subtitle; both stay null until their setters run.
 */
package com.lorridex.fsradiopanel;

class DialogItem {
    private String title;
    private String subtitle;

    String getTitle() {
        return title;
    }
    String getSubtitle() { return subtitle; }
    void setTitle(String title) {
        this.title = title;
    }
    void setSubtitle(String subtitle) { this.subtitle = subtitle; }
}
