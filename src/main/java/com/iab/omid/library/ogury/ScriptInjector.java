package com.iab.omid.library.ogury;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Puts the OM SDK service script into an ad's HTML so it runs before the creative's own scripts.
 */
public final class ScriptInjector {
    /** The first of these tags found gets the script right after it. */
    private static final Pattern[] ANCHORS = {
            Pattern.compile("<head(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE),
            Pattern.compile("<html(\\s[^>]*)?>", Pattern.CASE_INSENSITIVE),
            Pattern.compile("<!DOCTYPE[^>]*>", Pattern.CASE_INSENSITIVE)};

    private ScriptInjector() {
    }

    public static String injectScriptContentIntoHtml(String scriptContent, String html) {
        if (scriptContent == null || scriptContent.isEmpty() || html == null || html.isEmpty()) {
            throw new IllegalArgumentException("Script content and HTML must be non-empty");
        }
        String tag = "<script type=\"text/javascript\">" + scriptContent + "</script>";
        for (Pattern anchor : ANCHORS) {
            Matcher matcher = anchor.matcher(html);
            if (matcher.find()) {
                return html.substring(0, matcher.end()) + tag + html.substring(matcher.end());
            }
        }
        return tag + html;
    }
}
