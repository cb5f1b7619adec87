/*
 * Holds the text of a nested build-file element for its subclasses; this class stores the text as
 * given, so getText returns null until setText is called.
 */
package de.norvavio.ant.freshmeat.types;

/**
 * Superclass of the nested elements that hold a text.
 */
public abstract class AbstractNestedElement implements NestedElement
{
    /**
     * The text of this element
     */
    private String text;


    /**
     * Sets the text
     * @param text the text as String
     */
    public void setText(String text)
    {
	this.text = text;
    }


    /**
     * Returns the text
     * @return the text as String, null if none was set
     */
    public String getText()
    {
	return text;
    }
}
