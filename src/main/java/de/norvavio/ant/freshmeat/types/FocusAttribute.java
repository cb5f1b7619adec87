/*
 * Lets Ant accept a release focus by name. A value not among the names listed here fails the build
 * with Ant's "is not a legal value" error, and the position of an accepted name is its index.
 */
package de.norvavio.ant.freshmeat.types;

import org.apache.tools.ant.types.EnumeratedAttribute;

/**
 * The release focus given by name. The index of a name is its focus id,
 * starting at <code>Project.MIN_FOCUS_ID</code>.
 */
public class FocusAttribute extends EnumeratedAttribute
{
    /**
     * Returns the names of the release foci in the order of their ids
     * @return the focus names
     */
    public String[] getValues()
    {
	return new String[] {
	    "N/A",
	    "Initial announcement",
	    "Documentation",
	    "Code cleanup",
	    "Minor feature enhancements",
	    "Major feature enhancements",
	    "Minor bugfixes",
	    "Major bugfixes",
	    "Minor security fixes",
	    "Major security fixes"
	};
    }
}
