/*
 * Runs targets of the example and rules build files through a real Ant Project against a local
 * AnnouncementServer. Each test then checks either the text the tasks wrote to System.out or the
 * message of the BuildException that ended the build. One server is started before all tests and
 * shut down after them, so releases published by one test stay visible to later ones. The run
 * helper hands the server URL and any test properties to the build as user properties before the
 * build file is parsed.
 */
package de.norvavio.ant.freshmeat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Project;
import org.apache.tools.ant.ProjectHelper;
import org.apache.xmlrpc.WebServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.AnnouncementServer;

/**
 * Runs the jobs of example/build.xml, and the build failures, through Ant against the stand-in server.
 */
public class AnnouncementTest {

    private static final String EXAMPLE = "example/build.xml";
    private static final String RULES = "src/test/resources/rules.xml";

    private static WebServer server;
    private static String url;

    @BeforeClass
    public static void startServer() throws Exception {
        // Binding port 0 lets the OS choose a free port; the socket is closed again so the server
        // can bind that port.
        ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        int port = socket.getLocalPort();
        socket.close();
        server = AnnouncementServer.start(port, "stubs/data.txt");
        url = "http://127.0.0.1:" + port + "/";
    }

    @AfterClass
    public static void stopServer() {
        server.shutdown();
    }

    /** Runs a target of a build file as Ant does and answers what the task printed. */
    private static String run(String buildFile, String target, String... properties) {
        Project project = new Project();
        // User properties win over property definitions in the build file, so the targets talk to
        // this server and take each test's overrides.
        project.setUserProperty("server", url);
        // The varargs are read as name, value pairs; an odd count would index past the end of the
        // array.
        for (int i = 0; i < properties.length; i += 2) {
            project.setUserProperty(properties[i], properties[i + 1]);
        }
        // init must come before configureProject so that the standard tasks and types are defined
        // when the file is parsed.
        project.init();
        ProjectHelper.configureProject(project, new File(buildFile));
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // No build listener is attached, so Ant's own log output is dropped; only what is written
        // to System.out during the target lands in this buffer.
        System.setOut(new PrintStream(printed, true));
        try {
            project.executeTarget(target);
        } finally {
            // Restored in finally so that a failing target does not leave System.out captured for
            // later tests.
            System.setOut(out);
        }
        return printed.toString();
    }

    private static void assertFails(String message, String buildFile, String target, String... properties) {
        try {
            run(buildFile, target, properties);
            fail("build of " + target + " should fail");
        } catch (BuildException be) {
            // Matches a substring because the exception text may carry more than the message, such
            // as the build file location.
            assertTrue(be.toString(), be.toString().contains(message));
        }
    }

    @Test
    public void printsLicenses() {
        String out = run(EXAMPLE, "printLicenses");
        assertTrue(out, out.contains("Available licenses:\n\tGNU General Public License (GPL)\n"
                + "\tBSD License (revised)\n\tApache License, Version 2.0\n"));
        out = run(RULES, "anonymousListings");
        assertTrue(out, out.contains("Available licenses:") && out.contains("Available release foci:"));
    }

    @Test
    public void printsReleaseFociSortedByName() {
        String out = run(EXAMPLE, "printReleaseFoci");
        assertTrue(out, out.contains("\tCode cleanup => 3\n\tDocumentation => 2\n\tInitial announcement => 1\n"
                + "\tMajor bugfixes => 7\n\tMajor feature enhancements => 5\n\tMajor security fixes => 9\n"
                + "\tMinor bugfixes => 6\n\tMinor feature enhancements => 4\n\tMinor security fixes => 8\n"
                + "\tN/A => 0\n"));
    }

    @Test
    public void printsTheUsersProjects() {
        String out = run(EXAMPLE, "printProjects");
        assertTrue(out, out.contains("projectname_short => antannounce"));
        assertTrue(out, out.contains("projectname_full => Log file viewer"));
        // The server lists only projects whose owner is the logged-in user, so this name must not
        // appear.
        assertFalse(out, out.contains("bobsgame"));
    }

    @Test
    public void printsBranches() {
        String out = run(EXAMPLE, "printBranches");
        assertTrue(out, out.contains("Branches of project antannounce:\n\tDefault\n\tStable\n"));
    }

    @Test
    public void publishedReleaseIsPrinted() {
        // Publishes with the build file's defaults first, so the later print finds the release;
        // the expected version and focus come from those defaults.
        run(EXAMPLE, "publish");
        String out = run(EXAMPLE, "printRelease");
        assertTrue(out, out.contains("\tversion => 1.1\n"));
        assertTrue(out, out.contains("\tchanges => Fixes the login of the announcement task.\n"));
        assertTrue(out, out.contains("\trelease_focus => 6\n"));
        assertTrue(out, out.contains("\thide_from_frontpage => N\n"));
        assertTrue(out, out.contains("\turl_homepage => http://example.org/announce/\n"));
        assertTrue(out, out.contains("\turl_tgz => http://example.org/announce/announce-1.1.tar.gz\n"));
    }

    @Test
    public void withdrawnReleaseIsGone() {
        // A separate version keeps the release that publishedReleaseIsPrinted checks in place,
        // whatever order the tests run in.
        run(EXAMPLE, "publish", "version", "1.2");
        run(EXAMPLE, "withdraw", "version", "1.2");
        assertFails("No pending release 1.2", EXAMPLE, "printRelease", "version", "1.2");
    }

    @Test
    public void focusByIDAndChangesFromFile() throws Exception {
        File file = File.createTempFile("changes", ".txt");
        file.deleteOnExit();
        FileWriter writer = new FileWriter(file);
        writer.write("  Closes a security hole.\n");
        writer.close();
        String out = run(RULES, "focusIDAndChangesFile", "changesFile", file.getPath());
        assertTrue(out, out.contains("\trelease_focus => 9\n"));
        // The file holds leading blanks and a trailing newline; the printed changes have neither.
        assertTrue(out, out.contains("\tchanges => Closes a security hole.\n"));
    }

    @Test
    public void mistakesFailTheBuild() {
        assertFails("focusID cannot be less than 0", RULES, "negativeFocusID");
        assertFails("Bugfixes is not a legal value", RULES, "unknownFocus");
        assertFails("Changelog must not be empty.", RULES, "emptyChanges");
        assertFails("changes must not be empty.", RULES, "noChanges");
        // A user of one blank is refused by the same empty-value check that refuses missing
        // changes.
        assertFails("must not be empty", EXAMPLE, "printProjects", "user", " ");
    }

    @Test
    public void serverFaultsFailTheBuild() {
        // A wrong password makes the server answer the login with a fault, whose text must show up
        // in the build failure.
        assertFails("Login incorrect", EXAMPLE, "printProjects", "password", "wrong");
        assertFails("No project bobsgame", EXAMPLE, "printBranches", "project", "bobsgame");
    }
}
