package com.renmedor.cymetry.util;

public class Constant {

    public class API {

        /**
         * HOST ends with "topic=", so callers append the topic slug and further parameters
         * directly.
         */
        public static final String HOST  = "http://203.0.113.1:80/videoView?topic=";
        public static final String INTRO = "http://203.0.113.1:80/intro";
    }
}
