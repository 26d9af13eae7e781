package com.vr9.cv62.tvl;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

import app.util.ContactInfo;

public class ContactUsActivity extends BaseActivity {


    @BindView(R.id.tv_email_1)
    public TextView tv_email_1;
    @BindView(R.id.tv_email_2)
    public TextView tv_email_2;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;

    @BindView(R.id.tv_copyright)
    public TextView tv_copyright;



    @Override
    public int getLayout() {
        return R.layout.activity_contact_us;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Every activity in this package passes iv_screen to the base class's setStatusHeight
        // before filling its content.
        setStatusHeight(iv_screen);
        tv_copyright.setText("Copyright © Example Studio");
        tv_email_1.setText(ContactInfo.getContactEmail());
        tv_email_2.setText(ContactInfo.getContactEmail());
    }
    @OnClick({R.id.iv_back})
 public void onViewClicked(View view) {
        // Only iv_back is bound here, and unlike the image screens no isFastClick guard runs
        // first.
        switch (view.getId()){
            case R.id.iv_back:
                finish();
                break;
        }
    }


}
