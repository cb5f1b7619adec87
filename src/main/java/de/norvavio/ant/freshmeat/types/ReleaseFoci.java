package de.norvavio.ant.freshmeat.types;

import de.norvavio.ant.freshmeat.RpcClient;
import de.norvavio.ant.freshmeat.RpcException;

import java.io.IOException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * This nested element returns a sorted map of all available freshmeat
 * release foci.
 */
public class ReleaseFoci implements NestedElement, RemoteMethodAware
{
    /**
     * @see  RemoteMethodAware#executeRemoteMethod
     *
     * @exception RpcException a problem with the remote code occured
     * @exception IOException a problem with the communication occured
     */
    public Object executeRemoteMethod(RpcClient rpcClient, String sessionId)
	throws RpcException, IOException
    {
	// reverse the mapping returned by the server, so the former values
	// become the (sorted) keys
	Map focusMap = rpcClient.fetchAvailableReleaseFoci();
	// TreeMap sorts by the server's former values, so those values must be mutually comparable and
	// non-null.
	SortedMap newMap = new TreeMap();
	Set entries = focusMap.entrySet();

	for (Iterator i = entries.iterator(); i.hasNext();) {
	    Map.Entry e = (Map.Entry) i.next();
	    // If two keys share a value, the one iterated later overwrites the earlier. Its key is
	    // then lost from the result.
	    newMap.put(e.getValue(), e.getKey());
	}

	return newMap;
    }



    /**
     * @see  RemoteMethodAware#getCaption
     */
    public String getCaption()
    {
	return "Available release foci:";
    }
}
