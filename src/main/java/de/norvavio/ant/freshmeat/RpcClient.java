/*
 * Wraps an XmlRpcClient and maps each Freshmeat remote method onto a Java method. Each call checks
 * its string arguments with Util.checkAndTrim and packs them into one Hashtable, sent as the
 * single XML-RPC parameter. It then casts the reply to the type the method returns.
 * XmlRpcException is wrapped in RpcException, while IOException from the transport passes through
 * unchanged. Every call needs a session id from login, except the license and release-focus
 * listings, and logout ends that session.
 */
package de.norvavio.ant.freshmeat;

import de.norvavio.ant.freshmeat.types.UrlBlock;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcClient;
import org.apache.xmlrpc.XmlRpcException;

/**
 * Wrapper around the XmlRpcClient with
 * Freshmeat related methods and API checking.
 */
public class RpcClient {

    /**
     * The newest server API version this client knows; checkApiVersion compares the server's
     * version against it.
     */
    public static final String FM_API_VERSION = "1.03";

    /**
     * Underlying xmlrpc client.
     */
    private XmlRpcClient client;

    /**
     * Null is refused before the XmlRpcClient is built, so client is never made from a null URL.
     */
    RpcClient(URL xmlRpcServer) throws NullPointerException{
        if (xmlRpcServer == null) {
            throw new NullPointerException("You must provide a valid URL");
        }
        this.client = new XmlRpcClient(xmlRpcServer);
    }

    /**
     * Quick and dirty test for supported API version range.
     * @param versionString String
     * @return boolean Is current API version supported.
     */
    public static boolean checkApiVersion(String versionString) {
        // The comparison is on strings, character by character: "1.02" and "1.03" pass, while
        // "1.04" returns false; a null argument makes compareTo throw NullPointerException.
        if (FM_API_VERSION.compareTo(versionString) >= 0) {
            return true;
        }
        return false;
    }

    /* --------------- freshmeat API methods --------------------------------------- */
    
    /**
     * Logs in to freshmeat in order to retrieve a session id.
     * @param user freshmeat username
     * @param password freshmeat password
     * @returns freshmeat session id
     * @throws RpcException If server fault occurs.
     * @throws IOException If communication fails.
     * @throws IllegalArgumentException.
     */
    String login(String user, String password) throws RpcException, IOException, IllegalArgumentException {
        // verify params
        user = Util.checkAndTrim(user);
        password = Util.checkAndTrim(password);
        // construct params object for remote call
        Hashtable loginData = new Hashtable();
        loginData.put("username", user);
        loginData.put("password", password);
        // remote call
        Vector params = new Vector(1);
        // The remote methods take one struct, so the Hashtable is wrapped as the only element of
        // the parameter vector.
        params.add(loginData);
        try {
            Object result = client.execute("login", params);
            // The reply is expected to be a struct; any other type makes this cast throw
            // ClassCastException, which is not wrapped.
            Hashtable loginInfo = (Hashtable) result;
            
            // An unsupported version only prints a warning; the login still goes on and the SID is
            // returned.
            if (!checkApiVersion((String)loginInfo.get("API Version"))) {
                System.out.println("** Warning: The server uses an unknown API version.");
                System.out.println("**          This ant task may need an update.");
            }
            // Hashtable.get gives null if the reply has no SID entry.
            return (String) loginInfo.get("SID");
        } catch (XmlRpcException xre) {
            throw new RpcException("Login failed", xre);
        }
    }
    
    void logout(String sessionID) throws RpcException, IOException, IllegalArgumentException {
        // verify params
        sessionID = Util.checkAndTrim(sessionID);
        // construct params object for remote call
        Hashtable logoutData = new Hashtable();
        logoutData.put("SID", sessionID);
        // remote call
        Vector params = new Vector(1);
        params.add(logoutData);
        try {
            // The reply is ignored; only a server fault is reported, as RpcException.
            client.execute("logout", params);
        } catch (XmlRpcException xre) {
            throw new RpcException("Logout failed", xre);
        }
    }
    
    public Vector fetchAvailableLicenses() throws RpcException, IOException {
        // remote call
        Vector params = new Vector(0);
        // No session is needed, so the call is sent with an empty parameter vector.
        try {
            Object result = client.execute("fetch_available_licenses", params);
            return (Vector) result;
        } catch (XmlRpcException xre) {
            throw new RpcException("Error during remote method call", xre);
        }
    }
    
    public Hashtable fetchAvailableReleaseFoci() throws RpcException, IOException {
        // remote call
        Vector params = new Vector(0);
        try {
            Object result = client.execute("fetch_available_release_foci", params);
            // The foci arrive as a struct, so this returns a Hashtable, unlike the Vector of
            // licenses.
            return (Hashtable) result;
        } catch (XmlRpcException xre) {
            throw new RpcException("Error during remote method call", xre);
        }
    }
    
    public Vector fetchProjectList(String sessionID) throws RpcException, IOException, IllegalArgumentException  {
        // verify params
        sessionID = Util.checkAndTrim(sessionID);
        // construct params object for remote call
        Hashtable params = new Hashtable();
        // fetch_project_list takes only the session id.
        params.put("SID", sessionID);
        // remote call
        Vector vector = new Vector(1);
        vector.addElement(params);
        try {
            Object result = client.execute("fetch_project_list", vector);
            return (Vector) result;
        } catch (XmlRpcException xre) {
            throw new RpcException("Error during remote method call", xre);
        }
    }
    
    public Vector fetchBranchList(String sessionID, String projectName) throws RpcException, IOException, IllegalArgumentException {
        // verify params
        sessionID = Util.checkAndTrim(sessionID);
        projectName = Util.checkAndTrim(projectName);
        // construct params object for remote call
        Hashtable params = new Hashtable();
        params.put("SID", sessionID);
        params.put("project_name", projectName);
        Vector vector = new Vector(1);
        vector.add(params);
        try {
            Object result = client.execute("fetch_branch_list", vector);
            return (Vector) result;
        } catch (XmlRpcException xre) {
            throw new RpcException("Error during remote method call", xre);
        }
    }
    
    public Hashtable fetchRelease(
        String sessionID,
        String projectName,
        String branchName,
        String version) throws RpcException, IOException, IllegalArgumentException {
        // verify params
        sessionID = Util.checkAndTrim(sessionID);
        projectName = Util.checkAndTrim(projectName);
        branchName = Util.checkAndTrim(branchName);
        version = Util.checkAndTrim(version);
        // construct params object for remote call
        Hashtable params = new Hashtable();
        // Project, branch and version together name one release, the same triple that
        // withdrawRelease sends.
        params.put("SID", sessionID);
        params.put("project_name", projectName);
        params.put("branch_name", branchName);
        params.put("version", version);
        Vector vector = new Vector(1);
        vector.add(params);
        // execute remote call
        try {
            Object result = client.execute("fetch_release", vector);
            return (Hashtable) result;
        } catch (XmlRpcException xre) {
            throw new RpcException("Error during remote method call", xre);
        }
    }
            
    public void publishRelease(
        String sessionID,
        String projectName,
        String branchName,
        String version,
        String changes,
        String releaseFocus,
        boolean hide,
        UrlBlock urlBlock
        ) throws RpcException, IOException, IllegalArgumentException {
        // verify params
        sessionID = Util.checkAndTrim(sessionID, "SID");
        projectName = Util.checkAndTrim(projectName, "projectName");
        branchName = Util.checkAndTrim(branchName, "branchName");
        version = Util.checkAndTrim(version, "version");
        changes = Util.checkAndTrim(changes, "changes");
        releaseFocus = Util.checkAndTrim(releaseFocus, "focus");
        
        // construct params object for remote call
        Hashtable params = new Hashtable();
        params.put("SID", sessionID);
        params.put("project_name", projectName);
        params.put("branch_name", branchName);
        params.put("version", version);
        params.put("changes", changes);
        params.put("release_focus", releaseFocus);
        // URL entries are put after the fixed fields, so a URL key equal to one of them, such as
        // version, replaces that field's value.
        mergeUrlBlock(urlBlock, params);
        // The server gets the flag as the string Y or N, not as a boolean.
        if (hide) {
            params.put("hide_from_frontpage", "Y");
        } else {
            params.put("hide_from_frontpage", "N");
        }
        Vector vector = new Vector(1);
        vector.add(params);
        
        try {
            // The reply of publish_release is discarded; only a fault is reported.
            client.execute("publish_release", vector);
        } catch (XmlRpcException xre) {
            throw new RpcException("Error during remote method call", xre);
        }
    }

    /**
     * Freshmeat remote call. Same as <code>publishRelease(String, String, String, String, String, String, boolean, UrlBlock)</code>,
     * with the release focus given as a numeric id.
     */
    public void publishRelease(
        String sessionID,
        String projectName,
        String branchName,
        String version,
        String changes,
        int releaseFocusID,
        boolean hide,
        UrlBlock urlBlock
        ) throws RpcException, IOException {
        // The numeric id is sent as its decimal string, e.g. 5 becomes "5", and is then checked
        // like any other focus.
        publishRelease(sessionID, projectName, branchName, version, changes, String.valueOf(releaseFocusID), hide, urlBlock);
    }
    
    public void withdrawRelease(String sessionID, String projectName, String branchName, String version) throws RpcException, IOException, IllegalArgumentException  {
        // verify params
        sessionID = Util.checkAndTrim(sessionID);
        projectName = Util.checkAndTrim(projectName);
        branchName = Util.checkAndTrim(branchName);
        version = Util.checkAndTrim(version);
        // construct params object for remote call
        Hashtable params = new Hashtable();
        params.put("SID", sessionID);
        params.put("project_name", projectName);
        params.put("branch_name", branchName);
        params.put("version", version);
        Vector vector = new Vector(1);
        vector.add(params);
        // execute remote call
        try {
            client.execute("withdraw_release", vector);
        } catch (XmlRpcException xre) {
            throw new RpcException("Error during remote method call", xre);
        }
    }
    
    void mergeUrlBlock(UrlBlock block, Hashtable map) {
        // A missing block or target map just means no URL fields are added.
        if (block == null || map == null) {
            return;
        }
        Hashtable urlMap = block.getUrlMap();
        for (Enumeration keyEnum = urlMap.keys(); keyEnum.hasMoreElements();) {
            Object key = keyEnum.nextElement();
            URL url = (URL) urlMap.get(key);
            // Each key is copied unchanged and its URL is sent in external form; a value that is
            // not a URL makes the cast throw ClassCastException.
            map.put(key, url.toExternalForm());
        }
    }
}
