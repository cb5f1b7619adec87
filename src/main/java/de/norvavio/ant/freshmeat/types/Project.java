package de.norvavio.ant.freshmeat.types;

import de.norvavio.ant.freshmeat.RpcClient;
import de.norvavio.ant.freshmeat.RpcException;
import de.norvavio.ant.freshmeat.Util;

import java.io.IOException;

import org.apache.tools.ant.BuildException;

/**
 * Class that represents the submission of a project to freshmeat.net,
 * i.e. a release (that may be a new project) of a branch of a project.
 */
public class Project implements RemoteMethodAware
{
    /**
     * Minimum value for focusID.
     */
    public final static int MIN_FOCUS_ID = 0;

    /**
     * Marks focus as unset (a project does not have a default focus value).
     */
    private final static int FOCUS_UNSET = -1;

    /**
     * The name of the project
     */
    private String projectName;

    /**
     * The name of the branch to submit
     */
    private String branchName;

    /**
     * The version to show up in freshmeat
     */
    private String version;

    /**
     * The URLs for the project
     */
    private UrlBlock urlBlock;

    /**
     * The changes made for this project
     */
    private Changes changes;

    /**
     * The focus for this project.
     */
    private int focusID = FOCUS_UNSET;

    /**
     * If this is set to <code>true</code> this version is submitted as the hidden pre-release
     * version. If you don't know about this feature, don't use it.
     */
    private boolean isHidden;



    /**
     * Sets the project name
     * @param name the project name as String
     */
    public void setProjectName(String name)
    {
	// Project, branch and version are stored as returned by Util.checkAndTrim and sent unchanged
	// when publishing.
	projectName = Util.checkAndTrim(name);
    }


    /**
     * Gets the project name
     * @return the project name as String
     */
    String getProjectName()
    {
	return projectName;
    }



    /**
     * Sets the branch name
     * @param  name  the branch name as String
     */
    public void setBranchName(String name)
    {
	branchName = Util.checkAndTrim(name);
    }


    /**
     * Gets the branch name
     * @return  the branch name as String
     */
    String getBranchName()
    {
	return branchName;
    }


    public void setVersion(String version)
    {
	this.version = Util.checkAndTrim(version);
    }


    String getVersion()
    {
	return version;
    }





    /**
     * Sets the release focus id. This tells freshmeat.net those areas your project
     * is targeted at.
     *
     * @param focusID the ID of the focus. Must not be less than the
     * constant <code>MIN_FOCUS_ID</code> (i.e. a non-negative number)
     */
    public void setFocusID(int focusID)
    {
	// Rejecting negatives also keeps FOCUS_UNSET (-1) from ever being stored by a caller. Because
	// of that, -1 can only mean that no focus was set.
	if (focusID < MIN_FOCUS_ID) {
	    throw new IllegalArgumentException("focusID cannot be less than " +
					       MIN_FOCUS_ID);
	}

	this.focusID = focusID;
    }


    /**
     * Gets the freshmeat.net focus id for this release.
     * @return  the focus id of this release
     */
    int getFocusID()
    {
	return focusID;
    }



    /**
     * Sets the focus id from the index of the given focus attribute.
     * @param  focusAttr  attribute representing the focus
     */
    public void setFocus(FocusAttribute focusAttr) {
        // The index goes through setFocusID, so it gets the same non-negative check.
	setFocusID(focusAttr.getIndex());
    }




    /**
     * Sets whether current version is to be listed as &lt;hidden&gt; (that means
     * that every anytime visitor of freshmeat.net will not see the version but
     * only those who know about this feature)
     * @param hide True or False
     */
    public void setHidden(boolean hide)
    {
	isHidden = hide;
    }



    /**
     * Creates a nested <code>&lt;urls&gt;&lt;/urls&gt;-block</code> in this
     *(ANT-)xml file.
     * @return an UrlBlock object that can be modified. See UrlBlock for
     * more info.
     */
    public UrlBlock createUrlBlock()
    {
	// Each call replaces the previous block, so only the last nested urls element is published. If
	// none is created, null is passed on.
	urlBlock = new UrlBlock();
	return urlBlock;
    }




    /**
     * Add a changes element to the release
     *
     * @param c the Changes object to use for this release
     */
    public void addConfiguredChanges(Changes c)
    {
	// Ant calls addConfigured after the nested element is fully configured. The text is therefore
	// final here, and a changes element with neither text nor file fails the build.
	if (c.getText() == null) {
	    throw new BuildException("Changelog must not be empty.");
	}

	changes = c;
    }



    /**
     * Publishes the release on the remote server, if a focus has been set.
     *
     * @param rpcClient the RpcClient used for fetching data and posting the release
     * @param sessionID the authid token of the session
     * @return null since there is nothing to return here
     * @exception RpcException a problem with the remote code occured
     * @exception IOException a problem with the communication occured
     */
    public Object executeRemoteMethod(RpcClient rpcClient, String sessionID)
	throws RpcException, IOException
    {
	// With no focus set, nothing is sent and the call still returns null, so a missing focus does
	// not raise an error.
	if (focusID != FOCUS_UNSET) {
	    rpcClient.publishRelease(sessionID, projectName, branchName,
				     version, changes == null ? null : changes.getText(), focusID,
				     isHidden, urlBlock);
	}

	return null;
    }




    /*
     * returns a simple caption since this method doesn't return anything
     */
    public String getCaption()
    {
	return "no caption set";
    }
}
