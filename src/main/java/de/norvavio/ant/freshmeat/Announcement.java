/*
 * Runs an Ant task that talks to the Freshmeat XML-RPC service. Each nested element made by the
 * create methods is queued, and execute walks the queue in creation order. It hands every
 * RemoteMethodAware element the shared RpcClient and a session id. The session is opened lazily by
 * the first element that asks for one, and reused by all later elements. It is closed in a finally
 * block after the loop, even when an element fails. Non-null results are printed to standard
 * output under the element's caption.
 */
package de.norvavio.ant.freshmeat;

import de.norvavio.ant.freshmeat.types.Branches;
import de.norvavio.ant.freshmeat.types.Changes;
import de.norvavio.ant.freshmeat.types.FetchRelease;
import de.norvavio.ant.freshmeat.types.Licenses;
import de.norvavio.ant.freshmeat.types.Project;
import de.norvavio.ant.freshmeat.types.ProjectList;
import de.norvavio.ant.freshmeat.types.ReleaseFoci;
import de.norvavio.ant.freshmeat.types.RemoteMethodAware;
import de.norvavio.ant.freshmeat.types.Withdrawal;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Vector;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * A task to work with the Freshmeat API.
 */
public class Announcement extends Task {
    
    /**
     * Parsed in the constructor, so it is the server used unless setXmlRpcServer is called.
     */
    public static final String DEFAULT_SERVER = "http://freshmeat.net/xmlrpc/";
    
    // instance variables for properties
    private URL xmlRpcServer;
    private String username;
    private String password;

    /**
     * Holds every element returned by the create methods, in the order Ant created them; execute
     * processes them in that order and skips any that are not RemoteMethodAware.
     */
    private Vector nestedElements = new Vector();
    /**
     * Null until getSessionID logs in; once set it is reused for every later element and makes
     * execute log out at the end.
     */
    private String sessionID;
    private String projectName;
    
    private Changes changes; // TODO check whether needed

    /**
     * Built anew in each execute call from the server URL current at that moment.
     */
    private RpcClient client;

    public Announcement() throws BuildException {
        super();
        try {
            this.xmlRpcServer = new URL(DEFAULT_SERVER);
        } catch (MalformedURLException e) {
            // Reachable only if DEFAULT_SERVER itself is not a valid URL; the
            // MalformedURLException is not attached as cause.
            throw new BuildException("Internal error: invalid DEFAULT_SERVER");
        }
    }
    
     /**
     * Sets the URL of the xml-rpc server. The default is http://freshmeat.net/xmlrpc/ 
     *
     * @param xmlRpcServer server url.
     */
    public void setXmlRpcServer(URL xmlRpcServer) throws BuildException {
        // Rejecting null here keeps xmlRpcServer non-null, which the RpcClient constructor
        // requires.
        if (xmlRpcServer == null) {
            throw new BuildException("URL must not be null.");
        }
        this.xmlRpcServer = xmlRpcServer;
    }
    
    /**
     * Answers the current xml-rpc server url.
     */
    URL getXmlRpcServer() {
        return xmlRpcServer;
    }


    /**
     * Sets the freshmeat username
     * @param username username
     */
    public void setUsername(String username) throws BuildException {
        try {
            // Util.checkAndTrim signals bad input with IllegalArgumentException, which is wrapped
            // so Ant reports it as a build failure.
            this.username = Util.checkAndTrim(username);
        } catch (IllegalArgumentException iae) {
            throw new BuildException(iae);
        }
    }
    
    /**
     * Answers the freshmeat username
     * @return String
     */
    public String getUsername() {
        return this.username;
    }
    
    /**
     * Sets the freshmeat password
     * @param pass password
     */
    public void setPassword(String pass) throws BuildException {
        try {
            this.password = Util.checkAndTrim(pass);
        } catch (IllegalArgumentException iae) {
            throw new BuildException(iae);
        }
    }
    
    /**
     * Answers the freshmeat password
     * @return String
     */
    public String getPassword() {
        return this.password;
    }
    
    /* ---------------  nested elements ------------------------------------ */

    /**
     * Create a <code><Licenses></code> element, which is a container to print all 
     * possible softwarelicenses for projects on freshmeat.net.
     *
     * @return <code>Licenses</code> to fill.
     */
    public Licenses createPrintLicenses() {
        // Every create method follows this pattern: the element is queued before Ant fills it, so
        // its attributes are read only later, in execute.
        Licenses licenses = new Licenses();
        nestedElements.addElement(licenses);
        return licenses;
    }
    
    /**
     * Create a <code><ReleaseFoci></code> element, which is a container to print the 
     * descriptions of all possible release foci. This class makes
     * use of the remote method <code>fetch_available_release_foci</code>.
     *
     * @return <code>ReleaseFoci</code> to fill.
     */
    public ReleaseFoci createPrintReleaseFoci() {
        ReleaseFoci rf = new ReleaseFoci();
        nestedElements.addElement(rf);
        return rf;
    }
    
    /**
     * Create a <code><ProjectList></code> element, which is a container to print the
     * names of all projects a maintainer owns on freshmeat.net. This class makes
     * use of the remote method <code>fetch_project_list</code>.
     *
     * @return <code>ProjectList</code> to fill.
     */
    public ProjectList createPrintProjects() {
        ProjectList projects = new ProjectList();
        nestedElements.addElement(projects);
        return projects;
    }
    
    /**
     * Create a <code><PrintRelease></code> element, which is a container to print the
     * possiblie releases of project given. This class makes
     * use of the remote method <code>fetch_release</code>.
     *
     * @return <code>FetchRelease</code> to fill.
     */
    public FetchRelease createPrintRelease() {
        FetchRelease pendingRelease = new FetchRelease();
        nestedElements.addElement(pendingRelease);
		return pendingRelease;        
    }
    
    /**
     * Create a <code><PrintBranches></code> element, which is a container to print the 
     * the branches of a project.
     */
    public Branches createPrintBranches() {
        Branches branches = new Branches();
       	nestedElements.addElement(branches);
       	return branches;
    }

    /**
     * Create a <code>Project</code> element, which is a container
     * for project data used by the <code>publish_release()</code> remote method.
     *
     * @return <code>Project</code> to fill.
     */
    public Project createPublish() {
        Project project = new Project();
        nestedElements.addElement(project);
        return project;
    }

    /**
     * Create a <code><Withdrawal></code> element in order to withdraw a release.
     * Releases are distinguished like FM does - by project name, branch name and
     * version id.
     * @return <code>Withdrawal</code> to fill.
     */
    public Withdrawal createWithdraw() {
        Withdrawal w = new Withdrawal();
        nestedElements.addElement(w);
        return w;
    }
    
	public void execute() throws BuildException {
        log("Using server " + xmlRpcServer);
        // One client serves every element and the final logout.
        client = new RpcClient(xmlRpcServer);
		Enumeration elements = nestedElements.elements();
        try {
            while (elements.hasMoreElements()) {
                Object obj = elements.nextElement();
                // Elements that do not implement RemoteMethodAware are passed over without any
                // message.
                if (obj instanceof RemoteMethodAware) {
                    try {
                        handleElement((RemoteMethodAware) obj);
                    } catch (IllegalArgumentException iae) {
                        // Parameter checks in RpcClient throw IllegalArgumentException; wrapping
                        // it ends the loop, so later elements are not run.
                        throw new BuildException(iae);
                    } catch (BuildException be) {
                        // BuildExceptions from handleElement, which wrap RpcException and
                        // IOException, have their trace printed and are then rethrown unchanged.
                        be.printStackTrace();
                        throw be;
                    }
                }
            }
        } finally {
            // Logout is attempted only if a login happened, and it runs even after a failure so
            // the server session is ended.
            if (sessionID != null) {
                try {
                    client.logout(sessionID);
                } catch (IOException ioe) {
                    // RpcException extends RemoteException and thus IOException, so logout
                    // failures of both kinds are only printed and do not replace an exception from
                    // the loop.
                    ioe.printStackTrace();
                }
            }
        }
	}

    private synchronized String getSessionID() throws RpcException, IOException {
        // Without any credentials no session is opened: the listings of licenses and release foci
        // need none, and the other calls refuse the missing session id.
        if (sessionID == null && (getUsername() != null || getPassword() != null)) {
            // The id is cached, so later elements reuse this login instead of logging in again.
            sessionID = client.login(getUsername(), getPassword());
        }
        return sessionID;
    }
    
    private void handleElement(RemoteMethodAware element) throws BuildException {
		try {
			// The session id may be null when no credentials were set; the element decides whether
			// it can work without one.
			Object result = element.executeRemoteMethod(client, getSessionID());
            // A null result means the element has nothing to print, so neither caption nor body is
            // written.
            if (result == null) {
                return;
            }
            System.out.println(element.getCaption());
			// Indent level 1 puts each item one tab under the caption; a license list of GPL and
			// BSD prints as tab-GPL and tab-BSD on separate lines, followed by a blank line.
			System.out.println(PrettyPrinter.print(result, 1) + System.getProperty("line.separator"));
        } catch (RpcException re) {
		    throw new BuildException(re);
		} catch (IOException ioe) {
		    throw new BuildException(ioe);
		}
	}
}
