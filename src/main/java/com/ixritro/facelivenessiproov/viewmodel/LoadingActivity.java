/*
 * Loading screen whose visibility is driven by a boolean extra in the launching Intent. onCreate
 * sets the loading layout, then adds a second inflated copy of it to the content view as
 * loadingView, and shows or hides that copy. onPause, onStop and onDestroy each call finish, so
 * the activity does not outlive its time in the foreground.
 */
package com.ixritro.facelivenessiproov.viewmodel;

import app.strings.StringDecoder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ixritro.facelivenessiproov.R;

public class LoadingActivity extends AppCompatActivity {

    public View loadingView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // With no action bar this call throws NullPointerException. It is rethrown as a
            // RuntimeException, so onCreate fails instead of going on.
            getSupportActionBar().g();
        } catch (NullPointerException e) {
            throw new RuntimeException(e);
        }
        setContentView(R.layout.liveness_activity_loading);

        ViewGroup contentView = findViewById(android.R.id.content);
        // The copy is inflated with attachToRoot false and then added by hand. loadingView refers
        // to this copy, not to the views set by setContentView.
        contentView.addView(loadingView = LayoutInflater.from(this).inflate(R.layout.liveness_activity_loading, contentView, false));

        boolean show = getIntent().getBooleanExtra(StringDecoder.decode(-84842537813065L, StringDecoder.livenessStrings), false);

        if (show) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
            // A false or missing extra hides the copy and ends the activity straight away.
            finish();
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        // Finishing here ends the loading screen as soon as it is paused, before any resume.
        finish();
        super.onPause();
    }

    @Override
    public final void onStop() {
        finish();
        super.onStop();
    }

    @Override
    public final void onDestroy() {
        finish();
        super.onDestroy();
    }
}
