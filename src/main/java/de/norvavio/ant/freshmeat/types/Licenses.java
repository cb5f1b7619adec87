package de.norvavio.ant.freshmeat.types;

import de.norvavio.ant.freshmeat.RpcClient;
import de.norvavio.ant.freshmeat.RpcException;

import java.io.IOException;

/**
 * Returns a list of available licenses
 */
public class Licenses implements NestedElement, RemoteMethodAware
{

    /**
     * Needs no session: sessionId is ignored.
     */
    public Object executeRemoteMethod(RpcClient rpcClient, String sessionId)
	throws RpcException, IOException
    {
	// The license list is not tied to a login.
	return rpcClient.fetchAvailableLicenses();
    }


    /**
     * Returns caption for this method
     * @return  caption
     */
    public String getCaption()
    {
	return "Available licenses:";
    }

}
