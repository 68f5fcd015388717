/*
 * Shows up to three image banners fetched from the server, each opening its own app link when
 * tapped. onCreate binds the three ImageViews and initView sets up the title bar. initData then
 * requests a list of ImageLink entries while a loading indicator is shown. On a non-empty reply,
 * setImg loads the first three images into img1 to img3 and replaces their click listeners. An
 * empty or missing list shows a failure message, and a request error goes to defaultHandleError.
 */
package com.car.cjj.android.refactor.maintenance;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvenor.service.listener.UICallbackListener;
import com.selvenor.transport.model.response.data.ArrayData;
import com.selvenor.transport.model.response.error.ErrorCode;
import com.car.cjj.android.refactor.maintenance.request.MyMaintenanceRequest;
import com.car.cjj.android.refactor.util.ParseActivity;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.google.gson.reflect.TypeToken;
import com.brisalor.android.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * 我要保养
 */
public class MyMaintenanceActivity extends CheJJBaseActivity {

    @BindView(R.id.amm_img_1)
    ImageView img1;
    @BindView(R.id.amm_img_2)
    ImageView img2;
    @BindView(R.id.amm_img_3)
    ImageView img3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_maintenance);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        ((TextView) findViewById(R.id.top_txt_title)).setText("我要保养");
        findViewById(R.id.top_txt_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_right).setVisibility(View.GONE);
        findViewById(R.id.top_img_back).setOnClickListener(this);
        // These listeners send image taps to onClick, which ignores them, so an image does nothing
        // until setImg replaces its listener.
        findViewById(R.id.amm_img_1).setOnClickListener(this);
        findViewById(R.id.amm_img_2).setOnClickListener(this);
        findViewById(R.id.amm_img_3).setOnClickListener(this);
    }

    private void initData() {
        showLoading();
        mCommonService.excute(new MyMaintenanceRequest(), new TypeToken<ArrayData<ImageLink>>() {
        }, new UICallbackListener<ArrayData<ImageLink>>(this) {
            @Override
            public void handleSuccess(ArrayData<ImageLink> imageLinkArrayData) {
                // Loading is dismissed first on both the success and the error path.
                dismissLoading();
                // Only a non-null, non-empty list reaches setImg, so setImg always gets at least
                // one entry.
                if (imageLinkArrayData != null && imageLinkArrayData.getData() != null && imageLinkArrayData.getData().size() > 0) {
                    setImg(imageLinkArrayData.getData());
                } else {
                    showMsgInfo("数据获取失败");
                }
            }

            @Override
            public void handleError(ErrorCode errorCode) {
                dismissLoading();
                defaultHandleError(errorCode);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.top_img_back:
                finish();
                break;
        }
    }

    /**
     * Each slot is filled only if the list reaches it. With two entries, img1 and img2 get images
     * and links, while img3 keeps its layout image and its earlier listener. Entries past the
     * third are ignored.
     */
    private void setImg(ArrayList<ImageLink> list) {
        if (list.size() > 0) {
            // A failed image load is swallowed, but the link listener below is still attached.
            try {
                Picasso.with(this).load(list.get(0).getImage()).into(img1);
            } catch (Exception e) {
            }
            img1.setOnClickListener(view -> {
                // Only the app link is passed; the other two arguments are empty strings.
                startActivity(ParseActivity.getIntent(MyMaintenanceActivity.this, list.get(0).getLink_app(), "", ""));
            });
        }
        if (list.size() > 1) {
            try {
                Picasso.with(this).load(list.get(1).getImage()).into(img2);
            } catch (Exception e) {
            }
            img2.setOnClickListener(view -> {
                startActivity(ParseActivity.getIntent(MyMaintenanceActivity.this, list.get(1).getLink_app(), "", ""));
            });
        }
        if (list.size() > 2) {
            try {
                Picasso.with(this).load(list.get(2).getImage()).into(img3);
            } catch (Exception e) {
            }
            img3.setOnClickListener(view -> {
                startActivity(ParseActivity.getIntent(MyMaintenanceActivity.this, list.get(2).getLink_app(), "", ""));
            });
        }
    }

    /**
     * One banner entry: an image location handed to Picasso and an app link handed to
     * ParseActivity.
     */
    class ImageLink {
        private String image;
        private String link_app;

        public ImageLink() {
        }

        public ImageLink(String image, String link_app) {
            this.image = image;
            this.link_app = link_app;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getLink_app() {
            return link_app;
        }

        public void setLink_app(String link_app) {
            this.link_app = link_app;
        }
    }
}
