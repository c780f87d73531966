/*
 * Opens the current photo's source page in another app. It builds one explicit VIEW intent for
 * each activity that can handle the url, leaving out this app's own activities, and shows them in
 * a system chooser.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class OpenImageClickListener implements View.OnClickListener {
    final PhotoPageFragment fragment;
    OpenImageClickListener(PhotoPageFragment frag) {
        this.fragment = frag;
    }
    @Override
    public void onClick(View view) {
        PackageManager manager = fragment.getActivity().getPackageManager();
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fragment.getSourceUrl(fragment.index)));
        // Flag 0 means every matching activity is listed, not only the default ones.
        List<ResolveInfo> info = manager.queryIntentActivities(browserIntent, 0);
        List<Intent> targetShareIntents = new ArrayList<>();
        for (ResolveInfo resolveInfo : info) {
            // Uses contains, not equals. A package whose name is a substring of this app's package
            // name is also skipped: "com.a" would be dropped when this app is "com.a.b".
            if (!fragment.getContext().getPackageName().contains(resolveInfo.activityInfo.packageName)){
                Intent targeted = new Intent(Intent.ACTION_VIEW, browserIntent.getData());
                targeted.setPackage(resolveInfo.activityInfo.packageName);
                targeted.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                targetShareIntents.add(targeted);
            }
        }
        // The last targeted intent becomes the chooser's main intent. The remaining ones go in
        // EXTRA_INITIAL_INTENTS, so each app appears once.
        Intent chooserIntent = Intent.createChooser(targetShareIntents.remove(targetShareIntents.size() - 1), "Open image");
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetShareIntents.toArray(new Parcelable[0]));
        fragment.startActivity(chooserIntent);
    }
}
