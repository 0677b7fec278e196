// Replacement for the ActionItem of the QuickAction popup library (net.londatiga.android), which no
// package registry serves: an entry of the popup with an id, a title and an icon.
package net.londatiga.android;

public class ActionItem {
    private final int actionId;
    private final String title;
    private final int iconResId;

    public ActionItem(int actionId, String title, int iconResId) {
        this.actionId = actionId;
        this.title = title;
        this.iconResId = iconResId;
    }

    public int getActionId() {
        return actionId;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }
}
