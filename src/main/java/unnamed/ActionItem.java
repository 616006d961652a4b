package unnamed;

/**
 * An entry of a viewer's <code>CommandMenu</code>; its label is looked up when first shown.
 */
public abstract class ActionItem {
    public LazyString label;

    public ActionItem(String labelKey) {
        label = new LazyString(labelKey, 0);
    }

    public final String getLabel() {
        return label.getText();
    }

    public abstract void perform();
}
