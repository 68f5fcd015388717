/*
 * Shows one image loaded by Picasso from the "image" extra, under a title taken from the "title"
 * extra. The top bar's right item is hidden, and the back button closes the screen. onClick
 * handles the back button, then reports each click to an analytics aspect.
 */
package com.car.cjj.android.refactor.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.sensorsdata.analytics.android.runtime.ViewOnClickListenerAspectj;
import com.squareup.picasso.Picasso;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class SimpleImageActivity extends CheJJBaseActivity {

    // AspectJ 连接点信息：onClick
    private static JoinPoint.StaticPart ajc$tjp_0;

    @BindView(R.id.image_simple)
    ImageView imgSimple;

    static {
        ajc$preClinit();
    }

    /**
     * Builds the onClick join-point description once, when the class loads.
     */
    private static void ajc$preClinit() {
        Factory factory = new Factory("SimpleImageActivity.java", SimpleImageActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.car.cjj.android.refactor.wallet.SimpleImageActivity",
                        "android.view.View", "v", "", "void"), 37);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_image);

        // Views must be bound before Picasso writes into imgSimple.
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.top_txt_title)).setText(getIntent().getStringExtra("title"));
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);

        try {
            // Any exception from starting the load is caught and ignored, so the screen still
            // opens without the image.
            Picasso.with(this).load(getIntent().getStringExtra("image")).into(imgSimple);
        } catch (Exception e) {

        }

    }

    @Override
    public void onClick(View v) {
        try {
            JoinPoint point = Factory.makeJP(ajc$tjp_0, this, this, v);
            try {
                // Only the back button is handled; clicks on other views do nothing.
                switch (v.getId()) {
                    case R.id.top_img_back:
                        finish();
                        break;

                }
            } finally {
                // In finally, so the click is reported whether or not handling throws.
                ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(point);
            }
        } catch (Throwable throwable) {
            throw rethrow$(throwable);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
