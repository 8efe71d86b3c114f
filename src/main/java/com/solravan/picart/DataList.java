/*
 * Plain mutable holder for one row of the more-apps list, filled through setters. Every field
 * starts null and no setter checks its argument, so readers must allow for null or empty values.
 */
package com.solravan.picart;

/**
 * One app of the studio's list: its name, icon URL and store link.
 */
public class DataList {
    private String title;
    private String image;
    private String link;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
