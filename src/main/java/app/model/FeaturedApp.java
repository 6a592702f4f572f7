package app.model;

/**
 * An app shown in the navigation drawer: its text and its store URL.
 */
public class FeaturedApp {
    private String appText;
    private String appUrl;

    public FeaturedApp(String appText, String appUrl) {
        this.appText = appText;
        this.appUrl = appUrl;
    }

    public String getAppText() {
        return appText;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
