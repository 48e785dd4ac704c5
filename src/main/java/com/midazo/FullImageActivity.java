/*
 * Shows one image, whose address comes from the intent, in a TouchImage, with a button that closes
 * the activity. MainActivity starts it with the URL under the "url" extra key.
 */
package com.midazo;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Class to show an image in full screen.
 */
public class FullImageActivity extends Activity implements View.OnClickListener {

    private TouchImage touchImage;
    private AppTextView btnCancel;
    private String imageURL;
    private ProgressBar progressBar;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_fullimageview);

        // Must run before the check below, because it fills imageURL from the extras.
        getBundleData();

        touchImage = (TouchImage) findViewById(R.id.imgFullImageview);
        btnCancel = (AppTextView) findViewById(R.id.btnCancel);
        progressBar = (ProgressBar) findViewById(R.id.loading);


        btnCancel.setOnClickListener(FullImageActivity.this);

        // A missing or empty URL skips loading, and the view stays blank because the options used
        // have no placeholder images.
        if (!TextUtils.isEmpty(imageURL)) {
            ApplicationClass.getImageLoader().displayImage(imageURL, touchImage, ApplicationClass.getImageLoaderOptionsNull());
        }

    }

    private void getBundleData() {
        // Without extras, imageURL stays null and nothing is loaded.
        if (getIntent().getExtras() != null)
            imageURL = getIntent().getExtras().getString("url");
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            // Finishing returns the user to MainActivity, which started this activity.
            case R.id.btnCancel: //Canceling popup.
                finish();
                break;
        }
    }


}
