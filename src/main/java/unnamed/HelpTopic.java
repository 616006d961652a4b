package unnamed;

import java.util.Vector;

/**
 * A help topic: its name, its paragraphs and its sub-topics.
 */
public final class HelpTopic {
    public String name;
    public boolean enabled;
    public Vector children = new Vector();
    public Vector paragraphs = new Vector();

    public HelpTopic(String name) {
        this.name = name;
    }

    public final void addChild(HelpTopic topic) {
        children.addElement(topic);
    }

    public final void addParagraph(String paragraph) {
        paragraphs.addElement(paragraph);
    }
}
