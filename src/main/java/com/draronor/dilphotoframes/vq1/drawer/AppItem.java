/*
 * Plain holder of one row's fields, with getters and setters that check nothing. A type 2 row
 * leaves name, url and logoUrl null. viewType is the value AppListAdapter uses to pick the row
 * layout.
 */
package com.draronor.dilphotoframes.vq1.drawer;

/**
 * One row of the related-apps list: an app (view type 1, with name, store url and logo url) or a
 * banner slot (view type 2, no fields).
 */
public class AppItem {
    private String name;
    private String url;
    private String logoUrl;
    private int viewType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
