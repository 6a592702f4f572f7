package app.widget;

/**
 * One choice of the delay/repeat picker: its value and the label shown.
 */
public class PickerOption {
    public int value;
    public String label;

    public PickerOption(int value, String label) {
        this.value = value;
        this.label = label;
    }
}
