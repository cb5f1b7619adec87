package de.norvavio.ant.freshmeat.types;

import de.norvavio.ant.freshmeat.RpcClient;
import de.norvavio.ant.freshmeat.RpcException;
import de.norvavio.ant.freshmeat.Util;

import java.io.IOException;

/**
 * fetched information of pending release
 */
public class FetchRelease implements NestedElement, RemoteMethodAware
{
    /**
     * name of the project
     */
    private String projectName;

    /**
     * name of the branch
     */
    private String branchName;

    /**
     * name of the version
     */
    private String version;

    /**
     * Sets the projectName.
     * @param project The projectName to set as String
     */
    public void setProjectName(String project)
    {
	// All three identifying values are stored as returned by Util.checkAndTrim.
	projectName = Util.checkAndTrim(project);
    }


    /**
     * Returns the projectName.
     * @return The projectName as String
     */
    public String getProjectName()
    {
	return projectName;
    }


    /**
     * Returns the branchName.
     * @return The branchName as String
     */
    public String getBranchName()
    {
	return branchName;
    }


    /**
     * Sets the branchName.
     * @param branchName The branchName to set as String
     */
    public void setBranchName(String branchName)
    {
	this.branchName = Util.checkAndTrim(branchName);
    }


    /**
     * Returns the version.
     * @return The version as String
     */
    public String getVersion()
    {
	return version;
    }


    /**
     * Sets the version.
     * @param version The version to set as String
     */
    public void setVersion(String version)
    {
	this.version = Util.checkAndTrim(version);
    }



    /**
     * Fetches the pending release identified by project, branch and version. Values that were
     * never set are passed as null; nothing is checked here.
     */
    public Object executeRemoteMethod(RpcClient rpcClient, String sessionId)
	throws RpcException, IOException
    {
	return rpcClient.fetchRelease(sessionId, getProjectName(), getBranchName(),
				      getVersion());
    }


    /**
     * Returns caption for this method
     * @return caption
     */
    public String getCaption()
    {
	// The caption is fixed and does not name the project, branch or version.
	return "Information on pending release submission:";
    }
}
