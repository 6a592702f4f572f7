/*
 * Stateless static helpers that bundle common append-and-output sequences. They build strings with
 * StringBuilder or +, append values to a caller's builder and then print or display the result,
 * set drawables from resource ids, and fill SparseArray and LinkedHashMap entries. Helpers that
 * take a StringBuilder append to it in place, so the caller's builder keeps the added text after
 * the call. The int given to the sized variants is only the builder's starting capacity and never
 * limits the result.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.method.ScrollingMovementMethod;
import android.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import d.a0.y;

import app.database.WordQueries;
import app.util2.TargetLanguageStore;
import app.ads.callbacks.jo;
import app.ads.callbacks.y02;
import e.f.e.o.d.b;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import androidx.appcompat.content.res.AppCompatResources;

public class TextUtils2 {

	public static StringBuilder concatFive(String s1, String s2, String s3, String s4, String s5) {
		StringBuilder sb = new StringBuilder();
		sb.append(s1); sb.append(s2); sb.append(s3); sb.append(s4); sb.append(s5);
		return sb;
	}

	/**
	 * Returns a new, empty, untyped HashMap.
	 */
	public static HashMap newHashMap() {
		ArrayList tempObj = new ArrayList();
		return new HashMap();
	}

	/**
	 * The tag is prefix followed by value, so ("idx=", 3) gives "idx=3"; the tag and condition are
	 * then passed to y.p.
	 */
	public static void logConditional(int initialSize, String prefix, int value, boolean condition) {
		String tag = new StringBuilder(initialSize).append(prefix).append(value).toString();
		y.p(condition, tag);
	}

	/**
	 * Drawables are loaded through AppCompatResources from the activity's base context, which also
	 * resolves vector drawables on older platform versions.
	 */
	public static void setButtonBackgroundRes(Activity activity, int resId, Button button) {
		button.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), resId));
	}

	public static void setImageDrawableRes(Activity activity, int resId, ImageView imageView) {
		imageView.setImageDrawable(AppCompatResources.getDrawable(activity.getBaseContext(), resId));
	}

	public static void setTextViewBackgroundRes(Activity activity, int resId, TextView textView) {
		textView.setBackground(AppCompatResources.getDrawable(activity.getBaseContext(), resId));
	}

	/**
	 * Appends the stored int, or defValue when key is absent, to sb and prints the whole builder.
	 * For example, sb "count=" with no stored value and defValue 0 prints "count=0".
	 */
	public static void appendPrefInt(SharedPreferences prefs, String key, int defValue, StringBuilder sb, PrintStream ps) {
		sb.append(prefs.getInt(key, defValue));
		ps.println(sb.toString());
	}

	public static void appendPrefString(SharedPreferences prefs, String key, String defValue, StringBuilder sb, PrintStream ps) {
		sb.append(prefs.getString(key, defValue));
		ps.println(sb.toString());
	}

	/**
	 * y.Y1 runs first with tag and throwable; the returned RemoteException carries no message and
	 * no cause.
	 */
	public static RemoteException createRemoteException(String tag, Throwable throwable) {
		y.Y1(tag, throwable);
		return new RemoteException();
	}

	/**
	 * The string arguments cross over: item2 is stored under key2 and item1 under key3. When keys
	 * coincide the later put wins, so key3 overrides key2, which overrides key1.
	 */
	public static void putSparseLists(SparseArray sparseArray, int key1, List list1, String item2, int key2, String item1, int key3) {
		sparseArray.put(key1, list1);
		sparseArray.put(key2, Collections.singletonList(item2));
		sparseArray.put(key3, Collections.singletonList(item1));
	}

	public static void printStringInt(String prefix, int value, PrintStream ps) {
		ps.println(prefix + value);
	}

	/**
	 * Each entry is an immutable single-element list; adding to it throws
	 * UnsupportedOperationException.
	 */
	public static void putSingletonLists(String item1, SparseArray sparseArray, int key1, String item2, int key2, String item3, int key3, String item4, int key4) {
		sparseArray.put(key1, Collections.singletonList(item1));
		sparseArray.put(key2, Collections.singletonList(item2));
		sparseArray.put(key3, Collections.singletonList(item3));
		sparseArray.put(key4, Collections.singletonList(item4));
	}

	/**
	 * Replaces any existing value at key with the pair (item1, item2).
	 */
	public static void putPair(String item1, String item2, SparseArray sparseArray, int key) {
		sparseArray.put(key, new Pair(item1, item2));
	}

	/**
	 * Only value2 is stored, under key, after both jo.V1 calls return; value1 and callback1 go
	 * only to jo.V1 and are not kept. Re-putting an existing key keeps its original insertion
	 * position.
	 */
	public static void validateAndPut(String value1, String name1, y02 callback1, String name2, LinkedHashMap linkedHashMap, String key, y02 value2) {
		jo.V1(value1, name1);
		jo.V1(callback1, name2);
		linkedHashMap.put(key, value2);
	}

	/**
	 * messageSink receives the two strings joined with +, so a null part appears as "null".
	 */
	public static void sendConcatenated(String item1, String item2, b messageSink) {
		messageSink.b(item1 + item2);
	}

	public static void printConcatenated(String item1, String item2, PrintStream ps) {
		ps.println(item1 + item2);
	}

	/**
	 * Writes the builder's full contents into textView, not just value.
	 */
	public static void setTextAppendedInt(StringBuilder sb, int value, TextView textView) {
		sb.append(value);
		textView.setText(sb.toString());
	}

	public static void printAppendedInt(StringBuilder sb, int value, PrintStream ps) {
		sb.append(value);
		ps.println(sb.toString());
	}

	public static void setTextAppendedIntString(StringBuilder sb, int value, String suffix, TextView textView) {
		sb.append(value);
		sb.append(suffix);
		textView.setText(sb.toString());
	}

	/**
	 * Makes textView scroll its own content, then returns the dialog's view with viewId, or null
	 * if the dialog has no such view.
	 */
	public static View findScrollingDialogView(TextView textView, Dialog dialog, int viewId) {
		textView.setMovementMethod(new ScrollingMovementMethod());
		return dialog.findViewById(viewId);
	}

	public static void appendWithChar(StringBuilder sb, String prefix, char c, String suffix) {
		sb.append(prefix);
		sb.append(c);
		sb.append(suffix);
	}

	public static void appendWithLong(StringBuilder sb, String prefix, long value, String suffix) {
		sb.append(prefix);
		sb.append(value);
		sb.append(suffix);
	}

	public static void printAppended(StringBuilder sb, String text, PrintStream ps) {
		sb.append(text);
		ps.println(sb.toString());
	}

	public static void setTextAppendedStrings(StringBuilder sb, String str1, String str2, TextView textView) {
		sb.append(str1);
		sb.append(str2);
		textView.setText(sb.toString());
	}

	public static void appendThree(StringBuilder sb, String s1, String s2, String s3) {
		sb.append(s1);
		sb.append(s2);
		sb.append(s3);
	}

	public static void appendFour(StringBuilder sb, String s1, String s2, String s3, String s4) {
		sb.append(s1);
		sb.append(s2);
		sb.append(s3);
		sb.append(s4);
	}

	/**
	 * Computes (value - subtractor) * multiplier + offset, so (5, 1, 2, 3) gives 4 * 2 + 3 = 11.
	 */
	public static float scaleOffset(float value, float subtractor, float multiplier, float offset) {
		return (value - subtractor) * multiplier + offset;
	}

	public static void printListSize(ArrayList list, StringBuilder sb, PrintStream ps) {
		sb.append(list.size());
		ps.println(sb.toString());
	}

	/**
	 * Uses integer math from left to right: a * b first, then truncating division, then + d. For
	 * example, (7, 3, 2, 1) gives 21 / 2 = 10, plus 1 = 11. A c of 0 throws ArithmeticException,
	 * and a * b can overflow int before the division.
	 */
	public static int scaleInt(int a, int b, int c, int d) {
		return a * b / c + d;
	}

	/**
	 * Reads the int preference (defValue when absent), turns it into a name through
	 * wordQueries.upperKeyTypeName, and returns whether targetLanguageStore has a record for that
	 * name.
	 */
	public static boolean prefMatches(SharedPreferences prefs, String key, int defValue, WordQueries wordQueries, TargetLanguageStore targetLanguageStore) {
		return targetLanguageStore.hasRecord(wordQueries.upperKeyTypeName(prefs.getInt(key, defValue)));
	}

	public static String concatThree(int initialSize, String s1, String s2) {
		return new StringBuilder(initialSize).append(s1).append(s2).toString();
	}

	/**
	 * The parcel is recycled once its binder is read, so the caller must not use it afterwards.
	 */
	public static e.f.b.b.f.a readBinderInterface(Parcel parcel) {
		e.f.b.b.f.a wrapper = e.f.b.b.f.a.a_2.U(parcel.readStrongBinder());
		parcel.recycle();
		return wrapper;
	}

	public static String concatThreeSized(int initialSize, String s1, String s2, String s3) {
		return new StringBuilder(initialSize).append(s1).append(s2).append(s3).toString();
	}

	public static String concatIntSized(int initialSize, String prefix, int value) {
		return new StringBuilder(initialSize).append(prefix).append(value).toString();
	}

	public static String concatFourSized(int initialSize, String s1, String s2, String s3, String s4) {
		return new StringBuilder(initialSize).append(s1).append(s2).append(s3).append(s4).toString();
	}

	public static String concatIntStringSized(int initialSize, String prefix, int value, String suffix) {
		return new StringBuilder(initialSize).append(prefix).append(value).append(suffix).toString();
	}

	/**
	 * Appends the stored string (defValue when absent) and then suffix to sb, and returns the
	 * whole builder text.
	 */
	public static String appendPrefStringReturn(SharedPreferences prefs, String key, String defValue, StringBuilder sb, String suffix) {
		sb.append(prefs.getString(key, defValue));
		sb.append(suffix);
		return sb.toString();
	}

	public static String concatIntsSized(int initialSize, String prefix, int v1, String mid, int v2) {
		return new StringBuilder(initialSize).append(prefix).append(v1).append(mid).append(v2).toString();
	}

	/**
	 * Each part is rendered with toString(), so a missing adapter or layout manager shows as
	 * "null".
	 */
	public static String appendRecyclerViewInfo(RecyclerView recyclerView, StringBuilder sb) {
		sb.append(" " + recyclerView + ", adapter:" + recyclerView.getAdapter() + ", layout:" + recyclerView.getLayoutManager() + ", context:" + recyclerView.getContext());
		return sb.toString();
	}

	public static String concatStringInt(String prefix, int value) {
		return prefix + value;
	}

	public static String concatFragment(String prefix, Fragment fragment, String suffix) {
		return prefix + fragment + suffix;
	}

	public static String concatTwo(String s1, String s2) {
		return s1 + s2;
	}

	public static String concatThreeStrings(String s1, String s2, String s3) {
		return s1 + s2 + s3;
	}

	public static String appendIntString(StringBuilder sb, int value, String suffix) {
		sb.append(value);
		sb.append(suffix);
		return sb.toString();
	}

	/**
	 * The resource integer is looked up even when the extra exists, so an invalid resId throws
	 * Resources.NotFoundException either way.
	 */
	public static int getIntExtraOrResource(Activity activity, int resId, Intent intent, String key) {
		return intent.getIntExtra(key, activity.getResources().getInteger(resId));
	}

	public static String appendTwoReturn(StringBuilder sb, String s1, String s2) {
		sb.append(s1);
		sb.append(s2);
		return sb.toString();
	}

	/**
	 * The builder text goes after str: with sb "ab", prefix "c" and str "x" the result is "xabc",
	 * and sb keeps "abc".
	 */
	public static String prependAppended(StringBuilder sb, String prefix, String str) {
		sb.append(prefix);
		return str.concat(sb.toString());
	}

	public static String appendThreeReturn(StringBuilder sb, String s1, String s2, String s3) {
		sb.append(s1);
		sb.append(s2);
		sb.append(s3);
		return sb.toString();
	}

	public static String appendFourReturn(StringBuilder sb, String s1, String s2, String s3, String s4) {
		sb.append(s1);
		sb.append(s2);
		sb.append(s3);
		sb.append(s4);
		return sb.toString();
	}

	/**
	 * The boolean is appended as "true" or "false".
	 */
	public static String appendBooleanReturn(StringBuilder sb, String s1, String s2, boolean value) {
		sb.append(s1);
		sb.append(s2);
		sb.append(value);
		return sb.toString();
	}

	/**
	 * Adds the parser's current position description and then suffix, and returns the builder
	 * text.
	 */
	public static String appendParserPosition(XmlPullParser parser, StringBuilder sb, String suffix) {
		sb.append(parser.getPositionDescription());
		sb.append(suffix);
		return sb.toString();
	}

	public static StringBuilder newBuilderMixed(int initial, String s1, int v1, String s2, int v2) {
		return new StringBuilder(initial).append(s1).append(v1).append(s2).append(v2);
	}

	public static StringBuilder newBuilderSized(int initial, String s1, String s2, String s3, String s4) {
		return new StringBuilder(initial).append(s1).append(s2).append(s3).append(s4);
	}

	/**
	 * AccountLinkListener and BillingListener start their log messages with this; each call
	 * returns a fresh builder with default capacity.
	 */
	public static StringBuilder newBuilderWith(String s) {
		return new StringBuilder().append(s);
	}

	public static StringBuilder newBuilderWithInt(String prefix, int value, String suffix) {
		return new StringBuilder().append(prefix).append(value).append(suffix);
	}

	/**
	 * String.valueOf turns null into "null", so lengthPlus(null, 2) gives 6 and lengthPlus("abc",
	 * 2) gives 5.
	 */
	public static int lengthPlus(String s, int n) {
		return String.valueOf(s).length() + n;
	}

	public static StringBuilder newBuilderTwo(String s1, String s2) {
		return new StringBuilder().append(s1).append(s2);
	}

	public static StringBuilder newBuilderThree(String s1, String s2, String s3) {
		return new StringBuilder().append(s1).append(s2).append(s3);
	}
}
