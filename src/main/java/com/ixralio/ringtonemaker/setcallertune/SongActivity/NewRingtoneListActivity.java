package com.ixralio.ringtonemaker.setcallertune.SongActivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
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

import unnamed.BaseActivity;
import unnamed.PermissionChecker;
import unnamed.PermissionRequester;
import unnamed.RingtoneItem;

public class NewRingtoneListActivity extends BaseActivity {

    public NewRingtoneListActivity.RingAdapter adapter;
    public ImageView back;
    public Context context;
    public String[] items;
    public ListView listView;

    public RingtoneItem ringtoneItem;
    /**
     * Matched to ringres by index. This array has 31 entries and ringres has 20, so only the first
     * 20 are used.
     */
    public String[] wallp = {"bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg"};
    public MediaPlayer mp;

    public Intent intent;
    public String rawResourceId;
    public String fileName;
    public Uri uri;
    public Context context1;
    public StringBuilder stringBuilder;
    public int text;

    public NewRingtoneListActivity activity;

    /**
     * Static, so it is shared by all instances of this activity.
     */
    public static int playClicked = 0;

    public boolean isPulseStopped = false;
    public final Handler ballpulsehandler = new Handler();
    /**
     * Backs the adapter, so a list position is an index into this list.
     */
    public ArrayList<RingtoneItem> ringtoneItems = new ArrayList();

    /**
     * Request code 100 is the contact picker. Codes 1 and 2, and any other code, check storage
     * access again and then apply the selected tone as ringtone, notification or alarm (4). A
     * cancelled pick normally comes back with no data intent, so nothing is applied.
     */
    public void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == 100) {
            if (intent != null) {
                this.uri = intent.getData();
                Cursor cursor = null;
                String[] strArr = {"display_name", "_id"};
                if (!(this.uri == null || getContentResolver() == null)) {
                    try {
                        cursor = getContentResolver().query(this.uri, strArr, null, null, null);
                    } catch (Exception e) {
                    }
                    // Columns follow strArr, so column 0 is display_name and column 1 is _id, and
                    // the display name becomes applyRingtone's name. If the query threw, cursor
                    // stays null and the pick is ignored.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        String str = ringtoneItem.name;
                        String string = cursor.getString(1);
                        applyRingtone(100, cursor.getString(0));
                    }
                }
            }
        } else if (i == 1) {
            if (PermissionChecker.checkSelfPermission((Context) this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 1);
            } else {
                String str2 = ringtoneItem.name;
                applyRingtone(1, null);
            }
        } else if (i == 2) {
            if (PermissionChecker.checkSelfPermission((Context) this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 2);
            } else {
                String str3 = ringtoneItem.name;
                applyRingtone(2, null);
            }
        } else if (PermissionChecker.checkSelfPermission((Context) this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
            requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 4);
        } else {
            String str4 = ringtoneItem.name;
            applyRingtone(4, null);
        }
    }

    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView or the call
        // throws.
        requestWindowFeature(1);
        setContentView((int) R.layout.activity_new_ringtone_list);

        showAdMobBanner((FrameLayout) findViewById(R.id.adMobView));
        showAdMobNative((FrameLayout) findViewById(R.id.adMobView1));

        this.back = findViewById(R.id.back1);
        findViewById(R.id.back1).setOnClickListener(new BackClickListener(this));
        context = context;
        items = getResources().getStringArray(R.array.ring_names1);

        RingtoneCallback ringtonemarker = (RingtoneCallback) context;
        // Minutes and seconds of a millisecond count, read in UTC so the zone adds no offset.
        // 28500 ms gives "00:28", and 75000 ms gives "01:15".
        simpleDateFormat = new SimpleDateFormat("mm:ss");
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Indexes items and wallp by the same i2, so both arrays need at least ringres.length (20)
        // entries.
        for (int i2 = 0; i2 < this.ringres.length; i2++) {
            if (this.mp != null) {
                this.mp.release();
                this.mp = null;
            }
            MediaPlayer mp = new MediaPlayer();
            this.mp = mp;
            // create returns null when the resource can't be prepared. That item is then left out,
            // and list positions stop lining up with indexes into items, ringres and wallp. Each
            // player here exists only to read a duration, and the previous one and the unused one
            // above are released first so at most one is held.
            mp.release();
            this.mp = MediaPlayer.create(getApplicationContext(), this.ringres[i2]);
            if (this.mp != null) {
                // Title is the resource name plus ".mp3", for example "Bell" becomes "Bell.mp3".
                // Every place that shows a title strips its last four characters, so the suffix
                // has to stay.
                this.ringtoneItem = new RingtoneItem(new StringBuilder().append(this.items[i2]).append(".mp3").toString(), this.ringres[i2], simpleDateFormat.format(Integer.valueOf(this.mp.getDuration())), this.wallp[i2]);
                this.ringtoneItems.add(this.ringtoneItem);
            }
        }
        this.listView = findViewById(R.id.myring_list1);
        this.adapter = new NewRingtoneListActivity.RingAdapter();
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new NewRingtoneListActivity.ItemClickListener(this));


    }

    /**
     * Frees whatever player is still held when the activity goes away.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.mp != null) {
            this.mp.stop();
            this.mp.release();
            this.mp = null;
        }
    }

    public void onPause() {
        super.onPause();
        for (int i2 = 0; i2 < this.ringtoneItems.size(); i2++) {
            this.ringtoneItems.get(i2).playing = false;
        }
        // The player is released only if it is still playing. A stopped one is released later by
        // onDestroy or the next tap.
        if (this.mp != null && this.mp.isPlaying()) {
            this.mp.stop();
            this.mp.release();
            this.mp = null;
        }
        // The adapter is created in onCreate, so it exists by the time any pause happens.
        // Redrawing after clearing the flags puts the play icon back on every row.
        this.adapter.notifyDataSetChanged();
    }

    @SuppressLint({"WrongConstant"})
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        super.onRequestPermissionsResult(i, strArr, iArr);
        // 0 is PackageManager.PERMISSION_GRANTED. An empty result array means the request was
        // interrupted and is treated as a refusal.
        if (iArr.length <= 0 || iArr[0] != 0) {
            // 1 is Toast.LENGTH_LONG. The 0 used elsewhere is LENGTH_SHORT.
            Toast.makeText(this, "Authorization failed", 1).show();
            return;
        }
        // Maps the permission request code to the tone type: 1 stays 1 (ringtone), 2 becomes 2
        // (notification), 100 becomes 0 (open the contact picker), and any other code becomes 4
        // (alarm). These match RingtoneManager.TYPE_RINGTONE, TYPE_NOTIFICATION and TYPE_ALARM,
        // which applyRingtone passes on to setActualDefaultRingtoneUri.
        int i2 = 1;
        if (i != 1) {
            if (i != 2) {
                i2 = i != 100 ? 4 : 0;
            } else {
                i2 = 2;
            }
        }
        if (i2 == 0) {
            // For the contacts permission, granting leads straight to the contact picker. Its
            // result comes back to onActivityResult under code 100.
            startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 100);
            return;
        }
        String str = this.ringtoneItem.name;
        applyRingtone(i2, null);
    }

    public void onResume() {
        super.onResume();
        // Three seconds after each resume, ballpulse runs unless isPulseStopped is set. Each
        // resume posts it again.
        if (!this.isPulseStopped) {
            this.ballpulsehandler.postDelayed(this.ballpulse, 3000);
        }
    }

    public void onStop() {
        super.onStop();
    }

    public void requestPermission(String str, int i) {
        PermissionRequester.requestPermissions((Activity) this, PermissionRequester.shouldShowRationale((Activity) this, str) ? new String[]{str} : new String[]{str}, i);
    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {
        public final NewRingtoneListActivity activity;

        public ItemClickListener(NewRingtoneListActivity ringListActivity) {
            this.activity = ringListActivity;
        }

        public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
            // A plain row tap stops any preview and records the selection. It starts no playback.
            if (NewRingtoneListActivity.this.mp != null) {
                NewRingtoneListActivity.this.mp.stop();
                NewRingtoneListActivity.this.mp.release();
                NewRingtoneListActivity.this.mp = null;
            }
            for (int i2 = 0; i2 < NewRingtoneListActivity.this.ringtoneItems.size(); i2++) {
                NewRingtoneListActivity.this.ringtoneItems.get(i2).playing = false;
            }
            NewRingtoneListActivity.this.ringtoneItem = NewRingtoneListActivity.this.ringtoneItems.get(i);
            NewRingtoneListActivity.this.adapter.notifyDataSetChanged();
        }
    }

    public class BackClickListener implements View.OnClickListener  {
        public final NewRingtoneListActivity activity;

        public BackClickListener(NewRingtoneListActivity ringListActivity) {
            this.activity = ringListActivity;
        }

        public void onClick(View view) {
            this.activity.onBackPressed();
        }
    }

    public class RingAdapter extends BaseAdapter {
        public int getCount() {
            return NewRingtoneListActivity.this.ringtoneItems.size();
        }

        /**
         * Returns the position rather than the RingtoneItem, so callers use ringtoneItems
         * directly.
         */
        public Object getItem(int i) {
            return Integer.valueOf(i);
        }

        public long getItemId(int i) {
            return (long) i;
        }

        @SuppressLint({"WrongConstant"})
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A recycled row keeps its ViewHolder as the tag, which skips the findViewById
            // lookups.
            if (view == null) {
                viewHolder = new ViewHolder(NewRingtoneListActivity.this);
                view = LayoutInflater.from(NewRingtoneListActivity.this.getApplicationContext()).inflate(R.layout.ring_tab1_list_item, null);
                viewHolder.imageView = (ImageView) view.findViewById(R.id.iv_l);
                viewHolder.title = (TextView) view.findViewById(R.id.myring_list_name);
                viewHolder.duration = (TextView) view.findViewById(R.id.myring_list_time);
                viewHolder.play = view.findViewById(R.id.myring_list_play);
                viewHolder.setting = view.findViewById(R.id.myring_list_setting);
                viewHolder.equalizerView = view.findViewById(R.id.equalizer_view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Drawing a row reads it into a local, so a redraw leaves the shared ringtoneItem field
            // at the row that a click chose last. Every click handler below sets it from
            // ringtoneItems.get(i).
            RingtoneItem item = NewRingtoneListActivity.this.ringtoneItems.get(i);
            viewHolder.title.setText(item.name.substring(0, item.name.length() - 4));
            viewHolder.title.setLinkTextColor(-1);
            viewHolder.duration.setText(item.getDuration());
            if (item.playing) {
                viewHolder.equalizerView.animateBars();
                viewHolder.play.setImageDrawable(NewRingtoneListActivity.this.getResources().getDrawable(R.drawable.ic_pause));
                // 8 is View.GONE and 0 is View.VISIBLE. While a row plays, the equalizer takes the
                // place of the icon.
                viewHolder.imageView.setVisibility(8);
                viewHolder.equalizerView.setVisibility(0);
            } else {
                viewHolder.equalizerView.stopBars();
                viewHolder.play.setImageDrawable(NewRingtoneListActivity.this.getResources().getDrawable(R.drawable.ic_play));
                viewHolder.imageView.setVisibility(0);
                viewHolder.equalizerView.setVisibility(8);
            }
            viewHolder.play.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NewRingtoneListActivity.this.ringtoneItem = NewRingtoneListActivity.this.ringtoneItems.get(i);
                    if (NewRingtoneListActivity.this.ringtoneItem != null) {
                        if (NewRingtoneListActivity.this.ringtoneItem.playing) {
                            // Reaching here means this row's flag is set, and a flag is only set
                            // while mp is playing, so mp is non-null.
                            NewRingtoneListActivity.this.mp.stop();
                            NewRingtoneListActivity.this.mp.release();
                            NewRingtoneListActivity.this.mp = null;
                            NewRingtoneListActivity.this.ringtoneItems.get(i).playing = false;
                            System.out.println("1" + NewRingtoneListActivity.this.ringtoneItem.playing);
                        } else {
                            // The old player is stopped and released before a new one is created,
                            // so two previews never overlap.
                            if (NewRingtoneListActivity.this.mp != null) {
                                NewRingtoneListActivity.this.mp.stop();
                                NewRingtoneListActivity.this.mp.release();
                                NewRingtoneListActivity.this.mp = null;
                            }
                            NewRingtoneListActivity.this.mp = MediaPlayer.create(NewRingtoneListActivity.this.getApplicationContext(), NewRingtoneListActivity.this.ringtoneItem.resourceId);
                            // Looping keeps the preview running until the row is tapped again,
                            // another row is chosen, or the activity pauses.
                            NewRingtoneListActivity.this.mp.setLooping(true);
                            NewRingtoneListActivity.this.mp.start();
                            NewRingtoneListActivity.this.ringtoneItems.get(i).playing = true;
                        }
                    }
                    // Clears every flag and then marks the tapped row only if the player is really
                    // running. This keeps the flags matching the player, so at most one row shows
                    // as playing.
                    for (int i = 0; i < NewRingtoneListActivity.this.ringtoneItems.size(); i++) {
                        NewRingtoneListActivity.this.ringtoneItems.get(i).playing = false;
                    }
                    if (NewRingtoneListActivity.this.mp != null && NewRingtoneListActivity.this.mp.isPlaying()) {
                        NewRingtoneListActivity.this.ringtoneItems.get(i).playing = true;
                    }
                    NewRingtoneListActivity.this.adapter.notifyDataSetChanged();
                    // playClicked is static, so the first tap is remembered for every instance
                    // within the same process.
                    if (NewRingtoneListActivity.playClicked == 0) {
                        NewRingtoneListActivity.playClicked = 1;
                    }
                }
            });
            viewHolder.setting.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // applyRingtone reads fileName and rawResourceId, so these fields must be set
                    // here before any of the dialog actions, and before the permission and picker
                    // callbacks that reach applyRingtone later.
                    NewRingtoneListActivity.this.ringtoneItem = NewRingtoneListActivity.this.ringtoneItems.get(i);
                    fileName = NewRingtoneListActivity.this.ringtoneItem.name;
                    rawResourceId = String.valueOf(NewRingtoneListActivity.this.ringtoneItem.resourceId);
                    // Only the flags are cleared here, so rows show the play icon the next time
                    // the list is redrawn.
                    for (int i = 0; i < NewRingtoneListActivity.this.ringtoneItems.size(); i++) {
                        NewRingtoneListActivity.this.ringtoneItems.get(i).playing = false;
                    }
                    final Dialog dialog = new Dialog(NewRingtoneListActivity.this, 16973840);
                    // Same no-title feature, again requested before the dialog's content is set.
                    dialog.requestWindowFeature(1);
                    dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setContentView(R.layout.set_ringtone_layout);
                    ((ImageView) dialog.findViewById(R.id.imgback)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    ((LinearLayout) dialog.findViewById(R.id.ring_info_phone)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (Build.VERSION.SDK_INT < 23) {
                                String str = NewRingtoneListActivity.this.ringtoneItem.name;
                                applyRingtone(1, null);
                            } else if (PermissionChecker.checkSelfPermission(NewRingtoneListActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 1);
                            } else {
                                String str2 = NewRingtoneListActivity.this.ringtoneItem.name;
                                applyRingtone(1, null);
                            }
                            dialog.dismiss();
                        }
                    });
                    ((LinearLayout) dialog.findViewById(R.id.ring_info_notifill)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (Build.VERSION.SDK_INT < 23) {
                                String str = NewRingtoneListActivity.this.ringtoneItem.name;
                                applyRingtone(2, null);
                            } else if (PermissionChecker.checkSelfPermission(NewRingtoneListActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 2);
                            } else {
                                String str2 = NewRingtoneListActivity.this.ringtoneItem.name;
                                applyRingtone(2, null);
                            }
                            dialog.dismiss();
                        }
                    });
                    ((LinearLayout) dialog.findViewById(R.id.ring_info_alerm)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (Build.VERSION.SDK_INT < 23) {
                                String str = NewRingtoneListActivity.this.ringtoneItem.name;
                                applyRingtone(4, null);
                            } else if (PermissionChecker.checkSelfPermission(NewRingtoneListActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 4);
                            } else {
                                String str2 = NewRingtoneListActivity.this.ringtoneItem.name;
                                applyRingtone(4, null);
                            }
                            dialog.dismiss();
                        }
                    });
                    ((LinearLayout) dialog.findViewById(R.id.ring_caller)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            if (Build.VERSION.SDK_INT < 23) {
                                NewRingtoneListActivity.this.activity = NewRingtoneListActivity.this;
                                intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                            } else if (PermissionChecker.checkSelfPermission(NewRingtoneListActivity.this, "android.permission.READ_CONTACTS") != 0) {
                                requestPermission("android.permission.READ_CONTACTS", 100);
                                dialog.dismiss();
                            } else {
                                NewRingtoneListActivity.this.activity = NewRingtoneListActivity.this;
                                intent = new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI);
                            }
                            activity.startActivityForResult(intent, 100);
                            dialog.dismiss();

                        }
                    });

                    // Replaces the contact picker listener set just above
                    ((LinearLayout) dialog.findViewById(R.id.ring_caller)).setOnClickListener(new View.OnClickListener() {
                        // The contact-picker path above no longer runs from this row. This
                        // listener opens SetCardActivity instead.
                        public void onClick(View view) {
                            startActivity(new Intent(getApplicationContext(), SetCardActivity.class));
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
            return view;
        }
    }

    /**
     * Holds one row's views so a recycled row can be filled without looking them up again.
     */
    public class ViewHolder {
        public TextView duration;
        public EqualizerView equalizerView;
        public ImageView imageView;
        public ImageView play;
        public ImageView setting;
        public TextView title;

        public ViewHolder(NewRingtoneListActivity activity) {
        }
    }

    public interface RingtoneCallback {
    }

    public void applyRingtone(int type, String name) {
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The double slash from "/system/" + "/picx" is collapsed by java.io.File, so this is the
        // same directory as the "/system/picx/" path built below.
        File file2 = new File(new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/system/").append("/picx").toString());
        if (!file2.exists()) {
            file2.mkdirs();
        }
        // The copy is named by item title, so items with the same title share one file. A file
        // that already exists is reused and not copied again.
        File file3 = new File(new StringBuilder().append(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/system/").append("/picx").toString(), this.fileName);
        // Copy the raw resource out to external storage once
        if (!file3.exists()) {
            // rawResourceId holds the resource id as decimal text, so it is parsed back to an int
            // here.
            try (InputStream openRawResource = getResources().openRawResource(Integer.parseInt(this.rawResourceId));
                 FileOutputStream fileOutputStream = new FileOutputStream(file3)) {
                byte[] bArr = new byte[1024];
                while (true) {
                    int read = openRawResource.read(bArr);
                    // read returns -1 at end of stream, so any result of zero or less stops the
                    // copy.
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(bArr, 0, read);
                }
                fileOutputStream.flush();
                fileOutputStream.close();
                openRawResource.close();
            } catch (IOException e) {
                // A failed copy leaves no partial file behind and registers nothing.
                e.printStackTrace();
                file3.delete();
                return;
            }
        }

        StringBuilder pathBuilder = new StringBuilder();
        pathBuilder.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        pathBuilder.append("/system/picx/");
        pathBuilder.append(this.fileName);
        String str3 = pathBuilder.toString();
        String str4 = this.rawResourceId;
        File file4 = new File(str3);
        ContentValues contentValues = new ContentValues();
        contentValues.put("_data", file4.getAbsolutePath());
        contentValues.put("mime_type", "audio/*");
        Boolean valueOf = Boolean.valueOf(true);
        // Each type sets its own MediaStore flag and the toast text. The contact case (100)
        // returns before the shared MediaStore steps below.
        if (type == 4) {
            contentValues.put("is_alarm", valueOf);
            this.context1 = getApplicationContext();
            this.stringBuilder = new StringBuilder();
            StringBuilder stringBuilder2 = this.stringBuilder;
            String toString = this.ringtoneItem.name;
            stringBuilder2.append(toString.substring(0, toString.length() - 4));
            this.text = R.string.ringi_info_setalarmtoast;
        } else if (type == 100) {
            ContentValues contentValues2 = new ContentValues();
            String uri = file4.getPath().toString();
            contentValues2.put("custom_ringtone", uri);
            // Looks up the picked contact's _id. If the cursor is empty the selection becomes "_id
            // = null", which matches no row.
            Cursor query = getContentResolver().query(this.uri, null, null, null, null);
            if (query.moveToFirst()) {
                uri = query.getString(query.getColumnIndex("_id"));
            } else {
                uri = null;
            }
            getContentResolver().update(this.uri, contentValues2, "_id = " + String.valueOf(uri), null);
            this.context1 = getApplicationContext();
            StringBuilder stringBuilder3 = new StringBuilder();
            stringBuilder3.append(this.fileName.substring(0, this.fileName.length() - 4));
            stringBuilder3.append(getText(R.string.ringi_info_setcontact_1));
            Toast.makeText(this.context1, stringBuilder3.toString(), 0).show();
            return;
        } else if (type == 1) {
            Uri uri2;
            String absolutePath;
            file4 = new File(str3);
            ContentValues contentValues3 = new ContentValues();
            contentValues3.put("_data", file4.getAbsolutePath());
            contentValues3.put("_size", file4.length());
            contentValues3.put("mime_type", "audio/*");
            contentValues3.put("duration", Integer.valueOf(230));
            contentValues3.put("is_ringtone", valueOf);
            contentValues3.put("is_notification", valueOf);
            contentValues3.put("is_alarm", valueOf);
            contentValues3.put("is_music", valueOf);
            absolutePath = file4.getAbsolutePath();
            uri2 = Uri.parse(str3);
            Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(file4.getAbsolutePath());
            // Removes any earlier MediaStore row for the same path, so the insert below creates a
            // single fresh row.
            getContentResolver().delete(contentUriForPath, "_data=?", new String[]{file4.getAbsolutePath()});
            uri2 = getContentResolver().insert(contentUriForPath, contentValues3);
            System.out.println("uri==" + contentUriForPath);
            // 1 is RingtoneManager.TYPE_RINGTONE, so the new row becomes the default ringtone at
            // once.
            RingtoneManager.setActualDefaultRingtoneUri(this, 1, uri2);
            this.context1 = getApplicationContext();
            this.stringBuilder = new StringBuilder();
            StringBuilder stringBuilder4 = this.stringBuilder;
            String toString2 = this.ringtoneItem.name;
            stringBuilder4.append(toString2.substring(0, toString2.length() - 4));
            this.text = R.string.ringi_info_setringtoast;
        } else if (type == 2) {
            contentValues.put("is_notification", valueOf);
            this.context1 = getApplicationContext();
            this.stringBuilder = new StringBuilder();
            StringBuilder stringBuilder5 = this.stringBuilder;
            String toString3 = this.ringtoneItem.name;
            stringBuilder5.append(toString3.substring(0, toString3.length() - 4));
            this.text = R.string.ringi_info_setnotifitoast;
        } else {
            contentValues.put("is_ringtone", valueOf);
        }
        // stringBuilder and text are fields filled in by the branch above. The toast shows the
        // title without ".mp3" followed by the chosen confirmation string.
        this.stringBuilder.append(getText(this.text));
        Toast.makeText(this.context1, this.stringBuilder.toString(), 0).show();
        Uri contentUriForPath = MediaStore.Audio.Media.getContentUriForPath(file4.getAbsolutePath());
        if (getContentResolver() != null) {
            Cursor query = getContentResolver().query(contentUriForPath, null, "_data=?", new String[]{file4.getAbsolutePath()}, null);
            Uri insert;
            Uri withAppendedId = null;
            if (query != null) {
                // If a row for this file already exists, its flags are updated first. Column 0 is
                // then read as its id, and a value that isn't a number ends the call here.
                if (query.getCount() > 0) {
                    query.moveToFirst();
                    String string = query.getString(0);
                    try {
                        getContentResolver().update(contentUriForPath, contentValues, "_data=?", new String[]{file4.getAbsolutePath()});
                    } catch (Exception e2) {
                        Log.e("exception", e2.getMessage());
                    }
                    try {
                        long parseLong = Long.parseLong(string);
                        withAppendedId = ContentUris.withAppendedId(contentUriForPath, parseLong);
                    } catch (Exception e3) {
                        query.close();
                        return;
                    }
                }
                query.close();
                // A row is inserted only when none was found, and its URI is the one made default
                // below.
                insert = withAppendedId != null ? withAppendedId : getContentResolver().insert(contentUriForPath, contentValues);
            } else {
                insert = null;
            }
            if (insert != null) {
                if (type == 100) {
                    contentValues.put("custom_ringtone", insert.toString());
                    try {
                        getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, contentValues, "_id = " + str4, null);
                        return;
                    } catch (Exception e4) {
                        this.context1 = getApplicationContext();
                        Context context = this.context1;
                        StringBuilder stringBuilder7 = new StringBuilder();
                        stringBuilder7.append("successful assinged ringtone ");
                        String toString4 = this.ringtoneItem.name;
                        stringBuilder7.append(toString4.substring(0, toString4.length() - 4));
                        stringBuilder7.append(" to ");
                        stringBuilder7.append(name);
                        Toast.makeText(context, stringBuilder7.toString(), 1);
                        return;
                    }
                }
                // type must be one of RingtoneManager's 1, 2 or 4 for this call.
                RingtoneManager.setActualDefaultRingtoneUri(this, type, insert);
            }
        }
    }

    /**
     * Clears Home_activity's static adSuppressed flag when it is set.
     */
    public final Runnable ballpulse = new Runnable() {
        public void run() {
            if (Home_activity.adSuppressed) {
                Home_activity.adSuppressed = false;
            }
        }
    };
    /**
     * Order pairs each sound with items and wallp at the same index.
     */
    public int[] ringres = new int[]{R.raw.ring1, R.raw.ring2, R.raw.ring3, R.raw.ring4, R.raw.ring5, R.raw.ring6, R.raw.ring7, R.raw.ring8, R.raw.ring9, R.raw.ring10, R.raw.ring11, R.raw.ring12, R.raw.ring13, R.raw.ring14, R.raw.ring15, R.raw.ring16, R.raw.ring17, R.raw.ring18, R.raw.ring19, R.raw.ring20};
    public SimpleDateFormat simpleDateFormat;
}
