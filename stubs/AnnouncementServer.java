/*
 * Stand-in for the release-announcement site's XML-RPC API, which can't be reached here.
 * xmlrpc 2.0.1's WebServer does the protocol; this file holds only the handler and its start.
 * Accounts, projects, licences and release foci come from a data file (stubs/data.txt);
 * sessions and published releases live in memory while it runs.
 *
 * Start: java -cp 'target/dependency/*' stubs/AnnouncementServer.java PORT stubs/data.txt
 */
package stubs;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;

import org.apache.xmlrpc.WebServer;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.XmlRpcHandler;

public class AnnouncementServer implements XmlRpcHandler {

    private Map passwords = new HashMap();
    /** short name to {owner, full name, branches (List)} */
    private Map projects = new HashMap();
    private Vector licenses = new Vector();
    private Hashtable foci = new Hashtable();
    /** SID to user */
    private Map sessions = new HashMap();
    /** "project/branch/version" to the release's struct */
    private Map releases = new HashMap();

    AnnouncementServer(String dataFile) throws IOException {
        BufferedReader in = new BufferedReader(new FileReader(dataFile));
        try {
            for (String line; (line = in.readLine()) != null;) {
                String[] f = line.trim().split(" ", 2);
                if (f[0].equals("user")) {
                    String[] v = f[1].split(" ");
                    passwords.put(v[0], v[1]);
                } else if (f[0].equals("project")) {
                    String[] v = f[1].split(" ", 4);
                    projects.put(v[0], new Object[] {v[1], v[3], Arrays.asList(v[2].split(","))});
                } else if (f[0].equals("licence")) {
                    licenses.add(f[1]);
                } else if (f[0].equals("focus")) {
                    String[] v = f[1].split(" ", 2);
                    foci.put(v[0], v[1]);
                }
            }
        } finally {
            in.close();
        }
    }

    /** Starts a server on 127.0.0.1 and the given port. */
    public static WebServer start(int port, String dataFile) throws IOException {
        WebServer server = new WebServer(port, InetAddress.getByName("127.0.0.1"));
        server.addHandler("$default", new AnnouncementServer(dataFile));
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Stand-in server listening on http://127.0.0.1:" + args[0] + "/");
    }

    private static XmlRpcException fault(String message) {
        return new XmlRpcException(1, message) {
            public String toString() {
                return getMessage();
            }
        };
    }

    public synchronized Object execute(String method, Vector params) throws Exception {
        Hashtable in = params.isEmpty() ? new Hashtable() : (Hashtable) params.get(0);
        if (method.equals("login")) {
            Object user = in.get("username");
            if (user == null || !in.get("password").equals(passwords.get(user))) {
                throw fault("Login incorrect");
            }
            String sid = UUID.randomUUID().toString();
            sessions.put(sid, user);
            Hashtable result = new Hashtable();
            result.put("SID", sid);
            result.put("API Version", "1.03");
            return result;
        }
        if (method.equals("fetch_available_licenses")) {
            return licenses;
        }
        if (method.equals("fetch_available_release_foci")) {
            return foci;
        }
        Object user = sessions.get(in.get("SID"));
        if (user == null) {
            throw fault("Invalid session ID");
        }
        if (method.equals("logout")) {
            sessions.remove(in.get("SID"));
            return "OK";
        }
        if (method.equals("fetch_project_list")) {
            Vector list = new Vector();
            for (Object name : projects.keySet()) {
                Object[] project = (Object[]) projects.get(name);
                if (project[0].equals(user)) {
                    Hashtable entry = new Hashtable();
                    entry.put("projectname_short", name);
                    entry.put("projectname_full", project[1]);
                    list.add(entry);
                }
            }
            return list;
        }
        Object[] project = (Object[]) projects.get(in.get("project_name"));
        if (project == null || !project[0].equals(user)) {
            throw fault("No project " + in.get("project_name") + " of yours");
        }
        List branches = (List) project[2];
        if (method.equals("fetch_branch_list")) {
            return new Vector(branches);
        }
        if (!branches.contains(in.get("branch_name"))) {
            throw fault("No branch " + in.get("branch_name") + " in project " + in.get("project_name"));
        }
        String key = in.get("project_name") + "/" + in.get("branch_name") + "/" + in.get("version");
        if (method.equals("publish_release")) {
            if (!foci.containsKey(in.get("release_focus"))) {
                throw fault("Invalid release focus " + in.get("release_focus"));
            }
            Hashtable release = new Hashtable();
            for (Enumeration keys = in.keys(); keys.hasMoreElements();) {
                String name = (String) keys.nextElement();
                if (name.startsWith("url_") || Arrays.asList("version", "changes", "release_focus",
                        "hide_from_frontpage").contains(name)) {
                    release.put(name, in.get(name));
                }
            }
            releases.put(key, release);
            return "OK";
        }
        Hashtable release = (Hashtable) releases.get(key);
        if (release == null) {
            throw fault("No pending release " + in.get("version") + " of " + in.get("project_name"));
        }
        if (method.equals("fetch_release")) {
            return release;
        }
        if (method.equals("withdraw_release")) {
            releases.remove(key);
            return "OK";
        }
        throw fault("Unknown method " + method);
    }
}
