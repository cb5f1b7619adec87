package de.norvavio.ant.freshmeat.types;

import java.net.URL;
import java.util.Hashtable;

/**
 * This class encapsulates all the url informations given in a publish
 * project release.
 */
public class UrlBlock implements NestedElement
{
    /**
     * URL of the project's homepage.
     */
    public final static String HOMEPAGE_URL_KEY = "url_homepage";

    /**
     * URL of GZip tar'd release.
     */
    public final static String TGZ_URL_KEY = "url_tgz";

    /**
     * URL of BZip2 tar'd release.
     */
    public final static String BZ2_URL_KEY = "url_bz2";

    /**
     * URL of the zip file of the release.
     */
    public final static String ZIP_URL_KEY = "url_zip";

    /**
     * URL of the project's changelog.
     */
    public final static String CHANGELOG_URL_KEY = "url_changelog";

    /**
     * URL of the RPM release packaged by the project's developers.
     */
    public final static String RPM_URL_KEY = "url_rpm";

    /**
     * URL of the DEB-(Debian-)released package.
     */
    public final static String DEB_URL_KEY = "url_deb";

    /**
     * URL of the package provided by the project maintainers for OsX.
     */
    public final static String OSX_URL_KEY = "url_osx";

    /**
     * URL of the BSD port of that package.
     */
    public final static String BSDPORT_URL_KEY = "url_bsdport";

    /**
     * URL of the page the project can be purchased at (order, shopping cart ...)
     */
    public final static String PURCHASE_URL_KEY = "url_purchase";

    /**
     * URL of the download mirror of this project.
     */
    public final static String MIRROR_URL_KEY = "url_mirror";

    /**
     * URL of a demo site or demo instructed how-to.
     */
    public final static String DEMO_URL_KEY = "url_demo";

    /**
     * URL of CVS repository.
     */
    public final static String CVS_URL_KEY = "url_cvs";

    /**
     * URL of mailing list archive.
     */
    public final static String MAILINGLIST_URL_KEY = "url_list";


    /**
     * The hashtable that internally stores all the urls
     */
    private Hashtable urlMap = new Hashtable();



    /**
     * Adds url to urlMap for further passing to freshmeat.net
     * @param  homepage the URL for homepage
     */
    public void setHomepage(URL homepage)
    {
	// Null is skipped because Hashtable rejects null values. An unset URL therefore leaves its key
	// absent rather than mapped. All setters below follow this pattern.
	if (homepage != null) {
	    // Setting the same attribute again replaces the earlier URL under this key. Each key holds
	    // at most one URL.
	    urlMap.put(HOMEPAGE_URL_KEY, homepage);
	}
    }


    /**
     * Adds url to urlMap for further passing to freshmeat.net
     * @param  targz the URL for tgz file
     */
    public void setTgz(URL targz)
    {
        if (targz != null) {
            // Only URLs actually given appear in the map. Callers can tell provided entries from
            // unset ones by key presence alone.
            urlMap.put(TGZ_URL_KEY, targz);
        }
    }

    /**
     * Adds url to urlMap for further passing to freshmeat.net
     * @param  bz2 the URL for bzip2'd archive
     */
    public void setBz2(URL bz2)
    {
	if (bz2 != null) {
	    urlMap.put(BZ2_URL_KEY, bz2);
	}
    }



    /**
     * Adds url to urlMap for further passing to freshmeat.net
     * @param  zipfile   the URL for zip file
     */
    public void setZip(URL zipfile)
    {
	if (zipfile != null) {
	    urlMap.put(ZIP_URL_KEY, zipfile);
	}
    }



    /**
     * Adds url to urlMap for further passing to freshmeat.net
     * @param changelog the URL for online changelog
     */
    public void setChangelog(URL changelog)
    {
	if (changelog != null) {
	    urlMap.put(CHANGELOG_URL_KEY, changelog);
	}
    }




    /**
     * Adds url to urlMap for further passing to freshmeat.net
     * @param rpm the URL for the RPM file
     */
    public void setRpm(URL rpm)
    {
	if (rpm != null) {
	    urlMap.put(RPM_URL_KEY, rpm);
	}
    }


    /**
     * Adds url to urlMap for further passing to freshmeat.net
     * @param  deb the URL for the DEB file
     */
    public void setDeb(URL deb)
    {
	if (deb != null) {
	    urlMap.put(DEB_URL_KEY, deb);
	}
    }


    /**
     * Adds url to urlMap for further passing to freshmeat.net
     * @param   osx  the URL for OsX package
     */
    public void setOsX(URL osx)
    {
	if (osx != null) {
	    urlMap.put(OSX_URL_KEY, osx);
	}
    }


    /**
     * Adds url to urlMap for further passing to freshmeat.net
     * @param  bsd the URL for the BSD port
     */
    public void setBsdPort(URL bsd)
    {
	if (bsd != null) {
	    urlMap.put(BSDPORT_URL_KEY, bsd);
	}
    }


    /**
     * Adds url to urlMap for further passing to freshmeat.net
     * @param purchase the URL for purchase
     */
    public void setPurchase(URL purchase)
    {
	if (purchase != null) {
	    urlMap.put(PURCHASE_URL_KEY, purchase);
	}
    }


    /**
     * Adds url to urlMap for further passing to freshmeat.net
     * @param  cvs  the URL for the CVS repository
     */
    public void setCvs(URL cvs)
    {
	// The key constants above are the only keys ever stored. Each setter writes exactly one of
	// them.
	if (cvs != null) {
	    urlMap.put(CVS_URL_KEY, cvs);
	}
    }


    /**
     * Adds url to urlMap for further passing to freshmeat.net
     * @param listUrl the URL for the mailinglist archive
     */
    public void setMailinglist(URL listUrl)
    {
	if (listUrl != null) {
	    urlMap.put(MAILINGLIST_URL_KEY, listUrl);
	}
    }


    /**
     * Adds url to urlMap for further passing to freshmeat.net
     * @param mirror the URL of the download mirror
     */
    public void setMirror(URL mirror)
    {
	if (mirror != null) {
	    urlMap.put(MIRROR_URL_KEY, mirror);
	}
    }


    /**
     * Adds url to urlMap for further passing to freshmeat.net
     * @param demoSite the URL of the demo site
     */
    public void setDemo(URL demoSite)
    {
	if (demoSite != null) {
	    urlMap.put(DEMO_URL_KEY, demoSite);
	}
    }


    /**
     * gets all the given URLs
     * @return a copy of the internal URL map
     */
    public Hashtable getUrlMap()
    {
	// The clone is shallow: adding or removing entries in the returned table does not affect this
	// block. The URL objects themselves are shared.
	return (Hashtable) urlMap.clone();
    }
}
