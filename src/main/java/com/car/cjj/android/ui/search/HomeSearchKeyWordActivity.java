/*
 * Shows a keyword search screen with a tag row of hot keywords, a tag row of past keywords stored
 * locally through LitePal, and a text box. Pressing the keyboard action, tapping the top-right
 * button or tapping a tag each goes through search, which saves the text box contents as history
 * and opens HomeSearchResultActivity with the keyword. History keeps one row per keyword, listed
 * newest first, and is reloaded in onRestart so words searched before leaving appear on return.
 * Clearing history asks for confirmation, then deletes every row after a short delay.
 */
package com.car.cjj.android.ui.search;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.car.cjj.android.component.util.HelperFromZhl;
import com.car.cjj.android.component.util.ToastUtil;
import com.car.cjj.android.ui.base.CheJJBaseActivity;
import com.brisalor.android.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class HomeSearchKeyWordActivity extends CheJJBaseActivity {

    private TagFlowLayout mFlowLayoutHistory;
    private TagFlowLayout mFlowLayoutHotKey;
    private View historyView;
    private View hotView;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search_key_word);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.top_img_back).setOnClickListener(this);
        findViewById(R.id.top_txt_right).setOnClickListener(this);
        findViewById(R.id.search_key_txt_clean_history).setOnClickListener(this);
        historyView = findViewById(R.id.search_key_layout_history);
        hotView = findViewById(R.id.search_key_layout_hot);
        // Both sections start hidden and are shown only once getHotKey or getHistory finds entries
        // to display.
        hotView.setVisibility(View.GONE);
        historyView.setVisibility(View.GONE);
        mFlowLayoutHistory = (TagFlowLayout) findViewById(R.id.search_key_view);
        mFlowLayoutHotKey = (TagFlowLayout) findViewById(R.id.search_hot_key_view);
        editText = (EditText) findViewById(R.id.top_edittext);
        // Any editor action, not only a specific IME action id, triggers a search; returning true
        // consumes the event. An empty box still opens the result screen but adds no history.
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                search(editText.getText().toString());
                return true;
            }
        });
    }

    private void initData(){
        getHotKey();
        getHistory();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_img_back:
                finish();
                break;
            case R.id.top_txt_right:
                search(editText.getText().toString());
                break;
            case R.id.search_key_txt_clean_history:
                cleanKeyHistory();
                break;
        }

    }

    /**
     * Returning from the result screen reloads history, because search has just added an entry;
     * the cursor is moved to the end of whatever text the box still holds.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        getHistory();
        editText.setSelection(editText.getText().length());
    }

    /**
     * Builds the hot keyword tags from a fixed list of eight strings; with a non-empty list the
     * section is made visible.
     */
    private void getHotKey() {
        final List<String> strList = new ArrayList<>();
        final LayoutInflater inflater = getLayoutInflater();
        strList.add("热词一");
        strList.add("热词22222");
        strList.add("热词33333333");
        strList.add("热词4");
        strList.add("热词55555");
        strList.add("热词6666");
        strList.add("热词7");
        strList.add("热词8");
        if (strList != null && strList.size() != 0) {
            mFlowLayoutHotKey.setAdapter(new TagAdapter<String>(strList) {

                @Override
                public View getView(FlowLayout parent, int position, String str) {
                    TextView tv = (TextView) inflater.inflate(R.layout
                            .layout_text, mFlowLayoutHotKey, false);
                    tv.setText(str);
                    return tv;
                }
            });
            mFlowLayoutHotKey.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // The text box is set before calling search because search records the box
                    // contents, not its argument, as history.
                    editText.setText(strList.get(position));
                    search(strList.get(position));
                    return true;
                }
            });
            hotView.setVisibility(View.VISIBLE);
        } else {
            hotView.setVisibility(View.GONE);
        }
    }

    private void getHistory() {
        // Only the text and time columns are loaded, ordered newest first, so the first tag is the
        // most recent search.
        final List<KeyHistory> list = DataSupport.select("text", "time").order("time desc").find(KeyHistory.class);
        final LayoutInflater inflater = getLayoutInflater();

        if (list != null && list.size() != 0) {
            List<String> strList = new ArrayList<>();
            for (KeyHistory history : list) {
                strList.add(history.getText());
            }

            mFlowLayoutHistory.setAdapter(new TagAdapter<String>(strList) {

                @Override
                public View getView(FlowLayout parent, int position, String str) {
                    TextView tv = (TextView) inflater.inflate(R.layout
                            .layout_text, mFlowLayoutHistory, false);
                    tv.setText(str);
                    return tv;
                }
            });

            // The click listener indexes the same list the tags were built from, so a tag position
            // maps directly to its history row.
            mFlowLayoutHistory.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    editText.setText(list.get(position).getText());
                    search(list.get(position).getText());
                    return true;
                }
            });
            historyView.setVisibility(View.VISIBLE);
        } else {
            historyView.setVisibility(View.GONE);
        }
    }

    /**
     * The keyword sent to the result screen is the argument s, while the history entry comes from
     * the text box; callers keep the two equal by setting the box first.
     */
    private void search(String s) {
        addKeyHistory(editText.getText().toString());
        Intent intent = new Intent(this, HomeSearchResultActivity.class);
        // The value 3 is passed under "num" alongside the keyword.
        intent.putExtra("num", 3);
        intent.putExtra("key", s);
        startActivity(intent);
    }

    private void addKeyHistory(String key) {
        if (key == null || "".equals(key)) {
            return;
        }
        // Keep only one entry per keyword, refreshed with the latest time
        DataSupport.deleteAll(KeyHistory.class, "text = ? ", key);
        // The fresh timestamp makes a repeated keyword sort to the front: searching a word twice
        // leaves a single row carrying the second search's time.
        new KeyHistory(key, HelperFromZhl.getUnixTimeString()).save();
    }

    private void cleanKeyHistory() {

        // Shows a two-button confirmation dialog; only the first button's listener clears
        // anything.
        HelperFromZhl.showSimpleDialog(
                this,
                "提示",
                "当前操作将会清空历史记录，是否继续？",
                "继续",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            android.content.DialogInterface dialog,
                            int which) {
                        // A progress dialog is shown, and the Handler, created on the main thread,
                        // runs the deletion 1500 ms later on that thread, so the view changes and
                        // toast inside it are made from the UI thread.
                        showingDialog(0);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dismissingDialog();
                                // Deletes every KeyHistory row, then hides the section without
                                // rebuilding the adapter, since nothing remains to show.
                                DataSupport.deleteAll(KeyHistory.class);
                                historyView.setVisibility(View.GONE);
                                ToastUtil.showToast(HomeSearchKeyWordActivity.this, "已清空！");
                            }
                        }, 1500);
                    }

                }, "取消",
                new android.content.DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(
                            android.content.DialogInterface dialog,
                            int which) {
                        // Cancelling only closes the dialog and leaves history untouched.
                        dialog.dismiss();
                    }

                });
    }
}
