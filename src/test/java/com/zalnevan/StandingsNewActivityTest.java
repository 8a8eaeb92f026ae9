/*
 * Tests the standings fragment, hosted alone with an l_id argument. The list starts with a group
 * row followed by team rows, and the Home, Away and Overall buttons reorder that same list. The
 * row helper rebuilds the view at a position and reads one TextView from it. Further cases check
 * that a refused network ends in a logged Volley error, that removing the fragment before the
 * table arrives leads to a marker log line, and that a league without a table shows a message on
 * every tab.
 */
package com.zalnevan;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.gremateams.simbatanzania.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class StandingsNewActivityTest {

    private AppCompatActivity open(String leagueId) {
        Bundle args = new Bundle();
        args.putString("l_id", leagueId);
        return Stub.host(new StandingsNewActivity(), args);
    }

    private static String row(ListView list, int position, int id) {
        // Each call inflates a fresh row with a null convertView, so reading several columns
        // rebuilds the row each time.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void overallHomeAndAwayTabsShowTheirTables() {
        AppCompatActivity activity = open("801");
        ListView list = activity.findViewById(R.id.lvStandings);
        Stub.idleUntil(() -> list.getAdapter() != null);
        // A group row, then the six teams by points, goal difference and goals scored.
        assertEquals(7, list.getAdapter().getCount());
        assertEquals("Tanzania Premier League", row(list, 0, R.id.tvGroupName));
        // This is the expected overall order; positions are offset by one because the group row
        // sits at 0.
        String[] overall = {"Simba", "River United", "Harbour City", "Coast Stars", "Highland FC", "Lake Rangers"};
        for (int i = 0; i < overall.length; i++) {
            assertEquals(overall[i], row(list, i + 1, R.id.tvTeam1));
        }
        // On Simba's overall row, tv1 to tv6 read 2, 1, 1, 7, 4 and 7; tv6 is also the column that
        // becomes 6 on the home tab.
        assertEquals("2", row(list, 1, R.id.tv1));
        assertEquals("1", row(list, 1, R.id.tv2));
        assertEquals("1", row(list, 1, R.id.tv3));
        assertEquals("7", row(list, 1, R.id.tv4));
        assertEquals("4", row(list, 1, R.id.tv5));
        assertEquals("7", row(list, 1, R.id.tv6));

        // Rows are read right after each button click, with no waiting.
        activity.findViewById(R.id.btnHome).performClick();
        assertEquals("Simba", row(list, 1, R.id.tvTeam1));
        assertEquals("6", row(list, 1, R.id.tv6));
        assertEquals("Harbour City", row(list, 2, R.id.tvTeam1));

        activity.findViewById(R.id.btnAway).performClick();
        assertEquals("River United", row(list, 1, R.id.tvTeam1));
        assertEquals("3", row(list, 1, R.id.tv6));
        // On the away tab, Lake Rangers sits at position 6, the last team row.
        assertEquals("Lake Rangers", row(list, 6, R.id.tvTeam1));

        activity.findViewById(R.id.btnOverall).performClick();
        // Overall brings back the first ordering.
        assertEquals("Simba", row(list, 1, R.id.tvTeam1));
    }

    @Test
    public void aRefusedTableLoadEndsInItsErrorListener() throws Exception {
        try (AutoCloseable refused = Stub.refusingNetwork()) {
            open("801");
            // The refused request surfaces as an AuthFailureError, logged at ERROR level with an
            // "error => " prefix.
            Stub.idleUntil(() -> Stub.logged("ERROR", "error => com.android.volley.AuthFailureError") > 0);
        }
    }

    @Test
    public void aTableThatArrivesAfterTheScreenIsLeftIsDropped() {
        AppCompatActivity activity = open("801");
        Fragment standings = activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // commitNow removes the fragment synchronously, before the table request returns.
        activity.getSupportFragmentManager().beginTransaction().remove(standings).commitNow();
        // The marker line under tag abc shows that the late reply arrived after the fragment was
        // gone.
        Stub.idleUntil(() -> Stub.logged("abc", "==============") > 0);
    }

    @Test
    public void aLeagueWithoutTableSaysSoOnEveryTab() {
        // League 999 has no table, so the message shows and stays after switching to Away, while
        // the list stays hidden.
        AppCompatActivity activity = open("999");
        TextView noMatch = activity.findViewById(R.id.tvNoMatch);
        Stub.idleUntil(() -> noMatch.getVisibility() == View.VISIBLE);
        assertEquals("No Standing available.", noMatch.getText().toString());
        activity.findViewById(R.id.btnAway).performClick();
        assertEquals(View.VISIBLE, noMatch.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lvStandings).getVisibility());
    }
}
