package de.norvavio.ant.freshmeat.types;

import de.norvavio.ant.freshmeat.RpcClient;
import de.norvavio.ant.freshmeat.RpcException;
import de.norvavio.ant.freshmeat.Util;

import java.io.IOException;

/**
 * Class that represents the withdrawal of a release of a project branch.
 */
public class Withdrawal implements RemoteMethodAware
{
    /**
     * the name of the project
     */
    private String projectName;

    /**
     * name of the branch to withdraw
     */
    private String branchName;

    /**
     * name of the version to withdraw
     */
    private String version;


    /**
     * Sets the project name
     * @param name the project name as String
     */
    public void setProjectName(String name)
    {
	// Project, branch and version are stored as returned by Util.checkAndTrim.
	projectName = Util.checkAndTrim(name);
    }


    /**
     * Sets the branch name
     * @param  name  the branch name as String
     */
    public void setBranchName(String name)
    {
	branchName = Util.checkAndTrim(name);
    }


    public void setVersion(String version)
    {
	this.version = Util.checkAndTrim(version);
    }




    /**
     * Withdraws the release on the remote server.
     *
     * @param rpcClient the RpcClient used for withdrawing the release
     * @param sessionID the authid token of the session
     * @return null since there is nothing to return here
     * @exception RpcException a problem with the remote code occured
     * @exception IOException a problem with the communication occured
     */
    public Object executeRemoteMethod(RpcClient rpcClient, String sessionID)
	throws RpcException, IOException
    {
	// Unlike Project, there is no guard here: the server is always called, even with values that
	// were never set and are still null.
	rpcClient.withdrawRelease(sessionID, projectName, branchName, version);
	// Success is signalled only by the absence of an exception.
	return null;
    }


    /* package-private getters */
    String getBranchName()
    {
	return branchName;
    }


    String getProjectName()
    {
	return projectName;
    }


    String getVersion()
    {
	return version;
    }



    /*
     * returns a simple caption since this method doesn't return anything
     */
    public String getCaption()
    {
	// This placeholder is returned because the result is always null and there is nothing to list
	// under a caption.
	return "no caption set";
    }
}
