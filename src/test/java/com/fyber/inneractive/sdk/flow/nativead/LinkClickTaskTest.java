/*
 * Runs LinkClickTask against a local mock HTTP server and checks two results together: which URL
 * the Robolectric application was asked to open, and which paths the server received. The
 * dispatcher redirects /click to /landing, fails /broken with 404 and answers everything else with
 * an empty 200, so each test can trace redirect, fallback and tracker requests. setUp builds a
 * fresh session whose state gets a LinkResolver before each test, and paths() then drains and
 * sorts the recorded requests.
 */
package com.fyber.inneractive.sdk.flow.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.fyber.inneractive.sdk.util.ClickOrigin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LinkClickTaskTest {

    private final MockWebServer server = new MockWebServer();
    private Application app;
    private AdSession2 session;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Any path not listed, such as /landing, /fallback or a tracker, gets an empty 200
                // response, which ends a redirect chain.
                switch (request.getPath()) {
                    case "/click":
                        return new MockResponse().setResponseCode(302).setHeader("Location", "/landing");
                    case "/broken":
                        return new MockResponse().setResponseCode(404);
                    default:
                        return new MockResponse();
                }
            }
        });
        server.start();
        app = RuntimeEnvironment.getApplication();
        session = new AdSession2();
        ((AdState) session.state).linkResolver = new LinkResolver(app);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private String url(String path) {
        return server.url(path).toString();
    }

    private List<String> paths() throws InterruptedException {
        List<String> paths = new ArrayList<>();
        RecordedRequest r;
        // Stops once no request arrives within 500 ms, so requests still in flight after run()
        // returns are collected too.
        while ((r = server.takeRequest(500, TimeUnit.MILLISECONDS)) != null) {
            paths.add(r.getPath());
        }
        // Sorting makes the comparison independent of the order in which tracker pings and page
        // requests reach the server; the expected lists are written in alphabetical order.
        paths.sort(null);
        return paths;
    }

    @Test
    public void clickLinkIsFollowedToItsPageAndTrackersFireOnce() throws Exception {
        // The empty tracker entry between /t1 and /t2 produces no request, as the expected paths
        // show.
        AdLink link = new AdLink(url("/click"), url("/fallback"), Arrays.asList(url("/t1"), "", url("/t2")));
        new LinkClickTask(session, link, true, ClickOrigin.CTA).run();

        assertEquals(url("/landing"), shadowOf(app).getNextStartedActivity().getDataString());
        // The redirect target /landing is fetched once and each non-empty tracker once; /fallback
        // is not requested because the click link resolved.
        assertEquals(Arrays.asList("/click", "/landing", "/t1", "/t2"), paths());
    }

    @Test
    public void brokenClickLinkFallsBack() throws Exception {
        AdLink link = new AdLink(url("/broken"), url("/fallback"), new ArrayList<>());
        new LinkClickTask(session, link, true, ClickOrigin.ICON).run();

        assertEquals(url("/fallback"), shadowOf(app).getNextStartedActivity().getDataString());
        // The 404 on /broken leads to /fallback being requested and opened instead.
        assertEquals(Arrays.asList("/broken", "/fallback"), paths());
    }

    @Test
    public void withoutValidLinksTheCurrentLinkIsClicked() throws Exception {
        AdState state = (AdState) session.state;
        state.currentLink = new AdLink(url("/click"), null, new ArrayList<>());
        // Both URLs of the passed link are unusable, an empty click URL and a fallback that is not
        // a URL, so the state's currentLink is resolved instead.
        new LinkClickTask(session, new AdLink("", "not a url", new ArrayList<>()), false, ClickOrigin.MEDIA).run();

        assertEquals(Arrays.asList("/click", "/landing"), paths());
        assertEquals(url("/landing"), shadowOf(app).getNextStartedActivity().getDataString());
        // Only one activity is started, so the current link is opened exactly once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
