/*
 * Handles the dialog choice that skips the image download. It stores image_dialog_counter as true,
 * shows the lblDownloadImagesPackageAlert label as a long toast and opens GameLevelActivity for
 * the fragment's selected game, without starting any download.
 */
package app.scramble;

import android.content.DialogInterface;
import android.content.Intent;

import app.util2.AppUtil;
import com.seltavik.ld.lang.activity.GameLevelActivity;
import com.seltavik.ld.lang.fragment.GamePhoneFragment;

public class ImageDownloadNoticeListener implements DialogInterface.OnClickListener {
    public final GamePhoneFragment fragment;

    public ImageDownloadNoticeListener(GamePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The preference is committed synchronously before the toast and the navigation.
        fragment.prefsEditor = fragment.prefs.edit();
        fragment.prefsEditor.putBoolean("image_dialog_counter", true);
        fragment.prefsEditor.commit();
        AppUtil.showLongToast(fragment.getActivity(), fragment.strings.get("lblDownloadImagesPackageAlert"));
        Intent intent = new Intent(fragment.getActivity(), GameLevelActivity.class);
        intent.putExtra("selGame", fragment.selectedGame);
        fragment.startActivity(intent);
    }
}
