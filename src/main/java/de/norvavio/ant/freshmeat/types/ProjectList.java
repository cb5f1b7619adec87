package de.norvavio.ant.freshmeat.types;

import de.norvavio.ant.freshmeat.RpcClient;
import de.norvavio.ant.freshmeat.RpcException;

import java.io.IOException;

/**
 * Returns a list of all projects owned by a user
 */
public class ProjectList implements NestedElement, RemoteMethodAware
{

    /**
     * Fetches the list of projects
     */
    public Object executeRemoteMethod(RpcClient rpcClient, String sessionId)
	throws RpcException, IOException
    {
	// Only the session is needed; the listed projects are those the server returns for that
	// session.
	return rpcClient.fetchProjectList(sessionId);
    }


    /**
     * Returns a suitable caption
     */
    public String getCaption()
    {
	return "Projects:";
    }
}
