package de.norvavio.ant.freshmeat.types;

import de.norvavio.ant.freshmeat.RpcClient;
import de.norvavio.ant.freshmeat.RpcException;
import de.norvavio.ant.freshmeat.Util;

import java.io.IOException;

/**
 * Returns a list of all branches of a given project.
 */
public class Branches implements NestedElement, RemoteMethodAware
{
    /**
     * In this variable the name of the project is stored
     */
    private String projectName;

    /**
     * Sets the projectName for this object
     * @param  project  name of the project in freshmeat.net database as String
     */
    public void setProjectName(String project)
    {
	// The name is stored as returned by Util.checkAndTrim. It is read back unchanged by the remote
	// call and the caption.
	projectName = Util.checkAndTrim(project);
    }


    /**
     * Returns the projectName for this object
     * @return the project name as String
     */
    public String getProjectName()
    {
	return projectName;
    }



    /**
     * Fetches the branch list of the project
     * @param  rpcClient  the RpcClient used
     * @param  sessionId  the authid token of the session
     * @return  The list of the available branches
     * @exception  RpcException  an error occured
     * @exception  IOException  a problem with the communication occured
     */
    public Object executeRemoteMethod(RpcClient rpcClient, String sessionId)
	throws RpcException, IOException
    {
	// If setProjectName was never called, null goes to the server as the project name.
	return rpcClient.fetchBranchList(sessionId, getProjectName());
    }


    /**
     * Returns caption for this method
     * @return caption (followed by a list of branches)
     */
    public String getCaption()
    {
	// An unset project name is appended as the text "null".
	StringBuffer sb = new StringBuffer("Branches of project ").
	    append(getProjectName()).append(":");
	return sb.toString();
    }
}
