/*
 * Shows a three-page swipeable intro built in code, and clears a first-run flag as soon as it
 * opens. On Android 6.0 and later it shows a custom dialog if any of four checked permissions is
 * missing, and that dialog requests permissions. The guide finishes through a tap in a fixed zone
 * near the bottom centre of the last page. dispatchTouchEvent detects that tap from the screen
 * size cached in onCreate.
 */
package com.car.cjj.android.ui.home;

import android.Manifest;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.car.cjj.android.component.util.HelperFromZhl;
import com.brisalor.android.R;

import java.util.ArrayList;

public class GuideActivity extends AppCompatActivity {

    /**
     * Screen size in pixels, read once in onCreate and used only to place the exit tap zone.
     */
    private int mWidth;
    private int mHeight;

    private ViewPager mVpGuide;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE); // 禁止截屏
        SharedPreferences sp=getSharedPreferences("guide",MODE_PRIVATE);
        // The flag is cleared on entry, before any page is seen, so it reads false even if the
        // guide is left before the last page.
        sp.edit().putBoolean("is_first",false).apply();
        mWidth=getWindowManager().getDefaultDisplay().getWidth();//获得屏幕宽高
        mHeight=getWindowManager().getDefaultDisplay().getHeight();

        mVpGuide=new ViewPager(this);
        // The pager needs a view id for the fragment adapter to attach its pages to it.
        mVpGuide.setId(303290929);
        mVpGuide.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mVpGuide);

        final ArrayList<Fragment> fragments=new ArrayList<>();
        GuideFragment fragment1=new GuideFragment();
        fragment1.setParam(R.drawable.guide_1,this);
        GuideFragment fragment2=new GuideFragment();
        fragment2.setParam(R.drawable.guide_2,this);
        GuideFragment fragment3=new GuideFragment();
        fragment3.setParam(R.drawable.guide_3,this);

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);
        // With only three pages, a limit of 3 keeps every page alive while swiping.
        mVpGuide.setOffscreenPageLimit(3);
        mVpGuide.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

        });
        // Four permissions are checked here, but the dialog's button requests six, adding write
        // storage and phone calls, under request code 100.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!HelperFromZhl.checkPermission(GuideActivity.this,Manifest.permission.READ_PHONE_STATE)
                    ||!HelperFromZhl.checkPermission(GuideActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE)
                    ||!HelperFromZhl.checkPermission(GuideActivity.this,Manifest.permission.ACCESS_FINE_LOCATION)
                    ||!HelperFromZhl.checkPermission(GuideActivity.this,Manifest.permission.CAMERA)
                    ){
                android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(this);
                View mview= LayoutInflater.from(this).inflate(R.layout.layout_pers_all,null);
                builder.setView(mview);
                android.support.v7.app.AlertDialog dialog= builder.create();
                // The request is sent only when this text is tapped; the dialog is then dismissed.
                mview.findViewById(R.id.lpa_txt).setOnClickListener(v->{
                    String[] permis={
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.CAMERA,
                            Manifest.permission.CALL_PHONE
                    };
                    GuideActivity.this.requestPermissions(permis,100);
                    dialog.dismiss();
                });
                Window window=dialog.getWindow();
                window.setGravity(Gravity.CENTER);
                window.setWindowAnimations(R.style.dialogstyle);
                dialog.show();
            }
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press on page index 2, the last page, is tested. The zone is the middle third of
        // the width and the bottom 13% of the height. On a 1080x1920 screen, xStart is 360, xEnd
        // is 720 and yStart is about 1670.4. mWidth/3 is integer division, so a width of 1000
        // gives 333, not 333.33.
        if(ev.getAction()==MotionEvent.ACTION_DOWN&&mVpGuide.getCurrentItem()==2){
            float mMineX=ev.getX();
            float mMineY=ev.getY();
            float xStart=mWidth/3;
            float xEnd=xStart*2;
            float yStart=mHeight*0.87f;
            if(mMineX>=xStart&&mMineX<=xEnd&&mMineY >= yStart){
                finish();
            }
        }
        // The event is still passed on after finish, so the pager also receives the press.
        return super.dispatchTouchEvent(ev);
    }
}
