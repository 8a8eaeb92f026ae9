package com.t.p.livescore;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import adapter.StatsAdapter;

import com.gremateams.simbatanzania.R;

import java.util.ArrayList;

/**
 * One match, opened from the score list with the extras event_id, time and date: shows its date
 * and time and loads both team images.
 */
public class FullDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_detail);

        ImageView ivHomeImage = findViewById(R.id.ivHomeImage);
        ImageView ivAwayImage = findViewById(R.id.ivAwayImage);
        TextView tvDateAndTime = findViewById(R.id.tvDateAndTime);
        tvDateAndTime.setText(getIntent().getStringExtra("date") + "\n" + getIntent().getStringExtra("time"));

        new StatsAdapter(this, new ArrayList<String>()).getCompleteInfo(getIntent().getStringExtra("event_id"),
                ivHomeImage, ivAwayImage, tvDateAndTime);
    }
}
