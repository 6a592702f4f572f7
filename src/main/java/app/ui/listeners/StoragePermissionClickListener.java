/*
 * Dialog button handler for WordsActivity that asks the system for read and write external storage
 * permission on the activity's behalf.
 */
package app.ui.listeners;

import android.Manifest;
import android.content.DialogInterface;

import com.seltavik.ld.lang.activity.WordsActivity;

import androidx.core.app.ActivityCompat;

public class StoragePermissionClickListener implements DialogInterface.OnClickListener {


    public final WordsActivity activity;

    public StoragePermissionClickListener(WordsActivity wordsActivity) {
        this.activity = wordsActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Both permissions are requested together; the activity's permission result callback
        // receives request code 707 and must match it to handle the answer.
        ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},
                707);
    }
}
