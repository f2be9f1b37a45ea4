/*
 * Line of text with start and end offsets that compares case-insensitively, with or without one
 * trailing carriage return.
 */
package unnamed;

public class TextLine {
    public final float endOffset;
    public final float startOffset;
    public final String text;

    public TextLine(String text, float startOffset, float endOffset) {
        this.text = text;
        this.endOffset = endOffset;
        this.startOffset = startOffset;
    }

    public boolean matchesIgnoreCase(String str) {
        if (this.text.equalsIgnoreCase(str)) {
            return true;
        }
        // Example: the text Done followed by a carriage return matches done; an empty text fails
        // endsWith, so substring never gets a negative length.
        return this.text.endsWith("\r") && this.text.substring(0, this.text.length() - 1).equalsIgnoreCase(str);
    }
}
