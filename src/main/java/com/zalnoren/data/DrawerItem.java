/*
 * Data for one navigation drawer row: title, icon resource, count and an optional url. The
 * two-argument constructor leaves the url null, which marks a row that is not an external link.
 */
package com.zalnoren.data;

public class DrawerItem extends BaseEntity {
    private String title;
    private int icon;
    private int count;
    private String url;

    public DrawerItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public DrawerItem(String title, int icon, int count, String url) {
        this.title = title;
        this.icon = icon;
        this.count = count;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }
    public int getIcon() {
        return icon;
    }
    public String getUrl() {
        return url;
    }
}
