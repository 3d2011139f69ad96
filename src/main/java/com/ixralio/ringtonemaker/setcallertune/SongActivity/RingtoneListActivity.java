/*
 * Lists bundled audio clips, previews them and registers a chosen clip as the device's default
 * ringtone, notification or alarm sound. onCreate turns each raw resource into a RingtoneItem with
 * a measured duration, and RingtoneAdapter renders those items, with one shared MediaPlayer
 * playing at most one looping preview. A row's settings button stores fileName and rawResourceId,
 * then opens a dialog whose choices call assignRingtone at once or after a permission request.
 * Permission and activity results come back through request codes 1, 2, 4 and 100 and are routed
 * into assignRingtone, which copies the clip to external storage, writes MediaStore rows and calls
 * RingtoneManager.
 */
package com.ixralio.ringtonemaker.setcallertune.SongActivity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixralio.ringtonemaker.setcallertune.Activity.Home_activity;
import com.ixralio.ringtonemaker.setcallertune.R;

import es.claucookie.miniequalizerlibrary.EqualizerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

import unnamed.PermissionChecker;
import unnamed.PermissionRequester;
import unnamed.RingtoneItem;
import unnamed.BaseActivity;

public class RingtoneListActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance; the play button sets it to 1 on the first press,
     * and nothing in this class sets it back to 0.
     */
    public static int playStarted = 0;
    /**
     * Set together with pickActivity by the contact-picker listener and used right after to start
     * the picker with request code 100.
     */
    public Intent pickIntent;
    public ListView ringList;
    public ImageView backButton;
    public Context activityContext;
    public Context toastContext;
    /**
     * Holds one entry for each raw resource whose MediaPlayer could be created in onCreate. Its
     * indices are the adapter positions, and each item's playing flag decides the row's play or
     * pause icon.
     */
    public ArrayList<RingtoneItem> ringItems = new ArrayList<RingtoneItem>();
    public RingtoneAdapter adapter;

    /**
     * The row last chosen by a click. assignRingtone reads its name for the toast text, so a row
     * or settings click must set it before assignRingtone runs.
     */
    public RingtoneItem currentItem;
    /**
     * Read only by onResume, which schedules resetFlagTask while this is false.
     */
    public boolean paused = false;
    public SimpleDateFormat durationFormat;
    public final Handler handler = new Handler();
    /**
     * fileName and rawResourceId are set by the settings button and read by assignRingtone, also
     * when it runs later from a permission or activity result. rawResourceId keeps the resource id
     * as decimal text and is turned back into an int with Integer.parseInt.
     */
    public String fileName;
    public String rawResourceId;
    /**
     * Contact URI returned by the picker in onActivityResult; assignRingtone queries and updates
     * this row for setType 100.
     */
    public Uri selectedUri;
    /**
     * The one player for previews, also used by onCreate to measure durations. Every path in this
     * class that assigns a new player releases the old one first.
     */
    public MediaPlayer mediaPlayer;
    /**
     * messageBuilder, messageResId and toastContext are filled by the setType branches of
     * assignRingtone and combined into one toast after the branch.
     */
    public StringBuilder messageBuilder;
    public int messageResId;
    public RingtoneListActivity pickActivity;
    public String[] ringNames;
    /**
     * Indexed in step with rawResources in onCreate, so it needs at least as many entries; every
     * entry names the same image.
     */
    public String[] backgroundNames = {"bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg"};
    /**
     * The clips offered in the list, in display order. ringNames and backgroundNames are read at
     * the same index, so both must be at least this long. A clip whose player cannot be created
     * gets no row, so later rows move up one place while each name stays matched to its own clip.
     */
    public int rawResources[] = {R.raw.aaa_bulatihaimagaraankanahi, R.raw.valam, R.raw.yari_zindiyari, R.raw.tera_baap_aaya, R.raw.tera_ban_jaunga, R.raw.rulakgaya, R.raw.dilmangrahahaimohlat, R.raw.main_kisi_or_ka_hu_filhaal, R.raw.namo_namo,
            R.raw.dilmerinasune, R.raw.haayegarmistreetdancer3dbadshah, R.raw.aud20190301wa002048670, R.raw.kaise_hua, R.raw.teri_mitti_mein, R.raw.khuda_ki_inayat_hai, R.raw.lagdilahoredidownloadwebin, R.raw.first_class, R.raw.koka, R.raw.laung_laachi, R.raw.likhe_jo_khat_tujhe_new_version, R.raw.dhun_lagi, R.raw.ve_maahi,
            R.raw.maa_ka_phone_aaya, R.raw.bhola_hai_bhandari, R.raw.meri_good_morning, R.raw.bol_o_na_zara, R.raw.chashni, R.raw.meradilbhi, R.raw.mere_mehboob_qayamat_hogi, R.raw.chogda_tera, R.raw.dilmerinasune, R.raw.pal_pal_dil_ke_paas, R.raw.yar_teri_yari_ko, R.raw.taaron_ka_chamakta_gehna_new_version, R.raw.bhlavethjhe,
            R.raw.coka_coka, R.raw.ayemerehumsafarfemale, R.raw.ladki_paagal, R.raw.girls_like_you, R.raw.valam_aavo, R.raw.radha_ne_shyam};

    public final Runnable resetFlagTask = new Runnable() {
        @Override
        public void run() {
            if (Home_activity.adSuppressed)
                Home_activity.adSuppressed = false;
        }
    };

    /**
     * Asks for a single permission. The answer arrives in onRequestPermissionsResult with the same
     * request code, and that code picks the assignRingtone type.
     */
    public void requestPermission(String permission, int requestCode) {
        PermissionRequester.requestPermissions(this, new String[]{permission}, requestCode);
    }

    /**
     * Code 100 is the contact picker's result: the chosen contact's display name is read and
     * assignRingtone(100) sets that contact's ringtone. Codes 1 and 2 retry the ringtone and
     * notification cases after checking the storage permission, and any other code is handled as
     * the alarm case 4.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (data != null) {
                selectedUri = data.getData();
                String[] colName = {
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts._ID,};
                // Nothing happens when the result carries no contact URI.
                if (selectedUri == null || getContentResolver() == null) {
                    return;
                }
                Cursor cursor = null;
                // A failing query is swallowed and leaves cursor null, so the method then does
                // nothing.
                try {
                    cursor = getContentResolver().query(selectedUri, colName, null, null, null);
                } catch (Exception e) {
                }
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Column 0 is DISPLAY_NAME, the first entry of colName; it is passed on as
                    // contactName.
                    assignRingtone(100, cursor.getString(0));
                }
            }
        } else if (requestCode == 1) {
            // Without the storage permission the request is made again with the same code, so the
            // flow resumes in onRequestPermissionsResult instead of writing the file now.
            if (PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 1);
            } else {
                assignRingtone(1, null);
            }
        } else if (requestCode == 2) {
            if (PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 2);
            } else {
                assignRingtone(2, null);
            }
        } else {
            if (PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 4);
            } else {
                assignRingtone(4, null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back handling goes to backDispatcher; the back arrow's BackClickListener reaches the
        // same place through onBackPressed.
        backDispatcher.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_ringtone_list);
        showAdMobBanner((FrameLayout) findViewById(R.id.adMobView));
        showAdMobNative((FrameLayout) findViewById(R.id.adMobView1));
        backButton = (ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(new BackClickListener(this));
        ringNames = getResources().getStringArray(R.array.ring_names);
        // Minutes and seconds of the duration in milliseconds, read in UTC so the zone adds no
        // offset. For example 27,500 ms shows as "00:27" and 75,000 ms as "01:15".
        durationFormat = new SimpleDateFormat("mm:ss");
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Each clip is loaded only to read its length in milliseconds. The previous player is
        // released before the next is created, so at most one is open, and the last one stays in
        // mediaPlayer after the loop.
        for (int a = 0; a < rawResources.length; a++) {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            // MediaPlayer.create returns null when the clip cannot be prepared; such a clip gets
            // no row.
            mediaPlayer = MediaPlayer.create(getApplicationContext(), rawResources[a]);
            if (mediaPlayer != null) {
                // The stored name gets a ".mp3" suffix that the rest of the class strips with
                // length() - 4; for example "tune" is stored as "tune.mp3" and shown as "tune".
                currentItem = new RingtoneItem(ringNames[a] + ".mp3", rawResources[a], durationFormat.format(mediaPlayer.getDuration()), backgroundNames[a]);
                ringItems.add(currentItem);
            }
        }
        ringList = (ListView) findViewById(R.id.myring_list);
        adapter = new RingtoneAdapter();
        ringList.setAdapter(adapter);
        ringList.setOnItemClickListener(new ItemClickListener(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Preview state is cleared when the screen is left. The player is stopped and released
        // only while it plays, so a player that exists but is not playing, such as the one
        // onCreate leaves behind, is kept.
        for (int i = 0; i < ringItems.size(); i++)
            (ringItems.get(i)).playing = false;
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // Redraws the rows so that the equalizer and pause icons give way to play icons.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as when the request is cancelled, falls through to the failure
        // toast.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // setType starts at 4, so any granted code other than 1, 2 and 100 sets the alarm.
            // Code 100 instead opens the contact picker, whose result arrives in onActivityResult.
            int setType = 4;
            if (requestCode == 1) {
                setType = 1;
            } else if (requestCode != 2) {
                if (requestCode == 100) {
                    startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 100);
                    return;
                }
            } else {
                setType = 2;
            }
            assignRingtone(setType, null);
            return;
        }
        Toast.makeText(this, "Authorization failed", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!paused) {
            // This is posted 3000 ms after each resume while paused is false. The task only clears
            // Home_activity.adSuppressed.
            handler.postDelayed(resetFlagTask, 3000L);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Copies the clip named by fileName and rawResourceId to external storage, registers the copy
     * with MediaStore and makes it the default sound. setType 1, 2 and 4 equal RingtoneManager's
     * TYPE_RINGTONE, TYPE_NOTIFICATION and TYPE_ALARM, so the final setActualDefaultRingtoneUri
     * call passes it unchanged; 100 sets the picked contact's custom ringtone and returns early.
     * Callers in this class pass only these four values, and the settings button must have set
     * fileName, rawResourceId and currentItem first.
     */
    public void assignRingtone(int setType, String contactName) {
        // The system and picx directories are created when missing. mkdirs results are not
        // checked, so a failure surfaces as an IOException when the copy opens the file.
        File sdcard = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/");
        if (!sdcard.exists()) {
            sdcard.mkdirs();
        }
        File picx = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/" + "/picx");
        if (!picx.exists()) {
            picx.mkdirs();
        }
        File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/" + "/picx", fileName);
        // An existing copy is reused as it is, so each file name is copied only once.
        if (!myFile.exists()) {
            try (InputStream inputStream = getResources().openRawResource(Integer.parseInt((this.rawResourceId)));
                 FileOutputStream fout = new FileOutputStream(myFile)) {
                // Copies 1024 bytes at a time until read reports end of stream with -1; a
                // 2,500-byte clip takes writes of 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fout.write(buffer, 0, read);
                }
                fout.flush();
            } catch (IOException e) {
                // A failed copy leaves no partial file behind and registers nothing.
                e.printStackTrace();
                myFile.delete();
                return;
            }
        }
        // Names the same file as myFile, since File collapses the doubled slashes used above.
        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/picx/" + fileName;
        String data = this.rawResourceId;
        File path = new File(filepath);
        ContentValues values = new ContentValues();
        // values is the row written to MediaStore after the branch; each branch adds its own type
        // flag.
        values.put(MediaStore.MediaColumns.DATA, path.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
        if (setType == 4) {
            values.put(MediaStore.Audio.Media.IS_ALARM, true);
            toastContext = getApplicationContext();
            messageBuilder = new StringBuilder();
            // The toast text is the clip name without its four-character ".mp3" suffix, followed
            // by the resource string for the chosen type.
            messageBuilder.append(currentItem.name.substring(0, currentItem.name.length() - 4));
            messageResId = R.string.ringi_info_setalarmtoast;
        } else if (setType == 100) {
            ContentValues contactValues = new ContentValues();
            contactValues.put(
                    ContactsContract.Contacts.CUSTOM_RINGTONE,
                    path.getPath());

            Cursor c = getContentResolver().query(selectedUri, null,
                    null, null, null);

            String id = null;

            if (c.moveToFirst()) {
                id = c.getString(c
                        .getColumnIndex(ContactsContract.Contacts._ID));
            }
            getContentResolver().update(selectedUri, contactValues,
                    ContactsContract.Contacts._ID + " = " + id, null);
            toastContext = getApplicationContext();
            Toast.makeText(toastContext,
                    fileName.substring(0, fileName.length() - 4)
                            + getText(R.string.ringi_info_setcontact_1), Toast.LENGTH_SHORT)
                    .show();
            return;
        } else if (setType == 1) {
            // For the ringtone, a fuller row with every type flag is built, any row for this path
            // is deleted, and a fresh row is inserted and made the default ringtone at once. The
            // shared code below then finds that row by path, updates it with values and sets the
            // default again.
            ContentValues newValues = new ContentValues();
            newValues.put(MediaStore.MediaColumns.DATA, path.getAbsolutePath());
            newValues.put(MediaStore.MediaColumns.SIZE, path.length());
            newValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            newValues.put(MediaStore.Audio.Media.DURATION, 230);
            newValues.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            newValues.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            newValues.put(MediaStore.Audio.Media.IS_ALARM, true);
            newValues.put(MediaStore.Audio.Media.IS_MUSIC, true);
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(path
                    .getAbsolutePath());
            // replace any existing media entry for this file before inserting it again
            getContentResolver().delete(uri,
                    MediaStore.MediaColumns.DATA + "=\""
                            + path.getAbsolutePath() + "\"", null);
            Uri newUri = getContentResolver().insert(uri, newValues);
            System.out.println("uri==" + uri);
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
            toastContext = getApplicationContext();
            messageBuilder = new StringBuilder();
            messageBuilder.append(currentItem.name.substring(0, currentItem.name.length() - 4));
            messageResId = R.string.ringi_info_setringtoast;
        } else if (setType != 2) {
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
        } else {
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, true);
            toastContext = getApplicationContext();
            messageBuilder = new StringBuilder();
            messageBuilder.append(currentItem.name.substring(0, currentItem.name.length() - 4));
            messageResId = R.string.ringi_info_setnotifitoast;
        }
        // For types 1, 2 and 4 the branch above has set messageBuilder, messageResId and
        // toastContext before they are read here.
        messageBuilder.append(getText(messageResId));
        Toast.makeText(toastContext, messageBuilder.toString(), Toast.LENGTH_SHORT).show();
        // Rows are matched by file path through a bound argument, so the path needs no quoting
        // here.
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(path.getAbsolutePath());

        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(contentUri, null,
                    MediaStore.MediaColumns.DATA + "=?",
                    new String[]{path.getAbsolutePath()}, null);

            if (cursor != null) {
                Uri ringUri = null;
                // An existing row for the path is updated and reused, and a row is inserted only
                // when there is none.
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();

                    // Column 0 of the matched row is taken as its id and appended to contentUri;
                    // an id of "42" gives contentUri followed by "/42".
                    String _id = cursor.getString(0);
                    try {
                        getContentResolver().update(contentUri, values,
                                MediaStore.MediaColumns.DATA + "=?",
                                new String[]{path.getAbsolutePath()});
                    } catch (Exception e) {
                        // A failed update is only logged, and the existing row id is still used.
                        Log.e("exception", e.getMessage());
                    }
                    try {
                        // The method returns if the first column does not parse as a long.
                        ringUri = ContentUris.withAppendedId(contentUri,
                                Long.valueOf(_id));
                    } catch (Exception e) {
                        cursor.close();
                        return;
                    }
                }
                cursor.close();
                // ringUri is null only when no row matched the path, so a row is inserted once per
                // path.
                if (ringUri == null)
                    ringUri = getContentResolver().insert(contentUri, values);
                if (ringUri != null) {

                    if (setType == 100) {
                        values.put(ContactsContract.Contacts.CUSTOM_RINGTONE,
                                ringUri.toString());
                        try {
                            getContentResolver().update(
                                    ContactsContract.Contacts.CONTENT_URI,
                                    values,
                                    ContactsContract.Contacts._ID + " = " + data,
                                    null);
                        } catch (Exception e) {
                            toastContext = getApplicationContext();
                            Toast.makeText(
                                    toastContext,
                                    "successful assinged ringtone "
                                            + currentItem.name.substring(0,
                                            currentItem.name.length() - 4) + " to " + contactName, Toast.LENGTH_LONG);
                        }
                    } else {
                        // setType serves directly as the RingtoneManager type; for example 2 makes
                        // ringUri the default notification sound.
                        RingtoneManager.setActualDefaultRingtoneUri(this, setType, ringUri);
                    }
                }
            }
        }
    }

    /**
     * Sends a tap on the back arrow to the activity's onBackPressed, so both ways back share one
     * handler.
     */
    public class BackClickListener implements View.OnClickListener {
        public final RingtoneListActivity activity;

        public BackClickListener(RingtoneListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            this.activity.onBackPressed();
        }
    }

    /**
     * Caches a row's child views, looked up once when the row is inflated and stored as the view's
     * tag. The constructor argument is not kept.
     */
    public class ViewHolder {
        public EqualizerView equalizerView;
        public ImageView iconView;
        public TextView nameView;
        public TextView timeView;
        public ImageView playButton;
        public ImageView settingButton;

        public ViewHolder(RingtoneListActivity activity) {
        }
    }

    /**
     * A tap on a row stops and releases any preview, clears every playing flag and records that
     * row as currentItem; it starts no playback.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        public final RingtoneListActivity activity;

        public ItemClickListener(RingtoneListActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (activity.mediaPlayer != null) {
                activity.mediaPlayer.stop();
                activity.mediaPlayer.release();
                activity.mediaPlayer = null;
            }
            for (int a = 0; a < activity.ringItems.size(); a++) {
                (activity.ringItems.get(a)).playing = false;
            }
            activity.currentItem = activity.ringItems.get(position);
            activity.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders ringItems. Each row's icons and buttons are bound to its position, and every change
     * to a playing flag is followed by notifyDataSetChanged so the rows redraw from those flags.
     */
    public class RingtoneAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return ringItems.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the RingtoneItem; code here reads ringItems
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"WrongConstant"})
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder in the tag, so findViewById runs only for newly
            // inflated rows.
            if (convertView == null) {
                viewHolder = new ViewHolder(RingtoneListActivity.this);
                convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.ring_tab1_list_item, null);
                viewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_l);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.myring_list_name);
                viewHolder.timeView = (TextView) convertView.findViewById(R.id.myring_list_time);
                viewHolder.playButton = (ImageView) convertView.findViewById(R.id.myring_list_play);
                viewHolder.settingButton = (ImageView) convertView.findViewById(R.id.myring_list_setting);
                viewHolder.equalizerView = (EqualizerView) convertView.findViewById(R.id.equalizer_view);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Binding reads the row into a local, so a redraw leaves currentItem at the row that a
            // click chose last. The click handlers below set it from position.
            RingtoneItem item = ringItems.get(position);
            viewHolder.nameView.setText(item.name.substring(0, item.name.length() - 4));
            viewHolder.nameView.setLinkTextColor(Color.WHITE);
            viewHolder.timeView.setText(item.getDuration());
            // Only the playing flag decides whether the icon or the equalizer shows. Both
            // visibilities are set on every bind because a recycled row still carries the state of
            // the item it showed before.
            if (item.playing) {
                viewHolder.equalizerView.animateBars();
                viewHolder.playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_pause));
                viewHolder.iconView.setVisibility(View.GONE);
                viewHolder.equalizerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.equalizerView.stopBars();
                viewHolder.playButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.equalizerView.setVisibility(View.GONE);
            }

            // Listeners are made anew on every bind and capture position, so a recycled row acts
            // on the item it shows now.
            viewHolder.playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A press on a playing row stops and releases the player; otherwise any old
                    // player is released and this clip starts looping.
                    currentItem = ringItems.get(position);
                    if (currentItem != null) {
                        if (currentItem.playing) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            ringItems.get(position).playing = false;
                            System.out.println("1" + currentItem.playing);
                        } else {
                            if (mediaPlayer != null) {
                                mediaPlayer.stop();
                                mediaPlayer.release();
                                mediaPlayer = null;
                            }

                            mediaPlayer = MediaPlayer.create(getApplicationContext(),
                                    currentItem.resourceId);
                            mediaPlayer.setLooping(true);
                            mediaPlayer.start();
                            ringItems.get(position).playing = true;
                        }
                    }
                    // The flags are then rebuilt from the player itself: all are cleared, and this
                    // row alone is marked when the player is actually running, so at most one row
                    // shows the pause icon.
                    for (int i = 0; i < ringItems.size(); i++) {
                        (ringItems.get(i)).playing = false;
                    }
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        ringItems.get(position).playing = true;
                    }
                    adapter.notifyDataSetChanged();
                    if (playStarted == 0) {
                        playStarted = 1;
                    }
                }
            });


            viewHolder.settingButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // Stores the choice in fields because assignRingtone may run later from a
                    // permission or activity result, after this listener has returned.
                    currentItem = RingtoneListActivity.this.ringItems.get(position);
                    fileName = currentItem.name;
                    rawResourceId = String.valueOf(currentItem.resourceId);

                    // A full-screen translucent dialog offers the choices; a touch outside it
                    // closes it.
                    final Dialog dialog = new Dialog(RingtoneListActivity.this, android.R.style.Theme_Translucent);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.set_ringtone_layout);
                    ImageView dialogBack = (ImageView) dialog.findViewById(R.id.imgback);

                    // Clears every row's playing flag; mediaPlayer itself is left as it is.
                    for (int a = 0; a < ringItems.size(); a++) {
                        (ringItems.get(a)).playing = false;
                    }

                    dialogBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    LinearLayout setphone = (LinearLayout) dialog
                            .findViewById(R.id.ring_info_phone);
                    setphone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Below API level 23 the storage permission is granted at install, so
                            // the ringtone is set at once. Otherwise a missing grant sends request
                            // code 1 and the work resumes in onRequestPermissionsResult. The
                            // dialog closes in every case.
                            if (Build.VERSION.SDK_INT < 23) {
                                assignRingtone(1, null);
                            } else if (PermissionChecker.checkSelfPermission(RingtoneListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 1);
                            } else {
                                assignRingtone(1, null);
                            }
                            dialog.dismiss();
                        }
                    });
                    LinearLayout setnotifi = (LinearLayout) dialog
                            .findViewById(R.id.ring_info_notifill);
                    setnotifi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same flow with type and request code 2 for the notification sound.
                            if (Build.VERSION.SDK_INT < 23) {
                                assignRingtone(2, null);
                            } else if (PermissionChecker.checkSelfPermission(RingtoneListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
                            } else {
                                assignRingtone(2, null);
                            }
                            dialog.dismiss();
                        }
                    });
                    LinearLayout setalerm = (LinearLayout) dialog
                            .findViewById(R.id.ring_info_alerm);
                    setalerm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same flow with type and request code 4 for the alarm sound.
                            if (Build.VERSION.SDK_INT < 23) {
                                assignRingtone(4, null);
                            } else if (PermissionChecker.checkSelfPermission(RingtoneListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 4);
                            } else {
                                assignRingtone(4, null);
                            }
                            dialog.dismiss();
                        }
                    });
                    LinearLayout setcontact = (LinearLayout) dialog
                            .findViewById(R.id.ring_caller);
                    setcontact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Build.VERSION.SDK_INT < 23) {
                                pickActivity = RingtoneListActivity.this;
                                pickIntent = new Intent("android.intent.action.PICK",
                                        ContactsContract.Contacts.CONTENT_URI);
                            } else {
                                if (PermissionChecker.checkSelfPermission(RingtoneListActivity.this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                                    requestPermission(Manifest.permission.READ_CONTACTS, 100);
                                    dialog.dismiss();

                                } else {
                                    pickActivity = RingtoneListActivity.this;
                                    pickIntent = new Intent("android.intent.action.PICK",
                                            ContactsContract.Contacts.CONTENT_URI);
                                }
                            }
                            RingtoneListActivity.this.pickActivity.startActivityForResult(RingtoneListActivity.this.pickIntent, 100);
                            dialog.dismiss();
                        }

                    });
                    // replaces the contact picker listener set just above
                    setcontact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The contact choice opens SetCardActivity with no extras and then
                            // closes the dialog.
                            Intent intent = new Intent(RingtoneListActivity.this.getApplicationContext(), SetCardActivity.class);
                            RingtoneListActivity.this.startActivity(intent);
                            dialog.dismiss();
                        }

                    });
                    dialog.show();

                }
            });

            return convertView;
        }
    }

    public interface ActivityHost {
    }
}
