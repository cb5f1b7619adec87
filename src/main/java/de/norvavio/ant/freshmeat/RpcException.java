/*
 * Carries the failure of a Freshmeat remote call; as a RemoteException it is also an IOException,
 * so IOException handlers catch it.
 */
package de.norvavio.ant.freshmeat;

import java.rmi.RemoteException;

/**
 * Rpc exception class for  Freshmeat remote method calls.
 */
public class RpcException extends RemoteException {
    public RpcException() {
        super();
    }

    public RpcException(String message) {
        super(message);
    }

    public RpcException(String message, Throwable cause) {
        super(message, cause);
    }
}
