/*
 * Lists bundled raw sounds with their lengths, plays one preview at a time, and registers a chosen
 * sound as the ringtone, notification sound, alarm sound or a contact's ringtone. onCreate builds
 * ringtoneItems by briefly opening each raw resource in a MediaPlayer to read its duration.
 * RingAdapter then draws rows from that list, and its play and settings buttons drive the one
 * shared player mp and the selection fields ringtoneItem, fileName and rawResourceId. The settings
 * dialog either calls applyRingtone at once or first requests storage permission. In that case
 * onRequestPermissionsResult or onActivityResult maps the request code back to a type.
 * applyRingtone relies on those selection fields being set by a settings click beforehand: it
 * copies the raw sound to external storage, writes a media store row, shows a toast and sets a
 * system default.
 */
package com.ixralio.ringtonemaker.setcallertune.SongActivity;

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

import unnamed.BaseActivity;
import unnamed.PermissionChecker;
import unnamed.PermissionRequester;
import unnamed.RingtoneItem;

/**
 * Extends BaseActivity, which supplies backDispatcher, showAdMobBanner and showAdMobNative, since
 * none of them is declared here.
 */
public class NewRingtoneListActivity extends BaseActivity {

    /**
     * Created in onCreate after ringtoneItems is filled. Click handlers call notifyDataSetChanged
     * on it after changing playing flags.
     */
    public NewRingtoneListActivity.RingAdapter adapter;
    public ImageView back;
    public Context context;
    /**
     * Loaded in onCreate from R.array.ring_names1 and read by the same index as ringres, with
     * ".mp3" appended to each name.
     */
    public String[] ringNames;
    public ListView listView;

    public RingtoneItem ringtoneItem;
    /**
     * Holds 31 entries that all name the same image. Only the first ringres.length entries are
     * read, as the fourth RingtoneItem argument.
     */
    public String[] wallp = {"bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg",
            "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg", "bg1.jpg"};
    /**
     * The only player in the activity, shared by the duration probe in onCreate, play clicks, row
     * clicks, onPause and onDestroy. Each of them stops or releases the current player and sets
     * the field to null before replacing it, so at most one player is alive.
     */
    public MediaPlayer mp;

    public Intent intent;
    /**
     * Raw resource id of the selected sound, kept as a decimal string and turned back into an int
     * by Integer.parseInt in applyRingtone.
     */
    public String rawResourceId;
    /**
     * Name of the selected item, ".mp3" included. It is the file name under the picx directory,
     * and with its last four characters cut off it appears in the contact toast.
     */
    public String fileName;
    /**
     * Contact URI returned by the picker. The type 100 branch of applyRingtone queries and updates
     * this same URI.
     */
    public Uri selectedUri;
    /**
     * toastContext, messageBuilder and messageResId are filled by one branch of applyRingtone and
     * read after the branches to build the confirmation toast.
     */
    public Context toastContext;
    public StringBuilder messageBuilder;
    public int messageResId;

    /**
     * Set to this in the caller click handler just before startActivityForResult is called on it.
     */
    public NewRingtoneListActivity activity;

    /**
     * Static, so it is shared by every instance. The first play click sets it to 1 and nothing in
     * this class sets it back.
     */
    public static int playClicked = 0;

    /**
     * Read only by onResume, where true skips posting resetFlagTask.
     */
    public boolean paused = false;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * resetFlagTask runs on that thread.
     */
    public final Handler handler = new Handler();
    /**
     * Backs the list. Each position indexes this list, not ringres, once any probe has been
     * skipped.
     */
    public ArrayList<RingtoneItem> ringtoneItems = new ArrayList<>();

    /**
     * Only requestCode picks the branch; resultCode is never read. Code 100 is the contact picker,
     * 1 is ringtone and 2 is notification, and any other code falls through to alarm (type 4).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (data != null) {
                this.selectedUri = data.getData();
                Cursor cursor = null;
                // These two column names are the projection, so the cursor returns exactly these
                // columns in this order.
                String[] colName = {"display_name", "_id"};
                if (!(this.selectedUri == null || getContentResolver() == null)) {
                    try {
                        cursor = getContentResolver().query(this.selectedUri, colName, null, null, null);
                    } catch (Exception e) {
                    }
                    // Columns follow colName, so column 0 is display_name and column 1 is _id, and
                    // the display name becomes applyRingtone's name. If the query threw, cursor
                    // stays null and the pick is ignored.
                    if (cursor != null && cursor.getCount() > 0) {
                        cursor.moveToFirst();
                        applyRingtone(100, cursor.getString(0));
                    }
                }
            }
        } else if (requestCode == 1) {
            // Permission is checked again before applying. If it is still missing, the same
            // request code is used again, so the grant returns through onRequestPermissionsResult
            // and maps back to type 1.
            if (PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 1);
            } else {
                applyRingtone(1, null);
            }
        } else if (requestCode == 2) {
            if (PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 2);
            } else {
                applyRingtone(2, null);
            }
        } else if (PermissionChecker.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 4);
        } else {
            applyRingtone(4, null);
        }
    }

    /**
     * The on-screen back button also ends up here through BackClickListener, so both paths share
     * the base class's back handling.
     */
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView or the call throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_new_ringtone_list);

        // The banner and the native ad each go into their own FrameLayout from the content view.
        // They must come after setContentView, or findViewById returns null.
        showAdMobBanner((FrameLayout) findViewById(R.id.adMobView));
        showAdMobNative((FrameLayout) findViewById(R.id.adMobView1));

        this.back = findViewById(R.id.back1);
        findViewById(R.id.back1).setOnClickListener(new BackClickListener(this));
        // Must be loaded before the loop below, which reads ringNames[i] for every i in ringres.
        ringNames = getResources().getStringArray(R.array.ring_names1);

        // Minutes and seconds of a millisecond count, read in UTC so the zone adds no offset.
        // 28500 ms gives "00:28", and 75000 ms gives "01:15".
        durationFormat = new SimpleDateFormat("mm:ss");
        durationFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        // Indexes ringNames and wallp by the same i, so both arrays need at least ringres.length
        // (20) entries.
        for (int i = 0; i < this.ringres.length; i++) {
            if (this.mp != null) {
                this.mp.release();
                this.mp = null;
            }
            // create returns null when the resource can't be prepared. That item is then left out,
            // and list positions stop lining up with indexes into ringNames, ringres and wallp.
            // Each player here exists only to read a duration, and the previous one is released
            // first so at most one is held.
            this.mp = MediaPlayer.create(getApplicationContext(), this.ringres[i]);
            if (this.mp != null) {
                // The name gets ".mp3" appended, and later code removes the last four characters
                // to show the title. The duration is formatted once here and stored as text.
                this.ringtoneItem = new RingtoneItem(this.ringNames[i] + ".mp3", this.ringres[i], durationFormat.format(this.mp.getDuration()), this.wallp[i]);
                this.ringtoneItems.add(this.ringtoneItem);
            }
        }
        // The adapter is attached only after ringtoneItems is complete, so its first getCount
        // already sees every probed sound.
        this.listView = findViewById(R.id.myring_list1);
        this.adapter = new NewRingtoneListActivity.RingAdapter();
        this.listView.setAdapter(this.adapter);
        // A tap on the row body only selects an item. Playback starts from the row's own play
        // button.
        this.listView.setOnItemClickListener(new NewRingtoneListActivity.ItemClickListener(this));


    }

    /**
     * After onCreate, mp still holds the last duration probe, and onPause releases mp only while
     * it plays. This is therefore where an idle probe or preview player is finally released.
     */
    public void onDestroy() {
        super.onDestroy();
        if (this.mp != null) {
            this.mp.stop();
            this.mp.release();
            this.mp = null;
        }
    }

    /**
     * Every playing flag is cleared, so the redraw at the end stops all equalizers and shows play
     * icons. mp is stopped and released only when it is playing; an idle player stays until the
     * next replacement or onDestroy.
     */
    public void onPause() {
        super.onPause();
        for (int i = 0; i < this.ringtoneItems.size(); i++) {
            this.ringtoneItems.get(i).playing = false;
        }
        if (this.mp != null && this.mp.isPlaying()) {
            this.mp.stop();
            this.mp.release();
            this.mp = null;
        }
        this.adapter.notifyDataSetChanged();
    }

    @SuppressLint({"WrongConstant"})
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array means the request was interrupted and is treated as a refusal.
        if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "Authorization failed", Toast.LENGTH_LONG).show();
            return;
        }
        int type = 1;
        if (requestCode != 1) {
            if (requestCode != 2) {
                type = requestCode != 100 ? 4 : 0;
            } else {
                type = 2;
            }
        }
        if (type == 0) {
            // The picker result returns to onActivityResult under code 100, where the contact's
            // display name is read.
            startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.Contacts.CONTENT_URI), 100);
            return;
        }
        applyRingtone(type, null);
    }

    public void onResume() {
        super.onResume();
        // Three seconds after each resume, resetFlagTask runs unless paused is set. Each resume
        // posts it again.
        if (!this.paused) {
            this.handler.postDelayed(this.resetFlagTask, 3000);
        }
    }

    /**
     * Only calls super; mp is left as onPause left it.
     */
    public void onStop() {
        super.onStop();
    }

    /**
     * Wraps one permission into the array form. The outcome comes back through
     * onRequestPermissionsResult with the same requestCode.
     */
    public void requestPermission(String permission, int requestCode) {
        PermissionRequester.requestPermissions(this, new String[]{permission}, requestCode);
    }

    /**
     * A tap on the row stops and releases any preview, clears every playing flag, and makes the
     * tapped row the selected ringtoneItem without starting playback.
     */
    public class ItemClickListener implements AdapterView.OnItemClickListener {
        /**
         * Stored, but onItemClick reaches the activity through the outer instance instead.
         */
        public final NewRingtoneListActivity activity;

        public ItemClickListener(NewRingtoneListActivity ringListActivity) {
            this.activity = ringListActivity;
        }

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (NewRingtoneListActivity.this.mp != null) {
                NewRingtoneListActivity.this.mp.stop();
                NewRingtoneListActivity.this.mp.release();
                NewRingtoneListActivity.this.mp = null;
            }
            for (int i = 0; i < NewRingtoneListActivity.this.ringtoneItems.size(); i++) {
                NewRingtoneListActivity.this.ringtoneItems.get(i).playing = false;
            }
            // position comes from the ListView and indexes ringtoneItems, which has exactly
            // getCount() entries.
            NewRingtoneListActivity.this.ringtoneItem = NewRingtoneListActivity.this.ringtoneItems.get(position);
            NewRingtoneListActivity.this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Routes the back icon's click to the activity's onBackPressed.
     */
    public class BackClickListener implements View.OnClickListener  {
        public final NewRingtoneListActivity activity;

        public BackClickListener(NewRingtoneListActivity ringListActivity) {
            this.activity = ringListActivity;
        }

        public void onClick(View view) {
            this.activity.onBackPressed();
        }
    }

    /**
     * Each row comes from ringtoneItems at the same position. getItem returns the position itself
     * as a boxed Integer, not the RingtoneItem, so callers must index ringtoneItems themselves.
     */
    public class RingAdapter extends BaseAdapter {
        public int getCount() {
            return NewRingtoneListActivity.this.ringtoneItems.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressLint({"WrongConstant"})
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder(NewRingtoneListActivity.this);
                // Inflating with a null parent drops the root element's layout params, and the
                // ListView then gives the row default params.
                convertView = LayoutInflater.from(NewRingtoneListActivity.this.getApplicationContext()).inflate(R.layout.ring_tab1_list_item, null);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_l);
                viewHolder.title = (TextView) convertView.findViewById(R.id.myring_list_name);
                viewHolder.duration = (TextView) convertView.findViewById(R.id.myring_list_time);
                viewHolder.play = convertView.findViewById(R.id.myring_list_play);
                viewHolder.setting = convertView.findViewById(R.id.myring_list_setting);
                viewHolder.equalizerView = convertView.findViewById(R.id.equalizer_view);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Drawing a row reads it into a local, so a redraw leaves the shared ringtoneItem field
            // at the row that a click chose last. Every click handler below sets it from
            // ringtoneItems.get(position).
            RingtoneItem item = NewRingtoneListActivity.this.ringtoneItems.get(position);
            // Every name built in onCreate ends in ".mp3", so cutting four characters leaves the
            // bare title; for example "Ring 1.mp3" becomes "Ring 1".
            viewHolder.title.setText(item.name.substring(0, item.name.length() - 4));
            viewHolder.title.setLinkTextColor(Color.WHITE);
            viewHolder.duration.setText(item.getDuration());
            // The playing flag alone decides the look: pause icon and moving equalizer, or play
            // icon and image.
            if (item.playing) {
                viewHolder.equalizerView.animateBars();
                viewHolder.play.setImageDrawable(NewRingtoneListActivity.this.getResources().getDrawable(R.drawable.ic_pause));
                // While a row plays, the equalizer takes the place of the icon.
                viewHolder.imageView.setVisibility(View.GONE);
                viewHolder.equalizerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.equalizerView.stopBars();
                viewHolder.play.setImageDrawable(NewRingtoneListActivity.this.getResources().getDrawable(R.drawable.ic_play));
                viewHolder.imageView.setVisibility(View.VISIBLE);
                viewHolder.equalizerView.setVisibility(View.GONE);
            }
            // Toggles the preview for this row while keeping at most one player alive.
            viewHolder.play.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NewRingtoneListActivity.this.ringtoneItem = NewRingtoneListActivity.this.ringtoneItems.get(position);
                    if (NewRingtoneListActivity.this.ringtoneItem != null) {
                        // The row already plays, so its player is stopped, released and cleared,
                        // and the row's flag is reset.
                        if (NewRingtoneListActivity.this.ringtoneItem.playing) {
                            NewRingtoneListActivity.this.mp.stop();
                            NewRingtoneListActivity.this.mp.release();
                            NewRingtoneListActivity.this.mp = null;
                            NewRingtoneListActivity.this.ringtoneItems.get(position).playing = false;
                            System.out.println("1" + NewRingtoneListActivity.this.ringtoneItem.playing);
                        } else {
                            if (NewRingtoneListActivity.this.mp != null) {
                                NewRingtoneListActivity.this.mp.stop();
                                NewRingtoneListActivity.this.mp.release();
                                NewRingtoneListActivity.this.mp = null;
                            }
                            // Any earlier player was released just above, and the new one loops
                            // the row's raw resource until it is stopped.
                            NewRingtoneListActivity.this.mp = MediaPlayer.create(NewRingtoneListActivity.this.getApplicationContext(), NewRingtoneListActivity.this.ringtoneItem.resourceId);
                            NewRingtoneListActivity.this.mp.setLooping(true);
                            NewRingtoneListActivity.this.mp.start();
                            NewRingtoneListActivity.this.ringtoneItems.get(position).playing = true;
                        }
                    }
                    // After the toggle, every flag is cleared and only the clicked row is marked
                    // again, and only if mp exists and is playing. For example, tapping a playing
                    // row sets mp to null, so no row stays marked. Tapping an idle row starts mp,
                    // so exactly that row is marked.
                    for (int i = 0; i < NewRingtoneListActivity.this.ringtoneItems.size(); i++) {
                        NewRingtoneListActivity.this.ringtoneItems.get(i).playing = false;
                    }
                    if (NewRingtoneListActivity.this.mp != null && NewRingtoneListActivity.this.mp.isPlaying()) {
                        NewRingtoneListActivity.this.ringtoneItems.get(position).playing = true;
                    }
                    // The redraw brings every row's icon and equalizer in line with the flags just
                    // set.
                    NewRingtoneListActivity.this.adapter.notifyDataSetChanged();
                    if (NewRingtoneListActivity.playClicked == 0) {
                        NewRingtoneListActivity.playClicked = 1;
                    }
                }
            });
            // Records the selection that applyRingtone needs (ringtoneItem, fileName and
            // rawResourceId) and then opens the choice dialog. It clears the flags but does not
            // stop mp or redraw.
            viewHolder.setting.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    NewRingtoneListActivity.this.ringtoneItem = NewRingtoneListActivity.this.ringtoneItems.get(position);
                    fileName = NewRingtoneListActivity.this.ringtoneItem.name;
                    rawResourceId = String.valueOf(NewRingtoneListActivity.this.ringtoneItem.resourceId);
                    for (int i = 0; i < NewRingtoneListActivity.this.ringtoneItems.size(); i++) {
                        NewRingtoneListActivity.this.ringtoneItems.get(i).playing = false;
                    }
                    // Translucent full-screen dialog whose window background is replaced with
                    // R.color.trans below. Because a tap outside cancels it, the user can leave
                    // without choosing.
                    final Dialog dialog = new Dialog(NewRingtoneListActivity.this, android.R.style.Theme_Translucent);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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
                            // Below API 23, permissions are granted at install, so the ringtone is
                            // applied at once. Otherwise a missing storage grant is requested with
                            // code 1, and the grant leads back to type 1 through
                            // onRequestPermissionsResult. The dialog closes either way.
                            if (Build.VERSION.SDK_INT < 23) {
                                applyRingtone(1, null);
                            } else if (PermissionChecker.checkSelfPermission(NewRingtoneListActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 1);
                            } else {
                                applyRingtone(1, null);
                            }
                            dialog.dismiss();
                        }
                    });
                    ((LinearLayout) dialog.findViewById(R.id.ring_info_notifill)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Same flow as the phone option, with code and type 2 for the
                            // notification sound.
                            if (Build.VERSION.SDK_INT < 23) {
                                applyRingtone(2, null);
                            } else if (PermissionChecker.checkSelfPermission(NewRingtoneListActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 2);
                            } else {
                                applyRingtone(2, null);
                            }
                            dialog.dismiss();
                        }
                    });
                    ((LinearLayout) dialog.findViewById(R.id.ring_info_alerm)).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View view) {
                            // Same flow with code and type 4 for the alarm sound.
                            if (Build.VERSION.SDK_INT < 23) {
                                applyRingtone(4, null);
                            } else if (PermissionChecker.checkSelfPermission(NewRingtoneListActivity.this, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                                requestPermission("android.permission.WRITE_EXTERNAL_STORAGE", 4);
                            } else {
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
                            } else if (PermissionChecker.checkSelfPermission(NewRingtoneListActivity.this, "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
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
                        // Opens SetCardActivity with no extras, so that screen does not receive
                        // the sound selected here.
                        public void onClick(View view) {
                            startActivity(new Intent(getApplicationContext(), SetCardActivity.class));
                            dialog.dismiss();
                        }
                    });
                    // Shown only after every listener is attached, so the first tap already
                    // reaches the handlers set last.
                    dialog.show();
                }
            });
            return convertView;
        }
    }

    /**
     * Caches the six views of one inflated row; getView fills it once and stores it as the view
     * tag.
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

    /**
     * Declares no members.
     */
    public interface RingtoneCallback {
    }

    /**
     * Type 1, 2 and 4 match RingtoneManager.TYPE_RINGTONE, TYPE_NOTIFICATION and TYPE_ALARM, so
     * they can be passed straight to setActualDefaultRingtoneUri at the end. Type 100 sets the
     * picked contact's ringtone instead. fileName and rawResourceId must be set by a settings
     * click first, and types 1, 2 and 4 also read ringtoneItem for the toast.
     */
    public void applyRingtone(int type, String name) {
        // The return value of mkdirs is not checked, so a directory that could not be created
        // shows up only later, when the file is opened.
        File sdcard = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/");
        if (!sdcard.exists()) {
            sdcard.mkdirs();
        }
        // java.io.File drops the repeated slash, so this is the same directory as the
        // "/system/picx/" path built below.
        File picx = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/" + "/picx");
        if (!picx.exists()) {
            picx.mkdirs();
        }
        File myFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/" + "/picx", this.fileName);
        // Copy the raw resource out to external storage once
        if (!myFile.exists()) {
            // The copy runs only when the file is missing, so a sound picked again reuses the copy
            // already on disk. Both streams close on every exit from the try.
            try (InputStream inputStream = getResources().openRawResource(Integer.parseInt(this.rawResourceId));
                 FileOutputStream fileOutputStream = new FileOutputStream(myFile)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    // read returns -1 at the end of the stream, and the check also stops on 0, so
                    // no empty writes happen.
                    int read = inputStream.read(buffer);
                    if (read <= 0) {
                        break;
                    }
                    fileOutputStream.write(buffer, 0, read);
                }
                fileOutputStream.flush();
            } catch (IOException e) {
                // A failed copy leaves no partial file behind and registers nothing.
                e.printStackTrace();
                myFile.delete();
                return;
            }
        }

        // Resolves to the same file as myFile, which is what the media store row and the contact
        // record will point to.
        String filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/system/picx/" + this.fileName;
        // Holds the raw resource id string. It is used only as the _id in the contact update
        // further down.
        String data = this.rawResourceId;
        File path = new File(filepath);
        ContentValues values = new ContentValues();
        // These shared values start with the path and the audio type. The alarm and notification
        // branches add their flag, and the values are then used for the update or insert after the
        // branches.
        values.put("_data", path.getAbsolutePath());
        values.put("mime_type", "audio/*");
        if (type == 4) {
            values.put("is_alarm", true);
            this.toastContext = getApplicationContext();
            this.messageBuilder = new StringBuilder();
            this.messageBuilder.append(this.ringtoneItem.name.substring(0, this.ringtoneItem.name.length() - 4));
            this.messageResId = R.string.ringi_info_setalarmtoast;
        } else if (type == 100) {
            ContentValues contactValues = new ContentValues();
            contactValues.put("custom_ringtone", path.getPath());
            Cursor cursor = getContentResolver().query(this.selectedUri, null, null, null, null);
            String id = null;
            // When the contact query returns no row, id stays null and the selection string
            // becomes "_id = null".
            if (cursor.moveToFirst()) {
                id = cursor.getString(cursor.getColumnIndex("_id"));
            }
            getContentResolver().update(this.selectedUri, contactValues, "_id = " + id, null);
            this.toastContext = getApplicationContext();
            Toast.makeText(this.toastContext, this.fileName.substring(0, this.fileName.length() - 4)
                    + getText(R.string.ringi_info_setcontact_1), Toast.LENGTH_SHORT).show();
            return;
        } else if (type == 1) {
            ContentValues newValues = new ContentValues();
            newValues.put("_data", path.getAbsolutePath());
            newValues.put("_size", path.length());
            newValues.put("mime_type", "audio/*");
            newValues.put("duration", 230);
            newValues.put("is_ringtone", true);
            newValues.put("is_notification", true);
            newValues.put("is_alarm", true);
            newValues.put("is_music", true);
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(path.getAbsolutePath());
            // Removing any row with the same _data before inserting keeps repeated picks of one
            // sound from piling up duplicate media store rows.
            getContentResolver().delete(uri, "_data=?", new String[]{path.getAbsolutePath()});
            Uri newUri = getContentResolver().insert(uri, newValues);
            System.out.println("uri==" + uri);
            // The new row becomes the default ringtone at once.
            RingtoneManager.setActualDefaultRingtoneUri(this, RingtoneManager.TYPE_RINGTONE, newUri);
            this.toastContext = getApplicationContext();
            this.messageBuilder = new StringBuilder();
            this.messageBuilder.append(this.ringtoneItem.name.substring(0, this.ringtoneItem.name.length() - 4));
            this.messageResId = R.string.ringi_info_setringtoast;
        } else if (type == 2) {
            values.put("is_notification", true);
            this.toastContext = getApplicationContext();
            this.messageBuilder = new StringBuilder();
            this.messageBuilder.append(this.ringtoneItem.name.substring(0, this.ringtoneItem.name.length() - 4));
            this.messageResId = R.string.ringi_info_setnotifitoast;
        } else {
            values.put("is_ringtone", true);
        }
        // messageBuilder and messageResId are fields filled in by the branch above. The toast
        // shows the title without ".mp3" followed by the chosen confirmation string.
        this.messageBuilder.append(getText(this.messageResId));
        Toast.makeText(this.toastContext, this.messageBuilder.toString(), Toast.LENGTH_SHORT).show();
        // getContentUriForPath picks the external or internal audio table based on whether the
        // path lies under external storage, and here it always lies there.
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(path.getAbsolutePath());
        if (getContentResolver() != null) {
            // Looks for a row already pointing at this file, so that its flags are updated instead
            // of a second row being inserted.
            Cursor cursor = getContentResolver().query(contentUri, null, "_data=?", new String[]{path.getAbsolutePath()}, null);
            Uri ringUri;
            Uri existingUri = null;
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    // Column 0 is read as the row id and parsed as a long below. A value that does
                    // not parse closes the cursor and returns without setting any default.
                    String id = cursor.getString(0);
                    try {
                        // The flags for the chosen type are written onto the existing row. A
                        // failure here is only logged, and the code goes on to build the row URI.
                        getContentResolver().update(contentUri, values, "_data=?", new String[]{path.getAbsolutePath()});
                    } catch (Exception e) {
                        Log.e("exception", e.getMessage());
                    }
                    try {
                        existingUri = ContentUris.withAppendedId(contentUri, Long.parseLong(id));
                    } catch (Exception e) {
                        cursor.close();
                        return;
                    }
                }
                cursor.close();
                // A row is inserted only when none was found, and its URI is the one made default
                // below.
                ringUri = existingUri != null ? existingUri : getContentResolver().insert(contentUri, values);
            } else {
                ringUri = null;
            }
            if (ringUri != null) {
                if (type == 100) {
                    values.put("custom_ringtone", ringUri.toString());
                    try {
                        getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, values, "_id = " + data, null);
                        return;
                    } catch (Exception e) {
                        this.toastContext = getApplicationContext();
                        Toast.makeText(this.toastContext, "successful assinged ringtone "
                                + this.ringtoneItem.name.substring(0, this.ringtoneItem.name.length() - 4) + " to " + name, Toast.LENGTH_LONG);
                        return;
                    }
                }
                // type is passed as the RingtoneManager type. For example, type 2 sets the default
                // notification sound to ringUri. For type 1 this repeats the default already set
                // in its branch, now with the URI found or inserted here.
                RingtoneManager.setActualDefaultRingtoneUri(this, type, ringUri);
            }
        }
    }

    /**
     * Clears Home_activity's static adSuppressed flag when it is set.
     */
    public final Runnable resetFlagTask = new Runnable() {
        // Runs three seconds after each resume, through the handler posting in onResume.
        public void run() {
            if (Home_activity.adSuppressed) {
                Home_activity.adSuppressed = false;
            }
        }
    };
    /**
     * Order pairs each sound with ringNames and wallp at the same index.
     */
    public int[] ringres = new int[]{R.raw.ring1, R.raw.ring2, R.raw.ring3, R.raw.ring4, R.raw.ring5, R.raw.ring6, R.raw.ring7, R.raw.ring8, R.raw.ring9, R.raw.ring10, R.raw.ring11, R.raw.ring12, R.raw.ring13, R.raw.ring14, R.raw.ring15, R.raw.ring16, R.raw.ring17, R.raw.ring18, R.raw.ring19, R.raw.ring20};
    /**
     * Created and set to UTC in onCreate before the probe loop formats any duration with it.
     */
    public SimpleDateFormat durationFormat;
}
