// Stand-in for Play Core 1.x's ReviewManager (minified e.f.b.d.a.g.c_2). There is no store here: the
// review request succeeds and the review flow completes without showing anything.
package e.f.b.d.a.g;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.review.ReviewInfo;

import e.f.b.d.a.i.n;
import e.f.b.d.a.i.r;

public class c_2 {
    public c_2(Context context) {
    }

    public r<ReviewInfo> requestReviewFlow() {
        n<ReviewInfo> source = new n<>();
        source.setResult(new ReviewInfo());
        return source.a;
    }

    public r<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        n<Void> source = new n<>();
        source.setResult(null);
        return source.a;
    }
}
