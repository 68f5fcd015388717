/*
 * Builds and shows dialogs: bottom-anchored wheel pickers that write a chosen area or date into a
 * TextView's text and tag, a centered dialog from any layout resource, and a chainable builder for
 * a fixed alert layout with up to three buttons, an image, a message and a download progress bar.
 * Each picker wraps its wheel in a shared inflated layout, wires Cancel to a plain dismiss, and
 * commits the final selection from its dismiss listener, so every way of closing updates the
 * TextView. The builder's views and button listeners are static on the inner dialog class, so its
 * setters act on whichever dialog was constructed most recently.
 */
package com.car.cjj.android.component.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.car.cjj.android.component.view.AreaWheelView;
import com.car.cjj.android.component.view.AreaWheelView.OnWheelViewChangeListener;
import com.car.cjj.android.component.view.DateWheelView;
import com.brisalor.android.R;

public class DialogUtil {

    /** 带滚轮选择的 区域选择dialog **/
    public static Dialog popupAreaWheelViewDialog(final Context ct, final TextView tv) {
        int height = ct.getResources().getDimensionPixelSize(R.dimen.dimen_197);
        final AreaWheelView awv = new AreaWheelView(ct, null);
        // The wheel fills the width and takes a fixed pixel height from the dimen_197 resource;
        // the window later stretches the dialog to full screen width.
        awv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        // Fires on each wheel change, so tv follows the selection while the user scrolls. Every
        // semicolon is stripped from the shown text (e.g. "a;b" shows as "ab"), and the tag holds
        // the wheel's last key rather than the text.
        awv.setWheelViewChangeListener(new OnWheelViewChangeListener() {


            @Override
            public void onWheelViewChange(String reault) {
                if (tv != null) {
                    tv.setText(awv.getValue().replace(";", ""));
                    tv.setTag(awv.getLastKey());
                }
            }
        });

        final Dialog dialog = new Dialog(ct);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(ct).inflate(R.layout.wheel_view_dialog_layout, null);
        // Appended as the last child of the inflated wheel_view_dialog_layout.
        layout.addView(awv);
        // Cancel only dismisses and restores nothing: the dismiss listener below still writes the
        // wheel's current selection into tv.
        layout.findViewById(R.id.dialog_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        // Must come before setContentView, because Android rejects a window feature request once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Runs on every dismissal, Cancel included. It writes the selection even if no change
        // event fired, for instance when the dialog is opened and closed without scrolling.
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (tv != null) {
                    tv.setText(awv.getValue().replace(";", ""));
                    tv.setTag(awv.getLastKey());
                }
            }
        });
        // Applied after setContentView and before show: full width, height wrapped to content,
        // pinned to the bottom edge, using the platform input-method window animation.
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        dialog.show();

        // Returned already showing; dismissing it from outside triggers the same write-back.
        return dialog;
    }

    /** 带滚轮选择的 日期选择dialog，可限制可选日期是否要在当前日期之后 **/
    public static Dialog popupDateWheelViewDialog(final Context ct, final TextView tv, final boolean isFromNow) {
        int height = ct.getResources().getDimensionPixelSize(R.dimen.dimen_197);
        final DateWheelView dwv = new DateWheelView(ct, null);
        // Set before the wheel is attached. The dismiss listener below checks the same flag
        // against the chosen timestamp.
        dwv.setIsFromNow(isFromNow);
        dwv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        dwv.setWheelViewChangeListener(new OnWheelViewChangeListener() {


            @Override
            public void onWheelViewChange(String reault) {
                if (tv != null) {
                    tv.setText(dwv.getValue().replace(";", ""));
                    // The tag is the wheel's seconds timestamp as a String. If the dismiss check
                    // rejects the choice, the text is cleared but this tag keeps the value last
                    // set here.
                    tv.setTag(dwv.getValueTimestampBySec());
                }
            }
        });

        final Dialog dialog = new Dialog(ct);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(ct).inflate(R.layout.wheel_view_dialog_layout, null);
        layout.addView(dwv);
        layout.findViewById(R.id.dialog_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new OnDismissListener() {
            // Kept on the listener, so it survives between dismissals. If parsing fails, it still
            // holds the previous value, or 0 on the first dismissal, which fails the check below
            // when isFromNow is set and clears tv.
            private int timeInt;

            @Override
            public void onDismiss(DialogInterface dialog) {
                // Read once for the check. The else branch calls the wheel again for the tag.
                String selectTime = dwv.getValueTimestampBySec();
                try {
                    timeInt = Integer.parseInt(selectTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Both sides are in seconds. A choice equal to the current second passes; when
                // isFromNow is set, anything earlier is rejected, including when Cancel closed the dialog.
                if (isFromNow && System.currentTimeMillis() / 1000 > timeInt) {
                    ToastUtil.showToast(ct, "明天起及以后时间可预约");
                    // tv is used here without a null check, so this overload needs a non-null tv
                    // whenever the dialog is dismissed.
                    tv.setText("");
                } else {
                    tv.setText(dwv.getValue().replace(";", ""));
                    tv.setTag(dwv.getValueTimestampBySec());
                }
            }
        });
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        dialog.show();
        return dialog;
    }

    /** 带滚轮选择的 日期选择dialog **/
    public static Dialog popupDateWheelViewDialog(final Context ct, final TextView tv) {
        int height = ct.getResources().getDimensionPixelSize(R.dimen.dimen_197);
        // Same flow as the isFromNow overload, minus the date check: the wheel keeps its default
        // isFromNow setting, and both listeners skip a null tv.
        final DateWheelView dwv = new DateWheelView(ct, null);
        dwv.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
        dwv.setWheelViewChangeListener(new OnWheelViewChangeListener() {


            @Override
            public void onWheelViewChange(String reault) {
                if (tv != null) {
                    tv.setText(dwv.getValue().replace(";", ""));
                    tv.setTag(dwv.getValueTimestampBySec());
                }
            }
        });

        final Dialog dialog = new Dialog(ct);
        ViewGroup layout = (ViewGroup) LayoutInflater.from(ct).inflate(R.layout.wheel_view_dialog_layout, null);
        layout.addView(dwv);
        layout.findViewById(R.id.dialog_cancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (tv != null) {
                    tv.setText(dwv.getValue().replace(";", ""));
                    tv.setTag(dwv.getValueTimestampBySec());
                }
            }
        });
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        dialog.show();

        return dialog;
    }

    /**
     * Shown centered and sized to its content before returning. The caller's dismiss listener is
     * attached exactly as passed.
     */
    public static Dialog popupDialogWithLayout(Context ct, int layoutID, OnDismissListener dismissListener) {
        Dialog dialog = new Dialog(ct);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutID);
        dialog.setOnDismissListener(dismissListener);
        Window window = dialog.getWindow();
        window.setLayout(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();


        return dialog;
    }

    /**
     * The builder's constructor creates the dialog and inflates its layout at once. The setters
     * then change that layout, and nothing appears until showDialog.
     */
    public static iCustomDialog.DBuilder BuilderCustomDialog(Context ct) {
        return new iCustomDialog.DBuilder(ct);
    }

    /**
     * All view and listener fields are static and shared by every instance. Each constructor
     * repoints the views at its own layout, and a listener set through any builder is used by
     * every dialog of this class until replaced.
     */
    private static class iCustomDialog extends Dialog implements android.view.View.OnClickListener {
        static TextView tv;
        static ImageView iv;
        static ImageView iv_divider_line;//分割线
        static Button btn_yes;
        static Button btn_no;
        static Button btn_bind;
        static TextView progress_tv;
        static ProgressBar pb;
        static LinearLayout titlelayout;
        static LinearLayout bottomlayout;
        static View.OnClickListener btn_no_click_listener = null;
        static View.OnClickListener btn_yes_click_listener = null;
        static View.OnClickListener btn_bind_click_listener = null;

        /**
         * Inflates alertdialog_layout, binds each view by id, and routes all three buttons to this
         * dialog's onClick, which forwards to the static listeners.
         */
        protected iCustomDialog(Context context, int theme) {
            super(context, theme);
            setContentView(R.layout.alertdialog_layout);
            iv = (ImageView) findViewById(R.id.common_alertdialog_title_iv);
            iv_divider_line = (ImageView) findViewById(R.id.divider_line);
            tv = (TextView) findViewById(R.id.common_alertdialog_title_tv);
            progress_tv = (TextView) findViewById(R.id.common_alertdialog_progress_tv);
            pb = (ProgressBar) findViewById(R.id.common_alertdialog_down_progress);
            (btn_yes = (Button) findViewById(R.id.common_alertdialog_positiveBtn)).setOnClickListener(this);
            (btn_no = (Button) findViewById(R.id.common_alertdialog_negativeBtn)).setOnClickListener(this);
            (btn_bind = (Button) findViewById(R.id.common_alertdialog_bindBtn)).setOnClickListener(this);
            titlelayout = (LinearLayout) findViewById(R.id.title_layout);
            bottomlayout = (LinearLayout) findViewById(R.id.bottomBtnLayout);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
        }

        @Override

        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.common_alertdialog_positiveBtn:

                    // The positive and bind buttons put this dialog in the clicked view's tag, so
                    // their listener can reach it through v.getTag(); the negative button does
                    // not.
                    v.setTag(this);

                    // The listener runs before dismiss. With a null listener, the button just
                    // closes the dialog.
                    if (btn_yes_click_listener != null) btn_yes_click_listener.onClick(v);

                   dismiss();

                    break;

                case R.id.common_alertdialog_negativeBtn:

                    if (btn_no_click_listener != null) btn_no_click_listener.onClick(v);

                   dismiss();

                    break;

                case R.id.common_alertdialog_bindBtn:

                    v.setTag(this);

                    if (btn_bind_click_listener != null) btn_bind_click_listener.onClick(v);

                    dismiss();

                    break;

            }

        }

            @Override

            public void onDetachedFromWindow() {
                // Clears the tags set in onClick, so the buttons no longer point at this dialog
                // once its window is gone.
                btn_yes.setTag(null);
                btn_bind.setTag(null);
                super.onDetachedFromWindow();
            }


       public static class DBuilder {
        iCustomDialog icd;
        Context mct;


            public DBuilder(Context context) {
                // Uses the customDialog style as the theme.
                this(context, R.style.customDialog);
            }


            public DBuilder(Context sct, int theme) {
                mct = sct;
                icd = new iCustomDialog(sct, theme);
            }



        public DBuilder setBtn_yesIn(boolean bool) {
                // GONE rather than INVISIBLE, so a hidden button gives up its space in the layout.
                btn_yes.setVisibility(bool ? View.VISIBLE : View.GONE);
                return this;
            }

            public DBuilder setBtn_noIn(boolean bool) {
                btn_no.setVisibility(bool ? View.VISIBLE : View.GONE);
                return this;
            }

            public DBuilder setBtn_bindIn(boolean bool) {
                btn_bind.setVisibility(bool ? View.VISIBLE : View.GONE);
                return this;
            }

            @SuppressWarnings("deprecation")
            public DBuilder setProgressBarIn(boolean bool) {
                // The title size is set to 15 whether or not the bar is shown; setTextSize with no
                // unit takes scaled pixels.
                tv.setTextSize(15);
                pb.setVisibility(bool ? View.VISIBLE : View.GONE);
                if (bool) {
                    // The cast requires the title's parent to be a LinearLayout. The margins are
                    // raw pixels, not dp, so the 80 below the title covers less room on denser
                    // screens.
                    ViewGroup.LayoutParams lp = tv.getLayoutParams();
                    LayoutParams llp = (LayoutParams) lp;
                    llp.setMargins(16, 0, 16, 80);
                    tv.setLayoutParams(llp);
                }
                // The progress text's size and colour are applied in both cases; only its
                // visibility follows bool.
                progress_tv.setTextSize(12);
                progress_tv.setTextColor(Color.parseColor("#4f98da"));
                progress_tv.setVisibility(bool ? View.VISIBLE : View.GONE);
                return this;
            }


            public DBuilder setImageviewIn(boolean bool) {
                iv.setVisibility(bool ? View.VISIBLE : View.GONE);
                return this;
            }
            //分割线的显示与隐藏
            public DBuilder setImageviewDividerIn(boolean bool) {
                iv_divider_line.setVisibility(bool ? View.VISIBLE : View.GONE);
                return this;
            }

            public DBuilder setTextviewIn(boolean bool) {
                tv.setVisibility(bool ? View.VISIBLE : View.GONE);
                return this;
            }

            public DBuilder setProgressTextviewIn(boolean bool) {
                progress_tv.setVisibility(bool ? View.VISIBLE : View.GONE);
                return this;
            }

            public DBuilder setProgressTextViewText(String str) {
                progress_tv.setText(str);
                return this;
            }

            public DBuilder setTextViewText(String str) {
                tv.setText(str);
                return this;
            }

            public DBuilder setButtonYesText(String str) {
                btn_yes.setText(str);
                return this;
            }


            public DBuilder setButtonNoText(String str) {
                btn_no.setText(str);
                return this;
            }

            public DBuilder setButtonBindText(String str) {
                btn_bind.setText(str);
                return this;
            }

            public DBuilder setButtonYesTextColor(String color) {
                // Color.parseColor takes "#RRGGBB" or "#AARRGGBB" or a named colour, and throws
                // IllegalArgumentException for anything it cannot parse.
                btn_yes.setTextColor(Color.parseColor(color));
                return this;
            }

            public DBuilder setButtonBindTextColor(String color) {
                btn_bind.setTextColor(Color.parseColor(color));
                return this;
            }

            public DBuilder setButtonNoTextColor(String color) {
                btn_no.setTextColor(Color.parseColor(color));
                return this;
            }

            public DBuilder setButtonYesTextBackground(int res) {
                btn_yes.setBackgroundResource(res);
                return this;
            }

            public DBuilder setButtonBindTextBackground(int res) {
                btn_bind.setBackgroundResource(res);
                return this;
            }

        public DBuilder setButtonNoTextBackground(int res) {
                btn_no.setBackgroundResource(res);
                return this;
            }

            public DBuilder setImageResource(int id) {
                // Decodes the full bitmap from resources with the builder's context on each call.
                Bitmap bmp = BitmapFactory.decodeResource(mct.getResources(), id);
                iv.setImageBitmap(bmp);
                return this;
            }

            /**
             * val needs at least three non-null entries: progress, then two sizes. For example,
             * {40, 512, 2048} sets the bar to 40 and shows "512 kb/2048 kb", because %1d and %2d
             * are minimum widths, not positions. This method returns void, so it ends a chain.
             */
            public void setProgress(Integer[] val) {
                pb.setProgress(val[0]);
                progress_tv.setText(String.format("%1d kb/%2d kb", val[1], val[2]));
            }

            public DBuilder setBtn_yes_click_listener(View.OnClickListener sbtn_yes_click_listener) {
                btn_yes_click_listener = sbtn_yes_click_listener;
                return this;
            }

            public DBuilder setBtn_bind_click_listener(View.OnClickListener sbtn_bind_click_listener) {
                btn_bind_click_listener = sbtn_bind_click_listener;
                return this;
            }

        public DBuilder setBtn_no_click_listener(View.OnClickListener sbtn_yes_click_listener) {
                btn_no_click_listener = sbtn_yes_click_listener;
                return this;
            }

        public DBuilder setTitleLayoutWeight(float weight) {
                // Height 0 lets the weight decide the size. For example, title 2 and bottom 1
                // split the shared space 2:1 when they are the only weighted children.
                titlelayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,0,weight));
                return this;
            }

        public DBuilder setBottomLayoutWeight(float weight) {
                 bottomlayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,0,weight));
                return this;
            }

        public DBuilder setDismissListener(DialogInterface.OnDismissListener dismisslistener) {
                 // Replaces any dismiss listener already set on this builder's dialog.
                 if(icd !=null){
              icd.setOnDismissListener(dismisslistener);
          }
                return this;
            }

        public DBuilder setDelayTime(int time) {
                // time is in milliseconds. The runnable is posted on the static title view but
                // dismisses this builder's dialog; dismissing a dialog that is already closed has
                // no effect.
                tv.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(icd != null){
                            icd.dismiss();
                        }
                    }
                }, time);
                return this;
            }



        public void showDialog() {

                if (icd != null) icd.show();
            }

        /**
         * Returns the same instance that showDialog shows, whether or not it is showing yet.
         */
        public iCustomDialog getDialog() {
                return icd;
            }
        }
    }
}
