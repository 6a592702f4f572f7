/*
 * Handles the positive choice of the image-package dialog in GamePhoneFragment. After dismissing
 * the dialog it either shows a no-connection toast or starts DownloadPackageService with isImage
 * set and opens GameLevelActivity for the selected game. The image_dialog_counter preference
 * records which case applied: true when the download starts from idle, false when a download or
 * extraction was already running, in which case the static downloadAllowed flag is also set.
 */
package app.scramble;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import app.util2.AppUtil;
import com.seltavik.ld.lang.activity.DownloadPackageService;
import com.seltavik.ld.lang.activity.GameLevelActivity;
import com.seltavik.ld.lang.fragment.GamePhoneFragment;

public class ImageDownloadDialogListener implements DialogInterface.OnClickListener {
    public final GamePhoneFragment fragment;

    public ImageDownloadDialogListener(GamePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        if ((AppUtil.isDownloadActive(fragment.getActivity())) || (AppUtil.isExtracting(fragment.getActivity())) || (!AppUtil.isOnline(fragment.getActivity()))) {

            // Being offline always ends here, with a toast and nothing started.
            if (!AppUtil.isOnline(fragment.getActivity())) {
                Context context = fragment.getContext();
                AppUtil.showLongToast(context, fragment.strings.get("msgInternetErrorAlert"));
                return;
            } else if ((!AppUtil.isDownloadActive(fragment.getActivity())) && (!AppUtil.isExtracting(fragment.getActivity()))) {
                Context context = fragment.getContext();
                AppUtil.showLongToast(context, fragment.strings.get("msgInternetErrorAlert"));
                return;
            } else {
                // Reached when online while a download or extraction is already in progress. The
                // service is still started and the game level still opened.
                Intent intent = new Intent(fragment.getActivity(), DownloadPackageService.class);
                intent.putExtra("isImage", true);
                fragment.getActivity().startService(intent);
                intent = new Intent(fragment.getActivity(), GameLevelActivity.class);
                intent.putExtra("selGame", fragment.selectedGame);
                fragment.startActivity(intent);
                // commit writes synchronously, so both flags are stored before the handler
                // returns.
                fragment.prefsEditor = fragment.prefs.edit();
                GamePhoneFragment.downloadAllowed = true;
                fragment.prefsEditor.putBoolean("image_dialog_counter", false);
                fragment.prefsEditor.commit();
            }
        }
        else {
            // Reached when online with no download or extraction running.
            Intent intent = new Intent(fragment.getActivity(), DownloadPackageService.class);
            intent.putExtra("isImage", true);
            fragment.getActivity().startService(intent);
            intent = new Intent(fragment.getActivity(), GameLevelActivity.class);
            intent.putExtra("selGame", fragment.selectedGame);
            fragment.startActivity(intent);
            fragment.prefsEditor = fragment.prefs.edit();
            fragment.prefsEditor.putBoolean("image_dialog_counter", true);
            fragment.prefsEditor.commit();
        }
    }
}
