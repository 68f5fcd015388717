/*
 * Tests the driving recorder screens against files the test creates in the app's video and image
 * directories. The file manager counts and lists them, the record list shows a size, the player
 * shows a toast once playback has finished, the settings screen keeps a chosen level, and the
 * screenshot list deletes only selected files after confirmation. The local next takes each
 * started intent in order and builds its activity, so every click is followed by next on the
 * screen that started the activity.
 */
package com.brisalor.android.obd.recoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.brisalor.android.R;
import com.car.cjj.android.component.util.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrivingRecorderTest {

    /**
     * Creates the parent folders and an empty file (createNewFile leaves an existing one as it is)
     * and answers it.
     */
    private static File put(File dir, String name) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        f.createNewFile();
        return f;
    }

    /** The activity the given one started, set up. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it answers, so each call sees the next
        // activity started, and the class is checked before the activity is built.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void listsPlaysAndSetsUpTheRecordings() throws Exception {
        File video = FileUtils.getVideoFilePath(RuntimeEnvironment.getApplication());
        File image = FileUtils.getImageFilePath(RuntimeEnvironment.getApplication());
        // Both clips sit in the same folder, and the file manager later counts one recording, not
        // two.
        for (String clip : new String[] {"1700000000000/1.mp4", "1700000000000/2.mp4"}) {
            File f = put(video, clip);
            // Each clip gets 2048 bytes, so the recording totals 4096 bytes and is shown as 4KB.
            java.nio.file.Files.write(f.toPath(), new byte[2048]); // the recording: 4 KB in two clips
            // Gives the media player shadow a 1000 ms duration and no preparation delay for each
            // clip path, so the player can prepare and finish each one.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(f.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        put(image, "1700000100000.jpg");
        DrivingRecordActivity home = Robolectric.buildActivity(DrivingRecordActivity.class).setup().get();

        home.findViewById(R.id.rl_file_manager).performClick();
        FileManagerActivity files = next(home, FileManagerActivity.class);
        assertEquals("1", text(files, R.id.tv_record_num));
        assertEquals("1", text(files, R.id.tv_image_num));
        files.findViewById(R.id.rl_image_num).performClick();
        assertEquals(1, ((ListView) next(files, ImageListActivity.class).findViewById(R.id.lv_record)).getCount());
        files.findViewById(R.id.rl_record_num).performClick();
        RecordListActivity records = next(files, RecordListActivity.class);
        ListView rows = records.findViewById(R.id.lv_record);
        // The size column of row 0 shows the recording's two clips added together: 2 × 2048 = 4096
        // bytes.
        assertEquals("4KB", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_size)).getText().toString());
        shadowOf((ListView) records.findViewById(R.id.lv_record)).performItemClick(0);
        RecordPlayer player = next(records, RecordPlayer.class);
        SurfaceView surface = (SurfaceView) player.findViewById(R.id.surface);
        // The shadow surface holder only records callbacks, so the test calls surfaceCreated on
        // each of them itself.
        for (SurfaceHolder.Callback c : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            c.surfaceCreated(surface.getHolder());
        }
        // At 1500 ms the end toast is expected not to have appeared yet, and at 3000 ms it is;
        // this fits the two 1000 ms clips playing one after the other for 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse("视频播放完毕".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals("视频播放完毕", ShadowToast.getTextOfLatestToast());

        // Arguments are total, free and available blocks in the shadow's default 4096-byte blocks:
        // 256000 × 4096 bytes is 1000 MiB free, shown as 1000M.
        ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 4000 * 256, 1000 * 256, 1000 * 256); // 1000 MB free in 4 KB blocks
        home.findViewById(R.id.rl_record_settings).performClick();
        // Picks the low level on one Settings instance; a second instance is then opened to check
        // that the choice was kept.
        next(home, Settings.class).findViewById(R.id.rb_level_di).performClick();
        home.findViewById(R.id.rl_record_settings).performClick();
        Settings again = next(home, Settings.class);
        assertTrue(((RadioButton) again.findViewById(R.id.rb_level_di)).isChecked());
        // The size option is expected to be checked even though the test never clicks it.
        assertTrue(((RadioButton) again.findViewById(R.id.rb_size_4)).isChecked());
        assertEquals("1000M", text(again, R.id.tv_rongliang));
    }

    @Test
    public void deletesOnlyTheChosenScreenshotsOnceConfirmed() throws Exception {
        File image = FileUtils.getImageFilePath(RuntimeEnvironment.getApplication());
        File older = put(image, "1700000100000.jpg");
        File newer = put(image, "1700000200000.jpg");
        ImageListActivity list = Robolectric.buildActivity(ImageListActivity.class).setup().get();
        // Enters edit mode; deleting with nothing selected only shows a prompt toast.
        list.findViewById(R.id.tv_edit).performClick();
        list.findViewById(R.id.tv_delete).performClick();
        assertEquals("请选择要删除的文件", ShadowToast.getTextOfLatestToast());

        // The assertions below show that row 1 holds the older screenshot.
        shadowOf((ListView) list.findViewById(R.id.lv_record)).performItemClick(1);
        list.findViewById(R.id.tv_delete).performClick();
        // Nothing is removed until the confirmation dialog's positive button is pressed.
        assertTrue(older.exists());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the confirmation before the files are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(older.exists());
        assertTrue(newer.exists());
    }
}
