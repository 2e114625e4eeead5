/*
 * The three strings are set only by the constructor and read back through getters, with no
 * setters; nothing checks them, so null or empty values reach whoever reads them.
 */
package model;

/**
 * A promoted app: its name, the URL of its icon and the link that a tap opens.
 */
public class AppItem {
    private String name;
    private String iconUrl;
    private String link;

    public AppItem(String name, String iconUrl, String link) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getLink() {
        return link;
    }
}
