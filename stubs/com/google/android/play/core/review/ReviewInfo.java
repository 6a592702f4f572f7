// Stand-in for Play Core 1.x's ReviewInfo: the token of a granted review request, handed from
// requestReviewFlow to launchReviewFlow (e.f.b.d.a.g.c_2).
package com.google.android.play.core.review;

public class ReviewInfo {
}
