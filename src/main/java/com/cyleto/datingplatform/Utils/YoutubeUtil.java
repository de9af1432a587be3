package com.cyleto.datingplatform.Utils;

/**
 * The video id in a YouTube link, which the player and the thumbnail loader take.
 */
public class YoutubeUtil {

    /**
     * The id after "youtu.be/", or else the "v" parameter, so "https://youtu.be/abc?t=5" and
     * "...watch?v=abc&t=30s" both give "abc". A link with neither, such as an id, is returned
     * unchanged.
     */
    public static String videoId(String link) {
        if (link.contains("youtu.be/")) {
            return link.replaceFirst(".*youtu\\.be/([^?&#/]*).*", "$1");
        } else if (link.matches(".*[?&]v=.*")) {
            return link.replaceFirst(".*[?&]v=([^&#]*).*", "$1");
        }
        return link;
    }
}
