package de.norvavio.ant.freshmeat.types;

import de.norvavio.ant.freshmeat.Util;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.util.FileUtils;

/**
 * This nested element represents the changes made for a specific release
 * on a project.
 */
public class Changes extends AbstractNestedElement
{
    /**
     * Changes may be not longer than 600 chars
     */
    public final static int MAX_LENGTH = 600;


    /**
     * validate the text given and pass it to super.setText
     *
     * @param text the text to set as String
     * @exception org.apache.tools.ant.BuildException a problem occured
     */
    public void setText(String text) throws BuildException
    {
	// The length limit is checked on the value returned by Util.checkAndTrim, not on the raw
	// input.
	text = Util.checkAndTrim(text);

	// Length counts Java chars: 600 passes and 601 fails.
	if (text.length() > MAX_LENGTH) {
	    throw new BuildException("Changelog must not be longer than " +
				     MAX_LENGTH + " chars.");
	}

	super.setText(text);
    }



    /**
     * Set the changes from a file.
     *
     * @param file the file to take the changes from
     *
     * @exception org.apache.tools.ant.BuildException a problem occured
     */
    public void setFile(File file) throws BuildException
    {
	try {

	    // FileReader decodes the file with the platform default charset.
	    FileReader reader = new FileReader(file);
	    try {
		String changeLog = FileUtils.readFully(reader);
		// File content gets the same length check as inline text.
		setText(changeLog);
	    } finally {
		// Runs even when setText rejects the text, so the file handle is never leaked.
		reader.close();
	    }

	} catch (IOException ioe)
	{
	    // A missing or unreadable file is reported as a build failure.
	    throw new BuildException(ioe);
	}
    }
}
