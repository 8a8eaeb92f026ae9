/*
 * Exercises the scores fragment, which lists a league's in-play, ended and upcoming matches under
 * three tabs; ScoreSideActivity is hosted here as a fragment. open passes l_id and an optional
 * team_id. rows idles until the list holds a fresh adapter of a given class, then reads each row
 * as either its visible date heading or its home team. headings parses the heading rows into
 * dates, so that assertOrdered can check they run newest first or nearest first. Other tests cover
 * each tab's refresh icon, progress dismissal when the network refuses, loading without team_id,
 * the toast for an empty result, and opening a match's detail with its logos served through
 * Picasso.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adapter.EndedMatchesScoreAdapter;
import adapter.ScoreAdapter;
import adapter.UpcomingAdapter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gremateams.simbatanzania.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;
import com.t.p.livescore.FullDetailActivity;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class ScoreSideActivityTest {

    private AppCompatActivity activity;
    private ListView list;

    private void open(String leagueId, String teamId) {
        Bundle args = new Bundle();
        args.putString("l_id", leagueId);
        // When teamId is null the key is left out entirely rather than stored as null, which
        // exercises the path where the argument is missing.
        if (teamId != null) {
            args.putString("team_id", teamId);
        }
        activity = Stub.host(new ScoreSideActivity(), args);
        list = activity.findViewById(R.id.lvLeauges);
    }

    /**
     * Waits for a new adapter of the given kind and returns each row's text: a heading's date, or
     * the home team of a match.
     */
    private List<String> rows(Class<? extends ListAdapter> kind, ListAdapter before) {
        // Comparing against before lets a caller wait for the replacement adapter after a refresh;
        // passing null accepts any adapter of the kind.
        Stub.idleUntil(() -> kind.isInstance(list.getAdapter()) && list.getAdapter() != before);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built with a null convertView, so the adapter inflates it anew.
            View row = list.getAdapter().getView(i, null, list);
            TextView heading = row.findViewById(R.id.tvHeading);
            // A row with a visible heading starts a new day and contributes its date text instead
            // of a team.
            rows.add(heading.getVisibility() == View.VISIBLE ? heading.getText().toString()
                    : ((TextView) row.findViewById(R.id.tvTeam1)).getText().toString());
        }
        return rows;
    }

    private static List<Date> headings(List<String> rows) throws Exception {
        List<Date> days = new ArrayList<>();
        for (String row : rows) {
            // Only text made of one word, two spaces and a dd/MM/yyyy date counts as a heading;
            // team names fall through.
            if (row.matches("\\S+  \\d\\d/\\d\\d/\\d{4}")) {
                // The format uses the default locale, so the day name must be written in that same
                // locale for parsing to succeed.
                days.add(new SimpleDateFormat("EEEE  dd/MM/yyyy", Locale.getDefault()).parse(row));
            }
        }
        return days;
    }

    private static void assertOrdered(List<Date> days, int sign) {
        for (int i = 1; i < days.size(); i++) {
            // sign is -1 for descending and 1 for ascending, and each signum of compareTo must
            // equal it, so two headings on the same day fail either way.
            assertEquals(sign, Integer.signum(days.get(i).compareTo(days.get(i - 1))));
        }
    }

    @Test
    public void tabsListTheirMatchesUnderOneHeadingPerDay() throws Exception {
        open("801", "8868");
        // In play: the league's three matches on two days, newest day first.
        List<String> inPlay = rows(ScoreAdapter.class, null);
        // The five rows are two headings plus three matches; index 4 is the home team of the last
        // match.
        assertEquals(5, inPlay.size());
        assertEquals(2, headings(inPlay).size());
        assertOrdered(headings(inPlay), -1);
        assertEquals("Coast Stars", inPlay.get(4));

        // Ended: the team's four matches on four days, newest first.
        activity.findViewById(R.id.btnFinished).performClick();
        List<String> ended = rows(EndedMatchesScoreAdapter.class, null);
        // The eight rows alternate heading and match, because each of the four matches falls on
        // its own day.
        assertEquals(8, ended.size());
        assertEquals(4, headings(ended).size());
        assertOrdered(headings(ended), -1);
        assertEquals("Highland FC", ended.get(1));
        // Each match row looks its event up and splits its "ss" into the two scores.
        View row = list.getAdapter().getView(1, null, list);
        TextView home = row.findViewById(R.id.tvFirstScore);
        // The scores are filled by a separate look-up of the row's event, so the test waits until
        // the home score has text.
        Stub.idleUntil(() -> home.length() > 0);
        // The event's ss value splits into 1 for the home side and 0 for the away side.
        assertEquals("1", home.getText().toString());
        assertEquals("0", ((TextView) row.findViewById(R.id.tvFirstSecondScore)).getText().toString());

        // Upcoming: the team's three matches on three days, nearest first.
        activity.findViewById(R.id.btnUpcoming).performClick();
        List<String> upcoming = rows(UpcomingAdapter.class, null);
        // The six rows are three headings, each over one match, in ascending date order.
        assertEquals(6, upcoming.size());
        assertEquals(3, headings(upcoming).size());
        assertOrdered(headings(upcoming), 1);
        assertEquals("Simba", upcoming.get(1));
    }

    @Test
    public void eachRefreshIconShowsOnItsTabAndReloadsIt() {
        open("801", "8868");
        rows(ScoreAdapter.class, null);
        // The active thread count taken before the refresh loop is the baseline for the bound
        // checked at the end.
        int threads = Thread.activeCount();
        int[] icons = {R.id.ivRefresh, R.id.ivRefresh2, R.id.ivRefresh3};
        int[] tabs = {R.id.btnPlay, R.id.btnFinished, R.id.btnUpcoming};
        List<Class<? extends ListAdapter>> kinds = List.of(ScoreAdapter.class, EndedMatchesScoreAdapter.class, UpcomingAdapter.class);
        // Visiting the tabs from upcoming back to in play makes every click a switch away from the
        // tab shown before, and only the current tab's icon may be visible.
        for (int tab = 2; tab >= 0; tab--) {
            activity.findViewById(tabs[tab]).performClick();
            rows(kinds.get(tab), null);
            for (int icon = 0; icon < 3; icon++) {
                assertEquals(icon == tab ? View.VISIBLE : View.GONE, activity.findViewById(icons[icon]).getVisibility());
            }
            // The current adapter is kept so that rows waits for the one the refresh installs
            // instead of returning at once.
            ListAdapter before = list.getAdapter();
            activity.findViewById(icons[tab]).performClick();
            // Each refresh must reproduce its tab's count: 5 for in play, 8 for ended and 6 for
            // upcoming.
            assertEquals(tab == 0 ? 5 : tab == 1 ? 8 : 6, rows(kinds.get(tab), before).size());
        }
        // Six loads and every ended row's look-up share their queues' worker threads.
        assertTrue(Thread.activeCount() - threads < 20);
    }

    @Test
    public void aRefusedLoadClosesItsProgressOnEveryTab() throws Exception {
        // try-with-resources closes the refusing stub even when an assertion inside fails.
        try (AutoCloseable refused = Stub.refusingNetwork()) {
            open("801", "8868");
            // In play loads on open, the other two on their tabs.
            for (int tab : new int[]{R.id.btnPlay, R.id.btnFinished, R.id.btnUpcoming}) {
                if (tab != R.id.btnPlay) {
                    activity.findViewById(tab).performClick();
                }
                // The latest dialog is taken right after the tab starts loading, so it is that
                // tab's progress dialog, which must close on the error.
                Dialog progress = ShadowDialog.getLatestDialog();
                Stub.idleUntil(() -> !progress.isShowing());
            }
        }
    }

    @Test
    public void withoutTeamIdTheFallbackLeagueAndTeamLoad() {
        // League 802 without team_id must still yield in-play rows that include River United, and
        // eight ended rows.
        open("802", null);
        List<String> inPlay = rows(ScoreAdapter.class, null);
        assertTrue(inPlay.contains("River United"));
        activity.findViewById(R.id.btnFinished).performClick();
        assertEquals(8, rows(EndedMatchesScoreAdapter.class, null).size());
    }

    @Test
    public void emptyResultsSayNoMatchFound() {
        // Ids 999 and 1 give empty results, so the fragment shows a toast and hides the list.
        open("999", "1");
        Stub.idleUntil(() -> "No match found...".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void matchClickOpensItsDetail() throws Exception {
        open("801", "8868");
        List<String> inPlay = rows(ScoreAdapter.class, null);
        // Position 1 is the first match row under the heading at position 0; the detail intent
        // carries its event id and that heading's date.
        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("1102", intent.getStringExtra("event_id"));
        assertEquals(inPlay.get(0), intent.getStringExtra("date"));

        // The team logos' host can't be reached here: Picasso answers its requests itself.
        List<String> logos = new CopyOnWriteArrayList<>();
        // Picasso's static singleton is replaced by reflection, so the detail screen's image
        // requests reach this handler.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        singleton.set(null, new Picasso.Builder(activity).addRequestHandler(new RequestHandler() {
            @Override
            public boolean canHandleRequest(Request data) {
                // Only requests to the logo host are taken; all others are left to Picasso's own
                // handlers.
                return "assets.betsapi.com".equals(data.uri.getHost());
            }

            @Override
            public Result load(Request request, int networkPolicy) {
                logos.add(request.uri.getPath());
                // Each request's path is recorded and answered with a 1x1 bitmap reported as
                // loaded from the network.
                return new Result(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
            }
        }).build());

        FullDetailActivity detail = Robolectric.buildActivity(FullDetailActivity.class, intent).setup().get();
        // The detail screen joins the date and the time with a newline.
        assertEquals(inPlay.get(0) + "\n" + intent.getStringExtra("time"),
                ((TextView) detail.findViewById(R.id.tvDateAndTime)).getText().toString());
        // The test passes once both team logo paths have been requested.
        Stub.idleUntil(() -> logos.containsAll(List.of("/images/team/s/5872.png", "/images/team/s/5873.png")));
    }
}
