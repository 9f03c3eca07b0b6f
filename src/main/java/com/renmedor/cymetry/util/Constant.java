package com.renmedor.cymetry.util;

public class Constant {

    /**
     * The video server's address: the system property "cymetry.server" where it is set, as runs
     * and tests on this host set it, else the server the app is made for.
     */
    public static final String SERVER = System.getProperty("cymetry.server", "http://203.0.113.1:80");

    public class API {

        /**
         * HOST ends with "topic=", so callers append the topic slug and further parameters
         * directly.
         */
        public static final String HOST  = SERVER + "/videoView?topic=";
        public static final String INTRO = SERVER + "/intro";
    }
}
