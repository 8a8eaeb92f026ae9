/*
 * Renders rows of the list adapters under Robolectric and checks their text, icons, backgrounds
 * and background requests. Each row comes from getView with no view to recycle, and the TextViews
 * are read by id. Tests that reach the network first call Stub.device and then wait with
 * Stub.idleUntil for logged output before asserting.
 */
package adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.gremateams.simbatanzania.R;

import common.Countries;
import common.League;
import common.Linups;
import common.Score;
import common.Standings;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {

    /**
     * JUnit builds a new test instance per method, so each test gets its own started activity.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private View row(BaseAdapter adapter, int position) {
        // A null convertView forces a fresh inflation, and the FrameLayout parent gives the
        // inflated row layout params.
        return adapter.getView(position, null, new FrameLayout(activity));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static League league(String name) {
        League league = new League();
        league.l_name = name;
        return league;
    }

    /**
     * Both sides share one image id, so a single argument sets the logo case for home and away.
     */
    private static Score match(String id, String imageId) {
        Score match = new Score();
        match.id = id;
        match.isHeading = "0";
        match.home_image_id = imageId;
        match.away_image_id = imageId;
        return match;
    }

    /**
     * Has no assertions: it passes as long as getView does not throw for rows whose logo id is
     * empty.
     */
    @Test
    public void rowsWithoutALogoStillRender() {
        Standings team = new Standings();
        team.header = "0";
        team.team_ig = "";
        row(new StandingsAdapter(activity, new ArrayList<>(Arrays.asList(team)), new ArrayList<>()), 0);
        row(new UpcomingAdapter(activity, new ArrayList<>(Arrays.asList(match("1201", "")))), 0);
        row(new ScoreAdapter(activity, new ArrayList<>(Arrays.asList(match("1102", "")))), 0);
    }

    @Test
    public void endedRowsShareOneRequestQueue() {
        Stub.device();
        EndedMatchesScoreAdapter adapter = new EndedMatchesScoreAdapter(activity, new ArrayList<>(Arrays.asList(match("1005", null))));
        View row = row(adapter, 0);
        // The baseline is taken after the first row; twenty rebinds must add fewer than 10
        // threads, which fails if each bind starts new worker threads.
        int threads = Thread.activeCount();
        for (int i = 0; i < 20; i++) {
            adapter.getView(0, row, new FrameLayout(activity));
        }
        assertTrue(Thread.activeCount() - threads < 10);
    }

    @Test
    public void aRecycledEndedRowTakesNoAnswerForItsEarlierMatch() {
        Stub.device();
        // The server has no details for the second match.
        EndedMatchesScoreAdapter adapter = new EndedMatchesScoreAdapter(activity, new ArrayList<>(Arrays.asList(match("1005", null), match("1999", null))));
        // Renders position 1 into the row first made for position 0, as a recycling list does.
        View row = adapter.getView(1, row(adapter, 0), new FrameLayout(activity));
        // Waits until the abc tag has logged that line twice, one for each match's answer, before
        // checking the row.
        Stub.idleUntil(() -> Stub.logged("abc", "==============") == 2);
        // The row now shows 1999, for which the server has no details, so the answer for 1005 must
        // not fill its score.
        assertEquals("", text(row, R.id.tvFirstScore));
    }

    @Test
    public void refusedEventLookUpsEndInTheirErrorListeners() throws Exception {
        Stub.device();
        // try-with-resources ends the refusal even when the wait below fails.
        try (AutoCloseable refused = Stub.refusingNetwork()) {
            new StatsAdapter(activity, new ArrayList<>()).getCompleteInfo("1005", new ImageView(activity), new ImageView(activity), new TextView(activity));
            row(new EndedMatchesScoreAdapter(activity, new ArrayList<>(Arrays.asList(match("1005", null)))), 0);
            // Two error log entries are expected: one from the StatsAdapter lookup and one from
            // the ended row's request.
            Stub.idleUntil(() -> ShadowLog.getLogsForTag("ERROR").size() == 2);
        }
    }

    @Test
    public void apiFootballRowsShowTheMatchAndItsLiveState() {
        Score live = new Score();
        live.home_name = "Simba";
        live.away_name = "Coast Stars";
        live.score = "1-1";
        live.match_live = "1";
        Score over = new Score();
        over.match_live = "0";
        ApiFootballScoreAdapter adapter = new ApiFootballScoreAdapter(activity, new ArrayList<>(Arrays.asList(live, over)));

        View row = row(adapter, 0);
        assertEquals("Teams: Simba - Coast Stars", text(row, R.id.tvTeams));
        assertEquals("Score: 1-1", text(row, R.id.tvScore));
        assertEquals("Match In Play", text(row, R.id.tvMatchStatus));
        // getCreatedFromResId tells which resource the status drawable was made from.
        assertEquals(R.mipmap.play, shadowOf(((ImageView) row.findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, row.findViewById(R.id.tvClick).getVisibility());

        row = row(adapter, 1);
        assertEquals("Match Not In Play", text(row, R.id.tvMatchStatus));
        assertEquals(R.mipmap.stop, shadowOf(((ImageView) row.findViewById(R.id.ivStatus)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void nameListsShowTheirNames() {
        Countries country = new Countries();
        country.c_name = "Tanzania";
        assertEquals("Tanzania", text(row(new CountriesAdapter(activity, new ArrayList<>(Arrays.asList(country))), 0), R.id.tvCountryName));
        assertEquals("Premier League", text(row(new LeaguesAdapter(activity, new ArrayList<>(Arrays.asList(league("Premier League")))), 0), R.id.tvLeagueName));

        Linups player = new Linups();
        player.player_name = "A. Striker";
        player.shirtnumber = "9";
        player.pos = "F";
        View row = row(new LinupsAdapter(activity, new ArrayList<>(Arrays.asList(player))), 0);
        assertEquals("A. Striker", text(row, R.id.tvPlayName));
        assertEquals("9", text(row, R.id.tvShirtNo));
        assertEquals("F", text(row, R.id.tvPos));

        assertEquals("Possession 60%", text(row(new StatsAdapter(activity, new ArrayList<>(Arrays.asList("Possession 60%"))), 0), R.id.tvStats));
    }

    @Test
    public void sideLeaguesHighlightTheSelectedRow() {
        SideLeaguesAdapter adapter = new SideLeaguesAdapter(activity, new ArrayList<>(Arrays.asList(league("A"), league("B"))));
        // The selected index is static and outlives this adapter and test, so it is set back to 0
        // at the end.
        SideLeaguesAdapter.setSelectedIndex(1);
        int dim = activity.getResources().getColor(R.color.first);
        int selected = activity.getResources().getColor(R.color.lil_dark);
        // Unselected rows get the first colour and the selected one lil_dark, compared as
        // ColorDrawable colours.
        assertEquals(dim, ((ColorDrawable) row(adapter, 0).getBackground()).getColor());
        assertEquals(selected, ((ColorDrawable) row(adapter, 1).getBackground()).getColor());
        assertEquals("B", text(row(adapter, 1), R.id.tvLeagueName));
        SideLeaguesAdapter.setSelectedIndex(0);
    }
}
