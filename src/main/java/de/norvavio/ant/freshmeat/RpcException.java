package de.norvavio.ant.freshmeat;

import java.rmi.RemoteException;

/**
 * Rpc exception class for  Freshmeat remote method calls.
 */
public class RpcException extends RemoteException {
    public RpcException() {
        super();
    }

    public RpcException(String arg0) {
        super(arg0);
    }

    public RpcException(String arg0, Throwable arg1) {
        super(arg0, arg1);
    }
}
