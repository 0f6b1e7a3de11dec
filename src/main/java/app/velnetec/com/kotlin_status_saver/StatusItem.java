package app.velnetec.com.kotlin_status_saver;

public final class StatusItem {
    private String label;
    private int icon;

    public final String getLabel() {
        return label;
    }

    public final int getIcon() {
        return icon;
    }

    /**
     * The icon comes first and the label second. Neither field changes afterwards.
     */
    public StatusItem(int icon, String label) {
        this.icon = icon;
        this.label = label;
    }
}
