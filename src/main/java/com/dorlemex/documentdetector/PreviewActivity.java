/*
 * Shows a captured document image with a title, a subtitle and two buttons to confirm it or retake
 * it. onCreate reads everything from the launching Intent: a theme id, an optional PreviewSettings
 * for the texts, and an image path whose bitmap is drawn with rounded corners. Both buttons get an
 * ActionClickListener built from that same Intent and told apart by the last argument. onDestroy
 * releases the bitmap the activity loaded.
 */
package com.dorlemex.documentdetector;

import app.strings.StringDecoder;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.dorlemex.documentdetector.controller.server.model.parameter.analytics.event.EmptyEventOtherInfo;
import util.AppContextChecks;
import com.dorlemex.documentdetector.input.PreviewSettings;

import app.analytics.AnalyticsTracker;

import app.analytics.EventDefinition;

import br.com.renvavex.plataformamobc.R;

import listeners.ActionClickListener;

public class PreviewActivity extends AppCompatActivity {
    public ImageView imageView;
    public Bitmap bitmap;

    public final static int defaultTheme = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // The theme must be applied before setContentView inflates the layout, or the views would
        // not pick it up. A missing extra yields 0.
        int themeId = intent.getIntExtra(StringDecoder.decodeString(-202889151689950L, StringDecoder.primaryTable), 0);
        setTheme(themeId);

        setContentView(R.layout.activity_preview_document_detector);

        imageView = findViewById(R.id.image_view);
        TextView title = findViewById(R.id.preview_title);
        TextView subTitle = findViewById(R.id.preview_subtitle);
        Button confirmButton = findViewById(R.id.confirm_button);
        Button retryButton = findViewById(R.id.retry_button);

        // Touches are dropped while another visible window covers these buttons, so a tap cannot
        // pass through an overlay drawn on top.
        confirmButton.setFilterTouchesWhenObscured(true);
        retryButton.setFilterTouchesWhenObscured(true);

        PreviewSettings settings = (PreviewSettings) intent.getSerializableExtra(StringDecoder.decodeString(-202863381886174L, StringDecoder.primaryTable));
        // Without settings, the layout's own texts stay in place.
        if (settings != null) {
            title.setText(settings.getTitle(this));
            subTitle.setText(settings.getSubtitle(this));
            confirmButton.setText(settings.getConfirmLabel(this));
            retryButton.setText(settings.getRetryLabel(this));
        }

        String imagePath = intent.getStringExtra(StringDecoder.decodeString(-202932101362910L, StringDecoder.primaryTable));

        AnalyticsTracker.logEvent(EventDefinition.PREVIEW_OPENED, new EmptyEventOtherInfo());
        // With no path, no bitmap is loaded and the bitmap field stays null; onDestroy checks for
        // that.
        if (imagePath != null) {
            bitmap = AppContextChecks.getBitmap(imagePath);

            RoundedBitmapDrawable mDrawable = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
            // The radius is given in pixels, so the corners look smaller on denser screens.
            mDrawable.setCornerRadius(50);

            imageView.setImageDrawable(mDrawable);
        }
        // 0 marks retry and 1 marks confirm; both listeners hold this activity and the original
        // Intent.
        retryButton.setOnClickListener(new ActionClickListener(this, intent, 0));
        confirmButton.setOnClickListener(new ActionClickListener(this, intent, 1));
    }

    @Override
    public final void onDestroy() {
        // The isRecycled check keeps the bitmap from being recycled twice. The drawable is then
        // detached so the view no longer refers to it.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        if (imageView != null) {
            imageView.setImageDrawable(null);
        }
        super.onDestroy();
    }
}
