/*
 * Unit checks of the rules the tasks rely on: argument trimming, the length limit on changes, the
 * mapping of UrlBlock fields to request keys, and the accepted API versions.
 */
package de.norvavio.ant.freshmeat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import de.norvavio.ant.freshmeat.types.Changes;
import de.norvavio.ant.freshmeat.types.UrlBlock;

import java.net.URL;
import java.util.Hashtable;

import org.apache.tools.ant.BuildException;
import org.junit.Test;

/**
 * The rules that the jobs rest on.
 */
public class RulesTest {

    @Test
    public void checkAndTrimTrimsAndRefusesEmptyValues() {
        // trim removes tabs as well as spaces, since it strips every character up to U+0020.
        assertEquals("alice", Util.checkAndTrim(" alice\t"));
        try {
            Util.checkAndTrim(null, "version");
            fail("null accepted");
        } catch (IllegalArgumentException iae) {
            assertTrue(iae.getMessage().contains("version"));
        }
        try {
            Util.checkAndTrim("  ");
            fail("blank accepted");
        } catch (IllegalArgumentException iae) {
            // expected
        }
    }

    @Test
    public void changesAreLimitedTo600Characters() {
        Changes changes = new Changes();
        // A new char array is filled with '\0', so replacing that character yields exactly
        // MAX_LENGTH x's.
        String text = new String(new char[Changes.MAX_LENGTH]).replace('\0', 'x');
        changes.setText(text);
        assertEquals(text, changes.getText());
        try {
            // One character over the limit must throw a BuildException.
            changes.setText(text + "x");
            fail("601 characters accepted");
        } catch (BuildException be) {
            // expected
        }
    }

    @Test
    public void mergeUrlBlockSendsTheUrlKeys() throws Exception {
        UrlBlock block = new UrlBlock();
        block.setOsX(new URL("http://example.org/a.dmg"));
        block.setMailinglist(new URL("http://example.org/list"));
        Hashtable params = new Hashtable();
        new RpcClient(new URL("http://127.0.0.1/")).mergeUrlBlock(block, params);
        // Only the two URLs that were set appear, so unset fields add no keys; osX is sent as
        // url_osx and mailinglist as url_list.
        assertEquals(2, params.size());
        assertEquals("http://example.org/a.dmg", params.get("url_osx"));
        assertEquals("http://example.org/list", params.get("url_list"));
    }

    @Test
    public void apiVersionsUpToOurOwnAreSupported() {
        assertTrue(RpcClient.checkApiVersion(RpcClient.FM_API_VERSION));
        // 1.02 must pass and 1.04 must fail; the server's login reports 1.03, which lies between
        // them.
        assertTrue(RpcClient.checkApiVersion("1.02"));
        assertFalse(RpcClient.checkApiVersion("1.04"));
    }
}
