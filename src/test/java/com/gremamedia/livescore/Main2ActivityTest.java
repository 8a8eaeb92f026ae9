package com.gremamedia.livescore;

import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.gremateams.simbatanzania.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Stub;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {

    @BeforeClass
    public static void server() {
        Stub.url();
    }

    @Test
    public void showsInPlayMatches() {
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvLeauges);
        Stub.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertTrue(list.getAdapter().getCount() > 0);
    }
}
