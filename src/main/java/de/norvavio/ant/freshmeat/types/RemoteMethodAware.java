package de.norvavio.ant.freshmeat.types;

import de.norvavio.ant.freshmeat.RpcClient;
import de.norvavio.ant.freshmeat.RpcException;

import java.io.IOException;

/**
 * Provides a caption and a method for executing the freshmeat.net remote
 * method linked to this element.
 */
public interface RemoteMethodAware
{
    /**
     * Required by caption property
     * @return The caption as String
     */
    public String getCaption();



    /**
     * Executes the remote freshmeat.net method
     *
     * @param rpcClient The RpcClient to use when creating a request to
     * the server.
     *
     * @param authId The authid token of the session.
     *
     * @return a data structure that is returned by the remote method call
     * @exception RpcException a problem with the remote code occured
     * @exception IOException a problem with the communication occured
     */
    public Object executeRemoteMethod(RpcClient rpcClient, String authId)
	throws RpcException, IOException;
}
