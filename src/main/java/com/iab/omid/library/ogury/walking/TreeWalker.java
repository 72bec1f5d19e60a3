/*
 * A single walker posts a self-rescheduling tick on the main looper. Each tick checks the
 * keyguard, then measures every active session's ad view into a JSON object and hands it to that
 * session's state publisher. The running flag keeps start from launching a second tick chain.
 * Pause only removes the pending tick. Stop also resets the view state of every registered
 * session, including inactive ones.
 */
package com.iab.omid.library.ogury.walking;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.iab.omid.library.ogury.adsession.AdSession;
import com.iab.omid.library.ogury.internal.AdSessionRegistry;
import com.iab.omid.library.ogury.internal.FriendlyObstruction;
import com.iab.omid.library.ogury.internal.ScreenStateMonitor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

/**
 * Measures each active session's ad view on the main thread every 200 ms and publishes its view state (geometry,
 * share on screen, friendly obstructions). Pause keeps the published states; stop forgets them so a restart sends
 * them afresh.
 */
public class TreeWalker {
    private static final long INTERVAL_MS = 200;
    private static final TreeWalker INSTANCE = new TreeWalker();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The tick re-posts itself only after walk returns, so the 200 ms is counted from the end of
     * one walk. Removing the tick in pause removes the only pending post.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            walk();
            handler.postDelayed(this, INTERVAL_MS);
        }
    };
    /**
     * Set by start and cleared by pause. Without it, each extra start would add another
     * self-reposting tick and multiply the walk rate.
     */
    private boolean running;

    private TreeWalker() {
    }

    public static TreeWalker getInstance() {
        return INSTANCE;
    }

    public void start() {
        if (!running) {
            running = true;
            handler.post(tick);
        }
    }

    public void pause() {
        running = false;
        handler.removeCallbacks(tick);
    }

    /**
     * Pausing first ensures no tick can publish again after the states are reset.
     */
    public void stop() {
        pause();
        for (AdSession session : (Collection<AdSession>) AdSessionRegistry.getInstance().getAllSessions()) {
            session.getStatePublisher().resetViewState();
        }
    }

    void walk() {
        ScreenStateMonitor.getInstance().checkKeyguard();
        for (AdSession session : (Collection<AdSession>) AdSessionRegistry.getInstance().getActiveSessions()) {
            try {
                session.getStatePublisher().publishViewState(measure(session));
            } catch (JSONException e) {
                // org.json rejects only non-finite numbers, which measure never produces.
            }
        }
    }

    /**
     * Share on screen: view 200x100 (area 20000) with a visible rect of 200x50 gives
     * 100*200*50/20000 = 50. A null view still yields a state with percentageInView 0 and the
     * obstruction list.
     */
    static JSONObject measure(AdSession session) throws JSONException {
        JSONObject state = new JSONObject();
        View view = session.getAdView();
        Rect visible = new Rect();
        int percentage = 0;
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            state.put("x", location[0]).put("y", location[1]).put("width", view.getWidth()).put("height", view.getHeight());
            // The long math keeps width*height and the later 100*visible product from overflowing
            // int on large views.
            long area = (long) view.getWidth() * view.getHeight();
            // A zero-size, hidden or fully clipped view keeps 0 and skips the division.
            if (area > 0 && view.isShown() && view.getGlobalVisibleRect(visible)) {
                percentage = (int) (100L * visible.width() * visible.height() / area);
            }
        }
        JSONArray obstructions = new JSONArray();
        for (FriendlyObstruction obstruction : session.getFriendlyObstructions()) {
            // Obstructions are held weakly, so a collected view reads as null and is left out.
            View obstructionView = (View) obstruction.getView().get();
            Rect rect = new Rect();
            if (obstructionView != null && obstructionView.isShown() && obstructionView.getGlobalVisibleRect(rect)) {
                obstructions.put(new JSONObject().put("purpose", obstruction.getPurpose().toString())
                        .put("reason", obstruction.getDetailReason()).put("className", obstruction.getClassName())
                        .put("x", rect.left).put("y", rect.top).put("width", rect.width()).put("height", rect.height()));
            }
        }
        return state.put("percentageInView", percentage).put("friendlyObstructions", obstructions);
    }
}
