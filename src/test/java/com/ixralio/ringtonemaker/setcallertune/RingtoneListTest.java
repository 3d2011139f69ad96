/*
 * Runs the same tests once for each of the two ringtone lists, named by the first parameter and
 * reached from its home button. Media and Contacts answer the app's content-resolver calls, and
 * the tests check their rows, together with Settings.System, the toasts and the copied files, to
 * see what each settings-dialog choice, permission result and activity result assigns. Every
 * open() gives each tone a 27.5 s length, except any listed as unreadable. Rows are rebuilt from
 * the adapter on each read, so every check sees the list's current state.
 */
package com.ixralio.ringtonemaker.setcallertune;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Instrumentation;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixralio.ringtonemaker.setcallertune.Activity.Home_activity;
import com.ixralio.ringtonemaker.setcallertune.SongActivity.SetCardActivity;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** Both ringtone lists, each opened from its home button. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class RingtoneListTest {

    private static final String STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
    public static Collection<Object[]> lists() {
        // Each row holds the screen name, home button, ListView id, names array, expected tone
        // count, the public field that holds the preview player, and the raw ids of the first two
        // tones.
        return Arrays.asList(new Object[][]{
                {"RingtoneListActivity", R.id.btn2, R.id.myring_list, R.array.ring_names, 41, "mediaPlayer",
                        new int[]{R.raw.aaa_bulatihaimagaraankanahi, R.raw.valam}},
                {"NewRingtoneListActivity", R.id.btn3, R.id.myring_list1, R.array.ring_names1, 20, "mp",
                        new int[]{R.raw.ring1, R.raw.ring2}}});
    }

    private final int button;
    private final int listId;
    private final int namesId;
    private final int tones;
    private final String playerField;
    /** The raw tones of the first two rows. */
    private final int[] firstTones;
    /**
     * The list screen under test, set by open(); most helpers read it, so open() must run first in
     * each test.
     */
    private Activity list;
    private Media media;

    public RingtoneListTest(String screen, int button, int listId, int namesId, int tones, String playerField,
                            int[] firstTones) {
        this.button = button;
        this.listId = listId;
        this.namesId = namesId;
        this.tones = tones;
        this.playerField = playerField;
        this.firstTones = firstTones;
    }

    /** The device's media store: rows of inserted files. */
    public static class Media extends ContentProvider {
        /**
         * One entry per insert. The row's id is its index plus one, which is how insert, query and
         * row() translate between the two.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores a copy of the values, so later changes the caller makes to its own object do
            // not alter the stored row.
            rows.add(new ContentValues(values));
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data"});
            for (int i = 0; i < rows.size(); i++) {
                String data = rows.get(i).getAsString("_data");
                // With no selection arguments, every row is returned; otherwise only rows whose
                // _data equals the first argument. This lets a lookup by file path find a row
                // inserted earlier.
                if (args == null || args[0].equals(data)) {
                    cursor.addRow(new Object[]{i + 1, data});
                }
            }
            return cursor;
        }

        ContentValues row(Uri uri) {
            // Reverses insert's numbering; for example, the first inserted row has id 1 and maps
            // to index 0.
            return rows.get((int) ContentUris.parseId(uri) - 1);
        }

        @Override
        public String getType(Uri uri) {
            return "audio/*";
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's contacts: one contact, Asha, with id 7. */
    public static class Contacts extends ContentProvider {
        /**
         * The values of the last update, which the contact-tone test reads back; null until an
         * update arrives.
         */
        ContentValues updated;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Always answers with the same single row, whatever the uri or selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{"display_name", "_id"});
            cursor.addRow(new Object[]{"Asha", 7});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            updated = values;
            return 1;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void device() {
        // Registers Media under the "media" authority before each test, so the app's inserts and
        // queries reach it.
        media = Robolectric.setupContentProvider(Media.class, "media");
    }

    private void open(int... unreadable) throws Exception {
        // Each tone is 27 500 ms long, so its row shows "00:27"; the extra half second is dropped.
        // The unreadable ids are given no length, so the player cannot open them.
        AppStart.registerTones(RuntimeEnvironment.getApplication(), 27_500, unreadable);
        list = StartTest.open(AppStart.launch(), button);
    }

    private View row(int position) {
        ListView listView = list.findViewById(listId);
        // Passes null as the recycled view, so the adapter builds a new row from its current items
        // each time.
        return listView.getAdapter().getView(position, null, listView);
    }

    private MediaPlayer player() throws Exception {
        // Reads the public player field by reflection, because the two screens name it
        // differently.
        return (MediaPlayer) list.getClass().getField(playerField).get(list);
    }

    private String name(int index) {
        return list.getResources().getStringArray(namesId)[index];
    }

    private void tapPlay(int position) {
        row(position).findViewById(R.id.myring_list_play).performClick();
    }

    private void assertPlaying(int position, boolean playing) {
        View row = row(position);
        // The play icon is identified by the drawable resource it was created from, since the
        // drawable objects themselves cannot be compared.
        int icon = shadowOf(((ImageView) row.findViewById(R.id.myring_list_play)).getDrawable()).getCreatedFromResId();
        EqualizerView equalizer = row.findViewById(R.id.equalizer_view);
        assertEquals(playing ? R.drawable.ic_pause : R.drawable.ic_play, icon);
        assertEquals(playing, equalizer.getVisibility() == View.VISIBLE && equalizer.isAnimating());
    }

    /** Opens the row's settings dialog and taps one of its rows. */
    private void setFromDialog(int position, int dialogRow) {
        row(position).findViewById(R.id.myring_list_setting).performClick();
        ShadowDialog.getLatestDialog().findViewById(dialogRow).performClick();
    }

    private void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
    }

    private File copied(int index) {
        // The path where the tone's copy is expected: picx under system on external storage, named
        // after the tone with ".mp3".
        return new File(Environment.getExternalStorageDirectory(), "system/picx/" + name(index) + ".mp3");
    }

    /** Checks that the tone at index became the default of a Settings.System key and was toasted. */
    private void assertAssigned(int index, String setting, String flag, int toast) {
        // The setting holds a content uri whose id points at a Media row, so the tone is traced
        // through that row back to the copied file.
        Uri uri = Uri.parse(Settings.System.getString(list.getContentResolver(), setting));
        ContentValues row = media.row(uri);
        assertEquals(copied(index).getAbsolutePath(), row.getAsString("_data"));
        // A null flag skips the media-row flag check; only the activity-result test passes null.
        if (flag != null) {
            assertTrue(row.getAsBoolean(flag));
        }
        assertEquals(name(index) + list.getString(toast), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void listShowsOneRowPerToneWithNameAndSeconds() throws Exception {
        open();
        assertEquals(tones, ((ListView) list.findViewById(listId)).getAdapter().getCount());
        // Checks the last row, so a count that is off by one, or wrong names or times, shows up at
        // the end of the list.
        View row = row(tones - 1);
        assertEquals(name(tones - 1), ((TextView) row.findViewById(R.id.myring_list_name)).getText().toString());
        assertEquals("00:27", ((TextView) row.findViewById(R.id.myring_list_time)).getText().toString());
        assertPlaying(tones - 1, false);
    }

    @Test
    public void readingTheDurationsHoldsNoPlayerButTheLast() throws Exception {
        List<ShadowMediaPlayer> created = new ArrayList<>();
        // Collects every player the app creates; only the newest one may still be open, and each
        // earlier one must have reached END, which means it was released.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> created.add(shadow));
        open();
        for (ShadowMediaPlayer shadow : created.subList(0, created.size() - 1)) {
            assertEquals(ShadowMediaPlayer.State.END, shadow.getState());
        }
    }

    @Test
    public void toneThatThePlayerCannotOpenIsLeftOut() throws Exception {
        // Only the first tone has no length; it is dropped and the following tones move up, so row
        // 0 shows the second name.
        open(firstTones[0]);
        assertEquals(tones - 1, ((ListView) list.findViewById(listId)).getAdapter().getCount());
        assertEquals(name(1), ((TextView) row(0).findViewById(R.id.myring_list_name)).getText().toString());
    }

    @Test
    public void playPreviewsOneLoopingToneAtATimeAndASecondTapStops() throws Exception {
        open();
        tapPlay(0);
        MediaPlayer first = player();
        assertTrue(first.isPlaying() && first.isLooping());
        assertPlaying(0, true);
        assertPlaying(1, false);

        // Tapping another row must give that row a new player and reset the first row's icon and
        // equalizer.
        tapPlay(1);
        assertTrue(player() != first && player().isPlaying());
        assertPlaying(0, false);
        assertPlaying(1, true);

        // A second tap on the playing row stops the preview and leaves the player field null.
        tapPlay(1);
        assertNull(player());
        assertPlaying(1, false);
    }

    @Test
    public void rowTapAndLeavingTheScreenStopThePreview() throws Exception {
        open();
        tapPlay(2);
        ListView listView = list.findViewById(listId);
        // Clicking any row, here row 3 while row 2 plays, must stop the preview.
        listView.performItemClick(row(3), 3, 3);
        assertNull(player());
        assertPlaying(2, false);

        tapPlay(2);
        // A pause must also stop the preview, so playback cannot outlive the visible screen.
        new Instrumentation().callActivityOnPause(list);
        assertNull(player());
        assertPlaying(2, false);
    }

    @Test
    public void listClearsAdSuppressedThreeSecondsAfterResume() throws Exception {
        open();
        assertTrue(Home_activity.adSuppressed);
        // The list raises adSuppressed when it resumes and must clear it once 3 s of looper time
        // have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(Home_activity.adSuppressed);
    }

    @Test
    public void phoneWithoutPermissionRequestsItAndAGrantAssignsByRequestCode() throws Exception {
        open();
        setFromDialog(1, R.id.ring_info_phone);
        // The phone row asks only for storage permission, using request code 1, and copies nothing
        // before the answer arrives.
        assertArrayEquals(new String[]{STORAGE}, shadowOf(list).getLastRequestedPermission().requestedPermissions);
        assertEquals(1, shadowOf(list).getLastRequestedPermission().requestCode);
        assertFalse(copied(1).exists());

        // The permission prompt pauses the screen, which redraws the list.
        new Instrumentation().callActivityOnPause(list);
        shadowOf(Looper.getMainLooper()).idle();
        // Grants the permission first, because the result handler is expected to act on a grant
        // code of 0 only when the permission is really held.
        grantStorage();
        list.onRequestPermissionsResult(1, new String[]{STORAGE}, new int[]{0});
        try (InputStream in = list.getResources().openRawResource(firstTones[1])) {
            // The copy must match the raw tone byte for byte.
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(copied(1).toPath()));
        }
        assertAssigned(1, Settings.System.RINGTONE, "is_ringtone", R.string.ringi_info_setringtoast);

        // Codes 2 and 4 are expected to assign notification and alarm. The test also expects only
        // one media insert across all three codes, so the second and third assignments find the
        // copied file's existing row.
        list.onRequestPermissionsResult(2, new String[]{STORAGE}, new int[]{0});
        assertAssigned(1, Settings.System.NOTIFICATION_SOUND, "is_notification", R.string.ringi_info_setnotifitoast);
        list.onRequestPermissionsResult(4, new String[]{STORAGE}, new int[]{0});
        assertAssigned(1, Settings.System.ALARM_ALERT, "is_alarm", R.string.ringi_info_setalarmtoast);
        assertEquals(1, media.rows.size());
    }

    @Test
    public void aCopyThatFailsRegistersNothingAndToastsNoSuccess() throws Exception {
        grantStorage();
        open();
        // A file where the picx folder belongs makes the copy fail.
        File picx = copied(0).getParentFile();
        // Creates the system folder, then a plain file named picx inside it; a folder can no
        // longer be made there, so the copy cannot be written.
        assertTrue(picx.getParentFile().mkdirs() && picx.createNewFile());
        setFromDialog(0, R.id.ring_info_phone);
        assertTrue(media.rows.isEmpty());
        // A failed copy must leave the media store untouched and show no success toast.
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedOrEmptyPermissionResultToastsAndAssignsNothing() throws Exception {
        open();
        setFromDialog(0, R.id.ring_info_alerm);
        // The alarm row asks with request code 4.
        assertEquals(4, shadowOf(list).getLastRequestedPermission().requestCode);
        // A result of -1 is a denial; both the denial and an empty result must toast
        // "Authorization failed" and copy nothing.
        list.onRequestPermissionsResult(4, new String[]{STORAGE}, new int[]{-1});
        assertEquals("Authorization failed", ShadowToast.getTextOfLatestToast());
        // Clears the first toast, so the second check can only pass if the empty result toasts
        // again.
        ShadowToast.reset();
        list.onRequestPermissionsResult(4, new String[0], new int[0]);
        assertEquals("Authorization failed", ShadowToast.getTextOfLatestToast());
        assertFalse(copied(0).exists());
        assertTrue(media.rows.isEmpty());
    }

    @Test
    public void withPermissionNotificationAndAlarmRowsAssignAtOnce() throws Exception {
        grantStorage();
        open();
        setFromDialog(2, R.id.ring_info_notifill);
        // With the permission already granted, no request is made and the assignment happens when
        // the row is tapped.
        assertNull(shadowOf(list).getLastRequestedPermission());
        assertAssigned(2, Settings.System.NOTIFICATION_SOUND, "is_notification", R.string.ringi_info_setnotifitoast);
        setFromDialog(3, R.id.ring_info_alerm);
        assertAssigned(3, Settings.System.ALARM_ALERT, "is_alarm", R.string.ringi_info_setalarmtoast);
    }

    @Test
    public void activityResultRechecksAndAssignsByRequestCode() throws Exception {
        open();
        // Opening row 4's settings makes it the tone that the activity results below act on, even
        // though no dialog row is tapped.
        row(4).findViewById(R.id.myring_list_setting).performClick();
        // Result codes 1 and 2 map to the permission requests with the same codes, and 9 maps to
        // 4, the alarm request. Without the permission each result only asks for it; after the
        // grant each result assigns.
        int[] codes = {1, 2, 9};
        int[] requested = {1, 2, 4};
        for (int i = 0; i < codes.length; i++) {
            shadowOf(list).callOnActivityResult(codes[i], Activity.RESULT_OK, null);
            assertEquals(requested[i], shadowOf(list).getLastRequestedPermission().requestCode);
        }
        grantStorage();
        String[] settings = {Settings.System.RINGTONE, Settings.System.NOTIFICATION_SOUND, Settings.System.ALARM_ALERT};
        int[] toasts = {R.string.ringi_info_setringtoast, R.string.ringi_info_setnotifitoast, R.string.ringi_info_setalarmtoast};
        for (int i = 0; i < codes.length; i++) {
            shadowOf(list).callOnActivityResult(codes[i], Activity.RESULT_OK, null);
            assertAssigned(4, settings[i], null, toasts[i]);
        }
    }

    @Test
    public void contactRowOpensTheSetCardScreen() throws Exception {
        open();
        setFromDialog(0, R.id.ring_caller);
        assertTrue(AppStart.follow(list) instanceof SetCardActivity);
    }

    @Test
    public void contactsGrantOpensThePickerAndItsResultSetsTheContactTone() throws Exception {
        Contacts contacts = Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        open();
        row(5).findViewById(R.id.myring_list_setting).performClick();
        // A result for request code 100 that grants READ_CONTACTS must start a pick from the
        // contacts list.
        list.onRequestPermissionsResult(100, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{0});
        Intent pick = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());

        Uri asha = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, 7);
        // Returns contact 7's uri to the app. The app must then write the copied tone's path into
        // that contact's custom ringtone and toast the tone's name.
        shadowOf(list).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(asha));
        assertEquals(copied(5).getPath(), contacts.updated.getAsString(ContactsContract.Contacts.CUSTOM_RINGTONE));
        assertEquals(name(5) + list.getString(R.string.ringi_info_setcontact_1), ShadowToast.getTextOfLatestToast());
    }
}
