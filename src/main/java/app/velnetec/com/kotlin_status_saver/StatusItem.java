package app.velnetec.com.kotlin_status_saver;

public final class StatusItem {
    private String label;
    private int index;

    public final String getLabel() {
        return label;
    }

    public final int getIndex() {
        return index;
    }

    /**
     * The index comes first and the label second. Neither field changes afterwards.
     */
    public StatusItem(int index, String label) {
        this.index = index;
        this.label = label;
    }
}
